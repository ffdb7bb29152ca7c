/*
 * Forwards Box2D contact events to the game objects stored as body user data. Begin, end and
 * pre-solve events each go to side A and then side B. Each side that implements Collisionable gets
 * the plain callback first, then an overload carrying the other side. postSolve is ignored. The
 * class also holds the set of fixture names that count as standable ground. When the player's head
 * leaves a brick, it sets MessageCenter.canPushBrick again.
 */
package com.zalnerex.shaw.game;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.ObjectSet;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorldListener;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification.ContactState;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.data.FixtureName;
import com.zalnerex.shaw.game.player.PlayerActor;

/**
 * 世界的碰撞监听: 把碰撞开始, 结束和求解前交给碰撞双方 (body 的 userData 为 Collisionable 时).
 * 每一方先收到 collision(contact, state), 再收到带另一方 userData 的 collision (另一方是玩家时为玩家的那个).
 */
public class CollisionListener extends LeBox2DWorldListener implements FixtureName {

    //可以站立的夹具.
    private static ObjectSet<String> groundNames = new ObjectSet<String>();

    static {
        // The names are constants inherited from FixtureName.
        groundNames.addAll(groundFixture, platformFixture, platformGroundFixture, brickFixture);
    }

    @Override
    public void beginContact(Contact contact) {
        dispatch(contact, ContactState.beginContact);
    }

    @Override
    public void endContact(Contact contact) {
        dispatch(contact, ContactState.endContact);
        //头离开砖块(碎了的砖块的 body 在这一步之后销毁)后才能再顶碎一块: 一次只碎一块.
        if (haveTheFixture(contact, playerHeadCollisionFixture) && haveTheFixture(contact, brickCollisionWithHeadFixture)) {
            MessageCenter.canPushBrick = true;
        }
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
        dispatch(contact, ContactState.preSolve);
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }

    private static void dispatch(Contact contact, ContactState state) {
        Object userDataA = contact.getFixtureA().getBody().getUserData();
        Object userDataB = contact.getFixtureB().getBody().getUserData();
        // Both directions are dispatched. For example, when the player's wheel touches a monster,
        // the player gets collision(contact, state, monster) and the monster gets
        // collision(contact, state, player).
        dispatch(contact, state, userDataA, userDataB);
        dispatch(contact, state, userDataB, userDataA);
    }

    private static void dispatch(Contact contact, ContactState state, Object self, Object other) {
        // A side whose user data is null or not Collisionable receives nothing. Its partner is
        // still called, with other passed as that user data, which may be null.
        if (!(self instanceof Collisionable)) return;
        Collisionable collisionable = (Collisionable) self;
        collisionable.collision(contact, state);
        // Java picks overloads at compile time, so the runtime check is what routes a player
        // partner to the PlayerActor overload.
        if (other instanceof PlayerActor) {
            collisionable.collision(contact, state, (PlayerActor) other);
        } else {
            collisionable.collision(contact, state, other);
        }
    }

    /**
     * 是否为可以站立的实体夹具: 地形, 平台, 砖块 (隐藏时为感应器, 不算).
     */
    public static boolean isGround(Fixture fixture) {
        // A sensor never counts, even if its name is in the set.
        return !fixture.isSensor() && groundNames.contains(getFixtureName(fixture));
    }
}
