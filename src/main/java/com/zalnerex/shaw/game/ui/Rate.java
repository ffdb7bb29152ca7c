/*
 * Shows a rate prompt that opens and closes with the TV-style actions. The rate button calls
 * rateApp, reports a 1100 bonus, marks the user as rated, swaps the main group for a diamond
 * toast, and hides one second after the toast finishes. Every hide runs the callback from setRun,
 * and if the actor from setDialog is an ADWin it also ends the over ad. setRun must be called
 * before the panel hides, since ok is run without a null check.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeFixedActions;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;

/**好评窗口*/
public class Rate extends PsdUISecondaryUI{
	public Rate() {
		super("Rate.pson");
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
	public void statementUI() {
		// Makes the loader build "groupToast" as a ToastDiamond, which the cast in the rate
		// handler depends on.
		PsdUtils.ToSpecifyActorClass("groupToast", ToastDiamond.class);
	}

	@Override
	public void initialize() {
		setOrigin(Align.center);
	}

	Actor actor;
	public void setDialog(Actor actor) {this.actor = actor;}
	@Override
	public void initializeEvent() {
		getButton("btnRate").click(new Runnable() {
			@Override
			public void run() {
				OpenGame.rateApp();
				OpenGame.bonus(1100.0, 10);
				UserData.getInstance().setRate();
				findActor("groupMainRate").setVisible(false);
				ToastDiamond toast = (ToastDiamond) findActor("groupToast");
				// Matches the 1100 amount reported to OpenGame.bonus.
				toast.setValue(1100);
				toast.show(false, new Runnable() {
					@Override
					public void run() {
						// The one-second delay starts only after the toast's own show finishes.
						addAction(Actions.delay(1, Actions.run(new Runnable() {
							@Override
							public void run() {
								hiddenOwn(true);
							}
						})));
					}
				});
			}
		});
		
		getButton("btnClose").click(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(true);
			}
		});
	}
	
	@Override
	public void hiddenOwn(boolean animate) {
		super.hiddenOwn(animate);
		ok.run();
		if(actor instanceof ADWin){
			ADAgent.setOverChangeADSize(true, false);
			ADAgent.overAd.end();
			ADAgent.overAd.winEnd();
		}
	}
	
	Runnable ok;
	public void setRun(Runnable ok) {this.ok = ok;}

	@Override
	public boolean onBackKeyDown() {
		return true;
	}

	@Override
	public void show() {
		// The rate tap hides the main group and shows the toast, so show restores the starting
		// view each time the panel opens.
		findActor("groupMainRate").setVisible(true);
		findActor("groupToast").setVisible(false);
		OpenGame.hideNativeAd();
		super.show();
	}
}
