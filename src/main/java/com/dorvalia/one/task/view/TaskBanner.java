/*
 * Builds a banner ad view that hosts a WebView sized from an ad-size code, registers its actuator
 * under "sdk_banner", and records show and close statistics as the view attaches and detaches. The
 * constructor sizes the layout, builds the WebView and picks the template name, so showTask must
 * come after construction to load that template. The shared TaskConfig.bannerTaskId links the show
 * recorded on attach to the close recorded on detach, or on the next banner's attach if that close
 * was never recorded.
 */
package com.dorvalia.one.task.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvalia.one.common.DensityUtil;
import com.dorvalia.one.common.Logger;
import com.dorvalia.one.task.TaskViewListener;
import com.dorvalia.one.task.actuator.TaskActuator;
import com.dorvalia.one.task.model.Task;
import com.dorvalia.one.task.data.TaskLocationCache;
import com.dorvalia.one.task.data.TaskStatistics;
import com.dorvalia.one.task.presenter.TaskActuatorManager;
import com.dorvalia.one.task.presenter.WebPresenter;
import com.dorvalia.one.task.presenter.WebViewManager;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.util.TaskUtil;

import java.util.ArrayList;

public class TaskBanner extends RelativeLayout implements TaskView {

    private WebView       webView;
    private TaskViewListener listener;
    private Activity activity;
    private TaskActuator  taskActuator;
    /**
     * True once attach records a show or the view turns VISIBLE. Detach records a close only while
     * this is true, so a banner that counted no show, or was made INVISIBLE, reports no close.
     */
    private boolean       isVisibility     = false;
    private String        templateName;

    public TaskBanner(Context context) {
        super(context);
    }

    public TaskBanner(Activity activity, TaskActuator taskActuator, int adSize, TaskViewListener listener) {
        super(activity);
        this.listener = listener;
        this.activity = activity;
        this.taskActuator = taskActuator;
        // Registers the actuator in the shared TaskActuatorManager under the banner key
        // "sdk_banner".
        saveActuator(this.taskActuator);
        calculateViewSize(activity,adSize);
    }

    /**
     * Size code 0 is treated as 2. Code 1 gives a full-width smart banner whose height comes from
     * TaskUtil. Code 2 gives 320 by 50 dp, converted with DensityUtil.dip2px. Any other code
     * builds no view and leaves templateName null.
     */
    private void calculateViewSize(Activity activity,int adSize) {
        if(0 == adSize){
            adSize = 2;
        }
        if(1 == adSize){
            int bannerHeight = TaskUtil.getSmartBannerHeight(activity);
            templateName = "smartBanner";
            initView(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        }else if(2 == adSize){
            int width = DensityUtil.dip2px(activity, 320);
            int height = DensityUtil.dip2px(activity, 50);
            templateName = "banner";
            initView(width, height);
        }
    }

    /**
     * The banner itself gets the given size. Its FrameLayout child has the same size, and the
     * WebView fills it.
     */
    private void initView(int width, int height) {
        //总布局
        ViewGroup.LayoutParams allParams = new ViewGroup.LayoutParams(width, height);
        if (Logger.isDebug()) {
            Logger.log("banner size,width:" + width + " height:" + height);
        }
        setLayoutParams(allParams);

        //webView
        if (webView == null) {
            webView = new WebView(activity);
        }
        FrameLayout webContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, height);
        webContainer.setLayoutParams(containerParams);
        // The WebView is set up through the shared WebViewManager before it is placed in the
        // layout.
        WebViewManager.getInstance().initWebView(activity, webView, false, null);
        WebViewManager.getInstance().configure();
        //webView 布局
        LayoutParams webViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);

        //把webView放入布局中
        webContainer.addView(webView);
        // The ad label is added after the WebView, so it is drawn on top of the page.
        webContainer.addView(TaskUtil.createAdLabelView(activity, 0));
        addView(webContainer);
    }

    private void saveActuator(TaskActuator taskActuator) {
        TaskActuatorManager.getInstance().put("sdk_banner", taskActuator);
    }

    /**
     * Looks the task up by id in the cached location list. It records a close, and clears the
     * shared banner id, only when the task is found and not completed. A blank id, a missing task
     * or a completed task changes nothing.
     */
    private void statisticBannerClose(String taskId) {
        if (!TextUtils.isEmpty(taskId)) {
            ArrayList<Task> taskList = TaskLocationCache.getInstance().getTaskList();
            Task task = TaskLocationCache.getInstance().findTask(taskList, taskId);
            if (task != null && !TaskUtil.isCompleted(task)) {

                // The shared id is cleared first, so the same banner's close is not reported a
                // second time from attach or detach.
                TaskConfig.bannerTaskId = null;

                task.setEnterType("sdk_banner");
                TaskStatistics.getInstance().statisticClose(task, "banner");
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Logger.isDebug()) {
            Logger.log("banner onAttachedToWindow,executeSingleTask:" + TaskConfig.executeSingleTask);
        }
        if (listener!=null) {
            listener.onShow();
        }
        // Statistics run only with an actuator and when TaskConfig is not in single-task
        // execution.
        if (taskActuator != null) {
            if(!TaskConfig.executeSingleTask) {
                isVisibility = true;
                Task task = taskActuator.getTask();
                boolean isShowDetailPage = TaskUtil.isShowDetailPage(task);
                // When the task should open its detail page, no show is recorded and the shared
                // banner id is left as it is.
                if (!isShowDetailPage) {
                    // If an earlier banner's id is still set, its close was never recorded, so it
                    // is closed here before the new show takes its place.
                    if (!TextUtils.isEmpty(TaskConfig.bannerTaskId)) {
                        if (Logger.isDebug()) {
                            Logger.log("onAttachedToWindow close banner");
                        }
                        statisticBannerClose(TaskConfig.bannerTaskId);
                    }
                    TaskConfig.bannerTaskId = task.getId();
                    TaskStatistics.getInstance().statisticShow(task, "banner");
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener!=null) {
            listener.onClose();
        }
        // The close is reported only if this banner counted as visible. The flag is cleared first,
        // so a repeated detach reports nothing.
        if (isVisibility) {
            isVisibility = false;
            // Asks the presenter to refresh after the banner leaves the screen.
            WebPresenter.getInstance().setNeedRefresh(true);
            // The id is read from shared config, so it may belong to a newer banner that attached
            // after this one.
            String taskId = TaskConfig.bannerTaskId;
            if (Logger.isDebug()) {
                Logger.log("onDetachedFromWindow close banner");
            }
            statisticBannerClose(taskId);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // GONE matches neither branch and leaves the flag unchanged.
        if (visibility == VISIBLE) {
            isVisibility = true;
        } else if (visibility == INVISIBLE) {
            isVisibility = false;
        }
    }

    @Override
    public void showTask() {
        // Loads the template chosen in calculateViewSize into this banner's WebView.
        WebPresenter.getInstance().loadTemplate(webView, templateName, false);
    }
}
