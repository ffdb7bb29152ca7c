/*
 * Keeps up to 50 bodies for reuse in one static list shared by all callers. obtain hands out the
 * oldest parked body, or makes a new one when none is free, and moves it into place. free either
 * destroys a body or strips it and parks it for a later obtain.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;

/*
* 对角色的Body 进行池化.
* */
public class BodyPool {
    private static Array<Body> freeObjects = new Array<Body>();
    private static int max = 50;

    /**
     * Each new body goes through free, so it starts stripped, parked and static.
     */
    public static void init(int initialSize) {
        for (int i = 0; i < initialSize; i++) {
            free(LeBox2DBody.getEmptyBody(-999.0f, -999.0f, BodyDef.BodyType.KinematicBody));
        }
    }

    public static Body obtain() {
        return obtain(-999.0f, -999.0f, BodyDef.BodyType.KinematicBody);
    }

    public static Body obtain(float pixelsX, float pixelsY, BodyDef.BodyType bodyType) {
        Body body;
        if (freeObjects.size > 0) {
            body = freeObjects.removeIndex(0);
        } else {
            body = LeBox2DBody.getEmptyBody(-999.0f, -999.0f, BodyDef.BodyType.KinematicBody);
        }
        // Callers pass pixels; the transform is set in meters with a zero angle.
        Vector2 meterPos = LeBox2DBody.pixPos2MeterPos(pixelsX, pixelsY);
        body.setTransform(meterPos.x, meterPos.y, 0.0f);
        body.setType(bodyType);
        return body;
    }

    /*
    * 当body 已经关联了关节或池已满时，直接销毁body.
    * */
    public static void free(Body body) {
        // Bodies with joints are never pooled, and once 50 bodies are parked, further ones are
        // destroyed instead.
        if (body.getJointList().size > 0 || freeObjects.size >= max) {
            LeBox2DWorld.world.destroyBody(body);
            return;
        }
        //清除所有的Fixture.
        while (body.getFixtureList().size > 0) {
            body.destroyFixture(body.getFixtureList().first());
        }

        // Resets position and motion settings so a reused body starts from defaults.
        body.setTransform(-998.0f, -998.0f, 0.0f);
        body.setSleepingAllowed(true);
        body.setBullet(false);
        body.setUserData(null);
        body.setLinearVelocity(0.0f, 0.0f);
        body.setGravityScale(1.0f);
        body.setAngularVelocity(0.0f);

        body.setType(BodyDef.BodyType.StaticBody);

        // The identity check stops a body already in the list from being added twice.
        if (freeObjects.contains(body, true)) return;
        freeObjects.add(body);
    }


    /**
     * Only empties the list; the parked bodies are not destroyed.
     */
    public static void clear() {
        freeObjects.clear();
    }

    public int getFree() {
        return freeObjects.size;
    }

}
