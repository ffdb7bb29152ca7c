/*
 * Derives a moving bridge's motion parameters from its polyline. Paths with more than two points
 * are marked actor-driven, the start position is the first point, and the offset runs from the
 * last point to the first. That offset gives a length and a unit direction. A null polyline leaves
 * every default in place.
 */
package com.zalnerex.shaw.game.bridge;

import com.badlogic.gdx.math.Vector2;

public class BridgeStyle {
    public boolean updatePositionFromActor=false;
    public boolean isActive=true;
    public Vector2 distanceXY=new Vector2(1,1);
    public float distance=0;
    public Vector2 position=new Vector2(0,0);
    public Vector2 verticalAxis=new Vector2(0,0);

    public BridgeStyle(BridgePathPolyline bridgePathPolyline) {
        if (bridgePathPolyline != null) {
            this.bridgePathPolyline = bridgePathPolyline;
            parse(bridgePathPolyline);
        }
    }

    private void parse(BridgePathPolyline bridgePathPolyline) {
        // Two-point paths stay body-driven and more than two points switch to actor-driven
        // movement.
        if (bridgePathPolyline.polylineArray.size > 2) {
            updatePositionFromActor = true;
        }
        position.set(bridgePathPolyline.first());
        distanceXY = parseDistance(bridgePathPolyline);
        distance = distance();
        verticalAxis = verticalAxis();
    }

    private Vector2 parseDistance(BridgePathPolyline bridgePathPolyline) {
        // The offset is first minus last, so for first (0,0) and last (0,160) distanceXY is
        // (0,-160), distance is 160 and verticalAxis is (0,-1).
        float distancex = bridgePathPolyline.first().x - bridgePathPolyline.peek().x;
        float distancey = bridgePathPolyline.first().y - bridgePathPolyline.peek().y;
        return new Vector2(distancex, distancey);
    }

    private float distance() {
        // A copy is taken because len and nor would otherwise act on the shared distanceXY
        // instance, and nor would mutate it.
        return new Vector2(distanceXY).len();
    }

    private Vector2 verticalAxis() {
        return new Vector2(distanceXY).nor();
    }

    private BridgePathPolyline bridgePathPolyline;

    public BridgePathPolyline getBridgePathPolyline() {
        return bridgePathPolyline;
    }
}
