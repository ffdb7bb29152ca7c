/*
 * Keeps static, name-keyed registries that record how named PSD layers should be treated: ignored,
 * children ignored, scale ignored, built as buttons, built with a specific actor class, or built
 * as labels with a style. Other code registers names first and then queries them with the is* and
 * get* methods, so a query made before registration finds nothing. parseJSON turns the "rations"
 * array of a layer description into one Info per entry and passes each to a listener.
 * loadPSDResource chains these steps: it reads a description file, parses it, and loads a texture
 * for every layer name.
 */
package com.sydavan.gdx.psd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeGroup;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;

public class PsdUtils {

    /**
     * Each list holds a name at most once, because the add methods check contains first; lookups
     * are linear scans.
     */
    private static ArrayList<String> ignoreList = new ArrayList<String>();
    private static ArrayList<String> ignoreChildrenList = new ArrayList<String>();
    private static ArrayList<String> ignoreScale = new ArrayList<String>();
    private static ArrayList<String> buttonStrings = new ArrayList<String>();
    private static HashMap<String, Class<?>> actorClazzHashMap = new HashMap<String, Class<?>>();
    private static HashMap<String, LeLableInfo> lableHashMap = new HashMap<String, LeLableInfo>();

    /**
     * Adds each given name once; a name already present is logged and skipped, so repeated calls
     * never create duplicates.
     */
    public static void ignoreScale(String... actorname) {
        for (String name : actorname) {
            if (!ignoreScale.contains(name)) {
                ignoreScale.add(name);
            }else{
                DeBug.Log(PsdUtils.class, "忽略缩放列表已包含："+name);
            }
        }
    }

    public static void ignoreActor(String... actorname) {
        for (String name : actorname) {
            if (!ignoreList.contains(name)) {
                ignoreList.add(name);
            }else{
                DeBug.Log(PsdUtils.class, "忽略列表已包含："+name);
            }
        }
    }

    public static void ignoreChildren(String... actorname) {
        for (String name : actorname) {
            if (!ignoreChildrenList.contains(name)) {
                ignoreChildrenList.add(name);
            }else{
                DeBug.Log(PsdUtils.class, "忽略列表已包含："+name);
            }
        }
    }

    public static boolean isIgnoreScale(String name) {
        return ignoreScale.contains(name);
    }

    public static boolean isIgnoreChildren(String name) {
        return ignoreChildrenList.contains(name);
    }

    public static boolean isIgnore(String name) {
        return ignoreList.contains(name);
    }

    /**
     * Marks layer names to be built as buttons; duplicates are logged and skipped as in the other
     * add methods.
     */
    public static void ToButton(String... actorname) {
        for (String name : actorname) {
            if (!buttonStrings.contains(name)) {
                buttonStrings.add(name);
            }else{
                DeBug.Log(PsdUtils.class, "按钮列表已包含："+name);
            }
        }
    }

    public static boolean isButton(String name) {
        return buttonStrings.contains(name);
    }

    /**
     * Registering a class also puts the name on the ignore-children list, so
     * isIgnoreChildren(name) is true afterwards. A second call with the same name replaces the
     * class and only logs for the children list.
     */
    public static Class<?> ToSpecifyActorClass(String actorname, Class<?> clazz) {
        PsdUtils.ignoreChildren(actorname);
        actorClazzHashMap.put(actorname, clazz);
        return clazz;
    }

    public static Class<?> getSpecifyActorClass(String name) {
        return actorClazzHashMap.get(name);
    }

    public static boolean isSpecifyActor(String name) {
        return actorClazzHashMap.containsKey(name);
    }

    /**
     * Each call stores a new LeLableInfo and replaces any earlier entry for the name; the info is
     * returned so the caller can set more on it.
     */
    public static LeLableInfo ToLable(String name, Label.LabelStyle labelStyle) {
        LeLableInfo lableInfo = new LeLableInfo();
        lableInfo.setLabelStyle(labelStyle);
        lableHashMap.put(name, lableInfo);
        return lableInfo;
    }


    public static boolean isLable(String name) {
        return lableHashMap.containsKey(name);
    }

    public static LeLableInfo lableLeLableInfo(String name) {
        return lableHashMap.get(name);
    }

    /**
     * The result of findActor is cast, so an actor with this name that is not a LeButton throws
     * ClassCastException.
     */
    public static LeButton getButton(LeGroup group, String name) {
        return (LeButton) group.findActor(name);
    }

    public static ArrayList<Actor> getButtons(LeGroup group, String name) {
        return group.findActors(name);
    }


    public static void loadPSDResource(String psonname) {
        // The file is read from psonPath plus the given name as UTF-8.
        String json = Gdx.files.internal(LeApplicationConfiguration.psonPath + psonname).readString("utf-8");
        try {
            // Textures returned by loadTexture are not kept here. A JSONException is printed
            // rather than rethrown, and entries after the failing one are never reached.
            parseJSON(json, new PSDInfoListener() {
                @Override
                public void doSomething(Info info) {
                    loadTexture(info.name);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface PSDInfoListener {
        void doSomething(Info info);
    }


    /**
     * Expects a top-level object with a "rations" array; every element needs all nine keys with
     * the types shown, or getInt/getString throw and end the loop, after earlier entries have
     * already reached the listener. The height comes from the key "hight".
     */
    public static void parseJSON(String jsonString, PSDInfoListener infoListener) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        JSONArray array = json.getJSONArray("rations");
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObj = array.getJSONObject(i);
            if (jsonObj != null) {
                Info info = new Info();
                info.width = jsonObj.getInt("width");
                info.height = jsonObj.getInt("hight");
                info.x = jsonObj.getInt("x");
                info.y = jsonObj.getInt("y");
                info.name = jsonObj.getString("name");
                info.layerType = jsonObj.getString("layerType");
                info.parent = jsonObj.getString("parent");
                info.index = jsonObj.getInt("index");
                info.parentIndex = jsonObj.getInt("parentIndex");

                infoListener.doSomething(info);
            }
        }
    }

    public static Texture loadTexture(String path) {
        // Any name containing ".psd", "group" or "fnt" anywhere returns null without loading, e.g.
        // "title_group_2" gives null.
        if (path.contains(".psd") || path.contains("group") || path.contains("fnt")) {
            return null;
        }
        Texture loadTexture;
        try {
            loadTexture = Tools.loadTexture(path + ".png");
        } catch (Exception e) {
            // Any exception on the .png attempt falls back to .jpg; a failure there propagates to
            // the caller.
            loadTexture = Tools.loadTexture(path + ".jpg");
        }
        return loadTexture;
    }

}
