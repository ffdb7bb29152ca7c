/*
 * Static entry point for the task feature. It returns task views, checks whether banner,
 * interstitial or native locations have task data, opens task dialogs and lists, and passes reward
 * and display settings to TaskConfig and TaskDataManager. Shared state sits in static flags here
 * and in TaskConfig. initData starts WebPresenter only once per process, onDestroy clears
 * listeners and location states, and selfOnResume resets display flags when taskMode is 1. The
 * banner check is blocked while native, detail, banner-rule or task-list display is active, or
 * once after a home interstitial.
 */
package com.dorvalia.one.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorvalia.one.plugin.AppContext2;
import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.plugin.TaskActiveListener;
import com.dorvalia.one.task.data.TaskLocationCache;
import com.dorvalia.one.task.data.TaskStatistics;
import com.dorvalia.one.task.manager.NativeTaskTracker;
import com.dorvalia.one.task.manager.TaskDataManager;
import com.dorvalia.one.task.manager.TaskStateManager;
import com.dorvalia.one.task.manager.TaskSyncManager;
import com.dorvalia.one.task.presenter.TaskListPresenter;
import com.dorvalia.one.task.presenter.WebPresenter;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.view.TaskShowMsg;
import com.dorvalia.one.util.Logger;

import java.util.HashMap;

public class TaskAgent {


    /**
     * Set on the first initData call and never reset, so WebPresenter.init runs at most once per
     * process.
     */
    private static boolean isInit = false;
    /**
     * Only reset to false in onDestroy.
     */
    public static boolean outDelay = false;
    /**
     * One-shot flag: set when the "home" interstitial is shown, then cleared by the next
     * hasBannerTaskData call, which returns false that time.
     */
    private static boolean showHomeInter = false;
    // 任务激活监听
    public static TaskActiveListener taskActiveListener;
    // 奖励回调
    public static RewardsListener rewardsListener;

    /**
     * 游戏自己调用
     * */
    public static View getTaskBannerView(int height, TaskViewListener listener) {
        // Uses AppContext2.currentActivity, so it needs a current activity to be set.
        return TaskStateManager.getInstance().getBannerView(AppContext2.currentActivity, height, listener);
    }

    public static View getTaskNativeView(TaskViewListener listener) {
        return TaskStateManager.getInstance().getNativeView(AppContext2.currentActivity, listener);
    }


    public static boolean hasBannerTaskData() {
        boolean hasTask = false;
        // Checks are made in order, and the first true flag makes the result false without looking
        // up task data.
        if (TaskConfig.showingNative) {
            if (Logger.isDebug()) {
                Logger.debug("task hasTask banner false,showing native");
            }
        } else if (TaskConfig.showingDetail) {
            if (Logger.isDebug()) {
                Logger.debug("task hasTask banner false,showIngDetailIng");
            }
        } else if (showHomeInter) {
            // Clearing here means only one banner check after the home interstitial is blocked.
            showHomeInter = false;
            if (Logger.isDebug()) {
                Logger.debug("task hasTask banner false, showing home interstitial");
            }
        } else if (TaskConfig.showBannerRule) {
            if (Logger.isDebug()) {
                Logger.debug("task hasTask banner false,showing showBannerRule");
            }
        } else if (TaskConfig.executeBannerRule) {
            if (Logger.isDebug()) {
                Logger.debug("task hasTask banner false,executeIng showBannerRule");
            }
        } else if (TaskConfig.showTaskList) {
            if (Logger.isDebug()) {
                Logger.debug("task hasTask banner false,showTaskListIng");
            }
        } else {
            int locationType = TaskLocationCache.getInstance().getLocationType(TaskShowLocationType.SDK_BANNER);
            hasTask =  hasData(locationType,false, TaskShowLocationType.SDK_BANNER);
            if(Logger.isDebug()){
                Logger.debug("task hasTask:"+hasTask + ",locationType banner");
            }
        }
        return hasTask;
    }

    public static boolean hasData(int locationType,boolean isClick, String locationName) {
        // Syncs before the lookup. When no task is found the location cache is reset, so the next
        // lookup starts from fresh location state.
        TaskSyncManager.getInstance().sync();
        boolean showTask = TaskDataManager.getInstance().hasTask(locationType,isClick, locationName);
        if(!showTask){
            TaskLocationCache.getInstance().reset();
        }
        if(Logger.isDebug()){
            Logger.debug("task hasTask:"+showTask + " locationType:" + locationName);
        }

        return showTask;
    }

    public static boolean hasInterstitialTaskData() {
        int locationType = TaskLocationCache.getInstance().getLocationType(TaskShowLocationType.SDK_INTERSTITIAL);
        boolean hasTask = hasData(locationType,false, TaskShowLocationType.SDK_INTERSTITIAL);
        if(Logger.isDebug()){
            Logger.debug("task hasTask:"+hasTask + ",locationType:interstitial");
        }
        return hasTask;
    }

    public static boolean hasNativeTaskData() {
        int locationType = TaskLocationCache.getInstance().getLocationType(TaskShowLocationType.SDK_NATIVE);
        boolean hasTask = hasData(locationType,false, TaskShowLocationType.SDK_NATIVE);
        if(Logger.isDebug()){
            Logger.debug("task hasTask:"+hasTask + ",locationType:native");
        }
        return hasTask;
    }

    public static void initData(Context context) {
        // Location states are cleared on every call, including re-initialization.
        TaskLocationCache.getInstance().setLocationStates((HashMap) null);
        //调用sdk的第一次初始化，非重新初始化不需要在初始化
        if(!isInit){
            isInit = true;
            WebPresenter.init(new TaskInitCallback());
        }
    }

    public static void setTaskFinished(String trackId, boolean isFinished) {
        if (Logger.isDebug()) {
            Logger.debug("complete task:" + trackId);
        }
        TaskDataManager.getInstance().setTaskFinished(trackId, isFinished);
    }
    public static void isOpenRemindDialog(boolean isShowRemindDialog) {
        TaskConfig.openRemindDialog = isShowRemindDialog;
    }


    /**
     * Clears both listeners and outDelay, wipes the location states and zeroes the last resume
     * time. isInit is left set, so a later initData does not run WebPresenter.init again.
     */
    public static void onDestroy(Context context) {
        Logger.debug("task onDestroy");
        if (taskActiveListener != null) {
            taskActiveListener = null;
        }
        outDelay = false;
        if (rewardsListener != null) {
            rewardsListener = null;
        }

        TaskLocationCache.getInstance().setLocationStates((HashMap) null);
        TaskConfig.lastResumeTime = 0;
    }

    /**
     * 游戏onResume时回调，游戏自己调用
     * */
    public static void selfOnResume(Activity activity) {
        if (Logger.isDebug()) {
            Logger.debug("Task_PeiQiPig selfOnResume");
        }
        // Only taskMode 1 resets the display flags that block hasBannerTaskData, then resumes
        // state and refreshes the task list.
        if (Config.taskMode == 1) {
            TaskShowMsg.showRewardsTask = null;
            TaskConfig.executeBannerRule = false;
            TaskConfig.showingDetail = false;
            TaskConfig.showBannerRule = false;
            TaskConfig.showTaskList = false;
            TaskStateManager.getInstance().resetState();
            TaskListPresenter.getInstance().setShowing(false);
            TaskStateManager.getInstance().onResume(activity,false);
            TaskListPresenter.getInstance().refresh();
        }
    }

    public static void setRewards(String rewardName, String rewardDesc, String rewardIcon,int count,float coin) {
        TaskDataManager.getInstance().setRewards(rewardName, rewardDesc, rewardIcon,count,coin);
    }

    public static void setRewardsCount(int count){
        TaskConfig.rewardsCount = count;
    }

    public static void setRewardsIcon(String icon){
        TaskConfig.rewardsIcon = icon;
    }

    public static void setTaskListHead(String headTextSmall, String headTextBig,String headImage) {
        TaskDataManager.getInstance().setTaskListHead(headTextSmall,headTextBig,headImage);
    }

    public static void setCoinCurrency(float CoinCurrency) {

        TaskConfig.coinCurrency = CoinCurrency;

    }

    public static void setCoinUnit(String CoinUnit) {
        TaskConfig.coinUnit = CoinUnit;
    }

    public static void setOfferNotShowCoins() {

        // Always stores false.
        TaskConfig.offerNotShowCoins = false;
    }

    /**
     *  游戏自己调用
     * */
    public static void showTaskByDialog(Activity context, int taskType, String showLocation) {
        // Uses POP_WINDOW as the default enter type.
        showTaskByDialog(context,taskType,showLocation, TaskShowLocationType.POP_WINDOW);
    }

    /**
     *  游戏自己调用
     * */
    public static void showTaskByDialog(Activity context, int taskType, String showLocation,String enterType) {
        // The integer task type is mapped to a task id by NativeTaskTracker before the dialog is
        // shown.
        String taskId = NativeTaskTracker.getInstance().getTaskId(taskType);
        TaskStateManager.getInstance().showTaskDialog(context,taskId,showLocation,enterType,null);
    }
    /**
     *  游戏自己调用
     * */
    public static void showTaskList(Activity context, int taskType, String showLocation) {
        String taskId = NativeTaskTracker.getInstance().getTaskId(taskType);
        TaskStateManager.getInstance().showTaskList(context,taskId,showLocation);
    }

    /**
     *  游戏自己调用
     * */
    public static void showTaskInterstitialView(String pointName, TaskViewListener taskViewListener) {
        Activity context = AppContext2.currentActivity;
        // Only the "home" point sets the flag that blocks the next banner check.
        if("home".equals(pointName)){
            showHomeInter = true;
        }
        TaskStateManager.getInstance().showInterstitialView(context,pointName,taskViewListener);
    }

    /**
     * 窗口弹出用户操作时的统计
     * */
    public static void statisticalWindowEvent(String action) {
        TaskStatistics.getInstance().onWindowEvent(action);
    }

}
