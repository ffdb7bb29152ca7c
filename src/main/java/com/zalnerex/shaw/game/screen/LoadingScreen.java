/*
 * Centres a loading widget and, after it renders, runs a listener that sets up screen offsets,
 * loads the Menu and Set PSD resources, and opens MenuScreen.
 */
package com.zalnerex.shaw.game.screen;

import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.ScreenOffest;
import com.zalnerex.shaw.game.ui.widget.Loading;
import com.sydavan.gdx.LeGame;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.psd.PsdUtils;

/**
 * 加载页面: 显示加载动画, 加载菜单需要的资源, 然后进入菜单
 */
public class LoadingScreen extends LeScreen {

	Loading loading;
	Loading.LoadingListener loadingListener;

	@Override
	public void initGame() {
		loading = new Loading();
		// The position is the widget's lower-left corner, so its size is subtracted before
		// halving: a screen 800 wide with a 200-wide widget gives x = 300.
		loading.setPosition((LeGame.SCREEN_WIDTH - loading.getWidth()) * 0.5f,
				(LeGame.SCREEN_HIGHT - loading.getHeight()) * 0.5f);
		mStage.addActor(loading);

		loadingListener = new Loading.LoadingListener(new Runnable() {
			@Override
			public void run() {
				ScreenOffest.init(mStage);// 屏幕偏移量, 菜单和关卡页面的布局要用
				PsdUtils.loadPSDResource("Menu.pson");
				PsdUtils.loadPSDResource("Set.pson");
				// Opening the menu comes after both PSD loads, so MenuScreen finds its resources
				// ready.
				MyGame.getInstance().setScreen(MenuScreen.class);
			}
		});
	}

	@Override
	public void startGame() {

	}

	@Override
	public void updateBeforeRender(float delta) {

	}

	@Override
	public void updateAfterRender(float delta) {
		loadingListener.load();// 加载动画显示之后再加载
	}

	@Override
	public void hide() {
		cleanGame();
	}

	@Override
	public void cleanGame() {
		mStage.clear();
	}

}
