/*
 * Launches the game first so that layout files, fonts and textures can be loaded, then checks that
 * a label style keeps the colour it was made with and that a secondary panel built from a layout
 * file hides and shows again.
 */
package com.sydavan.gdx.psd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.dorvalia.jabbersuperjump2.free.GameHarness;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Layouts and label styles made once the game is up (its files and textures are there). */
@RunWith(RobolectricTestRunner.class)
public class PsdUITest {
	@Test
	public void aLabelStyleKeepsTheColourItWasAskedFor() {
		GameHarness.launch();
		// Two styles made from the same font file must each keep their own colour, not the colour
		// of the one made before.
		assertEquals(Color.WHITE, G2dUtils.createLabelStyle("fnt/gamebig.fnt", Color.WHITE).fontColor);
		assertEquals(Color.RED, G2dUtils.createLabelStyle("fnt/gamebig.fnt", Color.RED).fontColor);
	}

	@Test
	public void aPanelThatStartsVisibleHidesAndShowsAgain() {
		GameHarness.launch();
		// The anonymous subclass leaves every hook empty and returns null show and hide actions;
		// the second argument makes the panel start shown, as isShow reports next.
		PsdUISecondaryUI panel = new PsdUISecondaryUI("Tip.pson", true) {
			public void statementUI() {
			}

			public void initialize() {
			}

			public void initializeEvent() {
			}

			public Action initializeShowAction(Action showAction) {
				return null;
			}

			public Action initializeHiddenAction(Action hiddenAction) {
				return null;
			}
		};
		assertTrue(panel.isShow());
		// After hidden(false) the panel is not visible, and show() then makes it both shown and
		// visible again.
		panel.hidden(false);
		assertFalse(panel.isVisible());
		panel.show();
		assertTrue(panel.isShow() && panel.isVisible());
	}
}
