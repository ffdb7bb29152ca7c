/*
 * Victory panel that picks the big or normal layout from MyGame.useBigAD, hides the unused button
 * set and sets WinBase's move offset for that layout. The show action plays the TV-on animation
 * and then starts the gold rise counter, while the over ad is ended and the banner hidden as soon
 * as the action is built. reward hooks a video reward that grants 50 diamonds and shows a toast.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.zalnerex.shaw.game.MyGame;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameRewardListener;

public class ADWin extends WinBase {
    public ADWin() {
        super(MyGame.useBigAD ? "GADWin.pson" : "ADWin.pson");
    }

    @Override
    public void initialize() {
        super.initialize();
        if (MyGame.useBigAD) {
            // The big layout uses a zero offset; the normal layout shifts it by 50 on y.
            move.set(0, 0);
            findActor("btnMenu").setVisible(false);
            findActor("btnContinue").setVisible(false);
            findActor("btnRestart").setVisible(false);
        } else {
            move.set(0, 50);
            findActor("btnPauseMenu").setVisible(false);
            findActor("btnPauseContinue").setVisible(false);
            findActor("btnPauseRestart").setVisible(false);
        }
    }

    @Override
    public void statementUI() {
        super.statementUI();
        //psd忽略生成actor
        PsdUtils.ignoreActor("ad");
        PsdUtils.ignoreActor("ad2");
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        SequenceAction sequenceAction = Actions.sequence(LeFixedActions.turnOnTheTV(), Actions.run(new Runnable() {
            @Override
            public void run() {
                goleRiseNumber.start();
            }
        }));
        ADAgent.overAd.end();
        ADAgent.overAd.winEnd();
        OpenGame.hideBanner();
        return sequenceAction;
    }

    @Override
    protected void reward() {
        //发放奖励
        OpenGame.setRewardListener(new GameRewardListener() {
            @Override
            public void reward() {
                swingButtonAction.buttonInit();

                // In the normal layout btnContinue is visible, so its running actions are cleared
                // and its scale set to 0, collapsing it while the toast plays.
                Actor btnContinue = getButton("btnContinue");
                btnContinue.clearActions();
                btnContinue.setScale(0);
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

                // The first flag is true here, where the failure panel passes false; the second
                // flag matches.
                ADAgent.setOverChangeADSize(true, true);
                ADAgent.overAd.end();
                ADAgent.overAd.winEnd();
            }
        });
        // The offer appears only if a video can play for the "success" key.
        boolean show = OpenGame.canPlayVideo("success");
        findActor("groupGetFreeDiamonds").setVisible(show);
    }
}
