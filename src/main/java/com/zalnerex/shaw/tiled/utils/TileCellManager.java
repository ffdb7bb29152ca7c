/*
 * Reads one string property from the tile behind a map cell, returning null when the cell is null
 * or the tile has no such key.
 */
package com.zalnerex.shaw.tiled.utils;

import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class TileCellManager {
    /**
     * 获得图块们的属性值
     *
     * @param cell     图块对象
     * @param keyCells 属性字段
     * @return 属性值, 不存在时为 null
     */
    public static String getPropertieValue(TiledMapTileLayer.Cell cell, String keyCells) {
        if (cell == null) {
            return null;
        }
        MapProperties properties = cell.getTile().getProperties();
        if (properties.containsKey(keyCells)) {
            // The stored value is cast to String, so a property of another type would throw
            // ClassCastException.
            return (String) properties.get(keyCells);
        }
        return null;
    }

}
