package com.ralvodex.sdk.purchase.e;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Scheduler to get delayed or scheduled tasks in background
 */
public class TaskScheduler {
    private ScheduledExecutorService executor;

    private TaskScheduler() {
        // Three threads, so at most three scheduled tasks run at the same time; later ones wait.
        executor = Executors.newScheduledThreadPool(3);
    }

    /**
     * Gets singleton instance of TaskScheduler class
     * @return Task scheduler instance
     */
    public static TaskScheduler getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Schedules a runnable to run after given delay
     * @param command Runnable
     * @param delay Delay in milliseconds after which the runnable will run
     * @return Future
     */
    public ScheduledFuture schedule(Runnable command, long delay) {
        try {
            // A rejected task returns null instead of a future, so callers must check for null.
            return executor.schedule(command, delay, TimeUnit.MILLISECONDS);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holder idiom: the JVM builds the instance once, thread-safely, on the first getInstance
     * call.
     */
    static class InstanceHolder {
        static TaskScheduler instance = new TaskScheduler();
    }
}
