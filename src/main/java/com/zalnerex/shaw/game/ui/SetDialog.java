/*
 * A dialog loaded from "Set.pson" that serves as the in-game pause menu or as a settings panel,
 * depending on asSet, which must be set before show(). In pause mode, show() resets the swinging
 * buttons and sets MessageCenter.gamePause. The show action then starts the swing once the TV-on
 * effect ends. In settings mode only groupSet is visible, and no swing runs. initialize() swaps
 * the layout's sound and music bar images for ProgressBar widgets that write to SoundManager. Each
 * of the four buttons calls hiddenOwn, which clears the pause flag.
 */
package com.zalnerex.shaw.game.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.widget.ProgressBar;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.scene2d.LeFixedActions;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.SwingButtonAction;

public class SetDialog extends PsdUISecondaryUI {

	public SetDialog() {
		super("Set.pson");
	}

	@Override
	public void statementUI() {
	}
	
	/**
	 * True shows groupSet and false shows groupPause. initializeShowAction and show() read it, so
	 * it must be set before the dialog is shown.
	 */
	boolean asSet;
	SwingButtonAction swingButtonAction;
	public void asSet(boolean asSet){
		this.asSet = asSet;
	}
	
	@Override
	public Action initializeShowAction(Action action) {
		// Visibility is chosen on every showing, so one instance can switch between pause and
		// settings modes.
		findActor("groupPause").setVisible(!asSet);
		findActor("groupSet").setVisible(asSet);
		
		// The swing starts only after the TV-on action has finished, and only in pause mode.
		return Actions.sequence(LeFixedActions.turnOnTheTV(), Actions.run(new Runnable() {
			@Override
			public void run() {
				if(!asSet){
					swingButtonAction.beginSwing();
				}
			}
		}));
	}
	@Override
	public Action initializeHiddenAction(Action action) {
		return LeFixedActions.turnOffTheTV(null);
	}
	@Override
	public void initialize() {
		swingButtonAction = new SwingButtonAction(this);
		swingButtonAction.delay = 0.3f;
		// btnClose is swung along with the pause buttons. In settings mode show() skips buttonInit
		// and instead forces its scale to 1.
		swingButtonAction.addButton(getButton("btnPauseMenu"), getButton("btnPauseRestart"),
				getButton("btnPauseContinue"), getButton("btnClose"));
		
		// With childrenOnly, the groups themselves ignore touches but their buttons still receive
		// them.
		findActor("groupPause").setTouchable(Touchable.childrenOnly);
		findActor("groupSet").setTouchable(Touchable.childrenOnly);
		
		// Syncs the on/off indicator with the stored smooth setting when the dialog is built.
		changeSmooth();
		setOrigin(Align.center);
		
		
		/**
		 * 声音
		 */
		Group group = (Group) findActor("groupSound");
		// The layout's bar images are hidden and kept only for their position. The live
		// ProgressBar is built from the layout info of the same names.
		Image progressBG = (Image) group.findActor("progressBG");
		Image progress = (Image) group.findActor("progress");
		((Image)group.findActor("progressNode")).setVisible(false);
		progressBG.setVisible(false);
		progress.setVisible(false);
		ProgressBar progressBar = new ProgressBar(
				findInfo("progressBG"),
				findInfo("progressNode"),
				findInfo("progress")
				);
		// Starts from the current sound level, so the bar reflects the stored volume.
		progressBar.setValue(Global.getSoundPercent());
		group.addActor(progressBar);
		// Places the bar exactly where the hidden background image sat inside groupSound.
		progressBar.setPosition(progressBG.getX(), progressBG.getY());
		progressBar.setOnProgressbarListener(new ProgressBar.OnProgressbarListener() {
			@Override
			public void onValueChange(ProgressBar progressBar, float value) {
				// Each drag applies the new value to the sound volume at once.
				SoundManager.setSoundVolume(value);
			}
		});
		
		/**
		 * 音乐
		 */
		group = (Group) findActor("groupMusic");
		// Mirrors the sound block, reading Global.getMusicPercent and writing
		// SoundManager.setMusicVolume.
		progressBG = (Image) group.findActor("progressBG");
		progress = (Image) group.findActor("progress");
		((Image)group.findActor("progressNode")).setVisible(false);
		progressBG.setVisible(false);
		progress.setVisible(false);
		progressBar = new ProgressBar(
				findInfo("progressBG"),
				findInfo("progressNode"),
				findInfo("progress")
				);
		progressBar.setValue(Global.getMusicPercent());
		group.addActor(progressBar);
		progressBar.setPosition(progressBG.getX(), progressBG.getY());
		progressBar.setOnProgressbarListener(new ProgressBar.OnProgressbarListener() {
			@Override
			public void onValueChange(ProgressBar progressBar, float value) {
				SoundManager.setMusicVolume(value);
			}
		});
	}

	@Override
	public void initializeEvent() {
		findActor("groupSmooth").addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The click sound plays on press, before the release that fires clicked.
				SoundManager.playSound("sounds/btn");
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Global.changeSmooth flips the stored value first, and changeSmooth then redraws
				// the indicator from it. The reverse order would show the old state.
				Global.changeSmooth();
				changeSmooth();
			}
		});
		
		getButton("btnClose").click(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(true);
				MessageCenter.gamePause = false;
			}
		});
		getButton("btnPauseContinue").click(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(true);
				MessageCenter.gamePause = false;
			}
		});
		getButton("btnPauseMenu").click(new Runnable() {
			@Override
			public void run() {
				// The flag is toggled here but hiddenOwn clears it next. Starting from a paused
				// game, true becomes false, then false again, so it is false before ChooseScreen
				// opens.
				MessageCenter.gamePause = !MessageCenter.gamePause;
				hiddenOwn(false);
				MyGame.getInstance().setScreen(ChooseScreen.class);
			}
		});
		getButton("btnPauseRestart").click(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(false);
				
				// Restart requires the current screen to be a GameScreen, because the cast fails
				// otherwise. The level restarts in place through hide, initGame and startGame,
				// with no screen switch.
				GameScreen gameScreen = (GameScreen) MyGame.getInstance().getScreen();
				gameScreen.hide();
				gameScreen.initGame();
				gameScreen.startGame();
				
			}
		});
	}
	
	@Override
	public void hiddenOwn(boolean animation) {
		// Every hide, animated or not, unpauses the game before the parent's hide logic runs.
		MessageCenter.gamePause = false;
		super.hiddenOwn(animation);
	}
	
	@Override
	public void show() {
		if(!asSet){
			// Resets the buttons for the swing and pauses the game while the menu is open.
			swingButtonAction.buttonInit();
			MessageCenter.gamePause = true;
		}else{
			getButton("btnClose").setScale(1f);
		}
		super.show();
	}
	
	/**
	 * groupPopOn is shown when smooth is true, and groupPopOff when it is false.
	 */
	private void changeSmooth(){
		boolean smooth = Global.getSmooth();
		findActor("groupPopOff").setVisible(!smooth);
		findActor("groupPopOn").setVisible(smooth);
	}
	
}
