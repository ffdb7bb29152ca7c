/*
 * Modal dialog announcing earned rewards. onCreate inflates the layout and stops outside taps from
 * cancelling it. It then fills the congratulation and button texts from TaskTextProvider and sets
 * the message to the provider's rewards prefix followed by the string given to the constructor.
 * Both the button and the close icon only dismiss the dialog.
 */
package com.dorvalia.one.task.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalia.one.R;
import com.dorvalia.one.task.manager.TaskTextProvider;

class TaskRewardsMsgDialog extends Dialog implements View.OnClickListener{

    private TextView tvRewardsMsg;
    private String mMsg;

    public TaskRewardsMsgDialog(Context context,int themeResId, String msg) {
        super(context,themeResId);
        mMsg = msg;
    }



    /**
     * Must run after initView has looked up tvRewardsMsg. TaskShowMsg passes a message such as "
     * 50 coins" whose leading space separates it from the prefix.
     */
    private void setRewardsMsgText(){

        if(tvRewardsMsg != null){
            tvRewardsMsg.setText(TaskTextProvider.getInstance().getRewardsPrefix() + mMsg);
        }

    }

    private void initView() {

        TextView button = (TextView) this.findViewById(R.id.gameone_tvButton);
        TextView tvCongratulations = (TextView) this.findViewById(R.id.gameone_tv_congratulations);
        ImageView closeImage = (ImageView) this.findViewById(R.id.gameone_ivClose);
        tvRewardsMsg = (TextView) this.findViewById(R.id.gameone_tv_rewards_msg);

        if (tvCongratulations != null) {
            tvCongratulations.setText(TaskTextProvider.getInstance().getCongratulationsText());
        }
        if (button != null) {
            button.setText(TaskTextProvider.getInstance().getButtonText());
            button.setOnClickListener(this);
        }
        closeImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button and the close icon both just dismiss; any other clicked view is ignored.
        if(v != null){
            if(v.getId() == R.id.gameone_tvButton){

                dismiss();

            } else if(v.getId() == R.id.gameone_ivClose){

                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gameone_rewardsmsg_dialog);
        // Only outside taps are blocked; the back key still cancels the dialog by default.
        this.setCanceledOnTouchOutside(false);
        initView();
        // initView runs after setContentView so the lookups find the inflated views, then the
        // message is filled in.
        setRewardsMsgText();
    }
}
