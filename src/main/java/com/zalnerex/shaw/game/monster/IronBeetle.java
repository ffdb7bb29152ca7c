/*
 * A patrolling ground monster that is stunned rather than killed. hurt freezes it as a static body
 * and turns its fixtures into sensors shortly after; three seconds later it restores movement,
 * collisions and the normal animation. Its world-contact callback lets other monsters pass
 * through, and player bullets too while it is down, and it reverses direction on ground-sensor
 * hits.
 */
package com.zalnerex.shaw.game.monster;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.player.PlayerBullet;
import com.zalnerex.shaw.tiled.utils.CellInfo;

public class IronBeetle extends PatrolGroundMonsterActor{

    public IronBeetle(CellInfo cellInfo) {
        super(cellInfo);
    }

    /**
     * Whatever the argument, each call freezes the body as static and keeps its previous rotation
     * setting in cacheFixedRotation.
     */
    public void setDie(boolean dropDie) {
        die = true;
        LeBox2DWorld.run(new Runnable() {
            @Override
            public void run() {
                body.setType(BodyDef.BodyType.StaticBody);
                cacheFixedRotation = body.isFixedRotation();
                body.setFixedRotation(true);
                monsterAnimation.dieAnim();
            }
        });
    }

    /**
     * The fixed-rotation flag from before the stun, restored when the beetle revives.
     */
    boolean cacheFixedRotation;

    @Override
    public void hurt() {
        setDie(false);
        // After 0.05 s, every fixture of every body in bodies becomes a sensor, so the stunned
        // beetle blocks nothing.
        addAction(Actions.delay(0.05f,Actions.run(new Runnable() {
            @Override
            public void run() {
                for (Body bd : bodies){
                    for (Fixture fixture : bd.getFixtureList()){
                        fixture.setSensor(true);
                    }
                }
            }
        })));
        // Revival after 3 s: clears die, turns the sensors back into solid fixtures, and makes the
        // body dynamic again with its cached rotation setting.
        addAction(Actions.delay(3,Actions.run(new Runnable() {
            @Override
            public void run() {
                die=false;
                for (Body bd : bodies){
                    for (Fixture fixture : bd.getFixtureList()){
                        fixture.setSensor(false);
                    }
                }
                body.setType(BodyDef.BodyType.DynamicBody);
                body.setFixedRotation(cacheFixedRotation);
                monsterAnimation.normalAnim();
            }
        })));

    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object o) {
        if (die && dieDrop && die && o instanceof PlayerBullet){
            contact.setEnabled(false);
            return;
        }
        // Monsters pass through one another.
        if (o instanceof MonsterBasis){
            contact.setEnabled(false);
            return ;
        }

        Fixture[] fixtures = LeBox2DWorldListener.beginContactWith(contact, contactState,"monsterFixture");
        if (fixtures!=null){
            Fixture a = fixtures[0];
            Fixture b = fixtures[1];
            // Touching a fixture named monsterSensorGroundFixture reverses the patrol direction.
            if (LeBox2DWorldListener.getFixtureName(b).equals("monsterSensorGroundFixture")) switchDir();
            // monster body 欲碰触
            if (a.isSensor() && CollisionListener.isGround(b)){
                // A sensor fixture in the pair meeting ground also reverses direction and ends the
                // handling.
                switchDir();
                return;
            }
        }
    }
}
