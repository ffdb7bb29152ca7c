/*
 * A pre-level overlay from "StarUI.pson" that shows the level, lives, bullets and time over a dark
 * mask, then hands control to GameUI on its own after a one-second delay. The constructor
 * schedules the whole timeline. GameUI fades in over 0.3s and then accepts touches on its
 * children, while this overlay fades out in parallel. The overlay then clears StartUI.show, starts
 * the guide if UserData says it is not done, removes itself, and records the frame rate in
 * MessageCenter. The static show flag and the padding helpers are also used by StartUI2.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.player.PlayerController;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.LeDate;

public class StartUI extends PsdUI {

	public StartUI() {
		super("StarUI.pson");
		StartUI.show = true;
		
		// The mask is 70% of the UI's width and full height, centred and drawn behind every other
		// child.
		maskImage = LeTexture.creatLeMask(0.7f, getWidth() * 0.7f, getHeight());
		maskImage.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		
		addActor(maskImage);
		maskImage.toBack();
		
		// Timeline: at 1s GameUI starts fading in and this overlay starts a 0.3s fade-out. At
		// about 1.3s the cleanup step runs.
		addAction(Actions.delay(1, Actions.sequence(
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// Requires the stage to be a PlayerController, since GameUI is reached
						// through it.
						final GameUI gameUI = ((PlayerController)getStage()).gameUI;
						
						gameUI.addAction(Actions.sequence(
								Actions.alpha(0),
								Actions.alpha(1, 0.3f),
								Actions.run(new Runnable() {
									@Override
									public void run() {
										gameUI.setTouchable(Touchable.childrenOnly);
									}
								})
						));
					}
				}),
				Actions.alpha(0, 0.3f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						StartUI.show = false;
						
						if(!UserData.getInstance().isGuide())
							((PlayerController)getStage()).gameUI.guide();
						remove();
						
						// Frame rate is sampled once, at the moment the overlay leaves.
						MessageCenter.fps = Gdx.graphics.getFramesPerSecond();
						DeBug.Log(getClass(), "    获取到的FPS："+MessageCenter.fps);
					}
				})
		)));
		
	}

	@Override
	public void statementUI() {
		/**
		 * 关卡
		 */
		PsdUtils.ToLable("fntLvValue", new Label.LabelStyle(
				G2dUtils.creatBitmapFont("fnt/fntStartUI.fnt"), Color.WHITE)).setText("00-00").setAlign(Align.left);
		Label.LabelStyle labelStyle = new Label.LabelStyle(G2dUtils.creatBitmapFont("fnt/fntBegin.fnt"), Color.WHITE);
		/**
		 * 生命
		 */
		PsdUtils.ToLable("fntGameStartLifeNum", labelStyle).setText("00");
		/**
		 * 子弹
		 */
		PsdUtils.ToLable("fntGameStartBulletNum", labelStyle).setText("00");
		/**
		 * 时间
		 */
		PsdUtils.ToLable("fntGameStartTime", labelStyle).setText("00:00");
	}
	
	/**
	 * 返回关卡代号
	 */
	public static String getLvID(int lv){
		// Pads to three digits: 7 gives "007", 42 gives "042", 123 gives "123". A negative input
		// such as -5 falls into the first branch and gives "00-5".
		String ssIntger = "";
		if(lv<10){
			ssIntger = "00";
			
		}else if(lv>=10 && lv<100){
			ssIntger = "0";
			
		}
		ssIntger += String.valueOf(lv);
		return ssIntger;
	}
	
	public static String getString(int value){
		// Pads to at least two digits: 5 gives "05" and 12 gives "12". Larger values pass
		// unchanged, as 250 gives "250", and -3 gives "0-3".
		String temp = "";
		if(value<10){
			temp = "0"+value;
			
		}else{
			temp += value;
		}
		return temp;
	}

	LeLabel lvLabel, lifeLabel, bulletLabel, gameTime;
	@Override
	public void initialize() {
		lvLabel = (LeLabel) findActor("fntLvValue");
		lifeLabel = (LeLabel) findActor("fntGameStartLifeNum");
		bulletLabel = (LeLabel) findActor("fntGameStartBulletNum");
		gameTime = (LeLabel) findActor("fntGameStartTime");
		
		// The level is shown as a plain number, replacing the "00-00" placeholder set in
		// statementUI.
		lvLabel.setText(""+UserData.lvID);
		lifeLabel.setText(""+getString(UserData.numLife));
		bulletLabel.setText(""+getString(UserData.numBullet));
		// gameTime is truncated to int before LeDate formats it.
		gameTime.setText(LeDate.getTimeFormat((int) UserData.gameTime));
	}

	@Override
	public void initializeEvent() {
	}
	
	Image maskImage;
	
	@Override
	public boolean onBackKeyDown() {
		// Always returns true, so the back key is reported as consumed while the overlay is up.
		return true;
	}
	
	/**
	 * Set true by this constructor and by StartUI2.initialize. It is cleared when either overlay
	 * hands over to GameUI.
	 */
	public static boolean show;

}
