/*
 * Pulls magnet bodies toward a target, using one mouse joint per magnet kept in a static map keyed
 * by the magnet body. createJoint adds a joint only for a magnet that is not yet mapped.
 * magnetUpdate moves every joint's target to one body's position. remove destroys a magnet's joint
 * and drops its entry.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.zalnerex.shaw.utils.Constants;

import java.util.HashMap;

/*
* 创建可以吸引物体的磁铁.
* */
public class MagnetUtils implements Constants {

    private static HashMap<Body, Joint> jointHashMap = new HashMap<Body, Joint>();

    public static void createJoint(Body magnet, Body other) {
        if ( !jointHashMap.containsKey(magnet) ) {
            jointHashMap.put(magnet, createMouseJoint(magnet, other));
        }
    }

    /**
     * Drops the entries without destroying the joints in the world.
     */
    public static void clear() {
        jointHashMap.clear();
    }

    public static void remove(Body magnet) {
        if (jointHashMap.containsKey(magnet)) {
            LeBox2DWorld.world.destroyJoint(jointHashMap.remove(magnet));
        }
    }

    public static boolean inMap(Body magnet) {
        if (jointHashMap.containsKey(magnet)) {
            return true;
        }
        return false;
    }

    //通过body 来同步所有的鼠标关节的目标位置.
    public static void magnetUpdate(Body callBody) {
        if (callBody == null)
            return;
        Vector2 pos = callBody.getPosition();
        if (pos == null)
            return;
        // Every mapped joint gets the same target.
        for (Joint joint : jointHashMap.values()) {
            ((MouseJoint) joint).setTarget(pos);
        }
    }

    /*
    * magnetBody 作为被拉动的bodyB, 目标位置设为 other 的位置.
    * */
    private static MouseJoint createMouseJoint(Body magnetBody, Body other) {
        MouseJointDef def = new MouseJointDef();
        def.bodyA = other;
        def.bodyB = magnetBody;
        // The force cap is 1.2 times the magnet's weight under the stronger gravity axis, times
        // 32; mass 2 and gravity (0, -10) give 2 × 32 × 1.2 × 10 = 768.
        def.maxForce =  magnetBody.getMass() * 32.0f * 1.2f *  Math.max(Math.abs(LeBox2DWorld.world.getGravity().x), Math.abs(LeBox2DWorld.world.getGravity().y));
        def.frequencyHz = 3.0f;
        // The joint starts with the magnet's own position as its target, which is then moved to
        // the other body's position.
        def.target.x = magnetBody.getPosition().x;
        def.target.y = magnetBody.getPosition().y;

        MouseJoint mouseJoint = (MouseJoint)LeBox2DWorld.world.createJoint(def);
        mouseJoint.setTarget(other.getPosition());
        return mouseJoint;
    }
}
