/*
 * Dialog-based interstitial ad holding a WebView, a close button and an ad label, sized and
 * templated from the task's content style and rule. The task constructor registers the actuator
 * under "sdk_inter" and sets TaskConfig.interstitialCreated. When a rule exists, it also builds
 * the view and installs a dismiss listener. showTask then loads the template, shows the dialog and
 * records a show. Dismissal clears TaskConfig.interstitialShowing and may record a close. It then
 * drops the actuator and tells TaskStateManager the view closed. recycle releases the views and
 * the WebView.
 */
package com.dorvalia.one.task.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvalia.one.R;
import com.dorvalia.one.common.DensityUtil;
import com.dorvalia.one.common.Logger;
import com.dorvalia.one.task.TaskViewListener;
import com.dorvalia.one.task.actuator.TaskActuator;
import com.dorvalia.one.task.model.Task;
import com.dorvalia.one.task.model.TaskContent;
import com.dorvalia.one.task.model.TaskRule;
import com.dorvalia.one.task.manager.TaskStateManager;
import com.dorvalia.one.task.data.TaskStatistics;
import com.dorvalia.one.task.presenter.TaskActuatorManager;
import com.dorvalia.one.task.presenter.WebPresenter;
import com.dorvalia.one.task.presenter.WebViewManager;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.util.TaskUtil;

public class TaskInterstitial extends Dialog implements View.OnClickListener, TaskView {

    private WebView           webView;
    private ImageView         ivClose;
    private RelativeLayout    container;
    /**
     * Package-private. The dismiss listener sets it to null, so each actuator gets at most one
     * close statistic.
     */
    TaskActuator              taskActuator;
    private TaskViewListener viewListener;
    private String            templateName;

    public TaskInterstitial(@NonNull Context context) {
        super(context);
    }

    public TaskInterstitial(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public TaskInterstitial(Activity activity, int themeResId, Task task, TaskActuator taskActuator, TaskViewListener earnMoneyListener) {
        super(activity, themeResId);
        this.taskActuator = taskActuator;
        this.viewListener = earnMoneyListener;
        saveActuator(taskActuator);
        TaskConfig.interstitialCreated = true;
        TaskContent taskContent = task.getTaskContent();
        TaskRule taskRule = TaskUtil.getTaskRule(task);
        // Without a rule, no view, no template and no dismiss listener are set, so webView and
        // templateName stay null.
        if (taskRule != null) {
            mathTemplateName(taskContent, taskRule);
            calculateViewSize(activity, taskContent, taskRule.isShowRule() );
            setOnDismissListener(getOnDismissListener());
        }
    }

    public TaskInterstitial(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Default size is 320 by 250 dp. A shown rule gives 254 by 452 in portrait, or 452 by 254 in
     * landscape. Both photo styles override this: phones fill the screen, and tablets get 480 by
     * 854 in portrait or 854 by 480 in landscape. For example, a landscape tablet with a shown
     * rule and style "photo" ends at 854 by 480 dp.
     */
    private void calculateViewSize(Activity activity, TaskContent taskContent, boolean isShowRule) {
        int width = 320;
        int height = 250;
        if(isShowRule){
            if(TaskUtil.isPortrait(activity)){
                width = 254;
                height = 452;
            }else{
                width = 452;
                height = 254;
            }
        }

        if("photo".equals(taskContent.getSdkInterStyle()) || "photo_text".equals(taskContent.getSdkInterStyle())){
            if(!DensityUtil.isTablet(activity)){
                width = ViewGroup.LayoutParams.MATCH_PARENT;
                height = ViewGroup.LayoutParams.MATCH_PARENT;
            }else{
                if (TaskUtil.isPortrait(activity)) {
                    width = 480;
                    height = 854;
                } else {
                    width = 854;
                    height = 480;
                }
            }
        }

        // MATCH_PARENT is a negative constant, so it skips dp conversion. Only real dp sizes go
        // through dip2px.
        initView(activity, width == ViewGroup.LayoutParams.MATCH_PARENT ? width : DensityUtil.dip2px(activity, width), height == ViewGroup.LayoutParams.MATCH_PARENT ? height : DensityUtil.dip2px(activity, height), isShowRule);
    }

    private OnDismissListener getOnDismissListener() {
        return new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (Logger.isDebug()) {
                    Logger.log("Task_PeiQiPig pop window dismiss,execute:" + TaskConfig.executeSingleTask);
                }
                // Resets the showing flag whether or not an actuator remains.
                TaskConfig.interstitialShowing = false;
                // Unlike the banner and native views, dismissing the interstitial turns the
                // presenter's refresh flag off.
                WebPresenter.getInstance().setNeedRefresh(false);

                if (taskActuator != null) {
                    Task task = taskActuator.getTask();
                    // A close is counted only when no single task is executing and no task is
                    // running. This keeps a dismiss caused by starting the task from being
                    // reported as a close.
                    if (!TaskConfig.executeSingleTask) {
                        if (!TaskConfig.taskExecuting) {
                            TaskStatistics.getInstance().statisticClose(task, "sdk_inter");
                        }
                    }
                    // Clearing the actuator stops a second dismiss from reporting the same task
                    // again.
                    taskActuator = null;
                }
                TaskStateManager.getInstance().onViewClosed();
            }
        };
    }

    /**
     * Consumes ACTION_MOVE events so the page cannot be dragged or scrolled. Returning false for
     * every other action lets taps still reach the WebView.
     */
    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;

            }
        };
    }

    /**
     * Nesting: the container fills the dialog and centers a fixed-size FrameLayout. That frame
     * stacks the WebView, then the close button at its top end, then the ad label.
     */
    private void initView(Activity activity, int width, int height, boolean isShowRule) {
        //放置webView容器
        if (container == null) {
            container = new RelativeLayout(activity);
        }
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(containerParams);

        //放置webView 和 ivClose的容器
        FrameLayout webContainer = new FrameLayout(activity);
        if (Logger.isDebug()) {
            Logger.log("interstitial width:" + width + " height:" + height);
        }
        RelativeLayout.LayoutParams webContainerParams = new RelativeLayout.LayoutParams(width, height);
        webContainer.setLayoutParams(webContainerParams);
        webContainer.setBackgroundColor(Color.TRANSPARENT);
        webContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        //webView
        if (webView == null) {
            webView = new WebView(activity);
        }
        WebViewManager.getInstance().initWebView(activity, webView, false, null);
        WebViewManager.getInstance().configure();
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnTouchListener(getOnTouchListener());

        //把webView放入容器中
        webContainer.addView(webView);

        //ivClose
        if (ivClose == null) {
            ivClose = new ImageView(activity);
        }
        FrameLayout.LayoutParams ivCloseParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivClose.setOnClickListener(this);
        // setMargins takes left, top, right and bottom, so the button sits 8 dp from the top and
        // end edges.
        ivCloseParams.gravity = Gravity.END;
        int margin = DensityUtil.dip2px(activity,8);
        ivCloseParams.setMargins(0,margin,margin,0);
        ivClose.setLayoutParams(ivCloseParams);
        if(isShowRule){
            if (TaskUtil.isPortrait(activity)) {
                ivClose.setImageResource(R.mipmap.gameone_task_close);
            } else {
                ivClose.setImageResource(R.mipmap.gameone_task_close);
            }
        }else{
            ivClose.setImageResource(R.mipmap.gameone_task_close);
        }

        //把ivClose放入容器中
        webContainer.addView(ivClose);
        // Label variant 0 is used when either side fills the parent, and variant 1 when both sides
        // are fixed sizes.
        webContainer.addView(TaskUtil.createAdLabelView(activity,width == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : 1));
        container.addView(webContainer);
        setContentView(container);
    }

    /**
     * Style "photo" maps to interstitialHasResource and "photo_text" to squareAds. Any other style
     * uses interstitial if the rule is shown, otherwise interstitialDesc.
     */
    private void mathTemplateName(TaskContent taskContent, TaskRule taskRule) {
        String adStyle = taskContent.getSdkInterStyle();
        if ("photo".equals(adStyle)) {
            templateName = "interstitialHasResource";
        } else if ("photo_text".equals(adStyle)) {
            templateName = "squareAds";
        } else {
            if (taskRule != null && taskRule.isShowRule()) {
                templateName = "interstitial";
            } else {
                templateName = "interstitialDesc";
            }
        }
    }

    private void saveActuator(TaskActuator taskActuator) {
        TaskActuatorManager.getInstance().put("sdk_inter", taskActuator);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewListener!=null) {
            viewListener.onShow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            if (v == ivClose) {
                dismiss();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewListener!=null) {
            viewListener.onClose();
        }
    }

    /**
     * Frees the layout, destroys the WebView and drops the template name, listener and close
     * button. The actuator and the dismiss listener are left untouched.
     */
    public void recycle() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
        if (webView != null) {
            TaskUtil.destroyWebView(webView);
            webView = null;
        }
        if (!TextUtils.isEmpty(templateName)) {
            templateName = null;
        }
        if (viewListener!=null) {
            viewListener = null;
        }
        if (ivClose != null) {
            ivClose = null;
        }
    }

    @Override
    public void showTask() {
        // The template is loaded before show(). The show is then tagged "interstitial", while the
        // dismiss close uses "sdk_inter".
        WebPresenter.getInstance().loadTemplate(webView, templateName, false);
        show();

        if (taskActuator != null) {
            Task task = taskActuator.getTask();
            TaskStatistics.getInstance().statisticShow(task, "interstitial");
        }
    }
}
