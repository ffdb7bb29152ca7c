/*
 * A flying monster that patrols along one axis at a constant random speed, which update applies
 * each frame through move. switchDir reverses it when its monsterSensorFixture begins touching a
 * fixture tagged with the monsterFixture filter. Player contact never pushes it: a left-moving
 * player tramples it only through the down sensor and is otherwise unaffected, while a player
 * whose x velocity is zero or more is hurt.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.CollisionRule;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.audio.SoundManager;

public class PatrolAirMonsterActor extends MonsterBasis{

    boolean moveNormal = true;
    float speed ;
    boolean UpDown;

    public PatrolAirMonsterActor(CellInfo cellInfo) {
        super(cellInfo);
        // Any ID other than these two keeps UpDown false.
        if(id== TiledID.objMonster24){
            UpDown = false;
        }else if(id==TiledID.objMonster25){
            UpDown = true;
        }
        // The speed is drawn once per monster, from 3 up to 5.
        speed = MathUtils.random(3f,5);
        animationModel.getAnimation().setFrameDuration(0.07f);
    }

    @Override
    public void bodyInstance(float delta) {
        // The body is 80% of the animation frame size, and the spawn point sits 10 pixels above
        // the cell.
        setSize(animationModel.getWidth()*0.8f,animationModel.getHeight()*0.8f);
        setPosition(cellInfo.getPixX(),cellInfo.getPixY()+10);
        super.bodyInstance(delta);
    }

    private void move(){

        if (isDie()){
            return;
        }

        float value = speed*(moveNormal?1:-1);
        float x = 0;
        float y = 0;
        // UpDown true gives horizontal motion and false gives vertical; with speed 4 and
        // moveNormal false, a vertical mover's velocity is (0, -4).
        if (UpDown){
            x = value;
        }else {
            y = value;
        }
        if (body!=null)
            body.setLinearVelocity(x,y);
    }

    public void switchDir(){
        moveNormal = !moveNormal;
        // Only vertical movers flip the animation, with the second flag following !moveNormal.
        if (!UpDown)
            animationModel.setFilp(false,!moveNormal);
    }

    public boolean isMoveNormal() {
        return moveNormal;
    }

    @Override
    protected void update() {
        move();
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // Each time it is attached to a group, it is drawn above its siblings.
        toFront();
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor player) {
        // Contact is always disabled, so the player never physically collides with it.
        contact.setEnabled(false);
        if (isDie()){
            return;
        }
        if (player.niubilityKillMonster()){
            killWithPlayerNiubility();
            return;
        }
        if (player.getBody().getLinearVelocity().x < 0){
            Fixture[] fixtures = LeBox2DWorldListener.beginContactWith(contact, contactState, "playerDownSensorFixture");
            // A left-moving player touching it with any other fixture is ignored rather than hurt.
            if ( fixtures == null)
                return;
            SoundManager.playSound("sounds/trampleMonster");
            player.touchMonster();
            hurt();
        }else {
            player.setHurt();
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
        toFront();
        if (die) {
            contact.setEnabled(false);
        }
        Fixture[] fixtures = LeBox2DWorldListener.beginContactWith(contact, contactState, "monsterSensorFixture");
        if (fixtures == null)
            return;
        Object obj = fixtures[1].getUserData();
        // Only a sensor hit on a fixture whose user data matches the monsterFixture filter turns
        // it around.
        if(obj!=null && obj.equals(CollisionRule.findFixtureFilter("monsterFixture"))){
            switchDir();
        }
    }

    @Override
    public void hurt() {
        setDie(true);
        body.setGravityScale(3);
    }

    @Override
    public void killWithPlayerNiubility() {
        hurt();
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object userData) {

    }
}
