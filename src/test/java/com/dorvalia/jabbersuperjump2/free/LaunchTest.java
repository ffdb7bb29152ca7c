/*
 * Launches the game and checks that it reaches the menu with its buttons scaled in and its menu
 * music playing.
 */
package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnerex.shaw.game.screen.MenuScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void launchGoesThroughLoadingToTheMenuWithItsMusic() throws Exception {
		GameHarness game = GameHarness.launch();

		assertEquals(MenuScreen.class, game.screen().getClass());
		for (String button : new String[] {"btnStart", "btnSet", "btnEvaluation"})
			assertEquals(button, 1f, game.actor(button).getScaleY(), 0.21f);// popped in (btnStart pulses)
		// musicIs compares against the media player created last, so this checks the music playing
		// now.
		assertTrue(game.musicIs("sounds/menuBG.ogg"));
		assertTrue(game.music.isPlaying());
	}
}
