/*
 * Shared collision handler for platforms, used through one lazily created instance. It acts only
 * in Box2D preSolve and disables contacts for a single step. Contacts between two ground fixtures
 * are always disabled; contacts between the player and a platform are disabled unless the player
 * is above the platform and not rising.
 */
package com.zalnerex.shaw.box2d.module;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.CollisionListener;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.player.PlayerActor;

/*
* 所有平台共同的碰撞: 玩家只能从上方落到平台上, 从下方和侧面穿过; 平台穿过地形.
* 世界的 +X 为上.
* */
public class PlatformEntity implements Collisionable {
    private static PlatformEntity platformEntity;

    public static PlatformEntity getPlatformEntity() {
        if (platformEntity == null) {
            platformEntity = new PlatformEntity();
        }
        return platformEntity;
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state) {
        // Box2D re-enables contacts every step, which is why the check runs on each preSolve.
        if (state == ContactClassification.ContactState.preSolve
                && CollisionListener.isGround(contact.getFixtureA()) && CollisionListener.isGround(contact.getFixtureB())) {
            contact.setEnabled(false);
        }
    }

    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, PlayerActor playerActor) {
        if (state != ContactClassification.ContactState.preSolve) return;
        //玩家有车身和轮子两个 body, 按 userData 认出玩家的夹具.
        Fixture player = contact.getFixtureA().getBody().getUserData() == playerActor ? contact.getFixtureA() : contact.getFixtureB();
        Fixture platform = player == contact.getFixtureA() ? contact.getFixtureB() : contact.getFixtureA();
        //法线由 A 指向 B, 换成由平台指向玩家.
        float up = contact.getWorldManifold().getNormal().x * (platform == contact.getFixtureA() ? 1 : -1);
        float rise = player.getBody().getLinearVelocity().x - platform.getBody().getLinearVelocity().x;
        // The contact is kept only when the player is mostly above (up at least 0.5) and not
        // moving upward faster than 0.5 relative to the platform. Example: jumping from below
        // gives up near -1, so the player passes through; landing from above gives up near 1 with
        // a falling speed, so the contact holds.
        if (up < 0.5f || rise > 0.5f) {
            contact.setEnabled(false);
        }
    }

    /**
     * Contacts with other objects are left unchanged.
     */
    @Override
    public void collision(Contact contact, ContactClassification.ContactState state, Object userData) {
    }
}
