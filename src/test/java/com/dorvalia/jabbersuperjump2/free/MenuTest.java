/*
 * Launches the game on its menu and checks three buttons: a music volume set in the settings
 * dialog is saved and applied after a restart, returning from the map leaves the menu with two
 * input processors, and rating starts a view intent for the game's page.
 */
package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnerex.shaw.game.screen.MenuScreen;
import com.zalnerex.shaw.game.ui.SetDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Test
	public void aMusicVolumeSetInTheSettingsIsKeptAcrossARestart() {
		GameHarness game = GameHarness.launch();
		game.tap("btnSet");
		assertTrue(game.dialog() instanceof SetDialog);

		// the music slider's knob sits at full volume; drag it half way along the bar
		Group music = ((SetDialog) game.dialog()).findActor("groupMusic");
		Rectangle bar = game.windowRect(music);
		// The knob is the last child of the last child of groupMusic, so this lookup depends on
		// the child order of the layout.
		Rectangle knob = game.windowRect(((Group) music.getChildren().peek()).getChildren().peek());// ProgressBar's knob
		// Moves the knob from its own centre to the centre of the bar, which the assert below
		// reads as half volume.
		game.drag(knob.x + knob.width / 2, knob.y + knob.height / 2, knob.x + knob.width / 2, bar.y + bar.height / 2);
		game.tap("btnClose");
		// Reads the saved value from the "yo" preferences with a default of 1, so a volume that
		// was never saved reads as full and fails.
		float saved = game.activity.getSharedPreferences("yo", Context.MODE_PRIVATE).getFloat("musicPercent", 1);
		// A 0.05 margin allows for the drag landing close to, but not exactly on, the bar's
		// middle.
		assertEquals(0.5f, saved, 0.05f);

		game.finish();
		GameHarness again = GameHarness.launch();
		// The new launch's music player has the saved percentage as its volume, so the stored
		// value is applied at start.
		assertEquals(saved, Shadows.shadowOf(again.music).getLeftVolume(), 0.001f);
	}

	@Test
	public void theMenuShownAgainAfterTheLevelMapHearsEachStageOnce() {
		GameHarness game = GameHarness.launch();
		game.tap("btnStart");
		game.tap("btnBack");
		assertTrue(game.screen() instanceof MenuScreen);
		// Exactly two processors after coming back from the map; adding them again on each show
		// would make the count grow.
		assertEquals(2, game.screen().multiplexer.size());
	}

	@Test
	public void rateOpensTheGamesPageInTheMarket() {
		GameHarness game = GameHarness.launch();
		game.tap("btnEvaluation");
		// Robolectric records the intent the activity started, so the market request can be read
		// without a store installed.
		Intent market = Shadows.shadowOf(game.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.dorvalia.jabbersuperjump2.free", market.getDataString());
	}
}
