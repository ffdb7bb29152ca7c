/*
 * Free-diamond dialog: the btnFreeGroup button registers a reward listener and then plays the
 * "main" reward video. When the reward arrives, the offer group is hidden, a ToastDiamond shows
 * 50, and one second after the toast finishes the dialog closes itself. The reward also grants a
 * bonus of 50 through OpenGame.bonus and updates the video timing kept in UserData. show puts the
 * offer group back and hides the toast each time the dialog opens.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameRewardListener;

public class GetFreeDiamond extends PsdUISecondaryUI{

    public GetFreeDiamond() {
        super("GetFreeDiamond.pson");
        setOrigin(Align.center);
    }

    @Override
    public Action initializeShowAction(Action action) {
        return LeFixedActions.turnOnTheTV();
    }

    @Override
    public Action initializeHiddenAction(Action action) {
        // The hide animation ends with an empty runnable, so closing triggers nothing more.
        return LeFixedActions.turnOffTheTV(Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        }));
    }


    ToastDiamond toastDiamond;

    @Override
    public void statementUI() {
        // Has groupToast built as a ToastDiamond, so initialize can cast it.
        PsdUtils.ToSpecifyActorClass("groupToast", ToastDiamond.class);
    }

    @Override
    public void initialize() {
        toastDiamond = (ToastDiamond) findActor("groupToast");
    }

    @Override
    public void initializeEvent() {
        getButton("btnClose").click(new Runnable() {
            @Override
            public void run() {
                hiddenOwn(true);
            }
        });

        getButton("btnFreeGroup").click(new Runnable() {
            @Override
            public void run() {
                // The listener is set before playVideo so the reward callback reaches this dialog.
                OpenGame.setRewardListener(new GameRewardListener() {
                    @Override
                    public void reward() {
                        GetFreeDiamond.this.reward();
                    }
                });
                OpenGame.playVideo("main");
            }
        });
    }

    @Override
    public void show() {
        findActor("groupGetFreeDiamond").setVisible(true);
        toastDiamond.setVisible(false);
        super.show();
    }


    private void reward(){
        findActor("groupGetFreeDiamond").setVisible(false);
        toastDiamond.setValue(50);
        toastDiamond.show(false, new Runnable() {
            @Override
            public void run() {
                addAction(Actions.delay(1, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        hiddenOwn(true);
                    }
                })));
            }
        });

        // Grants 50 with type 2, then marks the video as watched in UserData.
        OpenGame.bonus(50.0, 2);
        UserData.getInstance().setWatchVideoTime(false);
        UserData.getInstance().setVideoEndTime();
    }

}
