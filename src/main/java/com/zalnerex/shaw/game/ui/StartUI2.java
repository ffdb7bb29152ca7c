/*
 * A pre-level overlay from "StartUI2.pson" that offers a gift box before play instead of leaving
 * on a timer. Tapping the box or btnGetGift calls OpenGame.showGiftAd and plays the box's "dianji"
 * animation. When that animation completes, randomGift adds a random bonus to UserData's static
 * counters, the box hides, and groupShow pops in with the play button. btnPlayGame or btnCloseGift
 * then calls startGame, which fades GameUI in, runs the guide if needed, removes the overlay and
 * records the frame rate.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.player.PlayerController;
import com.zalnerex.shaw.game.utils.SceneUtils;
import com.zalnerex.shaw.widget.SpineActor;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.PsdUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Tools;

import sdk.game.shaw.OpenGame;

public class StartUI2 extends PsdUI{

	public StartUI2() {
		super("StartUI2.pson");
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
	
	
	LeLabel lvLabel, lifeLabel;
	Group groupShow;
	LeButton btnPlayGame, btnGetGift, btnCloseGift;
	Actor image212;
	Image gift;
	@Override
	public void initialize() {
		groupShow = (Group) findActor("groupShow");
		lvLabel = (LeLabel) findActor("fntLvValue");
		lifeLabel = (LeLabel) findActor("fntGameStartLifeNum");
		btnPlayGame = (LeButton) findActor("btnPlayGame");
		btnGetGift = (LeButton) findActor("btnGetGift");
		btnCloseGift = (LeButton) findActor("btnCloseGift");
		gift = (Image) findActor("gift");
		image212 = findActor("image212");
		// Marks a start overlay as showing, like StartUI's constructor does.
		StartUI.show = true;
		
		// Unlike StartUI, the mask here covers the full width.
		maskImage = LeTexture.creatLeMask(0.7f, getWidth(), getHeight());
		maskImage.setPosition(getWidth() * 0.5f, getHeight() * 0.5f, Align.center);
		addActor(maskImage);
		maskImage.toBack();
		
		// The box sits 100 units left of centre, rotated 270 degrees, and loops "daiji" until it
		// is tapped.
		giftSpine = new SpineActor(G2dUtils.creatSpine("spine/liwuhe.json", 1f));
		giftSpine.setPosition(getWidth() * 0.5f - 100, getHeight() * 0.5f, Align.center);
		giftSpine.setRotation(270);
		giftSpine.play("daiji", true);
		addActor(giftSpine);
		
		// Shows scene and level, each padded to two digits: scene 2, level 7 gives "02-07".
		lvLabel.setText(StartUI.getString(SceneUtils.getSceneValue())+"-"+StartUI.getString(UserData.lvID));
		// "p0" is shown until a gift is rolled.
		lifeLabel.setText("p0");
		LeFixedActions.forverRotate(findActor("image214"), 1.2f);
		
		groupShow.setOrigin(Align.center);
		// The play button and result group stay hidden until the gift opens. btnCloseGift is
		// usable from the start and skips the gift.
		btnPlayGame.setVisible(false);
		groupShow.setVisible(false);
	}
	
	SpineActor giftSpine;
	Image maskImage;

	@Override
	public void initializeEvent() {
		// Tapping image212 has the same effect as btnGetGift.
		image212.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				getGift();
				super.clicked(event, x, y);
			}
		});
		btnGetGift.click(new Runnable() {
			@Override
			public void run() {
				getGift();
			}
		});
		btnPlayGame.click(new Runnable() {
			@Override
			public void run() {
				startGame();
			}
		});
		btnCloseGift.click(new Runnable() {
			@Override
			public void run() {
				startGame();
			}
		});
	}
	/**产生礼物*/
	private void randomGift(){
		// giftString and giftValue are parallel by type: 0 is bullets, 1 is time, 2 is lives.
		String[] giftString = {"icoShopBullet.png", "icoShopTime.png", "icoShopLife.png"};
		int[][] giftValue = {{3,5}, {15,30},{1,1}};
		// MathUtils.random(5) returns an index from 0 to 5 inclusive into a six-entry table. That
		// gives bullets a 3/6 chance, time 2/6 and life 1/6.
		int typeID = new int[]{0,0,0,1,1,2}[MathUtils.random(5)];
		gift.setScaling(Scaling.none);
		gift.setDrawable(Tools.loadDrawable(giftString[typeID]));
		// Both bounds are inclusive: 3 to 5 bullets, 15 to 30 time units, or exactly 1 life.
		int value = MathUtils.random(giftValue[typeID][0], giftValue[typeID][1]);
		// For example, 4 bullets shows "p04".
		lifeLabel.setText("p"+StartUI.getString(value));
		// The bonus is added straight to UserData's static counters before the level starts.
		switch(typeID){
		case 0:
			UserData.numBullet += value;
			break;
		case 1:
			UserData.gameTime += value;
			break;
		case 2:
			UserData.numLife += value;
			break;
		}
	}
	/**获取礼物*/
	private void getGift(){
		OpenGame.showGiftAd();
		// The close button and the box are disabled and btnGetGift is hidden. The gift can then be
		// opened only once, and play cannot start mid-animation.
		btnCloseGift.setTouchable(Touchable.disabled);
		image212.setTouchable(Touchable.disabled);
		btnGetGift.setVisible(false);
		giftSpine.play("dianji", false, new AnimationState.AnimationStateAdapter() {
			@Override
			public void start(AnimationState.TrackEntry entry) {
				
			}
			@Override
			public void event(AnimationState.TrackEntry entry, Event event) {
				
			}
			@Override
			public void end(AnimationState.TrackEntry entry) {
				
			}
			@Override
			public void complete(AnimationState.TrackEntry entry) {
				// The gift is rolled only once the animation completes. groupShow then grows from
				// scale 0 to 1 over 0.8s, and close is enabled again.
				randomGift();
				giftSpine.setVisible(false);
				btnPlayGame.setVisible(true);
				groupShow.setScale(0);
				groupShow.setVisible(true);
				groupShow.addAction(Actions.sequence(
						Actions.scaleTo(1f, 1f, 0.8f, Interpolation.swingOut)
				));
				btnCloseGift.setTouchable(Touchable.enabled);
			}
		});
	}
	/**开始游戏*/
	private void startGame(){
		// Same hand-off as StartUI's timed cleanup, but triggered by a button, and the overlay is
		// removed at once without fading out.
		StartUI.show = false;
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
		
		if(!UserData.getInstance().isGuide())
			gameUI.guide();
		remove();
		
		MessageCenter.fps = Gdx.graphics.getFramesPerSecond();
		DeBug.Log(getClass(), "    获取到的FPS："+MessageCenter.fps);
	}
}
