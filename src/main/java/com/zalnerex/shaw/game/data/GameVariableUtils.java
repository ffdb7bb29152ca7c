/*
 * String constants: map property keys, and layer names used when reading a loaded map. A lookup by
 * one of these keys matches only a name spelled exactly the same, including the non-ASCII labels.
 * Two arrays gather some of the layer names so that callers can loop over them.
 */
package com.zalnerex.shaw.game.data;

/**
 * 游戏常量
 */
public class GameVariableUtils {

    // mapProperty
    public static final String mapProperty_bulletNum ="子弹个数" ;
    public static final String mapProperty_gameTime = "游戏时间";
    public static final String mapProperty_Index = "编号";
    public static final String mapProperty_tip = "提示";
    public static final String mapProperty_X = "x";
    public static final String mapProperty_Y = "y";
    public static final String mapProperty_delay = "延迟";
    public static final String mapProperty_speed = "speed";
    public static final String mapProperty_brickFlashing = "砖块是否闪烁";
    public static final String mapProperty_sceneName = "背景层名称";
    // region Layer
    public static final String TILEDMAP_PLAYER = "玩家";
    public static final String TILEDMAP_TILEGROUND_STRING = "地面";
    public static final String TILEDMAP_TILEGROUND_MASK_STRING = "地面遮盖";
    public static final String TILEDMAP_MOVE_PLATFORM = "飞行怪物移动范围";
    public static final String TILEDMAP_Spider = "蜘蛛";
    public static final String TILEDMAP_ONE_WAY_PLATFORM = "链桥穿透碰撞";
    public static final String TILEDMAP_GROUND = "地面碰撞区";
    public static final String TILEDMAP_DIE_LINE = "死亡线";//地图下限可以死亡的线
    public static final String TILEDMAP_FOREGROUND_STRING = "前景";
    public static final String TILEDMAP_objitem = "道具元素";
    public static final String TILEDMAP_obstacles = "障碍";
    //-----------    坐标元素
    public static final String TILEDMAP_TIP = "引导";
    public static final String TILEDMAP_thorns41 = "长刺41";
    public static final String TILEDMAP_thorns39 = "长刺39";

    /**
     * Groups TILEDMAP_TILEGROUND_STRING and TILEDMAP_obstacles. The array reference is final but
     * its elements can still be reassigned by any caller.
     */
    public static final String[] TERRAIN_STRINGS = {TILEDMAP_TILEGROUND_STRING,TILEDMAP_obstacles};
    /**
     * Holds four layer names in a fixed order: obstacles, item elements, ground mask, ground. Code
     * that iterates it visits them in that order, and its elements stay reassignable too.
     */
    public static final String[] tiledmap_tiledObjectLayer = {TILEDMAP_obstacles
            ,TILEDMAP_objitem
            ,TILEDMAP_TILEGROUND_MASK_STRING
            ,TILEDMAP_TILEGROUND_STRING};
    // endregion
}
