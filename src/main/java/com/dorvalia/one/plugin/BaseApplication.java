/*
 * Base Application that, in onCreate, stores itself in AppContext and runs its initialization,
 * then initializes DensityUtil and registers an activity lifecycle listener. Initialization errors
 * are printed and do not stop start-up. exitApp finishes every activity in the static list and
 * then ends the process.
 */
package com.dorvalia.one.plugin;

import android.app.Activity;
import android.app.Application;

import com.dorvalia.one.util.DensityUtil;
import com.dorvalia.one.util.Logger;

import java.util.LinkedList;

public class BaseApplication extends Application{

    public final static LinkedList<Activity> ACTIVITY_LINKED_LIST=new LinkedList<Activity>();

    public void exitApp() {
        for (Activity activity : ACTIVITY_LINKED_LIST) {
            activity.finish();
        }
        // The process ends right after the finish calls, without waiting for the activities to
        // finish.
        System.exit(0);
    }

    public void init(BaseApplication baseApplication){
        AppContext.application =  baseApplication;
        try {
            AppContext.getInstance().initialize();
        }catch (Exception e){
            Logger.printError(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(BaseApplication.this);
        DensityUtil.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }
}
