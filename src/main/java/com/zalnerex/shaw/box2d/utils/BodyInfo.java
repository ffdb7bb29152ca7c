/*
 * Holds the settings for one dynamic body and its actor, then builds both on demand.
 * createBodyInfo fills in the position and a box fixture definition. createBody then takes a
 * pooled body, attaches the fixture and user data, and adds the actor to its group.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnerex.shaw.utils.Constants;
import com.zalnerex.shaw.widget.Box2DBasisModel;

/*
* 创建这个类， 用于直接取代为body 创建的表关联.
* */
public class BodyInfo implements Constants {
    public Vector2 position;
    public FixtureDef fixtureDef;
    public FixtureInfo fixtureInfo;
    public Object userData;
    public Box2DBasisModel actor;
    public Group group;
    public float angularImpulse;
    public Vector2 applyForceVector2;

    private Body body;

    public Body createBody(World world) {
        // Position is given in pixels; BodyPool converts it to meters and sets the body type.
        body = BodyPool.obtain(position.x, position.y, BodyDef.BodyType.DynamicBody);

        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setUserData(fixtureInfo.userData);
        //Without explicit user data, the actor is used as the body's user data.
        if (userData == null) {
            userData = actor;
        }
        body.setUserData(userData);
        addActorToStage();
        return body;
    }

    public void addActorToStage() {
        // Does nothing unless both group and actor are set; the actor is linked to the body before
        // it joins the group.
        if (group != null && actor != null) {
            actor.setBody(body);
            group.addActor(actor);
        }
    }

    /*
    * 创建一个 BodyInfo.
    * */
    public static BodyInfo createBodyInfo(boolean createWithSize, float x, float y, float w, float h, FixtureInfo fixtureInfo) {
        BodyInfo bodyInfo = new BodyInfo();
        // Scales all four values by 32, turning 32-pixel units into pixels; x = 2 and w = 1.5
        // become 64 and 48.
        if (createWithSize) {
            w *= 32.0f;
            h *= 32.0f;
            x *= 32.0f;
            y *= 32.0f;
        }
        bodyInfo.position = new Vector2(x, y);
        bodyInfo.fixtureDef = LeBox2DBody.getFixtureDef(LeBox2DShape.createBox(w, h), fixtureInfo);
        bodyInfo.fixtureInfo = fixtureInfo;
        return bodyInfo;
    }

}
