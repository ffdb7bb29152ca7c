/*
 * Creates one ShapeRenderer lazily and, in begin, ends any open batch so callers can switch shape
 * types freely.
 */
package com.zalnerex.shaw.utils;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/*
* 调试绘制共用的 ShapeRenderer; 投影矩阵由使用者设置.
* */
public class LeShapeRenderDebug {
    public static ShapeRenderer shapeRenderer;

    public static void begin(ShapeRenderer.ShapeType shapeType) {
        if (shapeRenderer == null) {
            shapeRenderer = new ShapeRenderer();
        }
        if (shapeRenderer.isDrawing()) {
            shapeRenderer.end();
        }
        shapeRenderer.begin(shapeType);
    }

    public static void end() {
        // The renderer is created only in begin, so calling end before any begin throws
        // NullPointerException.
        if (shapeRenderer.isDrawing()) {
            shapeRenderer.end();
        }
    }
}
