/*
 * The single display call TaskPopWindow implements; it loads the template and shows the dialog.
 */
package com.dorvalia.one.task.view;

interface TaskView {

    void showTask();
}
