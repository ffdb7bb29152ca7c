/*
 * Groups the string keys used to name ad placement pages (PAGE_*) and ad formats (TYPE_*), and
 * precomputes int hash codes for five of the format keys once, when the class is first
 * initialized.
 */
package com.dorvalia.one.ads.common;

public class AdType {
    public static final String PAGE_APPOUT = "appout";
    public static final String PAGE_EXIT = "exit";
    public static final String PAGE_FAIL = "failed";
    public static final String PAGE_GIFT = "gift";
    public static final String PAGE_HOME = "home";
    public static final String PAGE_LOADING = "loading";
    public static final String PAGE_MAIN = "main";
    public static final String PAGE_OTHER = "other";
    public static final String PAGE_PASS = "pass";
    public static final String PAGE_PAUSE = "pause";
    public static final String PAGE_SUCCESS = "success";
    public static final String PAGE_SWITCHIN = "switchin";
    /**
     * TYPE_GIFT and PAGE_GIFT hold the same text "gift", so the key alone cannot tell a gift
     * format from a gift page.
     */
    public static final String TYPE_AUTODOWN = "autodown";
    public static final String TYPE_BANNER = "banner";
    public static final int TYPE_BANNER_HASH;
    public static final String TYPE_DEFAULT = "default";
    public static final String TYPE_GIFT = "gift";
    public static final int TYPE_GIFT_HASH;
    public static final String TYPE_ICON = "icon";
    public static final String TYPE_INTERSTITIAL = "interstitial";
    public static final int TYPE_INTERSTITIAL_HASH;
    public static final String TYPE_MORE = "more";
    public static final String TYPE_NATIVE = "native";
    public static final int TYPE_NATIVE_HASH;
    public static final String TYPE_OFFER = "offer";
    public static final String TYPE_PUSH = "push";
    public static final String TYPE_SELFNATIVE = "selfnative";
    public static final String TYPE_TASK = "task";
    public static final String TYPE_VIDEO = "video";
    public static final int TYPE_VIDEO_HASH;

    static {
        // Each hash is String.hashCode of its key, which the Java spec fixes, so TYPE_BANNER_HASH
        // equals "banner".hashCode() in every run and can be compared with the hash of a string
        // built at run time.
        TYPE_BANNER_HASH = TYPE_BANNER.hashCode();
        TYPE_INTERSTITIAL_HASH = TYPE_INTERSTITIAL.hashCode();
        TYPE_VIDEO_HASH = TYPE_VIDEO.hashCode();
        TYPE_NATIVE_HASH = TYPE_NATIVE.hashCode();
        TYPE_GIFT_HASH = TYPE_GIFT.hashCode();
    }
}
