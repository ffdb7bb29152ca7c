/*
 * Loads an internal JSON file whose top level is an object of objects, mapping each outer key to a
 * JSONData filled with that inner object's fields. All parsing happens in the constructor. JSON
 * arrays are copied into Object[], and other values are stored as org.json parsed them. Malformed
 * JSON is rethrown as GdxRuntimeException naming the file.
 */
package com.sydavan.gdx.json;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import com.sydavan.gdx.utils.DeBug;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 使用方法:
 *
 * JSONSet coneValues = new JSONSet("values/cone_normal_atlas.json");
 * JSONData jsonData = coneValues.get("frog");
 * jsonData.toString();
 *
 */
public class JSONSet extends HashMap<String, JSONData> {
    private static final long serialVersionUID = 4343261003739704392L;
    /**
     * When true, parsing echoes each entry key to the log and each field to standard output.
     */
    public static boolean deBugLog;

    public JSONSet(String url) {
        parsing(url);
    }

    private void parsing(String url) {
        FileHandle fileHandle = Gdx.files.internal(url);
		String input = fileHandle.readString("utf-8");
        JSONTokener jsonTokener = new JSONTokener(input);

        try {
            // The cast requires the top-level value to be a JSON object.
            JSONObject jsonObject = (JSONObject)jsonTokener.nextValue();
			Iterator keys = jsonObject.keys();
			String key;
			while(keys.hasNext()) {
				key = (String)keys.next();
				if(deBugLog)
					DeBug.Log(getClass(), key + "   ");
                JSONObject keyObject = (JSONObject)jsonObject.get(key);
                JSONData data = new JSONData();
                // The entry is added before its fields are filled, so it is present even when the
                // inner object is empty.
                put(key, data);
                Iterator values = keyObject.keys();
                while (values.hasNext()) {
                    // The outer key variable is reused for field names, since the outer key is not
                    // needed again after put.
                    key = (String)values.next();
                    Object value = keyObject.get(key);
                    // An array becomes a plain Object[] of its elements, so [1,2] gives {1, 2}.
                    // Nested arrays or objects inside it stay as org.json types.
                    if (value instanceof JSONArray) {
                        JSONArray jsonArray = (JSONArray) value;
                        int len = jsonArray.length();
                        Object[] objects = new Object[len];
                        for (int i = 0; i < len; i++) {
                            objects[i] = jsonArray.get(i);
                        }
                        data.put(key, objects);
                    } else {
                        data.put(key, value);
                    }
                    if(deBugLog)
                        System.out.print(key + ":" + value + ",   ");
				}
				if(deBugLog)
					System.out.println();
			}
		} catch (JSONException e) {
			throw new GdxRuntimeException("bad json " + url, e);
		}
    }

}
