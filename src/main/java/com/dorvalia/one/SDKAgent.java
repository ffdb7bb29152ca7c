/*
 * Exposes the SDK's public surface as static methods that forward to PluginManager, DataAgent,
 * SelfAgent, TaskAgent and two ad managers, adding only routing and debug logging. Lifecycle calls
 * fan out in a fixed order: onCreate starts PluginManager with a callback that later loads task,
 * self-promotion and ad data, and then initializes DataAgent and calls each module's onCreate.
 * Most ad queries and show calls read Config.ngadsCtrl on every call and go to NetAdManager when
 * it is 1, otherwise to AdManager. The value at call time therefore decides both which backend
 * loads data and which one serves each request. The only state kept in this class is the static
 * initialized flag used by the onCreate overload that takes an InitCallback.
 */
package com.dorvalia.one;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.dorvalia.one.adboost.SelfAgent;
import com.dorvalia.one.adboost.model.NativeAdData;
import com.dorvalia.one.ads.AdManager;
import com.dorvalia.one.ads.model.AdSelector;
import com.dorvalia.one.ads.model.CustomAdData;
import com.dorvalia.one.data.DataAgent;
import com.dorvalia.one.data.model.Purchase;
import com.dorvalia.one.data.analysis.PurchaseCallBack;
import com.dorvalia.one.nads.NetAdManager;
import com.dorvalia.one.plugin.AppContext;
import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.plugin.PluginCallback;
import com.dorvalia.one.plugin.PluginManager;
import com.dorvalia.one.task.TaskAgent;
import com.dorvalia.one.util.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SDKAgent {

    /**
     * Set to true at the end of every plugin callback run from the two-argument onCreate. While it
     * is false, a non-null InitCallback gets onEnd instead of module initialization. The
     * one-argument onCreate never reads or writes it.
     */
    static boolean initialized = false;

    /**
     * Ad-type keys. TYPE_GIFT and PAGE_GIFT below share the value "gift", so a string comparison
     * cannot tell them apart.
     */
    public static final String TYPE_VIDEO = "video";
    // banner广告
    public static final String TYPE_BANNER = "banner";
    // 全屏广告
    public static final String TYPE_INTERSTITIAL = "interstitial";
    // 原生广告
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_TASK = "task";
    // offer墙
    public static final String TYPE_OFFER = "offer";
    // push
    public static final String TYPE_PUSH = "push";
    // icon
    public static final String TYPE_ICON = "icon";
    // more
    public static final String TYPE_MORE = "more";
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_AUTODOWN = "autodown";
    public static final String TYPE_SELFNATIVE = "selfnative";
    public static final String TYPE_GIFT = "gift";
    /**
     * Page keys. The has and show methods take a page string and pass it on unchanged: for
     * example, showInterstitial(PAGE_PAUSE) forwards "pause" to the selected backend.
     */
    public static final String PAGE_GIFT = "gift";
    // 退出
    public static final String PAGE_EXIT = "exit";
    // 暂停
    public static final String PAGE_PAUSE = "pause";
    // 切换
    public static final String PAGE_SWITCHIN = "switchin";
    // 成功
    public static final String PAGE_SUCCESS = "success";
    // 失败
    public static final String PAGE_FAIL = "failed";
    // 在首页
    public static final String PAGE_HOME = "home";
    // loading
    public static final String PAGE_LOADING = "loading";
    // 主界面
    public static final String PAGE_MAIN = "main";
    // 退出游戏
    public static final String PAGE_APPOUT = "appout";
    /**
     * Task-type values. The 0 that hasOffer() and showOffer() pass when given no arguments equals
     * TASK_ALL.
     */
    public static final int TASK_ALL = 0;
    // 任务墙显示安装任务
    public static final int TASK_INSTALL = 1;
    // 任务墙显示关注任务
    public static final int TASK_FOLLOW = 2;

    /**
     * offer墙前显示
     */
    public static final int SHOW_BEFORE = 1;

    /**
     * offer完成后显示
     */
    public static final int SHOW_AFTER = 2;

    /**
     * offer墙页面不显示
     */
    public static final int SHOW_NONE = 0;

    /**
     * Forwarded to AdManager alone; NetAdManager receives no full-screen setting from this class.
     */
    public static void setFullScreenCtrl(boolean isFull) {
        AdManager.setFullScreenCtrl(isFull);
    }

    public static void setNoActivity(boolean isNANoActivity) {
        // Debug lines are wrapped in Logger.isEnabled() so the concatenated message is built only
        // when logging is on. The setting itself reaches AdManager only.
        if (Logger.isEnabled()) {
            Logger.trace("setNoActivity");
            Logger.debug("setNoActivity noActivity==>" + isNANoActivity);
        }
        AdManager.setNoActivity(isNANoActivity);
    }

    /**
     * setUntiyZoneID: 设置Unity zoneID
     * 
     * @param untiyZoneID ,Unity的zoneID
     */
    public static void setUnityZoneId(String untiyZoneID) {
        // Unlike the interstitial variant below, this zone id is pushed to both NetAdManager and
        // AdManager, so it is already set whichever backend Config.ngadsCtrl later selects.
        if (Logger.isEnabled()) {
            Logger.trace("setUntiyZoneId");
            Logger.debug("setUntiyZoneId untiyZoneID==>" + untiyZoneID);
        }
        NetAdManager.setUnityZoneId(untiyZoneID);
        AdManager.setUnityZoneId(untiyZoneID);
    }

    /**
     * setUntiyInterstitialZoneID: 设置Unity interstitial zoneID
     * 
     * @param unityInterstitialZoneId ,Unity的zoneID
     */
    public static void setUntiyInterstitialZoneId(String unityInterstitialZoneId) {
        // The interstitial zone id is handed to NetAdManager alone; AdManager gets no interstitial
        // zone id from this class.
        if (Logger.isEnabled()) {
            Logger.trace("setUntiyInterstitialZoneId");
            Logger.debug("setUntiyInterstitialZoneId unityInterstitialZoneId==>"
                    + unityInterstitialZoneId);
        }
        NetAdManager.setUnityInterstitialZoneId(unityInterstitialZoneId);
    }

    public static void setVersionCheckEnable(boolean versionCheckEnable) {
        if (Logger.isEnabled()) {
            Logger.trace("setVersionCheckEnable");
            Logger.debug("setVersionCheckEnable versionEnable==>" + versionCheckEnable);
        }

        AdManager.setVersionCheckEnable(versionCheckEnable);
    }

    public static void setNativeBackgroundColor(int nativeBackgroundColor) {
        if (Logger.isEnabled()) {
            Logger.trace("setNativeBackgroundColor");
            Logger.debug("setNativeBackgroundColor nativeBackgroundColor==>"
                    + nativeBackgroundColor);
        }
        AdManager.setNativeBackgroundColor(nativeBackgroundColor);
    }

    /**
     * 设置屏幕方向
     */
    public static void setScreenDirection(int orientation) {
        if (Logger.isEnabled()) {
            Logger.trace("setScreenDirection");
            // The log label says gravity, but the value is the orientation int forwarded unchanged
            // to AdManager.
            Logger.debug("setScreenDirection gravity==>" + orientation);
        }
        AdManager.setScreenDirection(orientation);
    }

    public static void setAdmobTestId(String testId) {
        if (Logger.isEnabled()) {
            Logger.trace("setAdmobTestId");
            Logger.debug("setAdmobTestId admobTestId==>" + testId);
        }
        // Admob and Facebook test ids go to AdManager only; NetAdManager is not given them here.
        AdManager.setAdmobTestId(testId);
    }

    public static void setFacebookTestId(String testId) {
        if (Logger.isEnabled()) {
            Logger.trace("setFacebookTestId");
            Logger.debug("setFacebookTestId fbTestId==>" + testId);
        }
        AdManager.setFacebookTestId(testId);
    }

    public static void setMobvistaRewardId(String mobvistaRewardID) {
        if (Logger.isEnabled()) {
            Logger.trace("setMobvistaRewardId");
            Logger.debug("setMobvistaRewardId mobvistaRewardID==>" + mobvistaRewardID);
        }
        AdManager.setMobvistaRewardId(mobvistaRewardID);
    }

    public static void setHomeShowInterstitial(boolean homeShowInterstitial) {
        if (Logger.isEnabled()) {
            Logger.trace("setHomeShowInterstitial");
            Logger.debug("setHomeShowInterstitial homeShowInterstitial==>" + homeShowInterstitial);
        }
        AdManager.setHomeShowInterstitial(homeShowInterstitial);
    }

    public static void setLevel(int level) {
        if (Logger.isEnabled()) {
            Logger.trace("setLevel");
            Logger.debug("setLevel level==>" + level);
        }
        AdManager.setLevel(level);
    }

    public static void showPolicy() {
        PluginManager.showPolicy();
    }

    public static void setGDPRListener(GDPRListener gdprListener) {
        // Policy display, the GDPR listener, the debug switch and the user's agreement result are
        // all held by PluginManager. The policy and GDPR methods forward without logging.
        PluginManager.setGDPRListener(gdprListener);
    }

    public static void setDebug(boolean debug) {
        if (Logger.isEnabled()) {
            Logger.trace("setDebug");
            Logger.debug("setDebug isDebug==>" + debug);
        }
        PluginManager.setDebug(debug);
    }

    public static void setPolicyResult(boolean isAgree) {
        PluginManager.setPolicyResult(isAgree);
    }

    public static void isChildFacebook(Boolean childFacebook) {
        // Despite its query-like name, this is a setter that returns nothing. The boxed Boolean is
        // forwarded as is, so a null reaches AdManager.setChildFacebook unchanged.
        AdManager.setChildFacebook(childFacebook);
    }

    /**
     * 是否欧盟
     */
    public static int isEu() {
        // Returns PluginManager's int without change; this class attaches no meaning to its
        // values.
        return PluginManager.isEu();
    }

    /**
     * 重设广告状态
     */
    public static void resetAd() {
        Logger.trace("resetAd");
        // Config.ngadsCtrl is read at call time, so only the manager selected at that moment is
        // reset, and the other one is not touched.
        if (Config.ngadsCtrl == 1) {
            NetAdManager.resetAd();
        } else {
            AdManager.resetAd();
        }
    }

    /**
     * 设置AdListener监听
     */
    public static void setAdListener(AdListener listener) {
        Logger.trace("setAdListener");
        // The listener is registered with both managers regardless of Config.ngadsCtrl, so it is
        // attached to whichever one serves requests.
        NetAdManager.setAdListener(listener);
        AdManager.setAdListener(listener);
    }

    public static void onCreate(Activity activity) {
        Logger.trace("onCreate");
        // The PluginCallback body runs when PluginManager invokes it, not necessarily before this
        // method returns. Each run loads TaskAgent data, then SelfAgent data, then the ad backend
        // chosen by Config.ngadsCtrl at that moment, always from AppContext.application rather
        // than from the activity.
        PluginManager.init(activity, new PluginCallback() {
            @Override
            public void onCall() {
                if (Logger.isEnabled()) Logger.debug("call update data");
                TaskAgent.initData(AppContext.application);
                SelfAgent.initData(AppContext.application);
                if (Config.ngadsCtrl == 1) {
                    NetAdManager.initData(AppContext.application);
                } else {
                    AdManager.initData(AppContext.application);
                }
            }
        });
        // A null activity falls back to AppContext.application, so DataAgent still receives an
        // Application. The module onCreate calls that follow get the activity as is, including
        // null.
        DataAgent.initData(activity != null ? activity.getApplication() : AppContext.application);
        SelfAgent.onCreate(activity);
        AdManager.onCreate(activity);
        NetAdManager.onCreate(activity);
        DataAgent.onCreate(activity);
    }

    public static void onCreate(Activity activity, final InitCallback callback) {
        // onStart fires synchronously before PluginManager is started. onEnd fires later from the
        // plugin callback, only on a run where initialized is still false and only when callback
        // is non-null.
        if (callback != null) {
            callback.onStart();
        }
        Logger.trace("onCreate");
        PluginManager.init(activity, new PluginCallback() {
            @Override
            public void onCall() {
                if (Logger.isEnabled()) Logger.debug("call update data");
                // On that first run module data is not loaded here. initModulePlus runs only on
                // later callback runs or when callback is null. Example: the first run with a
                // listener gives onEnd only, and a second run gives initModulePlus.
                if (!initialized && (callback != null)) {
                    callback.onEnd();
                }else {
                    initModulePlus();
                }
                // Set after either branch, so every later callback run from this overload goes to
                // initModulePlus.
                initialized = true;
            }
        });
        DataAgent.initData(activity != null ? activity.getApplication() : AppContext.application);
        SelfAgent.onCreate(activity);
        AdManager.onCreate(activity);
        NetAdManager.onCreate(activity);
        DataAgent.onCreate(activity);
    }

    public static void initModulePlus(){
        // Performs the same loading sequence as the one-argument onCreate's callback: TaskAgent,
        // then SelfAgent, then one ad backend picked by Config.ngadsCtrl. It is public, so callers
        // can run it themselves, for example after InitCallback.onEnd. AppContext.application is
        // passed without a null check.
        TaskAgent.initData(AppContext.application);
        SelfAgent.initData(AppContext.application);
        if(Config.ngadsCtrl == 1){
            NetAdManager.initData(AppContext.application);
        }else{
            AdManager.initData(AppContext.application);
        }
    }

    public static void onPause(Activity activity) {
        // Pauses PluginManager, AdManager, NetAdManager and DataAgent in that order. SelfAgent and
        // TaskAgent get no pause call from this method.
        PluginManager.onPause(activity);
        AdManager.onPause(activity);
        NetAdManager.onPause(activity);
        DataAgent.onPause(activity);
    }

    public static void onResume(Activity activity) {
        Logger.trace("onResume");
        // Resume order is PluginManager, SelfAgent, AdManager, NetAdManager, DataAgent. Both ad
        // managers are resumed whatever Config.ngadsCtrl holds.
        PluginManager.onResume(activity);
        SelfAgent.onResume(activity);
        AdManager.onResume(activity);
        NetAdManager.onResume(activity);
        DataAgent.onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        // Destroy reaches PluginManager, TaskAgent, SelfAgent and both ad managers. DataAgent is
        // handled by exit, which calls DataAgent.onExit.
        PluginManager.onDestroy(activity);
        TaskAgent.onDestroy(activity);
        SelfAgent.onDestroy(activity);
        AdManager.onDestroy(activity);
        NetAdManager.onDestroy(activity);
    }

    /**
     * 
     * 退出游戏前调用
     */
    public static void exit(Context context) {
        Logger.trace("exit");
        // DataAgent and NetAdManager are shut down before the application is told to exit.
        // AdManager gets no exit call here.
        DataAgent.onExit(context);
        NetAdManager.exit(context);

        // AppContext.application is dereferenced with no null check, so calling exit before it is
        // set throws NullPointerException.
        AppContext.application.exitApp();
    }

    public static long getAppInstallTime() {
        // Both the install time and the use time come straight from DataAgent as longs; this class
        // does no unit conversion.
        return DataAgent.getAppInstallTime();
    }

    public static long getAppUseTime() {
        return DataAgent.getAppUseTime();
    }

    /**
     * 交易记录验证
     */
    public static void verifyPurchase(String orderId, String productId,
                                      String purchaseToken, String receipt, double cost, String currencyCode) {
        // The callback-less form delegates to the full overload with a null PurchaseCallBack.
        verifyPurchase(orderId, productId, purchaseToken, receipt, cost, currencyCode, null);
    }

    /**
     * 交易记录验证(带回调)
     */
    public static void verifyPurchase(String orderId, String productId,
                                      String purchaseToken, String receipt, double cost, String currencyCode, PurchaseCallBack callBack) {
        if (Logger.isEnabled()) {
            Logger.trace("verifyPurchase");
            // The log labels itemSku, itemToken, developerPayload and price stand for productId,
            // purchaseToken, receipt and cost. When logging is on, the token and the receipt are
            // printed in full.
            Logger.debug("orderId =" + orderId + "itemSku = " + productId + ", itemToken = " + purchaseToken + ", developerPayload = " + receipt
                    + ", price = " + cost + ", priceCurrencyCode = " + currencyCode);
        }
        // The fields are packed into a Purchase in parameter order: orderId, productId,
        // purchaseToken, receipt, cost, currencyCode.
        DataAgent.verifyPurchase(new Purchase(orderId, productId, purchaseToken, receipt, cost,
                currencyCode), callBack);
    }

    public static void setOfferNotShowCoins() {
        Logger.trace("setOfferNotShowCoins");
        // The flag is set on both SelfAgent and TaskAgent, so both offer-related modules receive
        // it.
        SelfAgent.setOfferNotShowCoins();
        TaskAgent.setOfferNotShowCoins();
    }

    public static void setCoinUnit(String coinUnit) {
        if (Logger.isEnabled()) {
            Logger.trace("setCoinUnit");
            Logger.debug("setCoinUnit currencyUnit==>" + coinUnit);
        }
        // The coin unit string goes to both SelfAgent and TaskAgent.
        SelfAgent.setCoinUnit(coinUnit);
        TaskAgent.setCoinUnit(coinUnit);
    }

    /**
     * 设置积分墙积分兑换比例数 例如：1美金 = 1000金币
     * 
     * @param coinCurrency ：1000
     */
    public static void setCoinCurrency(float coinCurrency) {
        if (Logger.isEnabled()) {
            Logger.trace("setCoinCurrency");
            Logger.debug("setCoinCurrency exchange==>" + coinCurrency);
        }
        // Written to both SelfAgent and TaskAgent. getCoinCurrency below reads SelfAgent alone.
        SelfAgent.setCoinCurrency(coinCurrency);
        TaskAgent.setCoinCurrency(coinCurrency);
    }

    /**
     * 获取积分墙积分兑换比例
     */
    public static float getCoinCurrency() {
        Logger.trace("getCoinCurrency");
        return SelfAgent.getCoinCurrency();
    }

    public static void setRewards(String rewardName, String rewardDesc, String rewardIcon, int count,
                                  float coins) {// 设置积分墙游戏名称、信息、图标、使用数量、获得积分数量
        // All five values go to TaskAgent only; SelfAgent receives no rewards data from this
        // class. setRewardsIcon and setRewardsCount below update single fields the same way.
        TaskAgent.setRewards(rewardName, rewardDesc, rewardIcon, count, coins);
    }

    public static void setRewardsIcon(String rewardIcon) {// 设置游戏图标
        TaskAgent.setRewardsIcon(rewardIcon);
    }

    public static void setRewardsCount(int count) {// 使用数量
        TaskAgent.setRewardsCount(count);
    }

    /**
     * 设置是否打开任务提醒对话框
     */
    public static void isOpenTaskRemindDialog(boolean remindDialog) {
        // The remind-dialog switch is stored in TaskAgent, not in SelfAgent.
        TaskAgent.isOpenRemindDialog(remindDialog);
    }

    public static boolean hasOffer(int tasktype, boolean showTaskList) {
        if (Logger.isEnabled()) {
            Logger.trace("hasOffer");
            Logger.debug("hasOffer tasktype==>" + tasktype);
        }
        // Each hasOffer overload passes its arguments to the SelfAgent method of the same arity.
        // Only the no-argument form adds a default.
        return SelfAgent.hasOffer(tasktype, showTaskList);
    }

    public static boolean hasOffer(int tasktype, boolean isShowTaskList, String locationType) {
        if (Logger.isEnabled()) {
            Logger.trace("hasOffer");
            Logger.debug("hasOffer tasktype==>" + tasktype + " isShowTaskList:" + isShowTaskList + " locationType:" + locationType);
        }
        return SelfAgent.hasOffer(tasktype, isShowTaskList, locationType);
    }

    public static boolean hasOffer(int tasktype) {
        if (Logger.isEnabled()) {
            Logger.trace("hasOffer");
            Logger.debug("hasOffer tasktype==>" + tasktype);
        }
        return SelfAgent.hasOffer(tasktype);
    }

    public static boolean hasOffer() {
        Logger.trace("hasOffer");
        // Asks for task type 0, which is TASK_ALL, through hasOffer(int). When logging is on, a
        // trace is written both here and inside that overload.
        return hasOffer(0);
    }

    public static boolean hasFollowTask() {
        Logger.trace("hasFollowTask");
        return SelfAgent.hasFollowTask();
    }

    public static void showOffer(int tasktype) {
        // Supplies a null entertype. showOffer() also fixes tasktype to 0, so it resolves as
        // showOffer(0), then showOffer(0, null), then SelfAgent.showOffer(0, null).
        showOffer(tasktype, null);
    }

    public static void showOffer(int tasktype, String entertype) {
        if (Logger.isEnabled()) {
            Logger.trace("showOffer");
            Logger.debug("showOffer tasktype==>" + tasktype);
            Logger.debug("showOffer entertype==>" + entertype);
        }
        SelfAgent.showOffer(tasktype, entertype);
    }

    public static void showOffer() {
        showOffer(0);
    }

    /**
     * 自动广告策略
     */
    public static void autoShowPolicy(boolean enable) {
        // Forwards the flag to PluginManager without logging.
        PluginManager.setAutoShowPolicy(enable);

    }

    /**
     * 显示检测
     */
    public static boolean getCheckResult() {
        Logger.trace("getCheckResult");
        // The check result and both getCheckCtrl forms below are answered by SelfAgent, not by
        // either ad manager.
        return SelfAgent.getCheckResult();
    }

    public static void setTransparentNavBar(boolean show) {
        if (Logger.isEnabled()) {
            Logger.trace("setTransparentNavBar");
            Logger.debug("setTransparentNavBar transparentNavBar==>" + show);
        }
        // The navigation-bar setting reaches AdManager only.
        AdManager.setTransparentNavBar(show);
    }

    public static String getAreaCode() {
        Logger.trace("getAreaCode");
        return PluginManager.getAreaCode();
    }

    public static int hasVideoOrTask(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasVideoOrTask");
            Logger.debug("hasVideoOrTask page==>" + page + " Constant.ngads_ctrl："
                    + Config.ngadsCtrl);
        }
        // Returns an int, not a boolean. When Config.ngadsCtrl is 1, NetAdManager answers;
        // otherwise the AdSelector singleton answers, not AdManager.
        return (Config.ngadsCtrl == 1 ? NetAdManager.hasVideoOrTask(page) :
                AdSelector.getInstance().hasVideoOrTask(page)
        );

    }

    public static boolean hasNative(int type, String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasNative");
            Logger.debug("type=" + type);
            Logger.debug("hasNative page=" + page);
        }
        // This overload always asks AdManager and ignores Config.ngadsCtrl, whereas
        // hasNative(String) further down routes by it.
        return AdManager.hasNative(type, page);
    }

    public static boolean hasBanner(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasBanner");
            Logger.debug("hasBanner page=" + page);
        }
        // Banner, interstitial, gift and video availability all use the same Config.ngadsCtrl
        // routing as the matching show methods, so a check and a later show go to the same backend
        // if the flag does not change in between.
        return (Config.ngadsCtrl == 1) ? NetAdManager.hasBanner(page) : AdManager.hasBanner(page);
    }

    public static boolean hasInterstitial(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasInterstitial");
            Logger.debug("hasInterstitial page=" + page);
            Logger.debug("page=" + page);
        }
        return (Config.ngadsCtrl == 1) ? NetAdManager.hasInterstitial(page) : AdManager.hasInterstitial(page);
    }

    public static boolean hasInterstitialGift(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasInterstitialGift");
            Logger.debug("hasInterstitialGift page=" + page);
        }
        return (Config.ngadsCtrl == 1) ? NetAdManager.hasInterstitialGift(page) : AdManager.hasInterstitialGift(page);
    }

    public static boolean hasVideo(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasVideo");
            Logger.debug("hasVideo page=" + page);
        }
        return (Config.ngadsCtrl == 1) ? NetAdManager.hasVideo(page) : AdManager.hasVideo(page);
    }

    public static boolean getCheckCtrl() {
        Logger.trace("getCheckCtrl");
        return SelfAgent.getCheckCtrl();
    }

    public static boolean getCheckCtrl(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("getCheckCtrl");
            Logger.debug("getCheckCtrl key==>" + page);
        }
        return SelfAgent.getCheckCtrl(page);
    }

    public static void statisticalWindowEvent(String page) {
        // Forwards the page to TaskAgent with no logging.
        TaskAgent.statisticalWindowEvent(page);
    }

    public static String getOnlineParam(String key) {
        if (Logger.isEnabled()) {
            Logger.trace("getOnlineParam");
            Logger.debug("getOnlineParam key==>" + key);
        }
        // Online parameters are read from SelfAgent. The key is logged but not checked for null
        // here.
        return SelfAgent.getOnlineParam(key);
    }

    public static void setUmengAnalyticsType(int type) {
        if (Logger.isEnabled()) {
            Logger.trace("setUmengAnalyticsType");
            Logger.debug("setUmengAnalyticsType umengAnalyticsType==>" + type);
        }
        // If AppContext.application is still null, the call does nothing more, so an analytics
        // type set before the application context exists is dropped.
        if (AppContext.application != null) {
            DataAgent.initUmAnalytics(AppContext.application.getApplicationContext(), type);
        }
    }

    public static void setGameAnalytics(boolean isOpenGA) {
        if (Logger.isEnabled()) {
            Logger.trace("setGameAnalytics");
            Logger.debug("setGameAnalytics analytics==>" + isOpenGA);
        }
        // Uses the same null guard as above: before AppContext.application is set, the switch is
        // ignored without further logging.
        if (AppContext.application != null) {
            DataAgent.initGaAnalySwitch(AppContext.application.getApplicationContext(), isOpenGA);
        }
    }

    /**
     * Facebook banner重新加载，"1"为开启
     */
    public static void reFacebookBanner(String reload) {
        // A null reload is ignored without logging. Only the exact string "1" triggers a reload,
        // and any other value only logs that the reload is off.
        if (reload != null) {
            if ("1".equals(reload)) {
                // The reload runs as a Runnable posted to PluginManager.handler rather than on the
                // calling thread. It always targets NetAdManager, whatever Config.ngadsCtrl holds.
                PluginManager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NetAdManager.reloadFacebookBanner();
                    }
                });
            } else if (Logger.isEnabled()) {
                Logger.debug("FacebookBanner reload is closed");
            }
        }
    }


    /**
     * 事件统计.
     * @param eventId 事件Id 不能为空
     * @param attributes 事件属性
     */
    public static void trackEvent(@NonNull String eventId, @Nullable ConcurrentHashMap<String, String> attributes){
        // Forwarded as is. The @NonNull and @Nullable annotations document the contract but
        // nothing in this method checks them.
        DataAgent.trackEvent(eventId, attributes);
    }

    /****************************** 任务信息 **************************/

    /**
     *
     * 设置任务接口监听
     */
    public static void setTaskRewardsListener(TaskRewardsSdkListener rewardsListener) {
        Logger.trace("setTaskRewardsListener");
        // Stored by direct assignment to TaskAgent's static field, which replaces any earlier
        // listener. SelfAgent is not given this listener.
        TaskAgent.rewardsListener = rewardsListener;
    }

    public static void setTaskFinished(String featureName, boolean isFinish) {
        TaskAgent.setTaskFinished(featureName, isFinish);
    }

    public static void setTaskListHead(String headTextSmall, String headTextBig, String headImage) {
        // The three header values go to TaskAgent unchanged.
        TaskAgent.setTaskListHead(headTextSmall, headTextBig, headImage);
    }

    /****************************** cross操作 **************************/

    /**
     * 设置任务激活监听
     */
    public static void setTaskActivedListener(TaskActiveListener activeListener) {
        Logger.trace("setTaskActivedListener");
        // The same listener object is assigned to both SelfAgent.activeListener and
        // TaskAgent.taskActiveListener, so passing null clears it in both.
        SelfAgent.activeListener = activeListener;
        TaskAgent.taskActiveListener = activeListener;
    }

    /**
     *
     * 获取自交叉推广广告数据
     */
    public static NativeAdData getNativeAdData(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("getNativeAdData");
            Logger.debug("getNativeAdData page==>" + page);
        }
        // Self-promotion ad data comes from SelfAgent, never from AdManager or NetAdManager. The
        // page-less overload below asks SelfAgent without a page.
        return SelfAgent.getNativeAdData(page);
    }

    /**
     *
     * 获取自交叉推广广告数据
     */
    public static NativeAdData getNativeAdData() {
        Logger.trace("getNativeAdData");
        return SelfAgent.getNativeAdData();
    }

    /**
     * 获取自交叉推广广告数据
     */
    public static List<NativeAdData> getSelfNativeAdData(String adtype, int size) {
        if (Logger.isEnabled()) {
            Logger.trace("getSelfNativeAdData");
            Logger.debug("getSelfNativeAdData entry==>" + adtype + ",size==>" + size);
        }
        // adtype and size go to SelfAgent unchanged; size has no bounds check here.
        return SelfAgent.getSelfNativeAdData(adtype, size);
    }

    public static void exeActiveTaskReward() {
        Logger.trace("exeActiveTaskReward");
        SelfAgent.exeActiveTaskReward();
    }

    public static void clickTask(String name, int value) {
        if (Logger.isEnabled()) {
            Logger.trace("clickTask");
            Logger.debug("clickTask feature==>" + name + ",coins==>" + value);
        }
        // The log labels call name a feature and value coins; both are forwarded to SelfAgent as
        // given.
        SelfAgent.clickTask(name, value);
    }

    public static boolean hasTask(String name) {
        if (Logger.isEnabled()) {
            Logger.trace("hasTask");
            Logger.debug("hasTask feature==>" + name);
        }
        return SelfAgent.hasTask(name);
    }

    /****************************** 自身视频提供 **************************/
    public static void showVideo(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("showVideo");
            Logger.debug("showVideo page=" + page);
        }
        // Config.ngadsCtrl is read at call time, so the video is shown by whichever backend the
        // flag selects now.
        if (Config.ngadsCtrl == 1) {
            NetAdManager.showVideo(page);
        } else {
            AdManager.showVideo(page);
        }
    }

    public static void showPush(Context context) {
        Logger.trace("showPush");
        // The push display gets the caller's Context, not AppContext.application.
        SelfAgent.showPush(context);
    }

    /****************************** Offer墙显示 **************************/

    public static void showOfferTask(int tasktype) {
        if (Logger.isEnabled()) {
            Logger.trace("showOfferTask");
            Logger.debug("showOfferTask tasktype==>" + tasktype);
        }
        // Each showOfferTask overload maps to the SelfAgent method of the same arity. Unlike
        // showOffer(), the no-argument form calls SelfAgent's own no-argument method instead of
        // passing a 0 task type.
        SelfAgent.showOfferTask(tasktype);
    }

    public static void showOfferTask(int tasktype, String entertype) {
        if (Logger.isEnabled()) {
            Logger.trace("showOfferTask");
            Logger.debug("showOfferTask tasktype==>" + tasktype);
            Logger.debug("showOfferTask entertype==>" + entertype);
        }
        SelfAgent.showOfferTask(tasktype, entertype);
    }

    public static void showOfferTask(
            int tasktype, String entertype, String locationType) {
        if (Logger.isEnabled()) {
            Logger.trace("showOfferTask");
            Logger.debug("showOfferTask tasktype==>" + tasktype);
            Logger.debug("showOfferTask entertype==>" + entertype);
            Logger.debug("showOfferTask locationType==>" + locationType);
        }
        SelfAgent.showOfferTask(tasktype, entertype, locationType);
    }

    public static void showOfferTask() {
        Logger.trace("showOfferTask");
        SelfAgent.showOfferTask();
    }

    /****************************** 推荐视频游戏 **************************/

    public static void showMore() {
        Logger.trace("showMore");
        // The more-games panel and its availability check are both served by SelfAgent.
        SelfAgent.showMore();
    }

    public static boolean hasMore() {
        Logger.trace("hasMore");
        return SelfAgent.hasMore();
    }

    /****************************** 自定义广告 **************************/

    public static boolean hasNative(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("hasNative");
            Logger.debug("hasNative page=" + page);
        }
        // Routes by Config.ngadsCtrl, unlike hasNative(int, String) above, which always asks
        // AdManager.
        return (Config.ngadsCtrl == 1) ? NetAdManager.hasNative(page) : AdManager.hasNative(page);
    }

    public static List<CustomAdData> getCustomAdData(String adtype, int size) {
        if (Logger.isEnabled()) {
            Logger.trace("getCustomAdData");
            Logger.debug("getCustomAdData name==>" + adtype + ",count==>" + size);
        }
        // Custom ad lists always come from AdManager, even when Config.ngadsCtrl is 1.
        return AdManager.getCustomAdData(adtype, size);
    }

    public static List<CustomAdData> getCustomAdData(int size) {
        if (Logger.isEnabled()) {
            Logger.trace("getCustomAdData");
            Logger.debug("getCustomAdData count==>" + size);
        }
        return AdManager.getCustomAdData(size);
    }

    /****************************** 挂件显示 **************************/

    public static void iconClick() {
        Logger.trace("iconClick");
        SelfAgent.iconClick();
    }

    public static void showIcon(
            Activity context,
            int width, int height,
            int startX, int startY,
            IconClickListener iconClickListener) {
        if (Logger.isEnabled()) {
            Logger.trace("showIcon");
            Logger.debug("showIcon width=" + width + ",height=" + height + ",x=" + startX + ",y=" + startY);
        }
        // The width, height and start coordinates go to SelfAgent unchanged, together with the
        // click listener. hideIcon and hasIcon below also go to SelfAgent.
        SelfAgent.showIcon(context, width, height, startX, startY, iconClickListener);
    }

    public static void hideIcon(Activity context) {
        Logger.trace("hideIcon");
        SelfAgent.hideIcon(context);
    }

    /**
     * 判断当前是否有可以展示的icon
     */
    public static boolean hasIcon(){
        Logger.trace("hasIcon");
        return SelfAgent.hasIcon();
    }

    /****************************** 退出面板显示 **************************/

    public static void showExit(Activity activity, ExitListener exitListener) {
        Logger.trace("showExit");
        // The exit panel is shown by SelfAgent with the caller's listener; this differs from
        // exit(Context), which ends the app.
        SelfAgent.showExit(activity, exitListener);
    }

    /****************************** 广告显示 **************************/

    public static void showBanner(Activity context) {
        Logger.trace("showBanner");
        if (Config.ngadsCtrl == 1) {
            NetAdManager.showBanner(context);
        } else {
            AdManager.showBanner(context);
        }
    }

    public static void showBanner(Activity context, int type) {
        if (Logger.isEnabled()) {
            Logger.trace("showBanner");
            // type is logged as gravity and forwarded unchanged to the backend selected by
            // Config.ngadsCtrl.
            Logger.debug("showBanner gravity==>" + type);
        }
        if (Config.ngadsCtrl == 1) {
            NetAdManager.showBanner(context, type);
        } else {
            AdManager.showBanner(context, type);
        }
    }

    public static void hideBanner(Activity context) {
        Logger.trace("hideBanner");
        // Hides through whichever backend the flag selects now. If the flag changed after
        // showBanner, the other manager's banner is not hidden by this call.
        if (Config.ngadsCtrl == 1) {
            NetAdManager.hideBanner(context);
        } else {
            AdManager.hideBanner(context);
        }
    }

    public static void showInterstitial(boolean isGrap, int startGrap, String page, int scene) {
        if (Logger.isEnabled()) {
            Logger.trace("showInterstitial");
            Logger.debug("isGap=" + isGrap);
            Logger.debug("startpos=" + startGrap);
            Logger.debug("showInterstitial page=" + page);
            Logger.debug("type=" + scene);
        }
        if (Config.ngadsCtrl == 1) {
            // NetAdManager's version takes one more argument, passed here as a fixed 0 between
            // startGrap and page; AdManager's version does not take it.
            NetAdManager.showInterstitial(isGrap, startGrap, 0, page, scene);
        } else {
            AdManager.showInterstitial(isGrap, startGrap, page, scene);
        }
    }

    public static void showInterstitial(boolean isGrap, int startGrap, String page) {
        // Defaults scene to 0.
        showInterstitial(isGrap, startGrap, page, 0);
    }

    public static void showInterstitial(String page, int scene) {
        if (Logger.isEnabled()) {
            Logger.trace("showInterstitial");
            Logger.debug("showInterstitial page==>" + page + ",type==>" + scene);
        }
        if (Config.ngadsCtrl == 1) {
            // On the NetAdManager path, scene is dropped and only page is forwarded; AdManager
            // receives both.
            NetAdManager.showInterstitial(page);
        } else {
            AdManager.showInterstitial(page, scene);
        }
    }

    public static void showInterstitial(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("showInterstitial");
            Logger.debug("showInterstitial page=" + page);
        }
        // Delegates with scene 0, so when logging is on, both this method and
        // showInterstitial(String, int) log the page.
        showInterstitial(page, 0);
    }

    public static void showInterstitialGift(String page) {
        if (Logger.isEnabled()) {
            Logger.trace("showInterstitialGift");
            Logger.debug("showInterstitialGift page=" + page);
        }
        if (Config.ngadsCtrl == 1) {
            NetAdManager.showInterstitialGift(page);
        } else {
            AdManager.showInterstitialGift(page);
        }

    }

    public static void hideInterstitial(Activity activity) {
        Logger.trace("hideInterstitial");
        if (Config.ngadsCtrl == 1) {
            // NetAdManager hides without the activity, so the parameter is used only on the
            // AdManager path. hideNative below behaves the same way.
            NetAdManager.hideInterstitial();
        } else {
            AdManager.hideInterstitial(activity);
        }
    }

    public static void showNative(ViewGroup container, int scene, String page) {
        if (Logger.isEnabled()) {
            Logger.trace("showNative");
            Logger.debug("showNative type=" + scene + "; page=" + page);
        }
        if (Config.ngadsCtrl == 1) {
            // The container, scene and page are passed to the selected backend. The positioned
            // overload below passes width, height, x and y instead of a container.
            NetAdManager.showNative(container, scene, page);
        } else {
            AdManager.showNative(container, scene, page);
        }
    }

    public static void showNative(Activity context, int width, int height, int x, int y,
                                  String page) {
        if (Logger.isEnabled()) {
            Logger.trace("showNative");
            Logger.debug("width=" + width);
            Logger.debug("height=" + height);
            Logger.debug("x=" + x);
            Logger.debug("y=" + y);
            Logger.debug("showNative page=" + page);
        }
        if (Config.ngadsCtrl == 1) {
            NetAdManager.showNative(context, width, height, x, y, page);
        } else {
            AdManager.showNative(context, width, height, x, y, page);
        }
    }

    public static void hideNative(Activity context) {
        Logger.trace("hideNative");
        if (Config.ngadsCtrl == 1) {
            NetAdManager.hideNative();
        } else {
            AdManager.hideNative(context);
        }
    }

    /**
     * 设置积分墙通知提示 true:开启有礼物通知提示 false:关闭有礼物通知提示
     */
    public static void setPushEnable(boolean enable) {
        if (Logger.isEnabled()) {
            Logger.trace("setPushEnable");
            Logger.debug("setPushEnable enable==>" + enable);
        }
        // The gift notification switch is stored in SelfAgent only.
        SelfAgent.setPushEnable(enable);
    }

    public static boolean isDelay() {
        Logger.trace("isDelay");
        // Asks the AppContext singleton instance, not the static AppContext.application field used
        // elsewhere in this class.
        return AppContext.getInstance().isDelay();
    }

    public static String getGeo() {
        Logger.trace("getGeo");
        // The geo value is read from and refreshed by PluginManager. updateGeo returns nothing, so
        // the refreshed value has to be read with getGeo afterwards.
        return PluginManager.getGeo();
    }

    public static void updateGeo() {
        Logger.trace("updateGeo");
        PluginManager.updateGeo();
    }
}
