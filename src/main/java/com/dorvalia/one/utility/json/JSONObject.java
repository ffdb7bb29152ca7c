/*
 * Lets a map print itself as JSON object text. The static toJsonString walks the entries in the
 * map's own iteration order, which a HashMap does not fix. It writes each key quoted and escaped
 * and each value through JsonUtil.valueToString, with commas only between entries.
 */
package com.dorvalia.one.utility.json;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sdk.core.JsonConvertible;
import sdk.core.JsonUtil;

public class JSONObject extends HashMap implements Map, JsonConvertible {
	/**
	 * 将一个键值对以Json格式追加到out
	 */
	private static  String appendEntry(String key, Object value, StringBuffer out) {
	    out.append('\"');
	    if (key == null) {
	      out.append("null");
	    } else {
	      JsonUtil.escape(key, out);
	    }
	    out.append('\"').append(':');
		out.append(JsonUtil.valueToString(value));
		return out.toString();
	}

	

	/**
	 * Json对象的字符串形式
	 */
	public static String toJsonString(Map map){
		// A null map gives the text null, and an empty map gives {}.
		if(map==null) return "null";
		StringBuffer out = new StringBuffer();
		boolean isFirst = true;
		Iterator iter = map.entrySet().iterator();
		out.append('{');
	    while (iter.hasNext()) {
	      if (isFirst) {
	        isFirst = false;
	      } else {
	        out.append(',');
	      }
	      final Map.Entry entry = (Map.Entry) iter.next();
	      // String.valueOf turns a null key into the text "null" before the call, so the key is
	      // written as the quoted string "null".
	      appendEntry(String.valueOf(entry.getKey()), entry.getValue(), out);
	    }
	    out.append('}');
	    return out.toString();
	}
	
	@Override
	public String toJsonText() {
		return toJsonString(this);
	}
	
	public String toString() {
		return toJsonText();
	}
}
