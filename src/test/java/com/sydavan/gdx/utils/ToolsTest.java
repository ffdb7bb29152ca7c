/*
 * Builds Widget through Tools.newInstance with arguments of different runtime types and reads made
 * to see which constructor ran. This checks that subclasses, boxed numbers and a package-private
 * constructor are all matched.
 */
package com.sydavan.gdx.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

/** Tools.newInstance with the argument forms its callers pass (PsdUI, UIUtils, Box2DAnimationActor). */
public class ToolsTest {

	/**
	 * Each constructor writes a different tag into made, so the chosen overload can be read back
	 * afterwards.
	 */
	public static class Widget {
		String made;

		public Widget() {
			made = "none";
		}

		public Widget(Object o) {
			made = "object";
		}

		public Widget(TextureRegion region) {
			made = "region";
		}

		public Widget(TextureRegionDrawable drawable) {
			made = "drawable";
		}

		public Widget(TextureRegion region, Integer frames) {
			made = "region+" + frames;
		}

		/**
		 * Not public, yet newInstance still reaches it, as the last assert shows.
		 */
		Widget(float scale) {
			made = "scale " + scale;
		}
	}

	@Test
	public void newInstanceChoosesTheMostSpecificMatchingConstructor() {
		assertEquals("none", Tools.newInstance(Widget.class).made);
		assertEquals("region", Tools.newInstance(Widget.class, new TextureRegion()).made);
		// An anonymous subclass of TextureRegion still goes to the TextureRegion constructor, not
		// the Object one.
		assertEquals("region", Tools.newInstance(Widget.class, new TextureRegion() {}).made);
		assertEquals("drawable", Tools.newInstance(Widget.class, new TextureRegionDrawable()).made);
		// A String matches only the Object constructor.
		assertEquals("object", Tools.newInstance(Widget.class, "x").made);
		// an int passed for an Integer parameter, a float for a float one
		assertEquals("region+4", ((Widget) Tools.newInstance((Class<?>) Widget.class, new TextureRegion(), 4)).made);
		assertEquals("scale 0.5", Tools.newInstance(Widget.class, 0.5f).made);
	}
}
