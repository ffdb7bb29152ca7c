/*
 * Singleton that shows reward messages and toasts by posting work to AppContext2.handler; if that
 * handler is null, nothing is shown. showRewardsMsg reads the static showRewardsTask, which other
 * code sets. It computes the reward amount from the task's rule and the cached user info, and when
 * the amount is positive it posts a TaskRewardsMsgDialog and clears the pending task. The message
 * therefore appears once per pending task.
 */
package com.dorvalia.one.task.view;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

import com.dorvalia.one.R;
import com.dorvalia.one.plugin.AppContext2;
import com.dorvalia.one.task.bean.Task;
import com.dorvalia.one.task.bean.TaskRule;
import com.dorvalia.one.task.bean.TaskUserInfo;
import com.dorvalia.one.task.data.TaskLocationCache;
import com.dorvalia.one.task.util.TaskConfig;
import com.dorvalia.one.task.util.TaskUtil;
import com.dorvalia.one.util.Logger;

public class TaskShowMsg {

    private static final String TAG = "TaskShowMsg";

    private static final TaskShowMsg taskShowMsg = new TaskShowMsg();

    private TaskShowMsg() {
    }

    public static TaskShowMsg getInstance() {
        return taskShowMsg;
    }

    /**
     * The pending task whose reward should be announced. It stays set when the rule is missing,
     * messages are disabled or the amount is zero or less, so a later call tries again.
     */
    public static Task showRewardsTask = null;

    /**
     * The dialog is created inside the posted runnable. It is shown only if the activity is
     * non-null and not finishing when the runnable runs.
     */
    private void showRewardsDialog(final Activity activity, final String rewards) {
        if (AppContext2.handler != null) {
            AppContext2.handler.post(new Runnable() {
                @Override
                public void run() {
                    int style = R.style.gameone_task_wrap_dialog;
                    TaskRewardsMsgDialog tRewardsMsgDialog = new TaskRewardsMsgDialog(activity, style, rewards);
                    if(activity != null && !activity.isFinishing()){
                        tRewardsMsgDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Shows msg as a long toast centered on screen, on the handler's thread.
     */
    public void showCopySuccessMsg(final Activity activity, final String msg) {
        if (AppContext2.handler != null) {
            AppContext2.handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    if (Logger.isDebug()) {
                        Logger.log(TAG + " show rewards msg dialog");
                    }
                }
            });
        }
    }

    public void showRewardsMsg(Activity activity) {
        TaskRule taskRule = TaskUtil.getTaskRule(showRewardsTask);
        // Returns without clearing showRewardsTask when there is no rule or
        // TaskConfig.rewardsMsgEnabled is false.
        if (taskRule == null || !TaskConfig.rewardsMsgEnabled) {
            return;
        }

        String rewardsName = taskRule.getRewardsName();

        TaskUserInfo taskUserInfo = TaskLocationCache.getInstance().getUserInfo();
        int rewardsAmount = TaskUtil.getRewardsAmount(showRewardsTask, taskRule, taskUserInfo);

        if (rewardsAmount > 0) {
            // For example, an amount of 50 and a name of "coins" give " 50 coins", which the
            // dialog appends to its prefix.
            String rewards = " " + rewardsAmount + " " + rewardsName;
            if (Logger.isDebug()) {
                Logger.log(" remind rewards msg dialog:" + rewards + " taskId:" + showRewardsTask.getId());
            }
            showRewardsDialog(activity,rewards);
            // Cleared right after posting, before the dialog actually appears.
            showRewardsTask = null;
        }
    }
}
