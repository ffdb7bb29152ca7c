/*
 * Runs the game's collision rules in a real box2d world, made before each test with gravity along
 * -X and the game's CollisionListener, and disposed after it. The native library is loaded once
 * for the class. Bodies are made through LeBox2DBody with named fixtures, and the rules look those
 * names up. touching advances the world one step and scans its contacts. Thing records what the
 * listener hands it and can disable a contact at a chosen stage. The last test reads the static
 * MessageCenter.canPushBrick flag.
 */
package com.zalnerex.shaw.game;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.box2d.utils.MagnetUtils;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification.ContactState;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.widget.Box2DBasisActor;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The collision rules the level rests on, in a real box2d world (gravity along -X, 32 px = 1 m). */
public class CollisionTest {

    /** A game object that records what the listener hands it and can disable the contact. */
    static class Thing extends Box2DBasisActor implements Collisionable {
        /**
         * Each entry is the contact state followed by "player", or by the other body's user data
         * marked null, self or other.
         */
        List<String> calls = new ArrayList<>();
        ContactState disableIn;
        Runnable onBegin;

        /**
         * This overload disables the contact at the chosen stage and runs the begin hook; the
         * other two only record.
         */
        public void collision(Contact contact, ContactState state) {
            if (state == disableIn) contact.setEnabled(false);
            if (state == ContactState.beginContact && onBegin != null) onBegin.run();
        }

        public void collision(Contact contact, ContactState state, PlayerActor playerActor) {
            calls.add(state + " player");
        }

        public void collision(Contact contact, ContactState state, Object userData) {
            calls.add(state + " " + (userData == null ? "null" : userData == this ? "self" : "other"));
        }
    }

    @BeforeClass
    public static void natives() {
        // The box2d natives must be loaded before any world or body is made.
        Box2D.init();
    }

    @Before
    public void world() {
        // Gravity of -10 along x makes bodies fall toward negative x.
        LeBox2DWorld.createWorld(new Vector2(-10, 0), new CollisionListener());
    }

    @After
    public void dispose() {
        LeBox2DWorld.dispose();
    }

    /**
     * A 64 px box at pixel x and y 0, which is 2 m across at 32 px per metre.
     */
    private static Body box(float x, String name, BodyType type, Object userData) {
        Body body = LeBox2DBody.createBox(x, 0, 64, 64, new FixtureInfo(name), type, false);
        body.setUserData(userData);
        return body;
    }

    /**
     * Steps once at 1/45 s, then looks for a touching contact between exactly these two bodies, in
     * either fixture order.
     */
    private static boolean touching(Body a, Body b) {
        LeBox2DWorld.step(1 / 45f);
        for (Contact contact : LeBox2DWorld.world.getContactList()) {
            Body ca = contact.getFixtureA().getBody(), cb = contact.getFixtureB().getBody();
            if (contact.isTouching() && (ca == a && cb == b || ca == b && cb == a)) return true;
        }
        return false;
    }

    private static void steps(int n) {
        for (int i = 0; i < n; i++) LeBox2DWorld.step(1 / 45f);
    }

    @Test
    public void namedFixturesCollideOrNotByTheRules() {
        // Every body here is made at the same spot, so each pair overlaps from the first step.
        Body player = box(0, "playerDownFixture", BodyType.DynamicBody, null);
        assertTrue(touching(player, box(0, "groundFixture", BodyType.StaticBody, null)));
        assertTrue(touching(player, box(0, "monsterFixture", BodyType.DynamicBody, null)));
        // props are taken by overlap: the player's body never pushes them, its magnet scope senses them
        Body prop = box(0, "propFixture", BodyType.DynamicBody, null);
        assertFalse(touching(player, prop));
        // A sensor circle of radius 200 around the same centre overlaps the prop.
        Body magnet = LeBox2DBody.createCircle(0, 0, 200, new FixtureInfo("magnetScopeFixture").setSensor(true), BodyType.DynamicBody, false);
        assertTrue(touching(magnet, prop));
        // the player's shots never hit the player, and pass coins and props
        Body bullet = box(0, "playerBulletFixture", BodyType.DynamicBody, null);
        assertFalse(touching(player, bullet));
        assertFalse(touching(bullet, prop));
        // a never-colliding fixture (the platform's power wheel) touches nothing, unnamed fixtures included
        Body unnamed = LeBox2DWorld.world.createBody(new com.badlogic.gdx.physics.box2d.BodyDef());
        unnamed.createFixture(LeBox2DBody.getFixtureDef(com.zalnerex.shaw.box2d.utils.LeBox2DShape.createBox(64, 64), new FixtureInfo("x")));
        // A fixture whose name matches no rule still collides with the player.
        assertTrue(touching(player, unnamed));
        Body power = LeBox2DBody.createCircle(0, 0, 54, new FixtureInfo(com.zalnerex.shaw.box2d.utils.contact.CollisionRule
                .findFixtureFilter("platformPowerFixture").setNeverCollide(true)), BodyType.KinematicBody, false);
        assertFalse(touching(player, power));
        // box2d's own mask still counts: a dying monster (mask 0) falls through everything
        Body dying = LeBox2DBody.createBox(0, 0, 64, 64, new FixtureInfo("monsterFixture").setMaskBits((short) 0), BodyType.DynamicBody, false);
        assertFalse(touching(player, dying));
    }

    @Test
    public void aMagnetRemovedFromTheMapLetsGoOfItsJoint() {
        Body magnet = box(0, "propFixture", BodyType.DynamicBody, null);
        // The player body is 100 px away; creating the joint adds one joint to the world.
        MagnetUtils.createJoint(magnet, box(100, "playerDownFixture", BodyType.DynamicBody, null));
        assertEquals(1, LeBox2DWorld.world.getJointCount());
        // Removing the magnet also destroys its joint.
        MagnetUtils.remove(magnet);
        assertEquals(0, LeBox2DWorld.world.getJointCount());
    }

    @Test
    public void groundIsSolidTerrainPlatformOrBrick() {
        Body ground = box(0, "groundFixture", BodyType.StaticBody, null);
        // isGround is checked on the body's first fixture.
        assertTrue(CollisionListener.isGround(ground.getFixtureList().first()));
        assertTrue(CollisionListener.isGround(box(0, "brickFixture", BodyType.StaticBody, null).getFixtureList().first()));
        assertFalse(CollisionListener.isGround(box(0, "monsterFixture", BodyType.StaticBody, null).getFixtureList().first()));
        // a hidden brick or platform is a sensor: not ground
        ground.getFixtureList().first().setSensor(true);
        assertFalse(CollisionListener.isGround(ground.getFixtureList().first()));
    }

    @Test
    public void onlyDisablingInPreSolveLetsABodyPassThrough() {
        Thing passes = new Thing(), landsA = new Thing(), landsB = new Thing();
        // One monster disables its contact in preSolve, one in beginContact, and one never does.
        passes.disableIn = ContactState.preSolve;
        landsA.disableIn = ContactState.beginContact;
        Body[] bodies = new Body[3];
        Thing[] things = {passes, landsA, landsB};
        for (int i = 0; i < 3; i++) {
            // Each ground and monster pair sits 5 m higher than the one before, so the three pairs
            // never meet.
            box(0, "groundFixture", BodyType.StaticBody, null).setTransform(0, i * 5, 0);
            bodies[i] = box(100, "monsterFixture", BodyType.DynamicBody, things[i]);
            // The monster starts at 100/32 m, about 3.1 m, and falls toward the ground at 0.
            bodies[i].setTransform(100 / 32f, i * 5, 0);
        }
        steps(90);
        // The preSolve one passed through the ground and kept falling beyond x -2.
        assertTrue(bodies[0].getPosition().x < -2);
        // A landed monster rests at 1 m half-width plus 1 m half-width, which is 2 m; box2d
        // enables each contact again before every step's preSolve, so disabling only in
        // beginContact does not let it through.
        assertEquals(2, bodies[1].getPosition().x, 0.1f);
        assertEquals(2, bodies[2].getPosition().x, 0.1f);
    }

    @Test
    public void bothObjectsOfAContactHearOfIt() {
        Thing falling = new Thing(), below = new Thing();
        // 70 px leaves a 6 px gap to the ground's edge, so the contact begins only after a few
        // steps.
        Body body = box(70, "monsterFixture", BodyType.DynamicBody, falling);
        box(0, "groundFixture", BodyType.StaticBody, below);
        steps(20);
        assertTrue(falling.calls.contains("beginContact other"));
        assertTrue(falling.calls.contains("preSolve other"));
        assertTrue(below.calls.contains("beginContact other"));
        // Moving the monster 10 m away ends the contact within one step.
        body.setTransform(10, 0, 0);
        steps(1);
        assertTrue(falling.calls.contains("endContact other"));
        assertTrue(below.calls.contains("endContact other"));
        // ground without an object: the thing still hears of it, with null
        box(0, "groundFixture", BodyType.StaticBody, null).setTransform(10, 0, 0);
        steps(1);
        assertTrue(falling.calls.contains("beginContact null"));
    }

    @Test
    public void bodyWorkWaitsUntilTheStepIsOver() {
        // The actor sits in a group so that its removal from the parent can be checked.
        Group layer = new Group();
        Thing falling = new Thing(), ground = new Thing();
        layer.addActor(falling);
        falling.setBody(box(70, "monsterFixture", BodyType.DynamicBody, falling));
        box(0, "groundFixture", BodyType.StaticBody, ground);
        final boolean[] lockedWhenRun = {true};
        // The hook runs inside the step, while the world is locked.
        ground.onBegin = () -> {
            assertTrue(LeBox2DWorld.world.isLocked());
            // run queues the task, which records whether the world is still locked when it finally
            // runs.
            LeBox2DWorld.run(() -> lockedWhenRun[0] = LeBox2DWorld.world.isLocked());
            // queued twice, destroyed once
            LeBox2DWorld.destoryBodies(falling.body);
            LeBox2DWorld.destoryBodies(falling.body);
        };
        steps(20);
        assertFalse(lockedWhenRun[0]);
        // The ground is the only body left, so the monster was destroyed once despite being queued
        // twice.
        assertEquals(1, LeBox2DWorld.world.getBodyCount());
        assertNull(falling.body);
        // Destroying the body also clears the actor's body field and removes the actor from its
        // group.
        assertNull(falling.getParent());
    }

    @Test
    public void aBrickCanBeBrokenAgainOnceTheHeadLeavesIt() {
        // A sensor head with no gravity stays on the brick for as long as the test needs.
        Body head = LeBox2DBody.createBox(0, 0, 10, 10, new FixtureInfo("playerHeadCollisionFixture").setSensor(true), BodyType.DynamicBody, false);
        head.setGravityScale(0);
        Body brick = LeBox2DBody.createBox(0, 0, 54, 54, new FixtureInfo("brickCollisionWithHeadFixture").setSensor(true), BodyType.StaticBody, false);
        // One step so the head's contact with the brick begins.
        steps(1);
        // the head broke the brick (Brick: canPushBrick = false, body destroyed after the step)
        MessageCenter.canPushBrick = false;
        // While the head still overlaps the brick, the flag stays false.
        steps(1);
        assertFalse(MessageCenter.canPushBrick);
        // Destroying the brick ends the contact, and after two more steps the flag is true again.
        LeBox2DWorld.destoryBodies(brick);
        steps(2);
        assertTrue(MessageCenter.canPushBrick);
    }
}
