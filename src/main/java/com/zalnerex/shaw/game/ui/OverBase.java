/*
 * Forms the base window shown when a round ends or is paused, using a layout file chosen by the
 * subclass. show() decides game over from lives or time, shows the matching continue or restart
 * buttons, chooses one of two swing-button sets and reports a failed level. It then calls the
 * reward() hook before the base show. The show action either slides in from the right, when
 * reviveToThis is set, or plays the TV-on effect, and both end by starting the chosen button
 * swing. Button clicks go through LifeCycleUtils or back to ChooseScreen, and every hide also
 * hides the native ad.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.LeLableInfo;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.SwingButtonAction;

import sdk.game.shaw.OpenGame;

public class OverBase extends PsdUISecondaryUI {
    /**
     * Lets the anonymous click Runnables pass this window to LifeCycleUtils.
     */
    PsdUISecondaryUI overPsdUISecondaryUI = this;
    public static boolean reviveToThis;
    ToastDiamond toastDiamond ;
    /**
     * show() points swingButtonAction at the restart set or the continue set; the show action
     * starts swinging whichever one it points to.
     */
    protected SwingButtonAction swingButtonAction;private SwingButtonAction swingButtonActionRestart;private SwingButtonAction swingButtonActionContinue;
    LeLabel getGold ;
    public OverBase(String pson) {
        super(pson);
        setOrigin(Align.center);
    }

    @Override
    public void statementUI() {
        LeLableInfo gold = PsdUtils.ToLable("fntOverGold",G2dUtils.createLabelStyle("fnt/win.fnt"));
        gold.setText("666");
        // Declares "groupToast" as a ToastDiamond so initialize() can cast it.
        PsdUtils.ToSpecifyActorClass("groupToast",ToastDiamond.class);
    }

    @Override
    public Action initializeShowAction(Action initializeAction) {
        DeBug.Log(getClass(),"复活节界面到失败界面："+ reviveToThis + "       当前位置：X: "+getX()+"  Y:"+getY() + "     scaleX:"+getScaleX() +"    scaleY:"+getScaleY());

        // The revive path jumps one width to the right, resets scale to 1 and slides back over
        // 0.3s with sineOut.
        return reviveToThis?Actions.sequence(Actions.moveBy(getWidth(),0),Actions.scaleTo(1,1),Actions.moveBy(-getWidth(),0,0.3f, Interpolation.sineOut),Actions.run(new Runnable() {
            @Override
            public void run() {
                swingButtonAction.beginSwing();
            }
        })):
                Actions.sequence(LeFixedActions.turnOnTheTV(),Actions.run(new Runnable() {
            @Override
            public void run() {
                swingButtonAction.beginSwing();
            }
        }));
    }

    @Override
    public Action initializeHiddenAction(Action initializeAction) {
        Action action = LeFixedActions.turnOffTheTV(Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        }));
        // The flag is cleared as soon as the hide action is built, so the next show uses the TV
        // effect unless the flag is set again.
        reviveToThis = false;
        return action;
    }

    @Override
    public void initialize() {
        toastDiamond = (ToastDiamond)findActor("groupToast");
        // Each set holds the menu button plus restart or continue, in both normal and pause
        // variants, and waits 0.6s before swinging.
        swingButtonActionRestart = new SwingButtonAction(this);
        swingButtonActionRestart.addButton(getButton("btnMenu"));
        swingButtonActionRestart.addButton(getButton("btnRestart"));
        swingButtonActionContinue = new SwingButtonAction(this);
        swingButtonActionRestart.delay = 0.6f;
        swingButtonActionContinue.delay = 0.6f;
        swingButtonActionContinue.addButton(getButton("btnMenu"));
        swingButtonActionContinue.addButton(getButton("btnContinue"));
        swingButtonActionRestart.addButton(getButton("btnPauseMenu"));
        swingButtonActionRestart.addButton(getButton("btnPauseRestart"));
        swingButtonActionContinue.addButton(getButton("btnPauseMenu"));
        swingButtonActionContinue.addButton(getButton("btnPauseContinue"));
        getGold = (LeLabel)findActor("fntOverGold");
    }


    public void changeText(){
        // Example: resultGold 30 and gameTotalGold 120 display as "30/120".
        getGold.setText(UserData.resultGold + "/" + UserData.gameTotalGold);
    }

    @Override
    public void show() {
        toastDiamond.setVisible(false);
        changeText();

        // It is a game over when lives or time have run out; otherwise the window serves as a
        // pause.
        boolean gameOver = UserData.numLife <=0||UserData.gameTime<=0;
        // Only a variant with a visible button is updated, so a variant hidden by a subclass stays
        // hidden. On game over, continue is hidden and restart shown; otherwise the reverse.
        boolean pauseButtons = getButton("btnPauseContinue").isVisible()||getButton("btnPauseRestart").isVisible();
        boolean buttons = getButton("btnContinue").isVisible()||getButton("btnRestart").isVisible();
        if(pauseButtons){
            getButton("btnPauseContinue").setVisible(!gameOver);
        }
        if(buttons){
            getButton("btnContinue").setVisible(!gameOver);
        }
        if(buttons){
            getButton("btnRestart").setVisible(gameOver);
        }
        if(pauseButtons){
            getButton("btnPauseRestart").setVisible(gameOver);
        }
        if(gameOver){
            swingButtonAction = swingButtonActionRestart;
        }else{
            swingButtonAction = swingButtonActionContinue;
        }

        // The chosen set is reset and given an empty end callback before the show action starts
        // swinging it.
        swingButtonAction.buttonInit();
        swingButtonAction.setEndRun(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The failed level is reported only on a real game over, not on a pause.
        if(gameOver){
            OpenGame.failLevel();
        }
        // reward() runs before super.show(), so subclasses can set up their reward widgets first.
        reward();
        super.show();
    }

    /**
     * Left empty; subclasses override it.
     */
    protected void reward(){

    }
    @Override
    public void initializeEvent() {
        getButton("btnPauseContinue").click(new Runnable() {
            @Override
            public void run() {
               LifeCycleUtils.continueGame(overPsdUISecondaryUI);
            }
        });
        getButton("btnContinue").click(new Runnable() {
            @Override
            public void run() {
               LifeCycleUtils.continueGame(overPsdUISecondaryUI);
            }
        });

        getButton("btnPauseRestart").click(new Runnable() {
            @Override
            public void run() {
                LifeCycleUtils.restartGame(overPsdUISecondaryUI);
            }
        });
        getButton("btnRestart").click(new Runnable() {
            @Override
            public void run() {
                LifeCycleUtils.restartGame(overPsdUISecondaryUI);
            }
        });
        getButton("btnPauseMenu").click(new Runnable() {
            @Override
            public void run() {
                MyGame.getInstance().setScreen(ChooseScreen.class);
                // The screen switches to level selection first, then this window hides without
                // animation.
                hiddenOwn(false);
            }
        });
        getButton("btnMenu").click(new Runnable() {
            @Override
            public void run() {
                MyGame.getInstance().setScreen(ChooseScreen.class);
                hiddenOwn(false);
            }
        });

        getButton("btnGroupGo").click(new Runnable() {
            @Override
            public void run() {
                // Requests the "failed" rewarded video; OverWindow registers the listener that
                // grants its reward.
                OpenGame.playVideo("failed");
            }
        });
    }

    @Override
    public boolean onBackKeyDown() {
        DeBug.Log(getClass(),"失败界面按返回");
        return true;
    }

    @Override
    public void hiddenOwn(boolean animation) {
        // The native ad is hidden on every hide, including those started by the click handlers.
        OpenGame.hideNativeAd();
        super.hiddenOwn(animation);
    }

}
