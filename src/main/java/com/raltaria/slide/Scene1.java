/*
 * First scene, loaded from scene1.pson. After the background slides in, "self" drops in from
 * beyond the top-left corner and shakes, and then the bead group arrives from the right. The
 * effect actor then pops to 1.2 scale and spins and pulses forever while the scene waits to pass
 * to Scene2.
 */
package com.raltaria.slide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class Scene1 extends AbstractScene {

	public Scene1() {
		super("scene1.pson", false);
	}

	@Override
	public void play() {
		final Actor self = findActor("self");
		findActor("groupBead").setPosition(getWidth(), 0f);
		// Bottom-right corner at (0, height) places the actor wholly above and left of the view;
		// the bead group starts just past the right edge.
		findActor("self").setPosition(0f, getHeight(), Align.bottomRight);

		// Pivot at 20% of the width and half the height, so the shake turns around a point near
		// the left side.
		self.setOrigin(self.getWidth() * 0.2f, self.getHeight() * 0.5f);
		
		final Actor effActor= findActor("eff");
		effActor.setOrigin(Align.center);
		// Hidden at scale 0 until the bead group arrives.
		effActor.setScale(0f);

		Actor scene1 = findActor("scene1");
		moveScene(scene1, this, new Runnable() {
			@Override
			public void run() {
				moveQuiver(findActor("self"), findInfo("self"),0.5f, roation(3f, 0.02f, 2),Actions.run(new Runnable() {
					@Override
					public void run() {
						// move groupBead
						moveQuiver(findActor("groupBead"), findInfo("groupBead"),0.5f, Actions.sequence(Actions.run(new Runnable() {
							@Override
							public void run() {
								delayToNext();
								// Scales to 1.2 over 0.2s, then spins 360° every 5s, with an
								// instant reset to 0 so the loop repeats, and pulses between 0.9
								// and 1.2 every 1.6s.
								effActor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,0.2f),Actions.parallel(
										Actions.forever(Actions.sequence(Actions.rotateTo(360, 5f),Actions.rotateTo(0f))),
										Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f,0.8f),Actions.scaleTo(1.2f, 1.2f,0.8f)))
										)));
							}
						})));
					}
				}));
			}
		});

	}

	@Override
	public void show() {
		Actor self = findActor("self");
		findActor("groupBead").setPosition(getWidth(), 0f);
		findActor("self").setPosition(0f, getHeight(), Align.bottomRight);

		self.setOrigin(self.getWidth() * 0.2f, self.getHeight() * 0.5f);
		
		final Actor effActor= findActor("eff");
		effActor.setOrigin(Align.center);
		effActor.setScale(0f);
		super.show();
	}
	@Override
	protected Class<?> getNextScene() {
		return Scene2.class;
	}

}
