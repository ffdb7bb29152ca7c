/*
 * Holds game-wide state as static fields shared by every screen: flags, scale speeds, three
 * culling rectangles and the current respawn point. Each frame, logic refreshes the rectangles
 * from the camera and then triggers dynamic object loading. init resets only the four round flags,
 * while clearData also zeroes the respawn point and reloads life and bullet limits from user data.
 * Spawn points are registered once each, and activating one moves the respawn point to it and puts
 * the others to sleep.
 */
package com.zalnerex.shaw.game;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.listener.DialogListener;
import com.zalnerex.shaw.game.manager.DynamicParseMap;
import com.zalnerex.shaw.game.manager.ScreenRect;
import com.zalnerex.shaw.game.obstacles.SpawnPointActor;

/**
 * 全局变量
 */
public class MessageCenter {
    public static float scaleSpeed = 1.2f;// 缩放速度

    public static float scaleSpeedNormel = 1.2f;// 普通固定缩放速度
    public static float scaleSpeedUp = 2f;// 强制缩放速度
    public static float chooseLvScrollPercentX = 1;
    public static float goldDropTime;//获得金币时重置时间
    public static Vector2 spawnPoint = new Vector2();
    public static int fps = 0;
    public static ScreenRect normelScreenRect = new ScreenRect(true, true);//正常视野原始区域
    public static ScreenRect objectScreenRect = new ScreenRect(true, true);//相机视野原始区域
    public static ScreenRect objectDrawScreenRect = new ScreenRect(true, true);//自定义绘制区域
    public static boolean gameOver;
    public static boolean gamePause;
    public static boolean ImmediatelyPass = false;//过关完成
    public static float worldStep = 1f / 45f;
    public static boolean canPushBrick;
    public static boolean guiHasChild;
    /**
     * Registered spawn points; the same instance is never stored twice.
     */
    private static Array<SpawnPointActor> spawnPointArray = new Array<SpawnPointActor>();
    public static DialogListener dialogListener;
    public static boolean isGuide;
    public static boolean applyGravityForProps;
    public static boolean collisionGun;//是否触碰到炮台
    public static boolean rebirth;//是否重生过

    public static void logic(Camera camera) {
        // The normal rectangle uses a fixed 1.5f factor, while the other two take their factors
        // from DataUtils.
        normelScreenRect.setCullingArea(camera, 1.5f);
        objectScreenRect.setCullingArea(camera, DataUtils.objectCullingArea);
        objectDrawScreenRect.setCullingArea(camera, DataUtils.objectDrawCullingArea);// 仅绘制范围

        DynamicParseMap.generateObjectWithScreen();// 动态加载
    }

    /**
     * Only these four flags are reset; every other static keeps its value.
     */
    public static void init() {
        gameOver = false;
        gamePause = false;
        canPushBrick = true;
        guiHasChild = false;
    }

    public static void clearData() {
        init();
        spawnPoint.setZero();
        UserData.numLife = UserData.getInstance().getPropCurrentResult("life");
        UserData.numBulletCeiling = UserData.getInstance().getPropCurrentResult("bullet");
    }

    public static void clearSpawnPointArray() {
        spawnPointArray.clear();
    }

    public static void addSpawnPointArray(SpawnPointActor spawnPointActor) {
        // Identity check: adding the same instance again is ignored, but a distinct equal object
        // is still added.
        if (spawnPointArray.contains(spawnPointActor, true)) return;
        spawnPointArray.add(spawnPointActor);
    }

    /**
     * Example with three registered points, activating the second: the first and third sleep and
     * spawnPoint becomes (x + 50, y) of the second. If the argument is not registered, all points
     * sleep and spawnPoint is unchanged.
     */
    public static void activationSpawnPoint(SpawnPointActor spawnPointActor) {// 激活出生点
        for (SpawnPointActor sp : spawnPointArray) {
            if (sp.equals(spawnPointActor)) {
                spawnPoint.set(spawnPointActor.getX() + 50f, spawnPointActor.getY());
            } else {
                sp.sleep();
            }
        }
    }
}
