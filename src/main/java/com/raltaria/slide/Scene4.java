/*
 * Last scene, loaded from scene4.pson. After the background slides in, eagle4 moves in and shakes,
 * and then self4 slides to its layout spot while shrinking from 2x. Once it reaches 1.1x, two dust
 * actors start blinking, and self4 settles to 1x. It waits 2s before hiding, and its hide
 * transition goes to the choose screen instead of switching the parent group.
 */
package com.raltaria.slide;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.seldavex.scene.util.FileManage;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.screen.ChooseScreen;

public class Scene4 extends AbstractScene {

	public Scene4() {
		super("scene4.pson");
	}


	@Override
	public void play() {
		final Actor self = findActor("self4");
		final Actor eagle = findActor("eagle4");

		moveScene(findActor("scene4"), this, new Runnable() {
			@Override
			public void run() {
				moveQuiver(eagle, findInfo("eagle4"),0.2f, roation(3f, 0.02f, 2),Actions.run(new Runnable() {
					@Override
					public void run() {
						// The move and the scale run together on self4: 1.0s to 1.1x plus 0.2s to
						// 1x totals 1.2s, matching the move.
						moveQuiver(self, findInfo("self4"), 1.2f, null);
						self.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 1.0f), Actions.run(new Runnable() {
							@Override
							public void run() {
								// Each dust actor blinks from alpha 1 to 0 every 0.2s.
								findActor("dust0").addAction(Actions.forever(Actions.sequence(Actions.alpha(1f, 0.1f), Actions.alpha(0f, 0.1f))));
								findActor("dust1").addAction(Actions.forever(Actions.sequence(Actions.alpha(1f, 0.1f), Actions.alpha(0f, 0.1f))));
							}
						}), Actions.scaleTo(1, 1, 0.2f), Actions.run(new Runnable() {
							@Override
							public void run() {
								delayToNext();
							}
						})));
					}
				}));
			}
		});
	}
	@Override
	protected void delayToNext() {
		addAction(Actions.delay(2f, Actions.run(new Runnable() {
			@Override
			public void run() {
				hiddenOwn(true);
			}
		})));
	}
	@Override
	public Action initializeHiddenAction(Action hiddenAction) {
		image.addAction(Actions.sequence(Actions.alpha(1f,0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				Object[]strings=resouresMap.values().toArray();
				for (Object object : strings) {
					FileManage.unload((String)object);
				}
				MyGame.getInstance().setScreen(ChooseScreen.class);
			}
		})));
		return Actions.delay(0.5f);
	}
	@Override
	protected Class<?> getNextScene() {
		return Scene1.class;
	}

	@Override
	public void show() {
		final Actor self = findActor("self4");
		final Actor eagle = findActor("eagle4");
		final Actor dust0 = findActor("dust0");
		final Actor dust1 = findActor("dust1");

		dust0.setVisible(true);
		dust1.setVisible(true);
		// Clearing the blink actions and setting alpha to 0 makes the dust start invisible on each
		// show.
		dust0.clearActions();
		dust1.clearActions();
		dust0.setColor(1f, 1f, 1f, 0f);
		dust1.setColor(1f, 1f, 1f, 0f);

		self.setOrigin(Align.center);
		eagle.setOrigin(Align.center);
		self.setScale(2f);
		// Shifts left by width times the 2x scale, so width 100 at x 500 starts at x 300.
		self.setPosition(self.getX() - self.getWidth() * self.getScaleX(), self.getY());
		eagle.setPosition(getWidth(), 0f);
		super.show();
	}
}
