/*
 * Provides static transitions from a popup back into play or out to level selection. Each one
 * first hides the given popup. continueGame and restartGame cast the current screen to GameScreen,
 * so they must only be called while a GameScreen is active.
 */
package com.zalnerex.shaw.game.ui;

import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.DeBug;

public class LifeCycleUtils {
    /**
     * Hides the popup with animation, restarts the round through the GameUI held by the player
     * controller, then resumes background music.
     */
    public static void continueGame(SecondaryUI ui){
        GameUI gameUI = ( (GameScreen) MyGame.getInstance().getScreen() ).playerController.gameUI;
        ui.hiddenOwn(true);
        gameUI.restartGame();
        SoundManager.resumeBgm(false);
    }


    /**
     * Hides the popup without animation, then rebuilds the game screen in the order hide,
     * initGame, startGame.
     */
    public static void restartGame(SecondaryUI ui){
        ui.hiddenOwn(false);

        GameScreen gameScreen = (GameScreen) MyGame.getInstance().getScreen();
        gameScreen.hide();
        gameScreen.initGame();
        gameScreen.startGame();
        SoundManager.resumeBgm(false);
    }

    public static void winGame(SecondaryUI ui ){
        ui.hiddenOwn(false);

        // Sets this flag before switching screens.
        Bool.showLvChooseWindow = true;
        ChooseScreen chooseScreen = (ChooseScreen) MyGame.getInstance().getScreen(ChooseScreen.class);

        int oldLv = UserData.lvID;

        DeBug.Log(LifeCycleUtils.class, "     关卡ID： " + oldLv);

        MyGame.getInstance().setScreen(ChooseScreen.class);
        // Example: with lvID 5 and maxLv 5, the check 6 > 5 stops here, so no shop is shown for a
        // level past the last one.
        if(UserData.lvID + 1 > UserData.maxLv)return;
        ChoosePagePoint.showShop(UserData.lvID +1);
    }
}
