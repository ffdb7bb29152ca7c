/*
 * Builds Box2D bodies from pixel values. Each build scales the values to meters, creates a shape,
 * makes or pools a body, attaches one fixture whose user data is the FixtureInfo filter, and frees
 * the shape. The class also sets a body's velocity through one impulse and finds the group that
 * holds a body's actor.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/*
* 以像素为单位创建 body (32 像素 = 1 米). fromPool 时 body 取自 BodyPool.
* */
public class LeBox2DBody {

    /*
    * 用一次冲量把 body 的速度变为 desiredVelocity.
    * */
    public static void moveBodyApplyLinearImpulse(Body body, Vector2 desiredVelocity) {
        Vector2 velocity = body.getLinearVelocity();
        float mass = body.getMass();
        // Impulse equals mass times the change in velocity, so one impulse gives exactly the
        // desired velocity. Example: mass 2, velocity (1, 0), desired (4, 0) gives impulse (6, 0).
        // A static body has mass 0 and is not moved.
        float impulseX = mass * (desiredVelocity.x - velocity.x);
        float impulseY = mass * (desiredVelocity.y - velocity.y);
        Vector2 center = body.getWorldCenter();
        // Applied at the center of mass so that no torque results; the final true wakes a sleeping
        // body.
        body.applyLinearImpulse(impulseX, impulseY, center.x, center.y, true);
    }

    /*
    * 与 actor 同位置同大小的盒子.
    * */
    public static Body createBox(Actor actor, FixtureInfo fixtureInfo, BodyDef.BodyType bodyType, boolean fromPool) {
        // Actor x and y are its lower-left corner, so half the size is added to get the center;
        // actor rotation and scale are ignored.
        return createBox(actor.getX() + actor.getWidth() * 0.5f, actor.getY() + actor.getHeight() * 0.5f,
                actor.getWidth(), actor.getHeight(), fixtureInfo, bodyType, fromPool);
    }

    public static Body createBox(float centerX, float centerY, float width, float height, FixtureInfo fixtureInfo, BodyDef.BodyType bodyType, boolean fromPool) {
        PolygonShape shape = LeBox2DShape.createBox(width, height);
        Body body = createBody(centerX, centerY, shape, fixtureInfo, bodyType, fromPool);
        // Box2D copies the shape into the fixture, so the native shape can be freed once the
        // fixture exists.
        shape.dispose();
        return body;
    }

    public static Body createCircle(float centerX, float centerY, float diameter, FixtureInfo fixtureInfo, BodyDef.BodyType bodyType, boolean fromPool) {
        CircleShape shape = new CircleShape();
        // Diameter in pixels to radius in meters: 64 pixels give 1.
        shape.setRadius(diameter * 0.5f * 0.03125f);
        Body body = createBody(centerX, centerY, shape, fixtureInfo, bodyType, fromPool);
        shape.dispose();
        return body;
    }

    private static Body createBody(float centerX, float centerY, Shape shape, FixtureInfo fixtureInfo, BodyDef.BodyType bodyType, boolean fromPool) {
        // Either a body from BodyPool or a new body in the shared world.
        Body body = fromPool ? BodyPool.obtain(centerX, centerY, bodyType) : getEmptyBody(centerX, centerY, bodyType);
        // The fixture's user data is its FixtureFilter from fixtureInfo.
        body.createFixture(getFixtureDef(shape, fixtureInfo)).setUserData(fixtureInfo.userData);
        return body;
    }

    public static Body getEmptyBody(float pixelsX, float pixelsY, BodyDef.BodyType bodyType) {
        return getEmptyBody(pixelsX, pixelsY, 0.0f, bodyType);
    }

    public static Body getEmptyBody(float pixelsX, float pixelsY, float angle, BodyDef.BodyType bodyType) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        bodyDef.position.set(pixPos2MeterPos(pixelsX, pixelsY));
        // Box2D angles are in radians.
        bodyDef.angle = angle;
        return LeBox2DWorld.world.createBody(bodyDef);
    }

    public static FixtureDef getFixtureDef(Shape shape, FixtureInfo fixtureInfo) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = fixtureInfo.density;
        fixtureDef.friction = fixtureInfo.friction;
        fixtureDef.restitution = fixtureInfo.restitution;
        fixtureDef.isSensor = fixtureInfo.isSensor;
        fixtureDef.filter.maskBits = fixtureInfo.maskBits;
        return fixtureDef;
    }

    public static Vector2 pixPos2MeterPos(float pixelsX, float pixelsY) {
        // 0.03125 is 1/32, so (64, 96) pixels become (2, 3) meters.
        return new Vector2(pixelsX * 0.03125f, pixelsY * 0.03125f);
    }

    /*
    * body 所属 actor 所在的组.
    * */
    public static Group getBodyStage(Body body) {
        Object userData = body.getUserData();
        // Null when the user data is not an Actor, as for PlatformDisappear's bodies, or when the
        // actor has no parent.
        return userData instanceof Actor ? ((Actor) userData).getParent() : null;
    }
}
