/*
 * Handles Unity video ad events: fetch results are only logged, hiding the ad notifies
 * AdController, and a finished video grants a reward only under the conditions checked in
 * onVideoCompleted.
 */
package com.dorvalia.one.ads.video;

import android.app.Activity;

import com.unity3d.ads.android.IUnityAdsListener;

import sdk.core.AdController;
import sdk.core.AdLog;
import sdk.core.AdState;
import sdk.core.UnityVideoAd;

/**
 * Unity视频广告的事件处理（U3）
 *
 */
public class MyUnityListener implements IUnityAdsListener{
	private Activity mActivity;
	
	public MyUnityListener(Activity ac) {
		this.mActivity = ac;
	}

	
	@Override
	public void onFetchCompleted() {
		AdLog.log("U3: Load Success!", "VideoAD");
		
	}

	@Override
	public void onFetchFailed() {
		AdLog.log("U3: Load Error!", "VideoAD");
		
	}

	@Override
	public void onHide() {
		AdLog.log("U3: Close", "VideoAD");
		AdController.onAdClosed();
	}

	@Override
	public void onShow() {
		
	}

	@Override
	public void onVideoCompleted(String placementId, boolean skipped) {
		// All three must hold: the video was not skipped, a reward listener is set, and a reward
		// is pending.
		if(!skipped && UnityVideoAd.rewardListener!=null && AdState.rewardPending) {
			UnityVideoAd.rewardListener.reward(mActivity);
		}
		// Cleared on every completion, skipped or not, so one pending request yields at most one
		// reward.
		AdState.rewardPending = false;
		
	}

	@Override
	public void onVideoStarted() {
		
	}

}
