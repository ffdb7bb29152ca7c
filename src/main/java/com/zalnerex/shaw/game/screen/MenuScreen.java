/*
 * Keeps one Menu actor across visits; startGame runs its loading state and then pops the buttons,
 * and the back key opens the exit dialog only when no other dialog is showing.
 */
package com.zalnerex.shaw.game.screen;

import com.zalnerex.shaw.game.ui.Menu;
import com.sydavan.gdx.LeScreen;

import sdk.game.shaw.OpenGame;

/**
 * 菜单页面
 */
public class MenuScreen extends LeScreen {

	Menu menu;

	@Override
	public void initGame() {
		// hide and cleanGame leave the stage untouched, so this guard stops a second Menu being
		// added when the screen is shown again.
		if (menu == null) {
			menu = new Menu();
			mStage.addActor(menu);
		}
	}

	@Override
	public void startGame() {
		menu.asLoading();
		menu.showBtn();// 按钮依次弹出
	}

	@Override
	public boolean onBackKeyDown() {
		if (haveNoDialog()) {
			OpenGame.exit();// 退出对话框
			return true;
		}
		return super.onBackKeyDown();
	}

	@Override
	public void updateBeforeRender(float delta) {

	}

	@Override
	public void updateAfterRender(float delta) {

	}

	@Override
	public void hide() {

	}

	@Override
	public void cleanGame() {

	}

}
