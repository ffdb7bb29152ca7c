/*
 * Shows a task in a dialog that hosts a WebView loading an HTML template, with the dialog size and
 * close icon chosen from the task's rule. The constructor that takes an actuator registers it
 * under the current TaskConfig.locationType, picks the template name and builds the view tree.
 * After that, showTask loads the template, shows the dialog and reports the show. On dismiss, the
 * listener clears the shared TaskConfig popup flags and may report a close statistic. It also
 * drops the actuator. recycle separately releases the views and the WebView, and state is shared
 * with other screens through TaskConfig statics and singleton presenters.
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
import com.dorvalia.one.task.actuator.TaskActuator;
import com.dorvalia.one.task.bean.Task;
import com.dorvalia.one.task.bean.TaskRule;
import com.dorvalia.one.task.manager.TaskStateManager;
import com.dorvalia.one.task.data.TaskStatistics;
import com.dorvalia.one.task.presenter.TaskActuatorManager;
import com.dorvalia.one.task.presenter.WebPresenter;
import com.dorvalia.one.task.presenter.WebViewManager;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.util.TaskUtil;
import com.dorvalia.one.util.DensityUtil;
import com.dorvalia.one.util.Logger;

public class TaskPopWindow extends Dialog implements View.OnClickListener, TaskView {

    private final String TAG = "TaskPopWindow";
    private Activity activity;
    /**
     * Set to null by the dismiss listener, so a later showTask or dismissal on this instance skips
     * its statistics.
     */
    TaskActuator taskActuator;
    private RelativeLayout container;
    private WebView webView;
    private String templateName;
    private ImageView ivClose;


    /**
     * resId is the dialog theme. When the task has no rule, only the actuator is registered: no
     * content view, template name or dismiss listener is set.
     */
    public TaskPopWindow(Activity activity,int resId, Task task, TaskActuator taskActuator) {
        super(activity, resId);
        this.activity = activity;
        this.taskActuator = taskActuator;
        // Runs before the rule check, so the actuator is stored even when the rule is null, and
        // WebActivity can still look it up by location type.
        saveActuator(taskActuator);
        TaskRule taskRule = TaskUtil.getTaskRule(task);

        if (taskRule != null) {
            mathTemplateName(taskRule);
            calculateViewSize(activity,taskRule.isShowRule());
            setOnDismissListener(getOnDismissListener());
        }
    }

    /**
     * Picks a size in dp and converts it to pixels before building the views. With the rule shown
     * the box is 452x254 dp, or 254x452 dp when TaskUtil.isDarkMode returns true, which swaps
     * width and height. Without the rule it is 320x250 dp.
     */
    private void calculateViewSize(Activity activity, boolean isShowRule){
        int width = 0;
        int height = 0;

        if (isShowRule) {
            boolean isDark = TaskUtil.isDarkMode(activity);
            if (!isDark) {
                width = 452;
                height = 254;
            } else {
                width = 254;
                height = 452;
            }
        } else {
            width = 320;
            height = 250;
        }

        width = DensityUtil.dipToPx(activity, width);
        height = DensityUtil.dipToPx(activity, height);
        initView(activity, width, height, isShowRule);
    }

    public TaskPopWindow(@NonNull Context context) {
        super(context);
    }

    public TaskPopWindow(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected TaskPopWindow(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private OnDismissListener getOnDismissListener() {
        return new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal clears the popup flags and page visibility on every path; statistics
                // depend on the actuator and the skip and detail flags below.
                if (Logger.isDebug()) {
                    Logger.log(TAG + " pop window dismiss");
                }
                TaskConfig.popWindowShowing = false;
                TaskConfig.popWindowOpen = false;
                WebPresenter.getInstance().setPageVisible(false);

                if (taskActuator != null) {
                    //add statistics for banner pop close
                    Task task = taskActuator.getTask();
                    String location = TaskConfig.locationType;
                    // skipStatistics suppresses both the banner refresh and the close report.
                    if (!TaskConfig.skipStatistics) {
                        // A banner-opened popup is reported under "popwindow". Its task is
                        // unmarked as a banner popup and re-registered under "sdk_banner".
                        if ("sdk_banner".equals(location)) {
                            location = "popwindow";
                            task.setBannerPopWindow(false);
                            TaskActuatorManager.getInstance().refreshTask(task, "sdk_banner");
                        }

                        // TaskConfig.detailShowing is set by WebActivity.showDetailPage. While it
                        // is true, closing the popup is not counted as a close.
                        if (!TaskConfig.detailShowing) {
                            TaskStatistics.getInstance().reportClose(task, location);
                        }
                    }
                    taskActuator = null;
                }
                // Runs whether or not an actuator was present.
                TaskStateManager.getInstance().clearState();
            }
        };
    }

    private View.OnTouchListener getOnTouchListener() {
        // Taps still reach the page, because ACTION_DOWN and ACTION_UP return false. Only drags
        // are swallowed.
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // consume move events so the WebView does not scroll
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }


    /**
     * Builds the container, a centered content frame, the WebView, the close button and a
     * placeholder. Each call adds another content frame to the container, and the constructor
     * calls it once.
     */
    private void initView(Activity activity, int containerWidth,int contentHeight, boolean isShowRule){
        if (null == container) {
            container = new RelativeLayout(activity);
        }

        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setLayoutParams(rParams);

        FrameLayout contentLayout = new FrameLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerWidth,contentHeight);
        contentLayout.setLayoutParams(params);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        // The rule is added to the same params object already set on contentLayout, so it still
        // takes effect at layout time.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);


        if (webView == null) {
            webView = new WebView(activity);
        }

        // Binds the shared WebViewManager to this popup's WebView with the flag false, then resets
        // it. WebActivity does the same steps in the reverse order with the flag true.
        WebViewManager.getInstance().init(this.activity,webView,false,null);
        WebViewManager.getInstance().reset();
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewParams);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnTouchListener(getOnTouchListener());
        contentLayout.addView(webView);

        if (ivClose == null) {
            ivClose = new ImageView(activity);
        }
        FrameLayout.LayoutParams ivCloseParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ivClose.setOnClickListener(this);
        // Places the close icon at the top end corner with an 8 dp top and right margin.
        ivCloseParams.gravity = Gravity.END;
        int margin = DensityUtil.dipToPx(activity,8);
        ivCloseParams.setMargins(0,margin,margin,0);
        ivClose.setLayoutParams(ivCloseParams);

        // The white icon is used only in the swapped rule layout that the dark-mode branch of
        // calculateViewSize produces; every other case uses the black icon.
        if (isShowRule && TaskUtil.isDarkMode(activity)) {
            ivClose.setImageResource(R.mipmap.gameone_task_white_close);
        } else {
            ivClose.setImageResource(R.mipmap.gameone_task_blackclose);
        }

        contentLayout.addView(ivClose);

        // Set to 1 unless either dimension is MATCH_PARENT. WebActivity passes 0 for its full-page
        // placeholder.
        int isFullScreen = 0;
        if (containerWidth != ViewGroup.LayoutParams.MATCH_PARENT && contentHeight != ViewGroup.LayoutParams.MATCH_PARENT) {
            isFullScreen = 1;
        }

        View view = TaskUtil.createPlaceholderView(this.activity, isFullScreen);

        // As the last child of the FrameLayout, the placeholder is drawn above the WebView and the
        // close button.
        contentLayout.addView(view);

        container.addView(contentLayout);
        setContentView(container);

    }

    /**
     * A shown rule selects "interstitial". A hidden or null rule selects "interstitialDesc".
     */
    private void mathTemplateName(TaskRule taskRule) {
        if (taskRule != null && taskRule.isShowRule()) {
            templateName = "interstitial";
        } else {
            templateName = "interstitialDesc";
        }
    }

    /**
     * The key is the location type at construction time, so a later change to
     * TaskConfig.locationType makes lookups use a different key.
     */
    private void saveActuator(TaskActuator taskActuator){
        TaskActuatorManager.getInstance().putActuator(TaskConfig.locationType,taskActuator);
    }

    @Override
    public void onClick(View v) {
        if (null != v) {
            if (v == ivClose) {
                dismiss();
            }
        }
    }


    /**
     * Drops the views and recycles the WebView but does not dismiss the dialog or clear the
     * actuator. After this, webView and templateName are null until new views are built.
     */
    public void recycle() {

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        if (webView != null) {
            TaskUtil.recycleWebView(webView);
            webView = null;
        }

        if (!TextUtils.isEmpty(templateName)) {
            templateName = null;
        }

        if (ivClose != null) {
            ivClose = null;
        }
    }

    @Override
    public void showTask() {
        // The template is loaded into the WebView before show(). The show is reported with the
        // label "PopWindow" only when an actuator is still attached.
        WebPresenter.getInstance().loadTemplate(webView, templateName,false);
        show();

        if (taskActuator != null) {
            Task task = taskActuator.getTask();
            TaskStatistics.getInstance().reportShow(task, "PopWindow");
        }
    }
}
