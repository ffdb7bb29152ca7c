/*
 * String constants for task entry points, used to tag where a task was opened: SDK ad slots, game
 * screens, and the same screens with an offer.
 */
package com.dorvalia.one.task;

public class TaskEnterType {

    public static final String SDK_BANNER = "sdk_banner";
    public static final String SDK_INTERSTITIAL = "sdk_interstitial";
    /**
     * SDK_INTERSTITIAL here ("sdk_interstitial") differs from
     * TaskShowLocationType.SDK_INTERSTITIAL ("sdk_inter"), so the two are not interchangeable.
     */
    public static final String SDK_NATIVE = "sdk_native";
    public static final String SDK_ICON = "skd_icon";


    /**
     *  位置入口 enterType,用于统计入口位置
     *  游戏点击后的入口。
     * */

    // 游戏首页点击
    public static final String GAME_START = "gamestart";
    // 游戏结束的页面点击
    public static final String GAME_OVER = "gameover";
    //位置 shop
    public static final String SHOP = "shop";
    //位置 more
    public static final String MORE = "more";
    public static final String UN_KNOW = "un_know";
    public static final String OFFER = "offer";
    public static final String ONE_TASK = "oneTask";


    /**
     *  带offer的入口位置
     * */

    // 游戏首页点击
    public static final String OFFER_ON_GAME_START = "offer_on_gamestart";
    // 游戏结束的页面点击
    public static final String OFFER_ON_GAME_OVER = "offer_on_gameover";
    //位置 more
    public static final String OFFER_ON_MORE = "offer_on_more";
    //位置 shop
    public static final String OFFER_ON_SHOP = "offer_on_shop";

}
