package com.sydavan.gdx.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import org.junit.Test;

/** The rub buttons (left/right) go down when a finger enters them and up when it leaves or lifts. */
public class ClickListenerSLTest {

	/**
	 * JUnit makes a new instance for each test, so the counters start at zero.
	 */
	int downs, ups;

	@Test
	public void enterAndExitOfTheButtonAsAWhole() {
		Group button = new Group(), other = new Group();
		Actor image = new Actor();
		button.addActor(image);
		button.addListener(new ClickListenerSL() {
			@Override
			public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
				downs++;
			}

			@Override
			public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
				ups++;
			}
		});
		// the finger touches the image inside the button, then moves onto the button's own area
		fire(image, InputEvent.Type.enter, null);
		// Moving from the image to its parent button stays inside the button, so it counts as no
		// release.
		fire(image, InputEvent.Type.exit, button);
		// Entering the button from its own image stays inside it, so it counts as no second press.
		fire(button, InputEvent.Type.enter, image);
		assertEquals(1, downs);
		assertEquals(0, ups);
		// lifted: the stage fires exit with the actor itself as related actor
		fire(button, InputEvent.Type.exit, button);
		assertEquals(1, ups);
		// slid in from another button and out to it
		fire(image, InputEvent.Type.enter, other);
		fire(image, InputEvent.Type.exit, other);
		assertEquals(2, downs);
		assertEquals(2, ups);
	}

	/**
	 * The event is fired at the given actor and bubbles up to the listener on the button.
	 */
	private void fire(Actor target, InputEvent.Type type, Actor related) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setRelatedActor(related);
		event.setPointer(0);
		target.fire(event);
	}
}
