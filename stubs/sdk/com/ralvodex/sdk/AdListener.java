package com.ralvodex.sdk;

import com.ralvodex.ads.model.AdBase;

/** Stand-in for the ad SDK (not available): ad events. The stand-in has no ads and never calls it. */
public interface AdListener {
	void onAdLoadSucceeded(AdBase adBase);

	void onAdError(AdBase adBase, String msg, Exception e);

	void onAdNoFound(AdBase adBase);

	void onAdClosed(AdBase adBase);

	void onAdViewEnd(AdBase adBase);
}
