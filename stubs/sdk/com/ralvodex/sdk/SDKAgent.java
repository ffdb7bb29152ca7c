package com.ralvodex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for the ad SDK (an ad service, not available here). It has no ads: every has* answers false, the
 * show/hide/set and lifecycle calls do nothing. onCreate runs the init callback; showExit asks with a plain
 * confirm dialog; exit finishes the activity.
 */
public class SDKAgent {
	public static void setAdListener(AdListener listener) {
	}

	public static void setFullScreenCtrl(boolean enable) {
	}

	public static void setCoinUnit(String unit) {
	}

	public static void setScreenDirection(int direction) {
	}

	public static void setDebug(boolean debug) {
	}

	public static void onCreate(Activity activity, InitCallback callback) {
		callback.onStart();
		callback.onEnd();
	}

	public static void onLoadAds(Activity activity) {
	}

	public static void setHomeShowInterstitial(boolean show) {
	}

	public static boolean hasInterstitial(String eventP) {
		return false;
	}

	public static void showInterstitial(String eventP) {
	}

	public static void showInterstitial(String eventP, int jumpDelay) {
	}

	public static boolean hasNative(String eventP) {
		return false;
	}

	public static void showNative(Activity activity, int width, int height, int x, int y, String eventP) {
	}

	public static void hideNative(Activity activity) {
	}

	public static void showBanner(Activity activity, int gravity) {
	}

	public static void hideBanner(Activity activity) {
	}

	public static boolean hasOffer() {
		return false;
	}

	public static void showOffer() {
	}

	public static void showOffer(int alwaysFullScreen) {
	}

	public static void setTaskActivedListener(TaskActiveListener listener) {
	}

	public static void exeActiveTaskReward() {
	}

	public static boolean hasMore() {
		return false;
	}

	public static void showMore() {
	}

	public static boolean hasIcon() {
		return false;
	}

	public static void iconClick() {
	}

	public static void hideIcon(Activity activity) {
	}

	public static boolean hasVideo(String eventP) {
		return false;
	}

	public static void showVideo(String eventP) {
	}

	public static void setLevel(int level) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	public static void showExit(final Activity activity, final ExitListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setMessage("Exit the game?")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onExit();
							}
						}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.onNo();
							}
						}).show();
			}
		});
	}

	public static void exit(Activity activity) {
		activity.finish();
	}
}
