/*
 * Base for a chain of animated story scenes, each loaded from a layout file named in its
 * constructor. When a scene shows, a screen-sized overlay fades to 0.6 alpha, the subclass's
 * play() starts, and the overlay fades out again. A subclass ends its animation by calling
 * delayToNext. The hide transition turns the overlay opaque, unloads the scene's resources and
 * makes the parent group switch to the class from getNextScene. Static helpers build the shake,
 * move-into-place and background-slide actions the scenes share.
 */
package com.raltaria.slide;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.seldavex.scene.util.FileManage;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.graphics.g2d.LeTexture;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.psd.PsdUtils;
import com.sydavan.gdx.scene2d.LeButton;
import com.sydavan.gdx.scene2d.LeGroupUI;
import com.sydavan.gdx.utils.UIUtils;

public abstract class AbstractScene extends PsdUISecondaryUI {
	/**
	 * Solid overlay the size of the screen, whose alpha drives the fade in and fade out between
	 * scenes.
	 */
	Image image;
	public AbstractScene(String nameString) {
		super(nameString);
	}

	public AbstractScene(String nameString,boolean autoHidden) {
		super(nameString,autoHidden);
	}

	@Override
	public void statementUI() {
		PsdUtils.ToButton("skip");
	}

	@Override
	public void initialize() {
		image = new Image(LeTexture.getTexturePixmap(0, 0, 0, 255, (int)LeApplicationConfiguration.screenwidth, (int)LeApplicationConfiguration.screenhight));
		addActor(image);
		// With touch disabled, clicks pass through the overlay to the skip button and the scene's
		// actors.
		image.setTouchable(Touchable.disabled);
	}

	@Override
	public void initializeEvent() {
		LeButton leButton = getButton("skip");
		leButton.click(new Runnable() {
			@Override
			public void run() {
				MyGame.getInstance().setScreen(ChooseScreen.class);
			}
		});
	}
	
	@Override
	public Action initializeShowAction(Action showAction) {
		// The overlay reaches 0.6 alpha over 1.2s, then play() runs and the overlay fades out over
		// 0.3s; the returned 1.5s delay equals 1.2 + 0.3.
		image.addAction(Actions.sequence(Actions.alpha(0.6f,1.2f), Actions.run(new Runnable() {
			@Override
			public void run() {
				play();
			}
		}),Actions.alpha(0f,0.3f)));
		return Actions.delay(1.5f);
	}
	@Override
	public Action initializeHiddenAction(Action hiddenAction) {
		// The next class and the parent are read now and used only after the 0.5s fade completes.
		final Class<?> clazz=getNextScene();
		final LeGroupUI leGroupUI=(LeGroupUI)getParent();
		image.addAction(Actions.sequence(Actions.alpha(1f,0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Each value in resouresMap is unloaded as a path through FileManage before the
				// parent switches to the next scene.
				Object[]strings=resouresMap.values().toArray();
				for (Object object : strings) {
					FileManage.unload((String)object);
				}
				leGroupUI.changeSecondaryUI(UIUtils.obtain(clazz));
			}
		})));
		// The returned 0.5s matches the overlay's fade to full alpha.
		return Actions.delay(0.5f);
	}
	protected abstract Class<?> getNextScene();

	/**
	 * Runs from the show action once the overlay reaches 0.6 alpha, and starts the scene's chained
	 * animations.
	 */
	public abstract void play();

	/**
	 * Keeps the finished scene on screen for 1.5s before hiding it.
	 */
	protected void delayToNext() {
		addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(true);
			}
		})));
	}
	/**
	 * Shake that turns by +2d, then -3d, then +d over 2t, 3t and t, so each cycle ends at the
	 * starting angle; roation(3f, 0.02f, 2) turns +6°, -9°, +3° over 0.04s, 0.06s, 0.02s, twice,
	 * 0.24s in all.
	 */
	public static Action roation(float degrees, float duration,int repeat) { 
		Action actions[]=new Action[3];
		actions[0]=Actions.rotateBy(degrees * 2f, duration*2, Interpolation.sineIn);
		actions[1]=Actions.rotateBy(-degrees * 3f, duration*3, Interpolation.sineIn);
		actions[2]=Actions.rotateBy(degrees * 1f, duration*1, Interpolation.sineIn);
		SequenceAction sequenceAction = Actions.sequence(actions);
		return Actions.repeat(repeat, sequenceAction);
	}	
	
	/**
	 * Moves the actor to the layout position in info, then runs the extra actions in order; a null
	 * array becomes an empty sequence.
	 */
	public static void moveQuiver(Actor actor,Info info,float duration,Action ...actions) {
		actor.addAction(Actions.sequence(Actions.moveTo(info.getX(), info.getY(),duration), 
				actions==null?Actions.sequence():Actions.sequence(actions)));
	}
	// Tall scenes slide vertically, the others slide horizontally, then endRunnable runs
	public static void moveScene(Actor actor,Actor group,Runnable endRunnable) {
		// Height must exceed width by more than 100; for example 800x1200 gives 400, so the slide
		// is vertical, while 1000x1050 gives 50, so the slide is horizontal.
		boolean landscape = actor.getHeight()-actor.getWidth()>100f;
		if (landscape) {
			// Top-left corner goes to the group's height over 1s, which lines the actor's top edge
			// up with the top of the group and keeps x.
			actor.addAction(Actions.sequence(Actions.moveToAligned(actor.getX(), group.getHeight(), Align.topLeft, 1.0f),Actions.run(endRunnable)));
		}else{
			// Left edge goes to x = 0 over 1s and y is kept.
			actor.addAction(Actions.sequence(Actions.moveToAligned(0f, actor.getY(), Align.bottomLeft, 1.0f),Actions.run(endRunnable)));
		}
	}
}
