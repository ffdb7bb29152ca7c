/*
 * Shared base for map monsters: it builds an animated physics actor from the cell's ID, holds the
 * die flag and the MonsterAnimation, and offers two death routines that edit the body inside
 * LeBox2DWorld.run. Subclasses supply hurt, killWithPlayerNiubility and update, and act calls
 * update only while StartUI.show is false.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.manager.HashMapManager;
import com.zalnerex.shaw.game.monster.animation.MonsterAnimation;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerState;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.widget.Box2DAnimationActor;
import com.sydavan.gdx.audio.SoundManager;

public abstract class MonsterBasis extends Box2DAnimationActor implements Collisionable {


    protected MonsterAnimation monsterAnimation;
    protected boolean die = false;

    public MonsterBasis(CellInfo cellInfo) {
        // The cast below fails with a ClassCastException unless the animation model built for this
        // cell ID is a MonsterAnimation.
        super(cellInfo,HashMapManager.getFrameMap(cellInfo.getID()), new FixtureInfo("monsterFixture"),HashMapManager.getMonsterAnimationMap(cellInfo.getID()));
        monsterAnimation = (MonsterAnimation) animationModel;
        body.setGravityScale(8);
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {

    }

    public boolean isDie() {
        return die;
    }

    public void dropDie() {
        LeBox2DWorld.run(new Runnable() {
            @Override
            public void run() {
                // The dead monster becomes a dynamic body whose fixtures are all sensors, pushed
                // left by an impulse of 48, so it slides out through other fixtures instead of
                // colliding.
                body.setType(BodyDef.BodyType.DynamicBody);
                body.setFixedRotation(true);
                getStage().addActor(MonsterBasis.this);
                die=true;

                for (Fixture fixture : body.getFixtureList()){
                    fixture.setSensor(true);
                }
                LeBox2DBody.moveBodyApplyLinearImpulse(body,new Vector2(-48,0));
            }
        });
        monsterAnimation.setFilpX(true);
        monsterAnimation.setPause(true);
    }

    public void setDie(boolean drop) {
        // die is set before LeBox2DWorld.run is called, so isDie reports true straight away.
        this.die=true;
        LeBox2DWorld.run(new Runnable() {
            @Override
            public void run() {
                body.setType(BodyDef.BodyType.DynamicBody);
                body.setGravityScale(4);
                body.setFixedRotation(true);
                if (drop){
                    getStage().addActor(MonsterBasis.this);
                    for (Fixture fixture : body.getFixtureList()){
                        Filter data = fixture.getFilterData();
                        Filter newData = new Filter();
                        newData.groupIndex = data.groupIndex;
                        newData.categoryBits = data.categoryBits;
                        // The new filter keeps the group and category but clears the mask. The
                        // category/mask test then fails against every fixture and the body falls
                        // through the level, unless a shared positive group index forces
                        // collision.
                        newData.maskBits = 0;
                        fixture.setFilterData(newData);
                    }
                }
                monsterAnimation.dieAnim();
            }
        });

    }

    public void setFilp(boolean filp) {
        monsterAnimation.setFilpY(filp);
    }

    public abstract void hurt();

    public abstract void killWithPlayerNiubility();

    @Override
    public void act(float delta) {
        super.act(delta);
        // While the start UI shows, actions and animation still advance through super.act, but
        // monster logic pauses.
        if (StartUI.show)
            return;
        update();
    }

    protected abstract void update();

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor player) {
        if (die) {
            contact.setEnabled(false);
            return;
        }
        if (player.niubilityKillMonster()){
            killWithPlayerNiubility();
            return;
        }
        // A trample needs the player moving left or already flagged touchMonster, and also in the
        // AIRBORN state. For example, vx=-2 while airborne tramples, while vx=+2 with no flag
        // hurts the player.
        if (player.getBody().getLinearVelocity().x < 0 || player.touchMonster) {
            if (player.stateMachine.getCurrentState() == PlayerState.AIRBORN) {
                SoundManager.playSound("sounds/trampleMonster");
                // The impulse is the zero vector, so only the wake flag has any effect on the
                // player body.
                player.getbody().applyLinearImpulse(new Vector2(), body.getWorldCenter(), true);
                player.touchMonster();
                hurt();
                return;
            }
        }
        // Contacts that are not tramples are disabled before the player is hurt.
        contact.setEnabled(false);
        player.setHurt();
    }

    @Override
    protected void destoryOwn() {
        // Only a live monster runs the parent teardown; a dead one is merely removed from its
        // parent.
        if(!die)
            super.destoryOwn();
        else
            remove();
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object userData) {

    }
}
