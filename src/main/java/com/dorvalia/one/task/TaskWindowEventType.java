/*
 * String constants that name pop-window user actions for statistics, such as showing the window,
 * with or without a task, and clicking its video, offer or close control.
 */
package com.dorvalia.one.task;

public class TaskWindowEventType {

    //pop提示框显示时用户统计点击操作行为

    //弹出窗口
    public static final String PRE_SHOW_WINDOW = "Pre_ShowWindow";
    //弹出窗口（无任务）
    public static final String PRE_SHOW_WINDOW_NO_TASK = "Pre_ShowWindow_NoTask";

    //点击popwindow上的video
    public static final String PRE_CLICK_VIDEO = "Pre_ClickVideo";
    //点击popwindow上的offer
    public static final String PRE_CLICK_OFFER = "Pre_ClickOffer";
    //点击popwindow关闭
    public static final String PRE_CLICK_CLOSE = "Pre_ClickClose";

    /**
     * Used for actions that match none of the other constants.
     */
    public static final String UN_KONW = "unKnow";
}
