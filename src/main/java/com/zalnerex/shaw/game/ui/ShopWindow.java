/*
 * A window loaded from "Shop.pson" that lists purchasable props inside a vertically scrolling pane
 * placed in groupLvChooseShop. initialize() builds one PropListElement per row of propsStrings,
 * using prices and results from UserData's props JSON and name images from the current screen's
 * uiText. The constructor adds those elements to the list, so initialize must already have filled
 * propListElements. beginGame, set before show(), picks between two placements. In pre-level mode
 * the window sits at the groupLvChooseShop position with a pulsing Continue button that loads the
 * game. Otherwise it sits at the groupNormalShop position with Continue hidden.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.game.spine.GameTexture;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.screen.Load2GameScreen;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.json.JSONData;
import com.sydavan.gdx.json.JSONSet;
import com.sydavan.gdx.math.ValueConverter;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.scene2d.LeScrollPane;
import com.sydavan.gdx.scene2d.layout.ListLayoutWidgetHorizontal;

public class ShopWindow extends PsdUISecondaryUI implements Constants{

	/**
	 * Builds the scroll pane once; later showings only reset its scroll position.
	 */
	public ShopWindow() {
		super("Shop.pson");
		
		setOrigin(Align.center);
		
		Group group = (Group) findActor("groupLvChooseShop");
		scrollPane = new LeScrollPane();
		scrollPane.setBounds(findActor("groupList"));
		ListLayoutWidgetHorizontal list = new ListLayoutWidgetHorizontal();
		((ListLayoutWidgetHorizontal) list.setSpace(8f)).setOffest(15f).addActors(propListElements);
		scrollPane.setWidget(list);
		scrollPane.setStyle(new LeScrollPane.LeScrollPaneStyle((String) null, (String) null, (String) null,
				(String) null, (String) null));
		scrollPane.setScrollBarPositions(true, false);
		// Horizontal scrolling is disabled, so the list only scrolls vertically.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setScrollPercentX(1);
		scrollPane.updateVisualScroll();
		group.addActor(scrollPane);
	}
	
	LeScrollPane scrollPane;
	public PropListElement[] propListElements;
	
	@Override
	public void initialize() {
		btnContinue = getButton("btnPauseContinue");
		
		// uiText comes only from a GameScreen or a ChooseScreen. On any other screen it stays null
		// and the findRegion call below would throw, so the window must be initialized under one
		// of those two.
		LeScreen screen = (LeScreen) MyGame.getInstance().getScreen();
		GameTexture uiText = null;
		if(screen instanceof GameScreen){
			uiText = ((GameScreen)MyGame.getInstance().getScreen()).uiText;
		}else if(screen instanceof ChooseScreen){
			uiText = ((ChooseScreen)MyGame.getInstance().getScreen()).uiText;
		}
		
		
		JSONSet propsJsonSet = UserData.getInstance().propsJsonSet;
		// Each propsStrings row holds the icon image in column 0, the prop key in column 1 (used
		// for propsJsonSet and UserData), and the uiText region name in column 2.
		propListElements = new PropListElement[propsStrings.length];
		for(int i=0; i<propListElements.length; i++){
			String propName = propsStrings[i][1];
			JSONData jsonData = propsJsonSet.get(propName);
			
			propListElements[i] = new PropListElement(
				UserData.getInstance().getPropGoodsPropertie(propName)
				).setIcoImage(propsStrings[i][0]).setPropName(uiText.findRegion(propsStrings[i][2])).
				setPrices(ValueConverter.toInt((Object[])jsonData.get("price"))).setResult(ValueConverter.toFloat((Object[])jsonData.get("result")));
			// The actor name is the prop key.
			propListElements[i].setName(propName);
			propListElements[i].updateStar(true);
			
			propListElements[i].checkProp();
			propListElements[i].setShopWindow(this);
		}
	}

	@Override
	public void statementUI() {
		PsdUtils.ignoreChildren("groupShopProp");
		PsdUtils.ignoreChildren("groupList");
		PsdUtils.ignoreChildren("groupNormalShop");
	}

	@Override
	public void initializeEvent() {
		getButton("btnClose").click(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(true);
			}
		});
		btnContinue.click(new Runnable() {
			@Override
			public void run() {
				// Switches to Load2GameScreen, then hides with no animation. It clears pending
				// actions, hides the window and detaches it, so nothing from this window keeps
				// running after the screen change.
				MyGame.getInstance().setScreen(Load2GameScreen.class);
				
				hiddenOwn(false);
				clearActions();
				setVisible(false);
				remove();
			}
		});
	}
	LeButton btnContinue;
	
	@Override
	public Action initializeShowAction(Action action) {
		// Drops any pulse left over from an earlier showing.
		btnContinue.clearActions();
		return LeFixedActions.turnOnTheTV(Actions.run(new Runnable() {
			@Override
			public void run() {
				// In pre-level mode the button is raised to the front and grows from the scale 0
				// set in show() to 1 over 0.2s. It then loops LeFixedActions.foreverScale.
				if(beginGame){
					btnContinue.toFront();
					btnContinue.clearActions();
					btnContinue.addAction(Actions.sequence(
							Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut), 
							LeFixedActions.foreverScale(1.1f, 0.6f)
					));
				}
			}
		}));
	}
	@Override
	public Action initializeHiddenAction(Action action) {
		// Stops the pulse. In pre-level mode the button shrinks to 0 over 0.2s while the TV-off
		// action runs on the window.
		btnContinue.clearActions();
		Action andAction = LeFixedActions.turnOffTheTV(null);
		return Actions.sequence(Actions.run(new Runnable() {
			@Override
			public void run() {
				if(beginGame) btnContinue.addAction(Actions.scaleTo(0, 0, 0.2f, Interpolation.swingOut));
			}
		}), andAction);
	}
	
	@Override
	public void show() {
		// Continue is visible only in pre-level mode, and it starts at scale 0 so the show action
		// can grow it.
		btnContinue.setVisible(beginGame);
		btnContinue.setScale(0);
		Info info;
		if(beginGame){
			info = findInfo("groupLvChooseShop");
		}else{
			info = findInfo("groupNormalShop");
		}
		((Group) findActor("groupLvChooseShop")).setPosition(info.x, info.y);
		// Resets the list to scroll percent 0 on every showing.
		scrollPane.setScrollPercentY(0).updateVisualScroll();
		super.show();
	}
	
	/**
	 * Must be set before show() and before the show and hide actions are built.
	 */
	boolean beginGame;
	public void beginGame(boolean beginGame){
		this.beginGame = beginGame;
	}

}
