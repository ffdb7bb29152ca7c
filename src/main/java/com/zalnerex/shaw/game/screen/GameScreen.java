/*
 * Runs one level. initGame loads the level if it was torn down, builds the tiled stage and the
 * player, and makes the PlayerController the UI stage. startGame starts the stage and reports the
 * level start. Each frame, the world steps and acts unless the game is paused or over, and the map
 * is always drawn under the UI. hide and cleanGame dispose the controller, stage and map, then
 * null the references; the map must then be reloaded by the next initGame.
 */
package com.zalnerex.shaw.game.screen;

import com.game.spine.GameTexture;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.TiledStage;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerController;
import com.zalnerex.shaw.game.ui.ADPause;
import com.zalnerex.shaw.game.ui.ChoosePagePoint;
import com.zalnerex.shaw.game.ui.SetDialog;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;

/**
 * 关卡：地图舞台（世界、物体、玩家），其上为玩家的操作界面（mStage），再上为对话框
 */
public class GameScreen extends LeScreen {

    public GameTexture uiText;
    public PlayerActor playerActor;
    public PlayerController playerController;
    public TiledStage tiledStage;

    @Override
    public void initGame() {
        // 重新开始时关卡已被拆除，重新加载
        if (TiledMapManager.tiledMap == null) {
            Load2GameScreen.loadLevel();
        }
        if (uiText == null) {
            // The text atlas is kept across restarts; only the stage and map are rebuilt.
            uiText = new GameTexture("uiText_en.txt");
        }
        // Resets the shared speed so a run buff from the previous attempt does not carry over.
        MessageCenter.scaleSpeed = MessageCenter.scaleSpeedNormel;

        tiledStage = new TiledStage(TiledMapManager.tiledMap);
        // PlayerActor's constructor creates its bodies straight away in LeBox2DWorld.world.
        playerActor = new PlayerActor(tiledStage.playerStart.x, tiledStage.playerStart.y);
        tiledStage.addPlayer(playerActor);
        // The controller replaces mStage, and setInputProcessor runs after the swap.
        mStage = playerController = new PlayerController(this);
        setInputProcessor();
    }

    @Override
    public void startGame() {
        tiledStage.start();
        SoundManager.playBgm("sounds/gameBG");
        // The scene ID and level ID are joined with an underscore.
        OpenGame.startLevel(UserData.sceneID + "_" + ChoosePagePoint.getLvId(UserData.lvID));
    }

    /**
     * 暂停和结束时世界静止，地图舞台在操作界面之下
     */
    @Override
    public void updateBeforeRender(float delta) {
        if (!MessageCenter.gamePause && !MessageCenter.gameOver) {
            // The world steps before the actors act, so actors read positions from after the step.
            tiledStage.step();
            tiledStage.act(delta);
        }
        // Drawn even while frozen, so the paused scene stays visible under the dialogs.
        tiledStage.draw();
    }

    @Override
    public void updateAfterRender(float delta) {
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Passing false leaves the map camera where it is instead of re-centring it.
        tiledStage.getViewport().update(width, height, false);
    }

    /**
     * 返回键与暂停按钮一样打开暂停对话框
     */
    @Override
    public boolean onBackKeyDown() {
        // While a dialog is open, the base class handles Back.
        if (!haveNoDialog()) {
            return super.onBackKeyDown();
        }
        // Back is swallowed during the start UI, the guide, or after game over.
        if (StartUI.show || MessageCenter.isGuide || MessageCenter.gameOver) {
            return true;
        }
        // Whether ADAgent.setPause succeeds decides which pause dialog opens.
        if (ADAgent.setPause()) {
            playerController.gameUI.changeSecondaryUI(UIUtils.obtain(ADPause.class));
        } else {
            SetDialog setDialog = UIUtils.obtain(SetDialog.class);
            setDialog.asSet(false);
            playerController.gameUI.changeSecondaryUI(setDialog);
        }
        return true;
    }

    /**
     * 拆除关卡：操作界面、舞台与世界、地图
     */
    @Override
    public void hide() {
        cleanGame();
    }

    @Override
    public void cleanGame() {
        // The guard makes repeated calls do nothing; for example, hide after cleanGame.
        if (tiledStage == null) return;
        playerController.dispose();
        tiledStage.dispose();
        // Disposing the map leaves TiledMapManager.tiledMap empty, which is what makes initGame
        // reload the level.
        TiledMapManager.dispose();
        MessageCenter.scaleSpeed = MessageCenter.scaleSpeedNormel;
        // Resets shared flags the player may have left set.
        MessageCenter.applyGravityForProps = false;
        playerController = null;
        tiledStage = null;
        playerActor = null;
    }
}
