/*
 * Lets a list print itself as JSON array text: both toString and toJsonText go through the static
 * toJsonString, which accepts any List.
 */
package com.dorvalia.one.utility.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sdk.core.JsonConvertible;
import sdk.core.JsonUtil;

public class JSONArray extends ArrayList implements List, JsonConvertible {
	public static String toJsonString(List list){
		// A null list gives the text null, and an empty list gives [].
		if (list == null) {
			return "null";
		}
		StringBuffer buf = new StringBuffer();
		Iterator iter = list.iterator();
		buf.append('[');
		boolean isFirst = true;
		while (iter.hasNext()) {
			if (isFirst) {
				isFirst = false;
			} else {
				buf.append(',');
			}

			Object obj = iter.next();
			// Null elements are written as null; every other element is formatted by
			// JsonUtil.valueToString, with commas only between elements.
			if (obj == null) {
				buf.append("null");
			} else {
				buf.append(JsonUtil.valueToString(obj));
			}
		}
		buf.append(']');
		return buf.toString();
	}
	
	@Override
	public String toJsonText() {
		return toJsonString(this);
	}
	
	public String toString() {
		return toJsonText();
	}
}
