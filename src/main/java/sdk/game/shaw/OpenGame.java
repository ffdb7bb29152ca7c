/*
 * Static front for the platform SDK: each method forwards to the single Sdkable stored by
 * onCreate, so any call before onCreate fails with a NullPointerException. The constants name
 * pages, ad types, offer tasks and interstitial timing, and are used as arguments to those calls.
 * A few methods do local work first. Both showOffer overloads count the entry through
 * onEnterOffer, onEnterOffer and onAddOffer pass UserData counters, and bonus credits diamonds to
 * UserData.
 */
package sdk.game.shaw;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.utils.DeBug;

import sdk.game.shaw.able.GameRewardListener;
import sdk.game.shaw.able.Sdkable;

public class OpenGame {

    static Sdkable mSdkable;

    public static void onCreate(Sdkable sdkable) {
        mSdkable = sdkable;
    }


    public static void useUmengGame(boolean use) {
        mSdkable.useUmengGame(use);
    }

    /**
     * 页面定义
     */
    public static final String PAGE_MAIN = "main";// 主页面
    /**
     * Shares its value with ADAgent.pauseString.
     */
    public static final String PAGE_PAUSE = "pause";// 暂停
    public static final String PAGE_GIFT = "gift";// 礼物
    /**
     * ADAgent.setOver gives ShowAD this or PAGE_FAIL as the ad name.
     */
    public static final String PAGE_SUCCESS = "success";
    public static final String PAGE_FAIL = "failed";
    public static final String PAGE_SWITCHIN = "switchin";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_LOADING = "loading";
    public static final String PAGE_APPOUT = "appout";
    public static final String PAGE_PASS = "pass";
    public static final String PAGE_OTHER = "other";
    /**
     * 广告类型定义
     */
    public static String TYPE_INTERSTITIAL = "interstitial";
    public static String TYPE_NATIVE = "native";
    public static String TYPE_SELFNATIVE = "selfnative";
    public static String TYPE_BANNER = "banner";
    public static String TYPE_VIDEO = "video";
    public static String TYPE_MORE = "more";// 视频更多游戏
    public static String TYPE_OFFER = "offer";// 积分墙
    public static String TYPE_DEFAULT = "default";
    public static String TYPE_AUTODOWN = "autodown";// 平台更新广告
    public static String TYPE_ICON = "icon";// 图标
    public static String TYPE_PUSH = "push";// 通知
    public static String TYPE_TASK = "task";
    public static final String TYPE_GIFT = "gift";

    /**
     * 任务类型定义
     */
    public static final int TASK_ALL = 0;
    public static final int TASK_INSTALL = 1;
    public static final int TASK_FOLLOW = 2;

    /**
     * 显示类型定义
     */
    public static final int SHOW_NONE = 0;    //不显示
    public static final int SHOW_BEFORE = 1;  //在显示时
    public static final int SHOW_AFTER = 2;   //在关闭时


    public static void setScreenSize(float width, float height) {
        mSdkable.setScreenSize(width, height);
    }

    public static void setViewportSize(float width, float height) {

        mSdkable.setViewportSize(width, height);

    }

    public static void setOffset(final float x, final float y) {
        mSdkable.setOffset(x, y);
    }

    public static boolean hasInterstitial(String page) {
        return mSdkable.hasInterstitial(page);
    }

    /**
     * 显示插屏广告
     *
     * @param type 0:不显示 ,1:在显示时,2:在关闭时
     * @param page 页面
     */
    public static void showInterstitial(int type, String page) {

        mSdkable.showInterstitial(type, page);

    }

    /**
     * Position is in whole pixels while width and height are floats; ShowAD passes ints for all
     * four.
     */
    public static void showNative(int x, int y, float w, float h, String page) {
        mSdkable.showNative(x, y, w, h, page);
    }

    public static boolean isNativeWithBanner() {
        return mSdkable.isNativeWithBanner();
    }

    public static boolean isNativeWithNgs() {
        return mSdkable.isNativeWithNgs();
    }

    public static boolean isNativeLoaded(String page) {
        return mSdkable.isNativeLoaded(page);
    }

    public static void hideNativeAd() {
        mSdkable.hideNativeAd();
    }

    public static void hideBanner() {

        mSdkable.hideBanner();

    }

    /**
     * 显示横幅
     *
     * @param page 页面
     */
    public static void showBanner(String page) {
        mSdkable.showBanner(page);
    }

    public static void dontShowAD() {

        mSdkable.dontShowAD();

    }

    public static boolean getDevAdSwitch() {

        return mSdkable.getDevAdSwitch();

    }

    public static void devAdClick() {
        mSdkable.devAdClick();
    }

    public static void devAdClick(Actor btn) {
        mSdkable.devAdClick(btn);
    }

    /**
     * 隐藏主页面图标
     */
    public static void hideIcon() {
        mSdkable.hideIcon();
    }


    public static void setRewardListener(GameRewardListener listener) {
        mSdkable.setRewardListener(listener);
    }


    /**
     * 是否可以播放视频
     */
    public static boolean canPlayVideo(String page) {
        return mSdkable.canPlayVideo(page);
    }

    /**
     * 播放视频
     */
    public static void playVideo(String page) {
        mSdkable.playVideo(page);

    }

    public static boolean hasBanner() {
        return mSdkable.hasBanner();
    }

    public static boolean hasOffer(String page) {
        return mSdkable.hasOffer(page);
    }

    /**
     * 显示积分墙
     */
    public static void showOffer(String page) {
        // Counts the offer entry before asking the SDK to open the wall.
        onEnterOffer();
        mSdkable.showOffer(page);
    }


    /**
     * 显示积分墙
     */
    public static void showOffer(int id, String page) {
        onEnterOffer();
        mSdkable.showOffer(id, page);
    }


    public static void setTaskActivedListener(Sdkable.OfferTaskActiveListener listener) {
        mSdkable.setTaskActivedListener(listener);
    }

    public static void exeActiveTaskReward(Sdkable.OfferTaskActiveListener listener) {
        mSdkable.exeActiveTaskReward(listener);
    }


    public static boolean hasMore(String page) {
        return mSdkable.hasMore(page);
    }

    /**
     * 显示更多游戏广告
     */
    public static void showMore(String page) {
        mSdkable.showMore(page);
    }

    /**
     * 登录Google
     */
    public static void setGPlusVisibility(boolean visible) {
        mSdkable.setGPlusVisibility(visible);
    }


    /**
     * 是否显示礼品广告
     */
    public static boolean isGiftAdAvailable() {
        return mSdkable.isGiftAdAvailable();
    }

    /**
     * 显示礼品广告
     */
    public static void showGiftAd() {
        mSdkable.showGiftAd();
    }

    /**
     * 显示评分
     */
    public static void rateApp() {
        mSdkable.rateApp();
    }


    /**
     * Level calls are forwarded unchanged; nothing here tracks which level is active.
     */
    public static void startLevel(String levelId) {
        mSdkable.startLevel(levelId);
    }

    public static void failLevel() {
        mSdkable.failLevel();
    }

    public static void victoryLevel(int stars) {
        mSdkable.victoryLevel(stars);
    }

    public static void appVictory(String time, int stars) {
        mSdkable.appVictory(time, stars);
    }

    /**
     * 进入积分墙 统计
     */
    //进入积分墙累计统计计数
    public static void onEnterOffer() {
        mSdkable.onEnterOffer(UserData.getInstance().enterOffer());
    }

    /**
     * 添加积分墙 进入的百分百 统计
     */
    //用户进入积分墙并完成某一积分动作统计
    public static void onAddOffer() {
        mSdkable.onAddOffer(UserData.getInstance().addOffer());
    }

    public static void buy(String id, int amount, double price) {
        mSdkable.buy(id, amount, price);
    }

    public static void pay(double inMoney, double gainDiamond) {
        mSdkable.pay(inMoney, gainDiamond);
    }

    public static void bonus(double gainDiamond, int type) {
        DeBug.Log(OpenGame.class, "bonus");
        // The cast drops any fraction, so 12.9 credits 12 diamonds locally while the SDK still
        // receives 12.9.
        UserData.getInstance().addDiamond((int) gainDiamond);
        mSdkable.bonus(gainDiamond, type);
    }

    public static void exit() {
        mSdkable.exit();
    }
}
