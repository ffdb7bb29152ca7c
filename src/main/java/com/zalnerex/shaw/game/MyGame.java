/*
 * Game entry point built on LeGame that keeps itself as a singleton. onCreate sets up file access,
 * the default button sound, user data, pools and PSD scaling rules. It then creates the screens,
 * showing the loading screen first, and starts the menu music. Each frame, render also lets the
 * left ALT key toggle whether maps load from local files.
 */
package com.zalnerex.shaw.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.seldavex.scene.util.FileManage;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.manager.PoolsManager;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.screen.Load2GameScreen;
import com.zalnerex.shaw.game.screen.LoadingScreen;
import com.zalnerex.shaw.game.screen.MenuScreen;
import com.sydavan.gdx.LeGame;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.ScreenStyle;

import sdk.game.shaw.ADAgent;

public class MyGame extends LeGame {
    /**
     * Set in the constructor, so getInstance returns null until the game has been constructed.
     */
    private static MyGame myGame;
    public static boolean useBigAD = true;// 默认使用大广告

    public static MyGame getInstance() {
        return myGame;
    }

    public MyGame() {
        super(ScreenStyle.special);
        myGame = this;
    }

    @Override
    public void render() {
        super.render();

        // isKeyJustPressed is true only on the frame of the press, so each press toggles the flag
        // once.
        if (Gdx.input.isKeyJustPressed(Input.Keys.ALT_LEFT)) {
            Bool.loadMapFormLocal = !Bool.loadMapFormLocal;
        }
    }

    @Override
    public void onCreate() {
        // The second argument is true only when running on Android.
        FileManage.init("encipher code", Gdx.app.getType() == Application.ApplicationType.Android);

        System.currentTimeMillis();

        LeButton.setDefaultSound("sounds/btn");// 默认点击音效

        Global.getSmooth();
        UserData.getInstance().initiailze();// 初始化用户数据

        PoolsManager.init();// poolManager初始化

        PSDstatement();

        createScreen(LoadingScreen.class);
        // The loading screen is shown before the remaining screens are created.
        setScreen(LoadingScreen.class);// 优先加载资源
        createScreen(Load2GameScreen.class);

        createScreen(MenuScreen.class);
        createScreen(GameScreen.class);
        createScreen(ChooseScreen.class);

        System.currentTimeMillis();

        SoundManager.playBgm("sounds/menuBG");// 背景音效
        SoundManager.loadSound("sounds/btn");//点击音效

        System.currentTimeMillis();

        ADAgent.overAd.startTime();
    }

    private void PSDstatement() {// 设定PSD中btnClose忽略缩放
        // Buttons named btnClose in PSD layouts keep their size when layouts are scaled.
        PsdUtils.ignoreScale("btnClose");
    }

    @Override
    public void OnFirstTimePlayTheGameInitData() {
    }
}
