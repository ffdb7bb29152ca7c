/*
 * Level-selection popup for the current scene, built from a PSD layout: a scroll pane of level
 * points, a star total and a trophy that gives a one-time diamond bonus. show refreshes the points
 * first, because checkReward reads the star totals they produce. It then applies and resets the
 * shared scroll position. Tapping a point chooses that level's map and hands over to ShopWindow.
 * The trophy becomes tappable only after the entrance action runs the runnable that checkReward
 * prepared.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.utils.SceneUtils;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.scene2d.LeScrollPane;
import com.sydavan.gdx.scene2d.layout.GridLayoutWidget;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.Tools;
import com.sydavan.gdx.utils.UIUtils;

import sdk.game.shaw.Bonus;
import sdk.game.shaw.OpenGame;

public class LvChooseWindow extends PsdUISecondaryUI {
	LeScrollPane scrollPane;
	GridLayoutWidget gridLayoutWidget;
	/**
	 * Reused across shows and only ever grown; points beyond the current scene's level count are
	 * hidden, not removed.
	 */
	Array<PointElement> pointElements = new Array<PointElement>();
	LeLabel fntTotal;
	String gameScene;
	/**
	 * Both star totals are recomputed by updatePoints and compared in checkReward.
	 */
	int maxStarNum = 0;
	int currentStarNum = 0;
	/**
	 * Prepared by checkReward and run at the end of the entrance action; null means the trophy has
	 * nothing to animate.
	 */
	Runnable showIcoTrophyDiamond;
	public LvChooseWindow() {
		super("LvChoose.pson");
	}

	public void statementUI() {
		PsdUtils.ignoreChildren("groupArrayPoint");
		Label.LabelStyle labelStyle = G2dUtils.createLabelStyle("fnt/win.fnt");
		// The text set here is replaced by the real totals in updatePoints.
		PsdUtils.ToLable("fntTotal", labelStyle).setText("60/60");
	}

	public void initialize() {
		((Group)findActor("groupRewardDiamond")).setVisible(false);
		findActor("icoTrophyDiamond").setVisible(false);
		fntTotal = (LeLabel)findActor("fntTotal");
		setOrigin(Align.center);
		gridLayoutWidget = new GridLayoutWidget(4, 3);

		findActor("groupArrayPoint");
		LeScrollPane.LeScrollPaneStyle scrollStyle = new LeScrollPane.LeScrollPaneStyle(
				null, "uiBrace.png", "uiBar.png", null, null);
		scrollStyle.hArrowRight = Tools.loadDrawable("widgetArrowUp.png");
		scrollStyle.hArrowLeft = Tools.loadDrawable("widgetArrowDown.png");
		// The pane takes its bounds from the groupArrayPoint layout element and starts scrolled to
		// the end (percent 1.0).
		scrollPane = new LeScrollPane()
				.setStyle(scrollStyle)
				.setBounds(findActor("groupArrayPoint"))
				.setWidget(gridLayoutWidget)
				.setScrollBarPositions(true, false)
				.setVariableSizeKnobs(false).setVariableSizeScroll(false)
				.setScrollPercentX(1.0F).updateVisualScroll();
		addActor(scrollPane);
	}

	public void initializeEvent() {
		final Actor iconTrophyDiamond = findActor("icoTrophyDiamond");
		final Actor icoTrophy = findActor("icoTrophy");
		// The diamond icon never takes touches; only icoTrophy triggers the reward, and
		// checkReward keeps it disabled until the trophy animation starts.
		iconTrophyDiamond.setTouchable(Touchable.disabled);
		icoTrophy.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				rewardDiamond();
			}			
		});
		getButton("btnClose").click(new Runnable() {
			public void run() {
				hiddenOwn(true);
			}
		});
	}

	public void show() {
		updatePoints();
		checkReward();
		// Uses the position set through MessageCenter (for example by showCurrentLv), then resets
		// it to 1.0, so a later open starts at the end unless it is set again.
		scrollPane.setScrollPercentX(MessageCenter.chooseLvScrollPercentX).updateVisualScroll();
		super.show();
		MessageCenter.chooseLvScrollPercentX = 1.0F;
	}

	public void act(float delta) {
		super.act(delta);
	}
	/**
	 * Matches the pool to the scene's level count: with 12 points and 8 levels, points 9–12 are
	 * hidden; with 12 points and 15 levels, points 13–15 are created. Level indices are 1-based.
	 */
	private void updatePoints() {
		int maxNum = SceneUtils.getSceneLvsNum();
		int currNum = pointElements.size;
		for (PointElement pointElement : pointElements) {
			pointElement.setVisible(true);
		}
		if (maxNum > currNum) {
			int len = maxNum - currNum;
			for (int i = 0; i < len; i++) {
				// Each listener captures its own final point, so a tap uses that point's index.
				final PointElement pointElement = new PointElement(currNum + i + 1);
				pointElements.add(pointElement);
				LeFixedActions.touch_alpha(pointElement,new Runnable(){
					public void run() {
						UserData.lvID = pointElement.index;
						String key = SceneUtils.getScene().replace("group", "");
						String sceneTitle = Constants.sceneLvString[UserData.sceneID - 1];
						String lvTitle = sceneTitle + pointElement.index;
						// Builds the map path from the scene id, the scene name without "group",
						// and the title prefix plus the index: scene 2, key K, title T and index 5
						// give map/MAP_2_K/T5.tmx.
						TiledMapManager.choose("map/MAP_" + UserData.sceneID + "_" + key + "/" + lvTitle + ".tmx");
						SoundManager.playSound("sounds/btn");
						ShopWindow shopWindow = UIUtils.obtain(ShopWindow.class);
						shopWindow.beginGame(true);
						Global.getScreen().addDialog(shopWindow, true);
						changeSecondaryUI(shopWindow, true);
					}});
			}
		} else {
			for (int i = 0; i < currNum; i++) {
				if (i >= maxNum) {
					PointElement pointElement = pointElements.get(i);
					pointElement.setVisible(false);
				}
			}
		}
		// The grid is rebuilt from visible points only, and each point adds 3 to the maximum
		// stars.
		gridLayoutWidget.clearChildren();
		maxStarNum = 0;currentStarNum =0;
		for (PointElement pointElement : pointElements) {
			if (pointElement.isVisible()) {
				int currStarNum = pointElement.updateStar();
				maxStarNum+=3;
				currentStarNum+=currStarNum;
				gridLayoutWidget.addActor(pointElement);
			}
		}
		fntTotal.setText(currentStarNum + "/" + maxStarNum);
	}

	public Action initializeShowAction(Action showAction) {
		Action action = null;
		// A one-shot flag: while it is set the window only scales to full size, otherwise it plays
		// the TV-on effect. It is cleared here so that only the next show is affected.
		if (Bool.showLvChooseWindow) {
			action = Actions.scaleTo(1.0F, 1.0F);
		} else {
			action = LeFixedActions.turnOnTheTV();
		}
		Bool.showLvChooseWindow = false;
		return Actions.sequence(action, Actions.run(new Runnable() {
			public void run() {
				if (showIcoTrophyDiamond != null)
					showIcoTrophyDiamond.run();
			}
		}
		));
	}

	public Action initializeHiddenAction(Action hiddenAction) {
		return LeFixedActions.turnOffTheTV(null);
	}

	/**
	 * Resets every reward visual to hidden and zero scale, then restarts the looping star sparkle:
	 * it grows to 1.5 and shrinks back over 1.6 s while spinning a full turn, then pauses 0.3 s.
	 */
	private void checkReward() {
		final Group groupRewardDiamond = (Group)findActor("groupRewardDiamond");
		final Actor iconTrophyDiamond = findActor("icoTrophyDiamond");
		final Actor icoTrophy = findActor("icoTrophy");
		final Actor trophyStar = findActor("trophyStar");
		icoTrophy.setTouchable(Touchable.disabled);
		groupRewardDiamond.setVisible(false);
		groupRewardDiamond.setScale(0.0F);
		groupRewardDiamond.setOrigin(Align.center);
		iconTrophyDiamond.setVisible(false);
		iconTrophyDiamond.setScale(0.0F);
		iconTrophyDiamond.setOrigin(Align.center);
		iconTrophyDiamond.clearActions();
		
		trophyStar.clearActions();
		trophyStar.setOrigin(Align.center);
		trophyStar.setScale(0.0F);
		trophyStar.addAction(Actions.forever(Actions.sequence(
				Actions.parallel(
						Actions.sequence(
								Actions.scaleTo(1.5F, 1.5F, 0.8F), 
								Actions.scaleTo(0.0F, 0.0F, 0.8F)
								),
								Actions.sequence(Actions.rotateTo(-360F, 1.6F), Actions.rotateTo(0.0F))
								),Actions.delay(0.3F)
								)
				)
		);
		// With zero visible levels, both totals are 0, so this also counts as complete.
		if (currentStarNum == maxStarNum) {
			// Once the reward has been claimed, the icon is shown at full size with no animation
			// and the trophy stays untouchable.
			if (UserData.getInstance().isGetTheRewards()) {
				iconTrophyDiamond.setScale(1.0F);
				showIcoTrophyDiamond = null;
			} else if (showIcoTrophyDiamond == null) {
				showIcoTrophyDiamond = new Runnable() {
					public void run() {
						icoTrophy.setTouchable(Touchable.enabled);
						iconTrophyDiamond.addAction(Actions.sequence(
									Actions.delay(0.1F),
									Actions.scaleTo(1.0F, 1.0F, 0.3F,
											Interpolation.swingOut), 
									Actions.forever(Actions
									.sequence(
											Actions.scaleTo(1.2F, 1.2F, 0.3F, Interpolation.swingOut),
											LeFixedActions.shake(10, 0.05F),
											Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingIn),
											Actions.delay(1.0F)))
									));
					}
				};
			}
			iconTrophyDiamond.setVisible(true);
		} else {
			showIcoTrophyDiamond = null;
			iconTrophyDiamond.setVisible(false);
		}
	}
	
	public void showCurrentLv() {
		// Levels from 12 up open scrolled to the start (0.0); lower levels leave the stored
		// position as it is.
		if (UserData.lvID >= 12) {
			MessageCenter.chooseLvScrollPercentX = 0.0F;
		}
	}
	
	/**
	 * The scene value is 1-based: scene 3 loads fntLvRewardDiamond3.png and grants
	 * Bonus.sceneVideoDiamond[2] with 7 as the second argument. The claim is recorded in UserData,
	 * so the next checkReward shows the static icon. The trophy is disabled at once, so it cannot
	 * be claimed twice during this show.
	 */
	public void rewardDiamond() {
		int sceneID = SceneUtils.getSceneValue();
		final Actor iconTrophyDiamond = findActor("icoTrophyDiamond");
		final Actor icoTrophy = findActor("icoTrophy");
		iconTrophyDiamond.clearActions();
		iconTrophyDiamond.setRotation(0.0F);
		iconTrophyDiamond.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.rotateTo(0, 0.1F)));
		icoTrophy.setTouchable(Touchable.disabled);
		Group groupRewardDiamond = (Group)findActor("groupRewardDiamond");
		Image image = (Image)findActor("fntLvRewardDiamond1");
		image.setDrawable(Tools.loadDrawable("fntLvRewardDiamond" + sceneID + ".png"));
		OpenGame.bonus(Bonus.sceneVideoDiamond[sceneID - 1] , (4+sceneID));
		UserData.getInstance().setGetTheRewards();
		groupRewardDiamond.setScale(0.0F);
		groupRewardDiamond.setVisible(true);
		groupRewardDiamond.setOrigin(Align.center);
		// The reward group pops in over 0.2 s, holds for 0.5 s, then shrinks back out of sight.
		groupRewardDiamond.addAction(Actions.sequence(
				Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.swingOut),
				Actions.delay(0.5F),
				Actions.scaleTo(0.0F, 0.0F, 0.2F, Interpolation.swingIn)));

	}
}
