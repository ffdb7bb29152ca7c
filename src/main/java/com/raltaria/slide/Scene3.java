/*
 * Third scene, loaded from scene3.pson. After the background slides in, eagle3 moves from the
 * right edge to its layout spot in 0.2s and shakes, and then self3 comes down from the top the
 * same way before the scene moves on to Scene4.
 */
package com.raltaria.slide;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class Scene3 extends AbstractScene {

	public Scene3() {
		super("scene3.pson");
	}

	@Override
	public void play() {
		final Actor self = findActor("self3");
		final Actor eagle = findActor("eagle3");
		moveScene(findActor("scene3"), this, new Runnable() {
			@Override
			public void run() {
				moveQuiver(eagle, findInfo("eagle3"),0.2f, roation(3f, 0.02f, 2),Actions.run(new Runnable() {
					@Override
					public void run() {
						moveQuiver(self, findInfo("self3"),0.2f,roation(3f, 0.02f, 2),Actions.run(new Runnable() {
							@Override
							public void run() {
								delayToNext();
							}
						}));
					}
				}));
			}
		});
	}

	@Override
	public void show() {
		final Actor self = findActor("self3");
		final Actor eagle = findActor("eagle3");
		self.setOrigin(Align.center);
		eagle.setOrigin(Align.center);
		// These start points, at the top edge and past the right edge, are what the moveQuiver
		// calls in play() travel from.
		self.setPosition(getX(), getHeight());
		eagle.setPosition(getWidth(), 0f);
		super.show();
	}
	@Override
	protected Class<?> getNextScene() {
		return Scene4.class;
	}
}
