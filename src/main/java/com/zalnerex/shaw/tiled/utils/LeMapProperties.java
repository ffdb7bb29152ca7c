/*
 * Reads a map object's custom property as float or string, returning the given default when the
 * key is absent, whether Tiled stored a number or text.
 */
package com.zalnerex.shaw.tiled.utils;

import com.badlogic.gdx.maps.MapObject;

/*
* 读地图对象的自定义属性; Tiled 存的可能是数字也可能是字符串.
* */
public class LeMapProperties {

    public static float getFloat(MapObject mapObject, String key, float defaultValue) {
        Object value = mapObject.getProperties().get(key);
        if (value == null) return defaultValue;
        if (value instanceof Number) return ((Number) value).floatValue();
        // A text value such as "1.5" parses to 1.5f; text that is not a number throws
        // NumberFormatException.
        return Float.parseFloat(value.toString());
    }

    public static String getString(MapObject mapObject, String key, String defaultValue) {
        Object value = mapObject.getProperties().get(key);
        return value == null ? defaultValue : value.toString();
    }
}
