/*
 * Callback for task views that reports when a view is shown and when it is closed.
 */
package com.dorvalia.one.task;

public interface TaskViewListener {

    void onClose();

    void onShow();

}
