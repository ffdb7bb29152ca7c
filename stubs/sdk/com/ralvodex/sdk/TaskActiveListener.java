package com.ralvodex.sdk;

import android.content.Context;

/** Stand-in for the ad SDK (not available): offer-wall task rewards. The stand-in has no offers. */
public interface TaskActiveListener {
	void onReward(Context context, int reward);
}
