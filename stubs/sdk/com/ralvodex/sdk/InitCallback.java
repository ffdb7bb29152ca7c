package com.ralvodex.sdk;

/** Stand-in for the ad SDK (not available): start and end of the SDK's initialisation. */
public interface InitCallback {
	void onStart();

	void onEnd();
}
