/*
 * Game-over panel for a lost round that loads one of two layouts depending on MyGame.useBigAD and
 * hides whichever button set that layout does not use. reward registers a listener that, once a
 * reward video pays out, grants 50 diamonds, plays the diamond toast and restarts the button swing
 * when the toast ends. Building the show action also ends the over ad and hides the banner.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.zalnerex.shaw.game.MyGame;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameRewardListener;

public class ADOver extends OverBase {
    public ADOver() {
        super(MyGame.useBigAD ? "GADOver.pson" : "ADOver.pson");
    }

    @Override
    public void statementUI() {
        super.statementUI();
        //psd忽略生成actor
        PsdUtils.ignoreActor("ad");
        PsdUtils.ignoreActor("ad2");
    }

    @Override
    public void initialize() {
        super.initialize();
        // Both layouts carry the normal and the pause-style button sets; the big layout keeps the
        // btnPause* buttons and the other keeps btnMenu, btnRestart and btnContinue.
        if (MyGame.useBigAD) {
            findActor("btnMenu").setVisible(false);
            findActor("btnRestart").setVisible(false);
            findActor("btnContinue").setVisible(false);
        } else {
            findActor("btnPauseMenu").setVisible(false);
            findActor("btnPauseRestart").setVisible(false);
            findActor("btnPauseContinue").setVisible(false);
        }
    }

    @Override
    protected void reward() {
        //发放奖励
        OpenGame.setRewardListener(new GameRewardListener() {
            @Override
            public void reward() {
                // Buttons are reset here and start swinging again only from the toast's completion
                // callback.
                swingButtonAction.buttonInit();
                OpenGame.bonus(50, 4);
                toastDiamond.setValue(50);
                toastDiamond.show(true, new Runnable() {
                    @Override
                    public void run() {
                        swingButtonAction.beginSwing();
                    }
                });
                findActor("groupGetFreeDiamonds").setVisible(false);
                OpenGame.hideNativeAd();
                ADAgent.setOverChangeADSize(false, true);
                ADAgent.overAd.end();
                ADAgent.overAd.FailureEnd();
            }
        });
        // The free-diamonds offer is visible only when a video can play for the "failed" key.
        boolean show = OpenGame.canPlayVideo("failed");
        findActor("groupGetFreeDiamonds").setVisible(show);
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        SequenceAction sequenceAction = Actions.sequence(LeFixedActions.turnOnTheTV(), Actions.run(new Runnable() {
            @Override
            public void run() {
                //动画完成后开始计时 防止误触
                swingButtonAction.beginSwing();
            }
        }));
        // These ad calls run when the action is built, before the TV animation has played.
        ADAgent.overAd.end();
        ADAgent.overAd.FailureEnd();
        OpenGame.hideBanner();
        return sequenceAction;
    }


}
