/*
 * Global switches for rendering, map source, brick flashing and level unlocking. The fields are
 * mutable statics; UserData.getUnLockLv reads loadMapFormLocal and openAllLevel on every call, so
 * changing them takes effect at once.
 */
package com.zalnerex.shaw.game.data;

public class Bool {

    public static boolean renderContactPoints = false;
    public static boolean renderTiledMapTile = false;
    // 是否是从本地读取map
    public static boolean loadMapFormLocal = false;
    // 开启碰撞物的显示（有碰撞效果的）
    public static boolean tiled_object_collision = loadMapFormLocal && false;
    // 开启指定层级的显示
    public static boolean tiled_specified_objectLayer = true;
    // 地面镶嵌砖块的闪烁
    public static boolean brickFlashing = true;
    // 解锁全部关卡
    public static boolean openAllLevel = false;
    // 关卡选择出现的窗口
    public static boolean showLvChooseWindow = false;

}
