/*
 * Full-screen activity hosting one WebView that shows the task list or a task detail template. The
 * choice comes from the intent extras "taskListKey", "taskDetailKey" and "locationTypeKey".
 * onCreate builds the views, and each onResume reloads the list if requested, then tries the
 * detail page for the actuator registered under the location type. The flags showRule, showDetail
 * and isBack track which page is up and drive back navigation: rule goes to list, detail goes to
 * list when opened from the list, and otherwise the location is saved and the activity finishes.
 * TaskConfig statics are shared with TaskPopWindow and the presenters.
 */
package com.dorvalia.one.task.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvalia.one.task.actuator.TaskActuator;
import com.dorvalia.one.task.bean.Task;
import com.dorvalia.one.task.bean.TaskRule;
import com.dorvalia.one.task.manager.TaskDataManager;
import com.dorvalia.one.task.data.TaskStatistics;
import com.dorvalia.one.task.presenter.TaskActuatorManager;
import com.dorvalia.one.task.presenter.TaskListPresenter;
import com.dorvalia.one.task.presenter.WebPresenter;
import com.dorvalia.one.task.presenter.WebViewManager;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.util.TaskUtil;
import com.dorvalia.one.util.Logger;

public class WebActivity extends Activity implements IWebActivity {

    private WebView webView;
    /**
     * Cleared in onCreate and set once a detail page loads. While true, showDetailPage with no
     * task leaves the detail through detailPageComeBack instead of reloading it.
     */
    public boolean isBack = true;
    /**
     * Only cleared in this class. While true, back closes the page's module and returns to the
     * list.
     */
    public boolean showRule = false;
    private boolean showDetail = false;
    private RelativeLayout containerView;


    /**
     * Returns true when isBack is set, after either showing the list (location "list") or saving
     * the location and finishing. For example, on a resume after a detail was shown with location
     * "list", the list is reloaded rather than the detail.
     */
    private boolean detailPageComeBack(String locationType) {
        boolean result = false;
        if (isBack) {
            if ("list".equals(locationType)) {
                showTaskList();
            } else {
                TaskDataManager.getInstance().saveLocation(locationType);
                finish();
            }

            result = true;
        }
        return result;
    }

    @Override
    public void initContentView() {

        // Layout is a root FrameLayout holding a RelativeLayout with the WebView, plus a
        // placeholder added last so it is drawn on top.
        FrameLayout fparentView = new FrameLayout(this);
        FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        containerView = new RelativeLayout(this);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        webView.setLayoutParams(rParams);
        // The shared manager is reset first and then bound to this WebView with the flag true.
        WebViewManager.getInstance().reset();
        WebViewManager.getInstance().init(this,webView,true,null);

        containerView.addView(webView);
        fparentView.addView(containerView,rParams);

        View view = TaskUtil.createPlaceholderView(this,0);
        fparentView.addView(view);

        addContentView(fparentView,fParams);

    }

    @Override
    public void onBackPressed() {
        if (Logger.isDebug()) {
            Logger.log("onBackPressed: showRule:" + showRule + " showDetail:" + showDetail);
        }

        // With no WebView, back always saves the location and finishes.
        if (webView != null) {
            if (showRule) {
                WebPresenter.getInstance().setPageVisible(false);
                // Calls the page's closeModule function, hides the page state and reloads the
                // list.
                webView.loadUrl("javascript:closeModule()");
                showRule = false;
                showTaskList();
                return;
            } else if (showDetail) {
                showDetail = false;
                // A detail opened from the list returns to the list; otherwise back falls through
                // to saving the location and finishing.
                boolean showList = getIntent().getBooleanExtra("taskListKey", false);
                if (showList) {
                    showTaskList();
                    return;
                }
            }
        }

        String locationType = getIntent().getStringExtra("locationTypeKey");
        TaskDataManager.getInstance().saveLocation(locationType);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset so the first onResume loads the detail page instead of treating it as a return
        // from one.
        isBack = false;

        TaskUtil.setupActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initContentView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (Logger.isDebug()) {
            Logger.log("web onDestroy");
        }

        if (Logger.isDebug()) {
            Logger.log("Task_WebActivity onDestroy，markTaskListExecute:" + TaskConfig.taskListExecuted);
        }

        WebPresenter.getInstance().setPageVisible(false);
        String locationType = getIntent().getStringExtra("locationTypeKey");
        boolean showList = getIntent().getBooleanExtra("taskListKey", false);

        // A list close is reported only when the activity was opened for the list and
        // TaskConfig.taskListExecuted is still false.
        if (!TaskConfig.taskListExecuted && showList) {
            TaskStatistics.getInstance().reportListClose();
        }

        if ("list".equals(locationType)) {
            getIntent().putExtra("taskDetailKey", false);
            getIntent().putExtra("taskListKey", true);
        }

        // The WebView is detached from its parent before it is recycled, and both references are
        // dropped.
        if (containerView != null) {
            containerView.removeView(webView);
            TaskUtil.recycleWebView(webView);
            webView = null;
            containerView = null;
        }

        // Tells the next showTaskList to put the list presenter into its loading state.
        TaskConfig.activityDestroyed = true;

        if (!showList) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        if (Logger.isDebug()) {
            Logger.log("web onPause");
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (Logger.isDebug()) {
            Logger.log("web onRestart");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Logger.isDebug()) {
            Logger.log("web onResume");
        }
        // showDetailPage runs after showTaskList. When both apply, the detail template is the last
        // one loaded into the WebView.
        showTaskList();
        showDetailPage(null, null);
        TaskListPresenter.getInstance().refresh();
    }


    @Override
    public void showDetailPage(Task task, TaskRule taskRule) {
        if (webView != null) {
            String locationType;
            // Any pending detail key and value are discarded whenever a key is present.
            if (!TextUtils.isEmpty(TaskConfig.pendingDetailKey)) {
                TaskConfig.pendingDetailValue = null;
                TaskConfig.pendingDetailKey = null;
            }

            if (task == null) {
                // Without a task argument, a detail is shown only when the intent asks for it. Its
                // task comes from the actuator stored under the location type, such as the one
                // TaskPopWindow registered.
                boolean showTask = getIntent().getBooleanExtra("taskDetailKey", false);
                if (showTask) {
                    locationType = getIntent().getStringExtra("locationTypeKey");
                    if (detailPageComeBack(locationType)) {
                        return;
                    }

                    TaskActuator taskActuator = TaskActuatorManager.getInstance().getActuator(locationType);
                    if (taskActuator != null) {
                        task = taskActuator.getTask();
                        taskRule = TaskUtil.getTaskRule(task);
                    }
                }
            }

            // When there is no rule, nothing is loaded and the flags stay unchanged.
            if (taskRule != null) {
                isBack = true;
                TaskStatistics.getInstance().reportDetailShow(task);
                String templateName = taskRule.getDetailTemplet();
                showDetail = true;
                // A global flag that stops TaskPopWindow's dismiss listener from reporting a close
                // while a detail is up.
                TaskConfig.detailShowing = true;
                WebPresenter.getInstance().loadTemplate(webView, templateName, true);
            }
        }
    }

    @Override
    public void showTaskList() {
        // Both page flags are reset even when the intent does not request the list.
        showRule = false;
        showDetail = false;
        boolean showTask = getIntent().getBooleanExtra("taskListKey", false);
        if (showTask) {
            if (TaskConfig.activityDestroyed) {
                TaskConfig.activityDestroyed = false;
                TaskListPresenter.getInstance().setLoading(true);
            }

            TaskShowMsg.getInstance().showRewardsMsg(this);

            // A null template name loads the list page.
            WebPresenter.getInstance().loadTemplate(webView, null,false);
        }
    }
}
