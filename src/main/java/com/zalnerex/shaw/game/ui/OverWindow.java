/*
 * Provides the end-of-round window from "Over.pson" with its pause-button variants hidden. Its
 * reward hook offers a "failed" video and shows the free-diamond group only when a video can play.
 * When the video reward arrives, it grants a bonus, hides that group and shows a 50-diamond toast.
 */
package com.zalnerex.shaw.game.ui;

import com.sydavan.gdx.psd.Info;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameRewardListener;

public class OverWindow extends OverBase {
    public OverWindow() {
        super("Over.pson");
    }

    @Override
    public void initialize() {
        super.initialize();
        findActor("btnPauseMenu").setVisible(false);
        findActor("btnPauseRestart").setVisible(false);
        findActor("btnPauseContinue").setVisible(false);
    }

    @Override
    protected void reward() {
        // The listener is replaced on every show, so a reward always goes to the window currently
        // displayed.
        OpenGame.setRewardListener(new GameRewardListener(){

            @Override
            public void reward() {
                // Calls OpenGame.bonus with 50 and 4, then hides the offer so it cannot be claimed
                // twice in this showing.
                OpenGame.bonus(50,4);
                findActor("groupGetFreeDiamonds").setVisible(false);
                setGroupLosePosition(false,true);
            }
        });
        setGroupLosePosition(OpenGame.canPlayVideo("failed"),false);
    }

    private void setGroupLosePosition(boolean video,boolean reward){
        findActor("groupGetFreeDiamonds").setVisible(video);

        if(video){
            OpenGame.hideBanner();
        }
        Info info = findInfo("groupLose");
        // Example: with no video and no reward, groupLose sits 40 units left of its layout x; in
        // every other case it stays at the layout position.
        findActor("groupLose").setPosition(info.x-(video||reward?0:40),info.y);
        if(reward){
            toastDiamond.setValue(50);
            toastDiamond.show(false,null);
        }else{
            toastDiamond.setVisible(false);
        }
    }
}
