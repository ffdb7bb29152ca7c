/*
 * Copies a polyline's transformed vertices, which have the polyline's position, rotation and scale
 * applied, into an array of Vector2 points used for path building and debug drawing. The nested
 * debug renderer keeps a static list of registered agents and draws each one's segments with a
 * ShapeRenderer. Nothing removes entries, so every registered agent is drawn on every later
 * debugDraw call.
 */
package com.zalnerex.shaw.game.bridge;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class PolylineMapObjectAgent {
    public PolylineMapObjectAgent(Polyline poly) {
        Vector2[] transform = new Vector2[poly.getTransformedVertices().length / 2];
        // The flat vertex array alternates x and y, so entry i becomes point (2i, 2i+1), and an
        // odd trailing value would be ignored.
        for (int i = 0; i < poly.getTransformedVertices().length / 2; i++) {
            transform[i] = new Vector2();
            transform[i].x = poly.getTransformedVertices()[2 * i];
            transform[i].y = poly.getTransformedVertices()[2 * i + 1];
            polylineArray.add(transform[i]);
        }
    }

    /**
     * first and peek return the stored instances rather than copies, so callers that modify them
     * change the path itself.
     */
    public Vector2 first() {
        return polylineArray.first();
    }

    public Vector2 peek() {
        return polylineArray.peek();
    }

    public Array<Vector2> polylineArray = new Array<Vector2>();

    public void draw(ShapeRenderer shapeRenderer) {
        for (int i = 0; i < polylineArray.size - 1; i++) {
            Vector2 vector2 = polylineArray.get(i);
            Vector2 vector21 = polylineArray.get(i + 1);

            // The renderer must already be drawing when this is called. For each segment it ends
            // the current batch to draw the line in Line mode, then switches to Filled mode for
            // 5-unit circles at both ends.
            shapeRenderer.end();
            shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            shapeRenderer.line(vector2, vector21);
            shapeRenderer.end();
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.circle(vector2.x, vector2.y, 5);
            shapeRenderer.circle(vector21.x, vector21.y, 5);
            shapeRenderer.end();
        }
    }

    public static class PolylineMapObjectAgentDebugRenderer {
        private static Array<PolylineMapObjectAgent> array = new Array<PolylineMapObjectAgent>();

        public static void add(PolylineMapObjectAgent polylineMapObjectAgent) {
            array.add(polylineMapObjectAgent);
        }

        public static void debugDraw(ShapeRenderer shapeRenderer) {
            // Whatever state the renderer was left in, it is restarted in Line mode before the
            // agents draw, and any batch still open afterwards is ended.
            if (!shapeRenderer.isDrawing()) {
                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            } else {
                shapeRenderer.end();
                shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            }
            for (PolylineMapObjectAgent polylineMapObjectAgent : array) {
                polylineMapObjectAgent.draw(shapeRenderer);
            }
            if (shapeRenderer.isDrawing()) {
                shapeRenderer.end();
            }
        }

    }
}
