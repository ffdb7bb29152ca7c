/*
 * Wraps a Tiled polyline's points and keeps the source map object so callers such as BridgeMove
 * can read its properties, for example speed.
 */
package com.zalnerex.shaw.game.bridge;

import com.badlogic.gdx.maps.objects.PolylineMapObject;

public class BridgePathPolyline extends PolylineMapObjectAgent {
    public BridgePathPolyline(PolylineMapObject polylineMapObject){
        super(polylineMapObject.getPolyline());
        this.polylineMapObject=polylineMapObject;
    }

    private PolylineMapObject polylineMapObject;

    public PolylineMapObject getPolylineMapObject() {
        return polylineMapObject;
    }
}
