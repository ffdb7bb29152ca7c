/*
 * Static entry point for self-served ads: native ads, offer and task walls, icon, "more", exit and
 * push ads, plus coin settings and activity lifecycle hooks. Most availability checks go through
 * adCtrl first. adCtrl suppresses ads when the network is off, ads are blocked, or ControlChecker
 * or AdConfig refuses them. Offer calls then go to TaskAgent when Config.taskMode is 1 and to
 * OfferAd otherwise. onCreate does one-time setup guarded by a static flag, and icon and exit work
 * is posted to the activity's UI thread.
 */
package com.dorvalia.one.adboost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorvalia.one.adboost.listener.ExitAdListener;
import com.dorvalia.one.adboost.listener.IconAdListener;
import com.dorvalia.one.adboost.model.AdConfig;
import com.dorvalia.one.adboost.model.AdDataManager;
import com.dorvalia.one.adboost.model.NativeAdData;
import com.dorvalia.one.adboost.model.SelfAdData;
import com.dorvalia.one.adboost.receiver.PackageReceiver;
import com.dorvalia.one.adboost.reporter.ActiveTaskHelper;
import com.dorvalia.one.plugin.AppContext;
import com.dorvalia.one.plugin.AppContext2;
import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.plugin.TaskActiveListener;
import com.dorvalia.one.task.TaskAgent;
import com.dorvalia.one.util.ControlChecker;
import com.dorvalia.one.util.Logger;
import com.dorvalia.one.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SelfAgent {
	/**
	 * Set by the first onCreate so the preference writes, receiver registration and helper init
	 * run once per process, while IconManager still sees every activity.
	 */
	private static boolean isInit = false; // inited flag
	/**
	 * Kept in a static field so the registered receiver stays referenced for the life of the
	 * process.
	 */
	private static PackageReceiver packageReceiver;
	public static TaskActiveListener activeListener;

	/**
	 * Returns true when the ad must NOT be shown. The checks run cheapest first: network off,
	 * global ad block, ControlChecker veto, then AdConfig.canShow. Only the last case is reported
	 * as "can't show self Ad".
	 */
	private static boolean adCtrl(String adType, String fromPage) {
		if (!NetworkUtil.isNetworkEnabled()) {
			Logger.d(adType + " page=" + fromPage
					+ " net connection is disabled");
			return true;
		}
		boolean isctrl = false;
		if (AppContext.getInstance().isAdBlocked()) {
			return true;
		}

		if (ControlChecker.check(adType, fromPage, null)) {
			isctrl = true;
		} else {
			isctrl = !AdConfig.getInstance().canShow(adType, null);
			if (isctrl) {
				Logger.report("adboost", adType, null, "can't show self Ad");
			}
		}
		return isctrl;
	}

	/**
	 * 广告点击统计
	 * 
	 * @param adType
	 * @param position
	 */
	public static void clickTask(String adType, int position) {
		AdDataManager.recordClick(adType, position);
	}

	/**
	 * execute active task reward
	 */
	public static void exeActiveTaskReward() {
		ActiveTaskHelper.reward(null);
	}

	public static void exeActiveTaskReward(TaskActiveListener listener) {
		ActiveTaskHelper.reward(listener);
	}

	/**
	 * get control checker status
	 * 
	 * @return true or false
	 */
	public static boolean getCheckCtrl() {
		return getCheckCtrl("check_ctrl");
	}

	/**
	 * get control checker status for the given key
	 * 
	 * @param key
	 *            control key
	 * @return true or false
	 */
	public static boolean getCheckCtrl(String key) {
		return ControlChecker.check(key);
	}

	/**
	 * get control checker result
	 * 
	 * @return result
	 */
	public static boolean getCheckResult() {
		return ControlChecker.getResult();
	}

	/**
	 * 积分汇率
	 */
	public static float getCoinCurrency() {
		return AdboostSettings.coinCurrency;
	}

	public static NativeAdData getNativeAdData() {
		return getNativeAdData(null);
	}

	/**
	 * 获取自营广告
	 * 
	 * @param fromPage
	 * @return
	 */
	public static NativeAdData getNativeAdData(String fromPage) {
		NativeAdData nad = null;
		// Returns null when the ad is suppressed. Otherwise it always returns a wrapper, even if
		// AdDataManager has no data, in which case the getters return null.
		if (!adCtrl("native", fromPage)) {
			SelfAdData sad = AdDataManager.getNativeData("native");
			nad = new NativeAdData();
			nad.setSelfAdData(sad, "native");
		}
		return nad;
	}

	/**
	 * 广告参数获取
	 * 
	 * @param key
	 * @return
	 */
	public static String getOnlineParam(String key) {
		return AdConfig.getInstance().getParam(key);
	}

	/**
	 * 获取自营 Native 广告数据列表
	 * 
	 * @return
	 */
	public static List<NativeAdData> getSelfNativeAdData(String fromPage,
			int num) {
		List<NativeAdData> list = null;
		// Suppressed gives null, while no data gives an empty list, so callers can tell the two
		// apart. The control check uses a null page rather than fromPage.
		if (!adCtrl("selfnative", null)) {
			List<SelfAdData> sdList = AdDataManager.getSelfAdList(fromPage,
					num);
			list = new ArrayList<NativeAdData>();
			if (sdList != null) {
				for (SelfAdData sa : sdList) {
					NativeAdData nad = new NativeAdData();
					nad.setSelfAdData(sa, "selfnative");
					list.add(nad);
				}
			}
		}
		return list;
	}

	/**
	 * 是否有需要在后台轮询的任务
	 * 
	 * @return
	 */
	public static boolean hasFollowTask() {
		// When offers are controlled, no follow task is reported even if AdDataManager holds
		// follow data.
		boolean isCtrl = adCtrl("offer", null);
		if (!isCtrl) {
			return AdDataManager.hasFollowData();
		} else {
			return false;
		}
	}

	public static boolean hasIcon() {
		return IconManager.getInstance().hasIcon();
	}

	public static boolean hasMore() {
		return MoreAd.getInstance().hasMore();
	}

	/**
	 * 是否有下载积分墙
	 * 
	 * @return
	 */
	public static boolean hasOffer() {
		return hasOffer(0);
	}

	/**
	 * 是否有下载积分墙
	 * 
	 * @return
	 */
	public static boolean hasOffer(int controlCoins) {
		// isCtrl is never changed here, so the controlled path always returns false.
		boolean isCtrl = false;
		if (!adCtrl("offer", null)) {
			// Task mode 1 queries TaskAgent without the notification bar and with the "popwindow"
			// position; other modes ignore everything but controlCoins.
			if (Config.taskMode == 1) {
				return TaskAgent.hasData(controlCoins, false, "popwindow");
			} else {
				return OfferAd.getInstance().hasOffer(controlCoins);
			}
		}
		return isCtrl;
	}

	/**
	 * 是否有下载积分墙
	 * 
	 * @return
	 */
	public static boolean hasOffer(int controlCoins, boolean notifyBar) {
		boolean isCtrl = adCtrl("offer", null);
		if (!isCtrl) {
			if (Config.taskMode == 1) {
				// The notification-bar path passes a null position; the popup path uses
				// "popwindow". For example, hasOffer(5, true) calls TaskAgent.hasData(5, true,
				// null).
				return TaskAgent.hasData(controlCoins, notifyBar,
						notifyBar ? null : "popwindow");
			} else {
				return OfferAd.getInstance().hasOffer(controlCoins);
			}
		}
		return false;
	}

	/**
	 * 是否有下载积分墙
	 * 
	 * @return
	 */
	public static boolean hasOffer(int controlCoins, boolean notifyBar,
			String adPos) {
		boolean isCtrl = adCtrl("offer", null);
		if (!isCtrl) {
			if (Config.taskMode == 1) {
				return TaskAgent.hasData(controlCoins, notifyBar, adPos);
			} else {
				return OfferAd.getInstance().hasOffer(controlCoins);
			}
		}
		return false;
	}

	/**
	 * Private, and used only by showPush to gate the push ad on the "push" control and on
	 * AdDataManager having push data.
	 */
	private static boolean hasPush() {
		if (!adCtrl("push", null)) {
			return AdDataManager.hasData("push");
		}
		return false;
	}

	/**
	 * 是否有该广告
	 * 
	 * @param pkgname
	 * @return
	 */
	public static boolean hasTask(String pkgname) {
		boolean isCtrl = adCtrl("offer", null);
		if (!isCtrl) {
			return AdDataManager.hasTaskData(pkgname);
		}
		return false;
	}

	public static void hideIcon(Activity activity) {
		// Posted to the UI thread because hiding touches the icon view; the caller may be on any
		// thread.
		activity.runOnUiThread(new HideIconTask());
	}

	/**
	 * 应用墙icon点击
	 */
	public static void iconClick() {
		try {
			IconAdView.adClick();
		} catch (Exception e) {
			Logger.e("iconClick error", e);
		}
	}

	/**
	 * 初始化联网数据
	 * 
	 * @param context
	 */
	public static void initData(Context context) {
		AdConfig.init();
	}

	/**
	 * onCreate 被调用
	 * 
	 * @param activity
	 */
	public static void onCreate(Activity activity) {
		// One-time initialisation. It records the start time, restores the push preference, reads
		// the push-click intent extra, initialises the active-task helper, detects the data agent
		// and registers the package receiver.
		if (!isInit) {
			isInit = true;
			AppContext.prefs.putValue("last_app_start_time",
					System.currentTimeMillis());
			int pushFlag = AppContext.prefs.getInt("app_push_enable");
			// setPushEnable stores 1 for on and 2 for off, so a value above zero means the user
			// chose explicitly; otherwise AdboostSettings keeps its default.
			if (pushFlag > 0) {
				AdboostSettings.pushEnable = pushFlag == 1 ? true : false;
			}
			Intent intent = activity.getIntent();
			if (intent != null) {
				// Only the first activity's intent is inspected, so the flag tells whether the app
				// launch itself came from a push notification.
				AdboostSettings.fromPushNotify = intent.getBooleanExtra(
						"push_intent_click", false);
				Logger.d("from notify = " + AdboostSettings.fromPushNotify);
			}
			ActiveTaskHelper.init();
			try {
				// The class name comes from this package: "com.dorvalia.one.adboost" becomes
				// "com.dorvalia.one.data.DataAgent". When that class exists, NativeAdData also
				// sends click events through AdEventReporter.
				if (NetworkUtil.isClassAvailable(SelfAgent.class.getPackage()
						.getName().replace("adboost", "data.DataAgent"))) {
					AdboostSettings.hasDataAgent = true;
				}
			} catch (Exception e) {
				Logger.e(e);
			}
			packageReceiver = new PackageReceiver(AppContext.context);
			packageReceiver.register();
		}
		// Outside the guard so every activity gets its own icon setup, matching the per-activity
		// call in onDestroy.
		IconManager.getInstance().onCreate(activity);
	}

	/*
	 * activity destroy
	 */
	public static void onDestroy(Activity activity) {
		IconManager.getInstance().onDestroy(activity);
	}

	public static void onResume(Activity activity) {
		// Each resume retries the active-task reward with no listener before letting TaskAgent
		// handle the resume.
		ActiveTaskHelper.reward(null);
		TaskAgent.selfOnResume(activity);
	}

	public static void setCoinCurrency(float aRate) {
		AdboostSettings.coinCurrency = aRate;
	}

	public static void setCoinUnit(String coinUnit) {
		AdboostSettings.coinUnit = coinUnit;
	}

	public static void setOfferNotShowCoins() {
		AdboostSettings.offerShowCoins = false;
	}

	public static void setPushEnable(boolean enable) {
		AdboostSettings.pushEnable = enable;
		// Stored as 1 or 2 rather than a boolean, so onCreate can tell a saved choice apart from
		// an unset value.
		AppContext.prefs.putValue("app_push_enable",
				enable ? 1 : 2);
	}

	public static void setTaskActivedListener(TaskActiveListener listener) {
		SelfAgent.activeListener = listener;
	}

	/**
	 * 退出广告界面的展现
	 * 
	 * @param activity
	 */
	public static void showExit(Activity activity, ExitAdListener listener) {
		Logger.d("hasShowExit=" + ExitAdManager.getInstance().shown);
		// ExitAdManager's shown flag keeps a second exit dialog from being queued while one is
		// already up.
		if (!ExitAdManager.getInstance().shown) {
			activity.runOnUiThread(new ShowExitTask(activity, listener));
		}
	}

	public static void showIcon(Activity activity, int x, int y, int gravity,
			int controlCoins, IconAdListener iconListener) {
		try {
			// The icon path is not gated by adCtrl; it relies only on IconManager.hasIcon, and any
			// exception is logged instead of thrown.
			if (hasIcon()) {
				activity.runOnUiThread(new ShowIconTask(activity, x, y,
						gravity, controlCoins, iconListener));
			}
		} catch (Exception e) {
			Logger.e("showIcon error", e);
		}
	}

	/**
	 * 显示更多
	 */
	public static void showMore() {
		try {
			if (hasMore()) {
				MoreAd.getInstance().show();
			}
		} catch (Exception e) {
			Logger.e("showMore error", e);
		}
	}

	/**
	 * 显示下载积分墙
	 * 
	 * @param controlCoins
	 */
	public static void showOffer(int controlCoins, String fromPage) {
		try {
			// Checks with notifyBar true, which in task mode passes a null position to
			// TaskAgent.hasData, unlike showOfferTask.
			if (!hasOffer(controlCoins, true)) {
				Logger.d("task !hasOffer");
				return;
			}
			if (Config.taskMode == 1) {
				Logger.d("show taskList");
				// Uses the application-level AppContext2.context, so no activity reference is
				// needed.
				TaskAgent.showTaskList(AppContext2.context, controlCoins,
						fromPage);
			} else {
				OfferAd.getInstance().show(controlCoins);
			}
		} catch (Exception e) {
			Logger.e("showOffer error", e);
		}
	}

	/**
	 * 显示offer墙
	 */
	public static void showOfferTask() {
		showOfferTask(0);
	}

	/**
	 * 显示offer墙
	 * 
	 * @param controlCoins
	 */
	public static void showOfferTask(int controlCoins) {
		showOfferTask(controlCoins, null);
	}

	/**
	 * 显示offer墙
	 * 
	 * @param controlCoins
	 */
	public static void showOfferTask(int controlCoins, String type) {
		try {
			// 每次都检测
			if (hasOffer(controlCoins, false)) {
				if (Config.taskMode == 1) {
					TaskAgent.showTaskByDialog(AppContext2.context,
							controlCoins, type);
				} else {
					OfferAd.getInstance().showTask(controlCoins);
				}
			}
		} catch (Exception e) {
			Logger.e("showOffer error", e);
		}
	}

	/**
	 * 显示offer墙
	 * 
	 * @param controlCoins
	 */
	public static void showOfferTask(int controlCoins, String type,
			String subType) {
		try {
			// 每次都检测
			if (hasOffer(controlCoins, false)) {
				if (Config.taskMode == 1) {
					TaskAgent.showTaskByDialog(AppContext2.context,
							controlCoins, type, subType);
				} else {
					OfferAd.getInstance().showTask(controlCoins);
				}
			}
		} catch (Exception e) {
			Logger.e("showOffer error", e);
		}
	}

	public static void showPush(Context context) {
		try {
			if (hasPush()) {
				PushAd.getInstance().showOptPush(context);
			}
		} catch (Exception e) {
			Logger.e("showPush error", e);
		}
	}

}
