/*
 * Holds the single current level map in static fields. choose only records a path; load releases
 * any previous map, loads that path and caches tile counts, tile size and pixel size. getProperty
 * reads map-level properties and so requires load to have run, since tiledMap is null before it
 * and after dispose.
 */
package com.zalnerex.shaw.tiled.utils;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.zalnerex.shaw.game.data.Bool;
import com.sydavan.gdx.utils.DeBug;

/**
 * 当前关卡地图的管理：选择关卡地图，加载地图，记录地图的尺寸
 */
public class TiledMapManager {
    /** 当前加载的关卡地图 */
    public static TiledMap tiledMap;
    /** 选中的关卡地图路径 */
    public static String mapPath;
    /** 地图格子数 */
    public static int mapTileWidth, mapTileHeight;
    /** 单个格子的象素尺寸 */
    public static int tilePixelWidth, tilePixelHeight;
    /** 地图象素尺寸 */
    public static int mapPixelWidth, mapPixelHeight;

    /**
     * 选择关卡地图，进入游戏时加载
     */
    public static void choose(String path) {
        mapPath = path;
        DeBug.Log(TiledMapManager.class, "选择地图：" + path);
    }

    /**
     * 加载选中的地图，并记录地图尺寸
     */
    public static TiledMap load() {
        // Releasing the old map first frees its resources before the field is replaced by the new
        // one.
        dispose();
        // Bool.loadMapFormLocal picks local storage over the packaged internal assets as the place
        // mapPath is resolved from.
        TmxMapLoader loader = new TmxMapLoader(Bool.loadMapFormLocal ? new LocalFileHandleResolver() : new InternalFileHandleResolver());
        tiledMap = loader.load(mapPath);

        MapProperties properties = tiledMap.getProperties();
        mapTileWidth = properties.get("width", Integer.class);
        mapTileHeight = properties.get("height", Integer.class);
        tilePixelWidth = properties.get("tilewidth", Integer.class);
        tilePixelHeight = properties.get("tileheight", Integer.class);
        // Pixel size is tile count times tile size: 100 tiles of 32 pixels gives 3200.
        mapPixelWidth = mapTileWidth * tilePixelWidth;
        mapPixelHeight = mapTileHeight * tilePixelHeight;
        DeBug.Log(TiledMapManager.class, "加载地图：" + mapPath + "  " + mapTileWidth + "x" + mapTileHeight);
        return tiledMap;
    }

    /**
     * 地图属性，不存在时为 defaultValue
     */
    public static String getProperty(String key, String defaultValue) {
        Object value = tiledMap.getProperties().get(key);
        return value == null ? defaultValue : value.toString();
    }

    public static void dispose() {
        if (tiledMap != null) {
            tiledMap.dispose();
            // Nulling the field makes a repeated dispose call do nothing.
            tiledMap = null;
        }
    }
}
