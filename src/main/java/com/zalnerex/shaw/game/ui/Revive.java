/*
 * Shows a revive offer with a countdown, the diamond balance and three choices: pay 500 diamonds,
 * watch a video when one can play, or close. Paying or a video reward both add a life, restore
 * gameTime from gameTimeCache and resume via LifeCycleUtils. Closing, or the timer reaching 1 or
 * below, opens the game-over dialog with OverBase.reviveToThis set. The static timing is
 * decremented every frame in act.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.utils.ShopUtils;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.LeDate;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameRewardListener;

/**复活界面*/
public class Revive extends PsdUISecondaryUI{
	public static float timing;
	LeLabel fntDiamondNum, fntTiming;
	public static boolean canPlayVideo;

	public Revive() {
		super("Revive.pson");
	}

	@Override
	public Action initializeHiddenAction(Action action) {
		return LeFixedActions.turnOffTheTV(null);
	}

	@Override
	public Action initializeShowAction(Action action) {
		return LeFixedActions.turnOnTheTV();
	}
	
	@Override
	public void show() {
		fntDiamondNum.setText(""+UserData.getInstance().getDiamondValue());
		// The listener is registered on each show, so a video reward resumes from this panel.
		OpenGame.setRewardListener(new GameRewardListener() {
			@Override
			public void reward() {
				UserData.numLife++;
				UserData.gameTime = UserData.gameTimeCache;
				LifeCycleUtils.continueGame(Revive.this);
			}
		});
		// The free-revive button shows only when a "main" video can play.
		setGroupRevivePosition(OpenGame.canPlayVideo("main"),false);
		findActor("btnCancle").setVisible(false);
		super.show();
	}
	
	private void setGroupRevivePosition(boolean video,boolean announce){
		Info info = findInfo("groupReviveMain");
		// The main group is placed 30 left of its layout position each time the panel is shown.
		findActor("groupReviveMain").setPosition(info.x-30, info.y);
		findActor("btnFreeReviveGroup").setVisible(video);
		Info yes = findInfo("btnYes");
		if(video)findActor("btnYes").setY(yes.getY());
		else findActor("btnYes").setY(info.getHeight()*0.5f-yes.getHeight()*0.5f);
	}

	@Override
	public void statementUI() {
		PsdUtils.ToLable("fntDiamondNum", G2dUtils.createLabelStyle("fnt/bigblue.fnt"));
		PsdUtils.ToLable("fntTiming", G2dUtils.createLabelStyle("fnt/fntBegin.fnt"));
	}

	@Override
	public void initialize() {
		setOrigin(Align.center);
		fntDiamondNum = (LeLabel) findActor("fntDiamondNum");
		fntTiming = (LeLabel) findActor("fntTiming");	
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The balance is refreshed every frame, so it follows changes made while the panel is
		// open.
		fntDiamondNum.setText(""+UserData.getInstance().getDiamondValue());
		// timing is reduced by delta and then truncated for display, so 9.7 seconds left shows as
		// 9.
		String time = LeDate.getTimeFormat((int) (timing-=delta));
		fntTiming.setText(time);
		if(timing<=1){
			// lose latches, so the game-over dialog is added only once while timing stays at 1 or
			// below. It clears only when timing is above 1 again.
			if(lose)return;
			lose = true;
			OverBase.reviveToThis = true;
			Global.getScreen().addDialog(UIUtils.obtain(GameUI.getOverClass(false)), false);
		}else lose = false;
	}
	
	private static boolean lose;

	@Override
	public void initializeEvent() {
		getButton("btnClose").click(new Runnable() {
			@Override
			public void run() {
				// Closing takes the same path as the countdown running out, but does not touch
				// lose.
				OverBase.reviveToThis = true;
				Global.getScreen().addDialog(UIUtils.obtain(GameUI.getOverClass(false)), false);
			}
		});
		
		getButton("btnYes").click(new Runnable() {
			@Override
			public void run() {
				ShopUtils.onBuy(500, new Runnable() {
							@Override
							public void run() {
								// Reports a revive purchase at level 1 for 500, the same amount
								// charged through onBuy.
								OpenGame.buy("revive", 1, 500.0);
								UserData.numLife++;
								UserData.gameTime = UserData.gameTimeCache;
								LifeCycleUtils.continueGame(Revive.this);
							}
				}, new Runnable() {
							@Override
							public void run() {
								// Sets BuyDiamond's static reviveToThis flag before opening the
								// shop when diamonds are short.
								BuyDiamond.reviveToThis = true;
								Global.getScreen().addDialog(UIUtils.obtain(BuyDiamond.class),true);
							}
						});
			}
		});
		
		getButton("btnFreeReviveGroup").click(new Runnable() {
			@Override
			public void run() {
				// The static flag is cleared before the "main" video is requested; the reward is
				// handled by the listener set in show.
				canPlayVideo = false;
				OpenGame.playVideo("main");
			}
		});
	}

	@Override
	public boolean onBackKeyDown() {
		return true;
	}
}
