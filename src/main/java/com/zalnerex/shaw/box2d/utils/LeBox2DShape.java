/*
 * Builds Box2D polygon boxes from pixel sizes; the caller owns each shape and must dispose it.
 */
package com.zalnerex.shaw.box2d.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/*
* 以像素为单位创建形状 (32 像素 = 1 米).
* */
public class LeBox2DShape {

    public static PolygonShape createBox(float width, float height) {
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents in meters, so a 64-pixel width gives 1.
        shape.setAsBox(width * 0.5f * 0.03125f, height * 0.5f * 0.03125f);
        return shape;
    }

    /*
    * center 是相对 body 的像素偏移, angle 为弧度.
    * */
    public static PolygonShape createBox(float width, float height, Vector2 center, float angle) {
        PolygonShape shape = new PolygonShape();
        // Copies center before scaling so the caller's vector keeps its pixel values.
        shape.setAsBox(width * 0.5f * 0.03125f, height * 0.5f * 0.03125f, new Vector2(center).scl(0.03125f), angle);
        return shape;
    }
}
