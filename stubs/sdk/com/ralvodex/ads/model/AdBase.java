package com.ralvodex.ads.model;

/** Stand-in for the ad SDK (not available): the ad an {@code AdListener} callback is about. */
public class AdBase {
	public String type;
	public String name;
}
