/*
 * A stationary monster that damages the player only while extended. bodyInstance starts an endless
 * action loop that toggles show, the player callback records overlap in hasPlayer and playerActor,
 * and act checks all three each frame. With setUpdatePositionFromActor on, updatePosition places
 * the body from the actor, so the scripted moves carry the hit box along.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;

public class CorpseFlowerMonster extends MonsterBasis {

    PlayerActor playerActor;

    public CorpseFlowerMonster(CellInfo cellInfo) {
        super(cellInfo);
        setUpdatePositionFromActor(true);
        setOrigin(16);
        animationModel.moveBy(2,-6);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
        if(die){
            toFront();
            contact.setEnabled(false);
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor player) {
        // Contact is always disabled so the player passes through; the damage comes from act
        // instead.
        contact.setEnabled(false);
        this.playerActor = player;
        if(die){
            return;
        }
        if (player.niubilityKillMonster()){
            killWithPlayerNiubility();
            return;
        }
        if(contactState == ContactClassification.ContactState.beginContact){
            hasPlayer = true;
        }else if(contactState == ContactClassification.ContactState.endContact){
            hasPlayer = false;
        }
    }

    public void hurt(){
        die = true;
        // Re-adding the actor puts it last among the stage root's children, so it draws on top
        // while it slides away.
        getStage().addActor(this);
        clearActions();
        addAction(Actions.sequence(Actions.moveBy(-getStage().getWidth(),0,1), Actions.run(new Runnable() {
            @Override
            public void run() {
                clearActions();
                LeBox2DWorld.destoryBodies(body);
            }
        })));
    }

    boolean hasPlayer = false;
    boolean show = false;

    @Override
    public void bodyInstance(float delta) {
        setScale(1);
        setSize(75,75);
        setPosition(cellInfo.getPixX(),cellInfo.getPixY());
        super.bodyInstance(delta);
        setOrigin(16);


        // This is a 5-second cycle: after 2 s, show turns true while the monster moves right by
        // its width and scales from 1 to 1.5 in 0.5 s. It holds for 2 s, returns, and then show
        // turns false, so it is dangerous for 3 of every 5 seconds.
        addAction(Actions.forever(Actions.sequence(Actions.delay(2),Actions.run(new Runnable() {
            @Override
            public void run() {
                show=true;
            }
        }),Actions.parallel(Actions.moveBy(getWidth(),0,0.5f),Actions.scaleBy(0.5f,0.5f,0.5f)),Actions.delay(2),Actions.parallel(Actions.moveBy(-getWidth(),0,0.5f),Actions.scaleBy(-0.5f,-0.5f,0.5f)),Actions.run(new Runnable() {
            @Override
            public void run() {
              show=false;
            }
        }))));
    }

    @Override
    protected void destoryOwn() {
        // A live monster hands its body type and itself back to the cell for MapObjectLayer; a
        // dead one is only removed.
        if(!die) {
            cellInfo.setBodyType(body.getType());
            cellInfo.setUserData(this);
            MapObjectLayer.getInstance().setCellBox(cellInfo);
            clearActions();
        }
         remove();
    }

    @Override
    protected void update() {

    }

    @Override
    public void act(float delta) {
        // setHurt runs on every frame that all three hold, not once per contact.
        if(hasPlayer && show && playerActor!=null){
            playerActor.setHurt();
        }
        super.act(delta);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object o) {

    }


    @Override
    public void updatePosition() {
        // The body center sits at 60% of the width and 50% of the height, in pixels divided by 32;
        // x=100 with width=75 gives (100+45)/32 ≈ 4.53.
        setTransform(new Vector2((getX()+getWidth()*0.6f)/ 32f,(getY()+getHeight()*0.5f)/32f),getRotation());
    }

    @Override
    public void killWithPlayerNiubility() {
        hurt();
    }
}
