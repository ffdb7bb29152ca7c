/*
 * Builds fonts, label styles, Spine widgets, actors and buttons from asset paths. Fonts and label
 * styles are cached in a static two-level map, keyed first by class and then by a string.
 * creatBitmapFont and newInstance look the key up through get, create the object on a miss and
 * store it through put. Repeat calls with the same key therefore return the same object until
 * clear empties the map. Spine widgets, actors and buttons are built new on every call.
 */
package com.sydavan.gdx.graphics.g2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.RefCountedContainer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.ObjectMap;
import com.game.spine.SpineWidget;
import com.sydavan.gdx.scene2d.LeActor;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.utils.Tools;

public class G2dUtils {
    /**
     * Outer key is the stored object's runtime class, inner key the caller's string, and each
     * value is wrapped in a RefCountedContainer.
     */
    private static final ObjectMap<Class, ObjectMap<String, RefCountedContainer>> assets = new ObjectMap<Class, ObjectMap<String, RefCountedContainer>>();

    /**
     * 获取字体
     */
    public static BitmapFont creatBitmapFont(String url) {
        // The cache key is the path after Tools.deleteExtension, and both the .fnt and the .png
        // paths are made by appending to that same base.
        url = Tools.deleteExtension(url);
        BitmapFont bitmapFont = get(url, BitmapFont.class);
        if (bitmapFont == null) {
            // 载入字体装配置文件
            bitmapFont = new BitmapFont(
                    Gdx.files.internal(url + ".fnt"),
                    new TextureRegion(Tools.loadTexture(url + ".png")),
                    false);
            put(url, bitmapFont);
        }
        return bitmapFont;
    }

    /**
     * 获取文本 url
     */
    public static Label.LabelStyle createLabelStyle(String url) {
        return createLabelStyle(url, null);
    }

    /**
     * 获取文本 url, color 颜色
     */
    public static Label.LabelStyle createLabelStyle(String url, Color color) {
        // A null color becomes white. The cache key joins url with the color's string form, so
        // each font and color pair gets its own style.
        color = color == null ? Color.WHITE : color;
        return newInstance(url + color, Label.LabelStyle.class, creatBitmapFont(url), color);
    }

    /** 创建 spine  */
    public static SpineWidget creatSpine(String url, float scale) {
        url = Tools.deleteExtension(url);
        SpineWidget spine = new SpineWidget(url + ".atlas", url + ".json", scale);
        // The widget is named after the last path segment, so a base path of spine/hero gives the
        // name hero.
        String[] key = url.split("/");
        // key 栈顶
        spine.setName(key[key.length - 1]);
        return spine;
    }

    /** 创建 spine  */
    public static SpineWidget creatSpine(String dir, String img, float scale) {
        // No separator is added between dir and img, so dir needs its own trailing slash, as in
        // spine/ plus hero.
        SpineWidget spine = new SpineWidget(dir + img + ".atlas", dir + img + ".json", scale);
        spine.setName(img);
        return spine;
    }

    public static LeActor createActor(String resname) {
        return createActor(resname, false);
    }

    public static LeActor createActor(String resname, boolean proportion) {
        LeActor actor = new LeActor(Tools.loadTexture(resname));
        if (proportion) {
            actor.proportion();
        }
        return actor;
    }

    public static LeButton createButton(String url) {
        return createButton(url, false);
    }

    public static LeButton createButton(String url, boolean proportion) {
        LeButton button = new LeButton(Tools.loadDrawable(url));
        if (proportion) {
            button.proportion();
        }
        return button;
    }

    public static void clear() {
        assets.clear();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T newInstance(String key, Class<T> type, Object... args) {
        // The lookup is by key within the requested type. On a miss, Tools.newInstance builds the
        // object from args, and it is stored under the same key.
        T content = get(key, type);
        if (content == null) {
            content = Tools.newInstance(type, args);
            put(key, content);
        }
        return content;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T get(String key, Class<T> type) {
        ObjectMap<String, RefCountedContainer> assetsByType = getAssetsByType(type);
        if (assetsByType.containsKey(key))
            return assetsByType.get(key).getObject(type);
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> void put(String key, T content) {
        // Entries are filed under the object's runtime class, so get finds them only when asked
        // with that exact class.
        getAssetsByType(content.getClass()).put(key, new RefCountedContainer(content));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> ObjectMap<String, RefCountedContainer> getAssetsByType(Class<T> type) {
        ObjectMap<String, RefCountedContainer> assetsByType;
        // The first use of a type creates and registers an empty inner map, so callers always
        // receive a map and never null.
        if (assets.containsKey(type))
            assetsByType = assets.get(type);
        else {
            assetsByType = new ObjectMap<String, RefCountedContainer>();
            assets.put(type, assetsByType);
        }
        return assetsByType;
    }
}
