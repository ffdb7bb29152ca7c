/*
 * Contract for a web-backed screen: build its view, list tasks and show one task's detail page
 * with its rule.
 */
package com.dorvalia.one.task.view;

import com.dorvalia.one.task.model.Task;
import com.dorvalia.one.task.model.TaskRule;

interface IWebActivity {

    void initContentView();

    void showTaskList();

    void showDetailPage(Task task, TaskRule taskRule);

}
