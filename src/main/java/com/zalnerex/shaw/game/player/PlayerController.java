/*
 * A scaled-viewport stage hosts the game UI and one start panel, and turns keyboard input into
 * actions on the player actor. The constructor copies the player from the game screen into a
 * static field, adds a GameUI that starts fully transparent and untouchable, then picks the gift
 * start panel or the plain one. Movement and jump keys set the player's button states, space fires
 * bullets, and several keys flip debug flags; dispose clears both references before the stage is
 * disposed.
 */
package com.zalnerex.shaw.game.player;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.game.TiledStage;
import com.zalnerex.shaw.game.UpdateCamera;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.FunctionSwitch;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.GameUI;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.game.ui.StartUI2;
import com.zalnerex.shaw.game.ui.WinWindow;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.OpenGame;

public class PlayerController extends Stage implements InputProcessor, Constants {
    public static PlayerActor playerActor;
    public GameUI gameUI;

    public PlayerController(GameScreen gameScreen) {
        super(new ScalingViewport(LeApplicationConfiguration.getScaling(), LeApplicationConfiguration.screenwidth,
                LeApplicationConfiguration.screenhight));

        playerActor = gameScreen.playerActor;
        gameUI = new GameUI(playerActor);
        addActor(gameUI);

        gameUI.setColor(1f, 1f, 1f, 0f);
        gameUI.setTouchable(Touchable.disabled);

        // The gift panel needs both an available gift ad and a level that qualifies.
        boolean gift = OpenGame.isGiftAdAvailable();
        boolean isSpecial = canGetGift();
        DeBug.Log(getClass(), "场景id== "+UserData.sceneID+ "  关卡----" + UserData.lvID + "   是否有礼物"+gift +"   满足关卡条件："+isSpecial);

        if(gift && isSpecial) addActor(new StartUI2());
        else addActor(new StartUI());

    }

    /**
     * Any scene above 1 qualifies; otherwise the level must be 4 or higher, so scene 1 level 3
     * gets no gift and scene 1 level 4 does.
     */
    private boolean canGetGift() {
        if(UserData.sceneID > 1) return true;
        if(UserData.lvID < 4) return false;
        return true;
    }

    @Override
    public boolean keyDown(int keyCode) {
        switch (keyCode) {
            case Input.Keys.P:
                Bool.renderContactPoints = !Bool.renderContactPoints;
                break;
            case Input.Keys.T:
                Bool.renderTiledMapTile = !Bool.renderTiledMapTile;
                break;
            case Input.Keys.UP:
            case Input.Keys.W:
                // While isSecondLead is set, the jump key only passes to the stage.
                if(playerActor.isSecondLead)return super.keyDown(keyCode);
                playerActor.isPressJumpBtn.btnDown();
                playerActor.jumpTime();
                break;
            case Input.Keys.LEFT:
            case Input.Keys.A:
                // Movement keys return true without reaching the stage's own key handling.
                playerActor.leftBtnState.btnDown();
                return true;
            case Input.Keys.RIGHT:
            case Input.Keys.D:
                playerActor.rightBtnState.btnDown();
                return true;
            case Input.Keys.SPACE:
                // Bullet creation is deferred through LeBox2DWorld.run, so the count is checked
                // again when it runs in case earlier queued shots used the last bullets.
                if(UserData.numBullet > 0) {
                    LeBox2DWorld.run(new Runnable() {
                        @Override
                        public void run() {
                            if (UserData.numBullet <= 0) return;
                            SoundManager.playSound("sounds/biu");
                            PlayerBullet playerBullet = new PlayerBullet(playerActor);
                            playerActor.getStage().addActor(playerBullet);
                            UserData.numBullet--;
                        }
                    });
                }
                break;
            case Input.Keys.G:
                // G, U, M, N and X act only when the debug options menu is on; P and T toggle
                // their flags regardless.
                if (DeBug.DeBugOptionsMenu) playerActor.setAwakeGarvity();
                break;
            case Input.Keys.U:
                if (DeBug.DeBugOptionsMenu) playerActor.gameUI.changeSecondaryUI(UIUtils.obtain(WinWindow.class));
                break;
            case Input.Keys.M:
                if (DeBug.DeBugOptionsMenu) playerActor.gameUI.changeLifeNum(true);
                break;
            case Input.Keys.N:
                if (DeBug.DeBugOptionsMenu) playerActor.gameUI.changeLifeNum(false);
                break;
            case Input.Keys.X:
                if (DeBug.DeBugOptionsMenu) playerActor.addBuff("niubility");
                break;
        }
        return super.keyDown(keyCode);
    }

    @Override
    public boolean keyUp(int keyCode) {
        switch (keyCode) {
            case Input.Keys.W:
            case Input.Keys.UP:
                playerActor.isPressJumpBtn.btnUp();
                return true;
            case Input.Keys.A:
            case Input.Keys.LEFT:
                playerActor.leftBtnState.btnUp();
                return true;
            case Input.Keys.D:
            case Input.Keys.RIGHT:
                playerActor.rightBtnState.btnUp();
                return true;
            case Input.Keys.S:
            // Down is consumed with no action.
            case Input.Keys.DOWN:
                return true;
            case Input.Keys.E:
                // E wakes the player's body without consuming the key; Z, R and J flip global
                // flags with no debug check.
                playerActor.getBody().setAwake(true);
                break;
            case Input.Keys.Z:
                UpdateCamera.beChange = !UpdateCamera.beChange;
                return true;
            case Input.Keys.R:
                TiledStage.debugBox2dRender = !TiledStage.debugBox2dRender;
                break;
            case Input.Keys.J:
                FunctionSwitch.doubleJump = !FunctionSwitch.doubleJump;
                break;

        }
        return super.keyUp(keyCode);
    }

    @Override
    public void dispose() {
        // Clearing the static reference keeps later code from reaching this scene's player after
        // disposal.
        playerActor = null;
        gameUI = null;
        super.dispose();
    }
}
