package com.ralvodex.sdk;

/** Stand-in for the ad SDK (not available): the answer of the exit dialog. */
public interface ExitListener {
	void onExit();

	void onNo();
}
