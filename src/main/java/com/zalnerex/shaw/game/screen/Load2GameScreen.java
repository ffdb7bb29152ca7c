/*
 * Shows a centred loading widget and, once it has rendered, prepares the chosen level and switches
 * to GameScreen. The deferred work lives in a Loading.LoadingListener built in initGame and
 * triggered from updateAfterRender. That work loads the map through TiledMapManager, clears
 * MessageCenter data, and sets UserData time and bullets from map properties. It then builds the
 * player Spine if it is missing and loads the sound list. loadLevel needs TiledMapManager.choose
 * to have set a map path first.
 */
package com.zalnerex.shaw.game.screen;

import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.GameVariableUtils;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.manager.SpineGenerator;
import com.zalnerex.shaw.game.ui.widget.Loading;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.sydavan.gdx.LeScreen;

/**
 * 进入关卡前的加载界面：加载选中的关卡地图、关卡数据、角色动画与音效，然后进入 {@link GameScreen}
 */
public class Load2GameScreen extends LeScreen {

    /** 关卡里播放的音效 */
    private static final String[] sounds = {"sounds/biu", "sounds/brickBroken", "sounds/bullethit", "sounds/collisionSpring",
            "sounds/collisionSunkens", "sounds/gameover", "sounds/gamewin", "sounds/getBullet", "sounds/getCoin02",
            "sounds/getGravity", "sounds/getJumpShoe", "sounds/getLife", "sounds/getMagnet", "sounds/getNiubility",
            "sounds/getRunShoe", "sounds/getTime", "sounds/getTreasureChest", "sounds/goldDrop", "sounds/jump",
            "sounds/jumpBuff", "sounds/playerHurt", "sounds/remindTime", "sounds/spawnPoints", "sounds/starHit", "sounds/touchGround",
            "sounds/trampleMonster", "sounds/woodHide"};

    /**
     * Null until initGame runs, so updateAfterRender depends on initGame having been called before
     * the first frame.
     */
    private Loading.LoadingListener loadingListener;

    /**
     * 加载选中的关卡地图，按地图属性准备关卡数据：生命、子弹、时间
     */
    public static void loadLevel() {
        TiledMapManager.load();
        MessageCenter.clearData();
        // A missing gameTime property falls back to "0", giving 0f; a value such as "90" sets both
        // the cached and the running time to 90f, and a non-numeric value throws
        // NumberFormatException.
        UserData.gameTimeCache = Float.parseFloat(TiledMapManager.getProperty(GameVariableUtils.mapProperty_gameTime, "0"));
        UserData.gameTime = UserData.gameTimeCache;
        UserData.resultTime = 0;
        // The map's bullet count is capped by the ceiling: a map asking for 20 with a ceiling of
        // 10 starts the level with 10.
        UserData.numBullet = Math.min(UserData.numBulletCeiling,
                Integer.parseInt(TiledMapManager.getProperty(GameVariableUtils.mapProperty_bulletNum, "0")));
        // Absent means flashing stays on; any present value other than "true" (ignoring case)
        // turns it off.
        Bool.brickFlashing = Boolean.parseBoolean(TiledMapManager.getProperty(GameVariableUtils.mapProperty_brickFlashing, "true"));
    }

    @Override
    public void initGame() {
        // Clearing first keeps actors left from an earlier visit to this screen off the stage.
        mStage.clear();
        Loading loading = new Loading();
        loading.setPosition(mStage.getWidth() * 0.5f, mStage.getHeight() * 0.5f, Align.center);
        mStage.addActor(loading);

        loadingListener = new Loading.LoadingListener(new Runnable() {
            @Override
            public void run() {
                loadLevel();
                // The player Spine is built only once and then reused for every later level.
                if (SpineGenerator.getInstance().playerSpineWidget == null) {
                    SpineGenerator.getInstance().initSpine();
                }
                loadSound(sounds);
                // Switching screens comes last, so GameScreen starts with the map, data, Spine and
                // sounds already loaded.
                MyGame.getInstance().setScreen(GameScreen.class);
            }
        });
    }

    @Override
    public void startGame() {
    }

    @Override
    public void updateBeforeRender(float delta) {
    }

    /**
     * 加载界面显示出来后再加载
     */
    @Override
    public void updateAfterRender(float delta) {
        loadingListener.load();
    }

    @Override
    public boolean onBackKeyDown() {
        return true;
    }

    @Override
    public void hide() {
        // Hiding empties the stage; initGame rebuilds the widget and listener on the next visit.
        cleanGame();
    }

    @Override
    public void cleanGame() {
        mStage.clear();
    }
}
