/*
 * String constants for where tasks are shown: the SDK banner, interstitial and native slots, and
 * the display choices available in normal mode.
 */
package com.dorvalia.one.task;

public class TaskShowLocationType {

    public static final String SDK_BANNER = "sdk_banner";
    public static final String SDK_INTERSTITIAL = "sdk_inter";
    public static final String SDK_NATIVE = "sdk_native";


    /**
     * 普通模式配置任务的显示位置可选
     */
    public static final String POP_WINDOW = "popwindow";
    public static final String NONE = "none";
    public static final String ALL = "all";
    public static final String LIST = "list";
}
