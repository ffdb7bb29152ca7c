/*
 * Native ad view hosting a WebView at a fixed size, larger on tablets. It registers its actuator
 * under "sdk_native" and picks a template from the task's native style and rule. A show is
 * recorded when the window becomes visible. If the current task now needs its detail page, the
 * view fetches the next task from WebPresenter and rebuilds itself around it. countShow and
 * countClose pair each recorded show with at most one close. TaskConfig.nativeShowing and
 * nativeFlowFinished are shared with NativeTaskTracker.
 */
package com.dorvalia.one.task.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.dorvalia.one.common.DensityUtil;
import com.dorvalia.one.common.Logger;
import com.dorvalia.one.task.TaskViewListener;
import com.dorvalia.one.task.actuator.TaskActuator;
import com.dorvalia.one.task.actuator.TaskActuatorFactory;
import com.dorvalia.one.task.model.Task;
import com.dorvalia.one.task.model.TaskRule;
import com.dorvalia.one.task.manager.NativeTaskTracker;
import com.dorvalia.one.task.data.TaskStatistics;
import com.dorvalia.one.task.presenter.TaskActuatorManager;
import com.dorvalia.one.task.presenter.WebPresenter;
import com.dorvalia.one.task.presenter.WebViewManager;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.util.TaskUtil;

import java.io.Serializable;

public class TaskNative extends RelativeLayout implements TaskView, Serializable {

    private WebView       webView;
    private Activity      activity;
    private TaskActuator  taskActuator;
    private TaskViewListener mListener;
    /**
     * countShow marks that a show was recorded for the current task. countClose marks that its
     * close was already handled. A new show resets countClose.
     */
    private boolean       countShow  = false;
    private boolean       countClose = false;
    private String        templateName;

    public TaskNative(Context context) {
        super(context);
    }

    public TaskNative(Activity activity, Task task, TaskActuator taskActuator, TaskViewListener listener) {
        super(activity);
        this.activity = activity;
        this.taskActuator = taskActuator;
        mListener = listener;
        saveActuator(taskActuator);
        calculateViewSize(activity);
        matchNativeTemplateName(task);
    }

    /**
     * The size is 320 by 250 dp, or 640 by 500 dp on tablets, converted to pixels before the view
     * is built.
     */
    private void calculateViewSize(Activity activity) {
        int width = 320;
        int height = 250;
        if (DensityUtil.isTablet(getContext())) {
            width = 640;
            height = 500;
        }
        initView(DensityUtil.dip2px(activity, width), DensityUtil.dip2px(activity, height));
    }

    /**
     * Each call adds a new frame to this view. reloadNative removes all old views before calling
     * it again.
     */
    private void initView(int width, int height) {
        RelativeLayout.LayoutParams nativeParams = new RelativeLayout.LayoutParams(width, height);
        setLayoutParams(nativeParams);

        if (webView == null) {
            webView = new WebView(getContext());
        }
        WebViewManager.getInstance().initWebView(activity, webView, false, null);
        WebViewManager.getInstance().configure();
        ViewGroup.LayoutParams webViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        webView.setBackgroundColor(Color.TRANSPARENT);

        FrameLayout webContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(width, height);
        webContainer.setLayoutParams(containerParams);
        webContainer.addView(webView);

        webContainer.addView(TaskUtil.createAdLabelView(activity, 0));
        if (Logger.isDebug()) {
            Logger.log(" native add webView");
        }
        addView(webContainer);
    }

    /**
     * An empty style counts as "default". "photo" maps to nativeHasResource, and "default" maps to
     * nativeRule or nativeDesc depending on whether the rule is shown. Any other style, or a
     * default style without a rule, leaves templateName as it was: null on first build, the
     * previous name on reload.
     */
    private void matchNativeTemplateName(Task task) {
        String adStyle = task.getTaskContent().getSdkNativeStyle();
        if (TextUtils.isEmpty(adStyle)){
            adStyle = "default";
        }

        if ("photo".equals(adStyle)) {
            templateName = "nativeHasResource";
        } else if ("default".equals(adStyle)) {         //默认
            TaskRule taskRule = TaskUtil.getTaskRule(task);
            if (taskRule != null) {
                if (taskRule.isShowRule()) {
                    templateName = "nativeRule";
                } else {
                    templateName = "nativeDesc";
                }
            }
        }
    }

    private void reloadNative() {
        // activity is set only by the task constructor, so a view built from a plain Context never
        // reloads.
        if (activity == null) {
            return;
        }
        // The refresh flag is set before asking for the next task.
        WebPresenter.getInstance().setNeedRefresh(true);
        Task task = (Task) WebPresenter.getInstance().getNextTask(false, TaskConfig.nativeTaskTag, "sdk_native");
        // The old WebView is destroyed only when a next task exists. Otherwise the current content
        // stays on screen.
        if (task != null) {
            removeAllViews();
            TaskUtil.destroyWebView(webView);
            webView = null;

            if (Logger.isDebug()) {
                Logger.log("new native,taskId:" + task.getId() + " state:" + task.getTaskState());
            }

            TaskActuator tempActuator = TaskActuatorFactory.create(task);
            if (tempActuator != null) {
                task.setEnterType("sdk_native");
                tempActuator.setTask(task);
                // Entry and location types mark the new task as coming from the native slot before
                // its actuator is registered.
                task.setShowLocationType("sdk_native");
                taskActuator = null;
                taskActuator = tempActuator;
                saveActuator(tempActuator);
                calculateViewSize(activity);
                matchNativeTemplateName(task);
                showTask();

                // Records at most one show. The caller resets countShow beforehand, so a reload
                // records a show for the new task and reopens the close count.
                if (!countShow) {
                    countShow = true;
                    countClose = false;
                    TaskConfig.nativeFlowFinished = false;
                    TaskStatistics.getInstance().statisticShow(task, "native");
                }
            }
        } else {
            if (Logger.isDebug()) {
                Logger.log("task == null");
            }
        }
    }

    private void saveActuator(TaskActuator taskActuator) {
        TaskActuatorManager.getInstance().put("sdk_native", taskActuator);
    }

    /**
     * Builds an 18 dp square ad label pinned to the bottom of a FrameLayout, using the module's
     * label string, color and background.
     */
    public TextView getAdLabel(Activity activity) {
        TextView tvAdIcon = new TextView(activity);

        tvAdIcon.setGravity(Gravity.CENTER);
        tvAdIcon.setText(R.string.gameone_task_adLabel);

        int width = DensityUtil.dip2px(activity, 18);
        FrameLayout.LayoutParams adIconParams = new FrameLayout.LayoutParams(width, width);
        adIconParams.gravity = Gravity.BOTTOM;
        tvAdIcon.setLayoutParams(adIconParams);
        tvAdIcon.setTextSize(10);
        tvAdIcon.setTextColor(getResources().getColor(R.color.gameone_task_adlabel));
        tvAdIcon.setBackgroundResource(R.drawable.gameone_task_adlabel_bg);
        return tvAdIcon;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TaskConfig.nativeShowing = true;
        if (mListener!=null) {
            mListener.onShow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TaskConfig.nativeShowing = false;
        WebPresenter.getInstance().setNeedRefresh(true);
        // A close is handled once per recorded show. If the flow already finished, the flag is
        // consumed instead of notifying NativeTaskTracker.
        if(!countClose && countShow){
            countClose = true;
            if (!TaskConfig.nativeFlowFinished) {
                NativeTaskTracker.getInstance().onNativeClosed();
            } else{
                TaskConfig.nativeFlowFinished = false;
            }
        }
        if (mListener!=null) {
            mListener.onClose();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only VISIBLE sets the flag. Other visibilities leave it, and only detach clears it.
        if (visibility == VISIBLE) {
            TaskConfig.nativeShowing = true;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (taskActuator != null) {
                Task task = taskActuator.getTask();
                if (task != null) {
                    // A task that should now open its detail page is replaced by the next task.
                    // Otherwise the first visible window records the show.
                    if (TaskUtil.isShowDetailPage(task)){
                        if (Logger.isDebug()) {
                            Logger.log("reload native task");
                        }
                        countShow = false;
                        reloadNative();
                    }else if(!countShow){
                        countShow = true;
                        countClose = false;
                        TaskStatistics.getInstance().statisticShow(task,"native");
                    }
                }
            }
        }
    }


    @Override
    public void showTask() {
        // Loads the template picked by matchNativeTemplateName into the current WebView.
        WebPresenter.getInstance().loadTemplate(webView, templateName, false);
    }
}
