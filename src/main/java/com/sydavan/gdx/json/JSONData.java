/*
 * String-keyed map for one parsed entry; getInt passes the stored Object, or null for a missing
 * key, to ValueConverter.getInt.
 */
package com.sydavan.gdx.json;

import com.sydavan.gdx.math.ValueConverter;

import java.util.HashMap;

/**
 * JSONSet中的一项: 键 -> 值 (数组为Object[])
 */
public class JSONData extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	public int getInt(String key) {
		return ValueConverter.getInt(get(key));
	}
}
