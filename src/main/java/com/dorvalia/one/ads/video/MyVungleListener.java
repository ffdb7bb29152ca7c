/*
 * Handles Vungle ad events through the VungleVideoAd singleton. When an ad ends it may reward
 * through the singleton's listener and activity, then clears the pending flag and reports the
 * close. Completion is reported only for successful views, and availability is only logged.
 */
package com.dorvalia.one.ads.video;

import com.vungle.publisher.EventListener;

import sdk.core.AdController;
import sdk.core.AdLog;
import sdk.core.AdState;
import sdk.core.VungleVideoAd;

/**
 * Vungle视频广告的事件处理（VG）
 *
 */
public class MyVungleListener implements EventListener{


	@Override
	public void onAdEnd(boolean wasSuccessfulView) {
		// A reward needs a successful view, a set listener and a pending reward; otherwise only
		// the close is logged.
		if(wasSuccessfulView && VungleVideoAd.getInstance().rewardListener!=null && AdState.rewardPending) {
			AdLog.log("VG: Close:Reward", "VideoAD");
			VungleVideoAd.getInstance().rewardListener.reward(VungleVideoAd.getInstance().activity);
		 } else {
			 AdLog.log("VG: Close", "VideoAD");
		 }
		 // Cleared whether or not a reward was given, and before the controller callbacks, which
		 // run close first and then completion.
		 AdState.rewardPending = false;
		 AdController.onAdClosed();
		 if(wasSuccessfulView) {
			 AdController.onAdCompleted();
		 }
		
	}

	@Override
	public void onAdPlayableChanged(boolean playable) {
		if(playable) {
			AdLog.log("VG: Load Success!", "VideoAD");
		}
		
	}

	@Override
	public void onAdStart() {
		
	}

	@Override
	public void onAdUnavailable(String reason) {
		AdLog.log("AL: Load Error Code="+reason, "VideoAD");
	}

	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis,
			int videoDurationMillis) {
		
	}

}
