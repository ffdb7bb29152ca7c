/*
 * Pause dialog: show sets MessageCenter.gamePause and resets the swing buttons, and every close
 * goes through hiddenOwn, which clears the flag and hides the native ad. Continue closes with
 * animation, while menu and restart close without it and then switch to ChooseScreen or rebuild
 * the current game. The button swing starts only after the TV-on animation finishes.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.utils.SwingButtonAction;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;

public class ADPause extends PsdUISecondaryUI {

    SwingButtonAction swingButton;

    public ADPause() {
        super(MyGame.useBigAD ? "GADPause.pson" : "ADPause.pson");
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        // The pause ad is ended when the show action is built, ahead of the animation.
        ADAgent.pauseAD.end();
        ADAgent.pauseAD.pauseEnd();
        return Actions.sequence(LeFixedActions.turnOnTheTV(), Actions.run(new Runnable() {
            @Override
            public void run() {
                swingButton.beginSwing();
            }
        }));
    }

    @Override
    public Action initializeHiddenAction(Action hiddenAction) {
        return LeFixedActions.turnOffTheTV(null);
    }

    @Override
    public void initialize() {
        // Centering the origin makes any scaling or rotation in the show and hide actions pivot on
        // the panel's middle.
        setOrigin(Align.center);

        swingButton = new SwingButtonAction(this);
        swingButton.delay = 0.3f;
        swingButton.setEndRun(new Runnable() {

            @Override
            public void run() {
            }
        });
        // The swing order differs per layout: the big layout goes restart, continue, menu; the
        // other goes menu, restart, continue.
        if (MyGame.useBigAD) {
            swingButton.addButton(getButton("btnPauseRestart"), getButton("btnPauseContinue"), getButton("btnPauseMenu"));
        } else {
            swingButton.addButton(getButton("btnPauseMenu"), getButton("btnPauseRestart"), getButton("btnPauseContinue"));
        }

    }

    @Override
    public void initializeEvent() {
        //隐藏psd中残留的广告节点
        findActor("addi").setVisible(false);
        findActor("adpause").setVisible(false);
        getButton("btnPauseContinue").click(new Runnable() {
            @Override
            public void run() {
                hiddenOwn(true);
            }
        });

        getButton("btnPauseMenu").click(new Runnable() {
            @Override
            public void run() {
                hiddenOwn(false);
                MyGame.getInstance().setScreen(ChooseScreen.class);
            }
        });


        getButton("btnPauseRestart").click(new Runnable() {
            @Override
            public void run() {
                hiddenOwn(false);
                // The cast requires the active screen to be a GameScreen, otherwise it throws
                // ClassCastException. The old round is hidden before initGame and startGame
                // rebuild and start it.
                GameScreen game = ((GameScreen) (MyGame.getInstance().getScreen()));
                game.hide();
                game.initGame();
                game.startGame();
            }
        });
    }

    @Override
    public void statementUI() {
        //psd忽略生成actor
        PsdUtils.ignoreActor("ad");
    }

    @Override
    public void hiddenOwn(boolean animation) {
        // The pause flag is cleared before super.hiddenOwn starts the hide, on every close path
        // including continue, menu and restart.
        MessageCenter.gamePause = false;
        OpenGame.hideNativeAd();
        super.hiddenOwn(animation);
    }


    @Override
    public void show() {
        MessageCenter.gamePause = true;
        // buttonInit runs before super.show so the buttons are reset before the show action ends
        // with beginSwing.
        swingButton.buttonInit();
        super.show();
    }


}
