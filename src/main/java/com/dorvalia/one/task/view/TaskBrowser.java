/*
 * Activity that opens the URL passed in the intent extra "webUrlKey" in a WebView.
 * TaskBrowserPresenter builds the container, the action bar and the WebView in onCreate, in that
 * order, and onDestroy tears them down.
 */
package com.dorvalia.one.task.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dorvalia.one.task.presenter.TaskBrowserPresenter;
import com.dorvalia.one.task.util.TaskUtil;

public class TaskBrowser extends Activity {

    private WebView      webView;
    private ActionBar    actionBar;
    private RelativeLayout containerView;

    /**
     * Returns null once onDestroy has run.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is passed to loadUrl as read, even when it is absent.
        String url = getIntent().getStringExtra("webUrlKey");
        TaskUtil.setupActivity(this);
        // Order matters: the action bar is placed in the container, the WebView is built against
        // the action bar, and loadUrl needs all three.
        containerView = TaskBrowserPresenter.getInstance().createContainer(this, containerView);
        actionBar = TaskBrowserPresenter.getInstance().createActionBar(this, containerView, actionBar);
        webView = TaskBrowserPresenter.getInstance().createWebView(this, webView, actionBar);
        TaskBrowserPresenter.getInstance().loadUrl(this, containerView, webView, url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁webView
        if (null != containerView) {
            containerView.removeAllViews();
            TaskUtil.destroyWebView(webView);
            webView = null;
            containerView = null;
            actionBar = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
