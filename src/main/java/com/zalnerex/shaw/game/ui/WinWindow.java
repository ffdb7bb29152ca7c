/*
 * Sets up the standard win window. It opens with turnOnTheTV, then starts the gold counter that
 * drives WinBase's star chain, and it hides the pause-variant buttons. It offers a video for free
 * diamonds when one can be played. A granted reward adds the bonus, hides the offer and shows the
 * diamond toast with 50.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.scene2d.LeFixedActions;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameRewardListener;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WinWindow extends WinBase {
    public WinWindow() {
        super("Win.pson");
    }

    @Override
    public Action initializeShowAction(Action showAction) {
        showAction = sequence(LeFixedActions.turnOnTheTV(),
                run(new Runnable() {
                    @Override
                    public void run() {
                        goleRiseNumber.start();
                    }
                }));
        return showAction;
    }

    @Override
    protected void reward() {
        OpenGame.setRewardListener(new GameRewardListener() {
            @Override
            public void reward() {
                OpenGame.bonus(50, 4);
                setGroupWinPosition(false, true);
            }
        });
        // Shows the free-diamond offer only when a video can be played, with no reward yet.
        setGroupWinPosition(OpenGame.canPlayVideo("success"), false);
    }

    private void setGroupWinPosition(boolean video, boolean reward) {
        findActor("groupGetFreeDiamonds").setVisible(video);
        if (video) {
            OpenGame.hideBanner();
        }
        Info groupWin = findInfo("groupWin");
        // groupWin sits 40 units left of its layout spot when there is neither an offer nor a
        // reward, and at the layout spot otherwise.
        findActor("groupWin").setPosition(groupWin.x - (video || reward ? 0 : 40), groupWin.y);
        if (reward) {
            toastDiamond.setValue(50);
            toastDiamond.show(false, null);
        } else {
            toastDiamond.setVisible(false);
        }
    }

    @Override
    public void initialize() {
        super.initialize();
        // groupMain slides 22 units right on a new record.
        move.set(22, 0);
        findActor("btnPauseMenu").setVisible(false);
        findActor("btnPauseContinue").setVisible(false);
        findActor("btnPauseRestart").setVisible(false);
    }
}
