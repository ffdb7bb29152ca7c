/*
 * Plays level dialogs end to end from the menu: the intro and tutorial, pause, deaths through
 * DropDie, Revive, BuyDiamond and OverWindow, running out of time, the win with its stars and
 * diamonds, the Rate offer and sign tips. Saved progress is seeded in the "yo" preferences before
 * launch. Then the game is driven through GameHarness taps and frames. Results are read from
 * statics in UserData and MessageCenter and from the dialog on top. Each test stores its harness
 * in game so that the @After method can finish the activity and its frame thread.
 */
package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.BuyDiamond;
import com.zalnerex.shaw.game.ui.DropDie;
import com.zalnerex.shaw.game.ui.OverWindow;
import com.zalnerex.shaw.game.ui.Rate;
import com.zalnerex.shaw.game.ui.Revive;
import com.zalnerex.shaw.game.ui.SetDialog;
import com.zalnerex.shaw.game.ui.ShopWindow;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.game.ui.Tip;
import com.zalnerex.shaw.game.ui.WinWindow;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdk.game.shaw.OpenGame;

/**
 * The dialogs of a level and its end, played from the menu through the level map and the shop's Play. Level 1: three
 * coins, then a hedgehog, then the flag; 300 s on the clock, three lives.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	private GameHarness game;

	@After
	public void finish() {
		// Null when a test fails before launching anything.
		if (game != null) game.finish();
	}

	@Test
	public void theIntroAndTheTutorialHoldTheClockOnTheFirstLevelOnly() {
		// enter rather than play leaves "uiguide" unset, so this is a new player and the tutorial
		// comes.
		GameScreen screen = enter(1);
		assertTrue(StartUI.show);
		assertEquals(300, UserData.gameTime, 0.01f);
		game.waitFor(() -> MessageCenter.isGuide, 3);
		assertTrue(hud("groupGuide").isVisible());
		game.play(1);
		// The clock still reads the full 300 after a second of frames, so the intro and the guide
		// hold it.
		assertEquals(300, UserData.gameTime, 0.01f);

		game.tap("groupBtnLeft");
		game.tap("groupBtnJump");
		game.tap("groupBtnAttack");
		assertFalse(hud("groupGuide").isVisible());
		assertFalse(MessageCenter.gamePause);
		game.play(1);
		// The clock runs again once the three HUD buttons are tapped: at least half a second is
		// gone after one second of play.
		assertTrue(UserData.gameTime < 299.5f);

		// a restart brings the intro again, not the tutorial
		PlayerActor player = screen.playerActor;
		pause(true);
		game.tapWhenShown("btnPauseRestart");
		// A restart builds a new PlayerActor, which is how the test tells that it happened.
		assertNotSame(player, screen.playerActor);
		assertTrue(StartUI.show);
		game.play(3);
		assertFalse(MessageCenter.isGuide);
		assertFalse(hud("groupGuide").isVisible());
	}

	@Test
	public void pauseHoldsTheLevelUntilContinueAndRestartAndMenuDoWhatTheySay() {
		GameScreen screen = play(1);
		pause(false);
		SetDialog set = (SetDialog) game.dialog();
		assertTrue(set.findActor("groupPause").isVisible());
		assertFalse(set.findActor("groupSet").isVisible());// the sound and music sliders are settings only
		float time = UserData.gameTime;
		game.play(1);
		// Paused, a second of frames leaves the clock unchanged.
		assertEquals(time, UserData.gameTime, 0.001f);

		game.tapWhenShown("btnPauseContinue");
		assertNull(game.dialog());
		game.play(1);
		assertTrue(UserData.gameTime < time - 0.5f);

		// 1.5 s of walking right collects the three coins.
		game.hold("groupBtnRight", 1.5f);
		assertEquals("3/3", game.label("fntGameGoldNum"));
		PlayerActor player = screen.playerActor;
		pause(true);
		game.tapWhenShown("btnPauseRestart");
		assertNotSame(player, screen.playerActor);
		// Restart resets the clock to the level's 300 s; the margin of 2 s covers the frames
		// since.
		assertTrue(UserData.gameTime > 298);
		game.play(3);
		assertEquals("0/3", game.label("fntGameGoldNum"));

		pause(false);
		game.tapWhenShown("btnPauseMenu");
		game.play(1);
		// Menu from the pause dialog goes to the level map, not to the main menu.
		assertTrue(game.screen() instanceof ChooseScreen);
	}

	@Test
	public void theHedgehogCostsALifeAndTheStartAgainTheLastOffersReviveAnd500DiamondsGoOnWithTheClockBack() {
		// 600 diamonds cover the revive, which leaves 100 at the end, so it costs 500.
		prefs().edit().putInt("diamondValue", 600).commit();
		GameScreen screen = play(1);
		PlayerActor player = screen.playerActor;
		float startY = player.getY();
		// The label counts lives beyond the one in play: 2 at the start, then 1 and 0, and the
		// death with 0 left opens Revive.
		assertEquals("2", game.label("fntLifeNum"));
		for (String lives : new String[] {"1", "0"}) {
			die(player);
			assertTrue(game.dialog() instanceof DropDie);
			// DropDie closes by itself, and the player comes back at the starting height.
			game.waitFor(() -> game.dialog() == null && !player.isDie(), 4);
			assertEquals(lives, game.label("fntLifeNum"));
			assertEquals(startY, player.getY(), 1);
			game.play(2);// respawned players can't be hurt at first
		}
		die(player);
		Revive revive = (Revive) game.dialog();
		assertFalse(revive.findActor("btnFreeReviveGroup").isVisible());// no video to watch
		OpenGame.playVideo("main");// the video button's call: with no video watched nothing is granted
		game.play(0.5f);
		assertSame(revive, game.dialog());
		String countdown = game.label("fntTiming");
		game.play(1.1f);
		// The revive countdown label changes within 1.1 s.
		assertNotEquals(countdown, game.label("fntTiming"));

		game.tapWhenShown("btnYes");
		assertNull(game.dialog());
		assertEquals(100, UserData.getInstance().getDiamondValue());
		assertEquals(1, UserData.numLife);
		assertTrue(UserData.gameTime > 298);// the level's time back
		assertFalse(MessageCenter.gameOver);
		// Long enough for the respawn's protection to end, so staying alive here is not a given.
		game.play(2.5f);
		assertFalse(player.isDie());

		// Revive is offered once a level: the next death ends it
		die(player);
		assertTrue(game.dialog() instanceof OverWindow);
	}

	@Test
	public void tooFewDiamondsOpenBuyDiamondsAndAReviveLeftToRunOutFailsTheLevel() {
		GameScreen screen = play(1);
		UserData.numLife = 1;// the last life
		die(screen.playerActor);
		assertTrue(game.dialog() instanceof Revive);
		// With no diamonds, Yes opens BuyDiamond, and closing that returns to the still-running
		// Revive.
		game.tapWhenShown("btnYes");
		assertTrue(game.dialog() instanceof BuyDiamond);
		game.tapWhenShown("btnClose");
		assertTrue(game.dialog() instanceof Revive);
		// The revive countdown runs out unanswered, which fails the level.
		game.waitFor(() -> game.dialog() instanceof OverWindow, 11);
		OverWindow over = (OverWindow) game.dialog();
		assertTrue(over.findActor("btnRestart").isVisible());
		assertFalse(over.findActor("btnContinue").isVisible());

		// the same window shown again while the level goes on offers continue, not restart
		over.hiddenOwn(false);
		UserData.numLife = 1;
		game.screen().addDialog(over, false);
		assertTrue(over.findActor("btnContinue").isVisible());
		assertFalse(over.findActor("btnRestart").isVisible());
	}

	@Test
	public void theClockRunningOutFailsTheLevel() {
		play(1);
		UserData.gameTime = 2.5f;// near the end of the level's time
		game.play(1);
		// 2.5 s minus a second of play leaves 1.5 s, shown truncated as 00:01.
		assertEquals("00:01", game.label("fntTime"));
		assertNull(game.dialog());
		game.waitFor(() -> game.dialog() instanceof OverWindow, 3);
		assertEquals("00:00", game.label("fntTime"));
		// From OverWindow, Menu also leads to the level map.
		game.tapWhenShown("btnMenu");
		game.play(1);
		assertTrue(game.screen() instanceof ChooseScreen);
	}

	@Test
	public void shotsKillTheHedgehogTheFlagShowsTheWinAndTheMapKeepsItsStarsAndTheNextLevelOpen() {
		GameScreen screen = play(1);
		game.hold("groupBtnRight", 1.5f);// the three coins
		shootTheMonster(screen);
		// gameOver turns true once the flag is reached; 30 s caps the walk.
		game.pressUntil("groupBtnRight", () -> MessageCenter.gameOver, 30);
		game.waitFor(() -> game.dialog() instanceof WinWindow, 3);
		// The labels are read only after Continue has finished scaling in.
		game.waitFor(() -> game.actor("btnContinue").getScaleX() >= 1, 6);
		assertEquals("3/3", game.label("fntWinGold"));
		assertEquals("x30", game.label("fntWinDiamond"));// three stars, a new record: lvDiamond's cstar
		// A fresh install has no diamonds, so all 30 come from this win.
		assertEquals(30, UserData.getInstance().getDiamondValue());

		game.tap("btnContinue");
		game.play(1);
		assertTrue(game.screen() instanceof ChooseScreen);
		assertTrue(game.dialog() instanceof ShopWindow);
		// Continue moves on to level 2 and opens its shop.
		assertEquals(2, UserData.lvID);
		assertMapShowsLevel1WonWith3Stars();

		game.finish();
		// A relaunch shows that the map's stars and unlocks come from saved progress, not from
		// memory of the run.
		game = GameHarness.launch();
		game.tap("btnStart");
		assertMapShowsLevel1WonWith3Stars();
	}

	@Test
	public void aReplayThatOnlyMatchesTheBestStarsGivesNoDiamonds() {
		// Level 1's best is already three stars.
		prefs().edit().putInt("starNum1", 3).commit();
		play(1).playerActor.addBuff("niubility");// invincible: the hedgehog is no obstacle
		game.pressUntil("groupBtnRight", () -> MessageCenter.gameOver, 30);
		game.waitFor(() -> game.dialog() instanceof WinWindow, 3);
		game.waitFor(() -> game.actor("btnContinue").getScaleX() >= 1, 6);
		assertEquals("3/3", game.label("fntWinGold"));// three stars again
		// Matching the record earns nothing; only a better star count is paid.
		assertEquals("x0", game.label("fntWinDiamond"));
		assertEquals(0, UserData.getInstance().getDiamondValue());
	}

	@Test
	public void aPlayerHurtJustBeforeTheFlagLosesALifeAndDoesNotWin() {
		GameScreen screen = play(1);
		// 28 rows of 54 make 1512, so spawning at 1300 puts the player about four rows short of
		// the flag.
		MessageCenter.spawnPoint.set(108, 1300);// the flag stands at row 28 (1512)
		screen.playerController.gameUI.restartGame();
		PlayerActor player = screen.playerActor;
		game.waitFor(() -> player.healthState == PlayerActor.HEALTH_NORMAL, 8);// a respawned player can't be hurt at first
		game.pressUntil("groupBtnRight", () -> {
			if (player.getY() > 1370) player.setHurt();// walking into a monster there
			return player.isDie();
		}, 3);
		game.waitFor(() -> game.dialog() != null, 3);
		// A hurt on the last stretch shows DropDie, not WinWindow.
		assertTrue(game.dialog() instanceof DropDie);
	}

	@Test
	public void rateIsOfferedAtTheFifthResultAndGives1100Diamonds() {
		play(1);
		// Four results end by timeout and are each restarted; the fifth is the first that offers
		// Rate.
		for (int result = 1; result <= 4; result++) {
			runOutOfTime();
			assertTrue(game.dialog() instanceof OverWindow);
			game.tapWhenShown("btnRestart");
			game.play(2);
		}
		runOutOfTime();
		assertTrue(game.dialog() instanceof Rate);
		game.tapWhenShown("btnRate");
		// Rating adds 1100 to the starting zero, and the level's OverWindow follows.
		assertEquals(1100, UserData.getInstance().getDiamondValue());
		game.waitFor(() -> game.dialog() instanceof OverWindow, 4);
		// The saved flag stops later offers, as the cadence test shows.
		assertTrue(prefs().getBoolean("rate", false));
	}

	@Test
	public void aSignShowsItsTipUntilATap() {
		// Opens level 2 on the map so it can be entered.
		prefs().edit().putBoolean("UnLockLv2", true).commit();
		play(2);// a sign stands at row 4, before the first coin
		game.pressUntil("groupBtnRight", () -> game.dialog() instanceof Tip, 5);
		Tip tip = (Tip) game.dialog();
		game.play(0.5f);
		assertTrue(tip.findActor("tipJump").isVisible());
		// Only the tip for this sign is shown.
		assertFalse(tip.findActor("tipSpring").isVisible());
		float time = UserData.gameTime;
		game.play(1);
		assertEquals(time, UserData.gameTime, 0.001f);

		game.tap("tipBG");
		assertNull(game.dialog());
		// tap plays a second after release, so the clock has visibly resumed.
		assertTrue(UserData.gameTime < time - 0.5f);
	}

	@Test
	public void theRateCadenceIsEveryFifthResultUntilRated() {
		// No level is played; showRate is called directly, and each call counts as one result.
		game = GameHarness.launch();
		StringBuilder offered = new StringBuilder();
		for (int result = 1; result <= 10; result++) offered.append(UserData.getInstance().showRate() ? 'R' : '-');
		// One offer at every fifth call.
		assertEquals("----R----R", offered.toString());
		UserData.getInstance().setRate();
		for (int result = 1; result <= 10; result++) assertFalse(UserData.getInstance().showRate());
	}

	@Test
	public void theStarsComeFromTheShareOfTheCoins() {
		game = GameHarness.launch();
		// The window is taken from the shared pool and never shown; settlement only computes the
		// stars.
		WinWindow win = com.sydavan.gdx.utils.UIUtils.obtain(WinWindow.class);
		// Worked: 10/20 is 50% and gives 1 star, 14/20 (70%) and 17/20 (85%) give 2, 19/20 (95%)
		// gives 3, and 0 still gives 1.
		int[][] goldStars = {{0, 1}, {10, 1}, {14, 2}, {17, 2}, {19, 3}, {20, 3}};// of 20 coins: beyond 60% and 90%
		for (int[] gs : goldStars) {
			UserData.gameTotalGold = 20;
			UserData.resultGold = gs[0];
			assertEquals("coins " + gs[0], gs[1], win.settlement());
		}
	}

	private void assertMapShowsLevel1WonWith3Stars() {
		Group one = game.point(1), two = game.point(2);
		assertTrue(one.findActor("stat3").isVisible());
		assertFalse(one.findActor("stat1").isVisible());
		// Point 2's play group is visible, so the win unlocked level 2, while point 3 stays
		// locked.
		assertTrue(two.findActor("groupBtngamelg").isVisible());
		assertFalse(two.findActor("map0").isVisible());
		assertFalse(game.point(3).findActor("groupBtngamelg").isVisible());
		// the arrow and the camera go to the newest open level
		assertFalse(one.findActor("map4").isVisible());
		assertTrue(two.findActor("map4").isVisible());
		// The map's camera is centred enough to contain point 2's middle.
		assertTrue(ChooseScreen.cameraViewPort.getRectangle().contains(two.getX() + two.getWidth() / 2, two.getY() + two.getHeight() / 2));
	}

	/** Enters the level as a player who has done the tutorial. */
	private GameScreen play(int level) {
		// Marks the tutorial as done, so only the intro plays.
		prefs().edit().putBoolean("uiguide", true).commit();
		GameScreen screen = enter(level);
		// Two seconds let the intro end before the HUD is touched.
		game.play(2);
		return screen;
	}

	/** Enters the level from the menu. */
	private GameScreen enter(int level) {
		game = GameHarness.launch();
		return game.enterLevel(level);
	}

	private void pause(boolean byBack) {
		// Back during a level opens the same SetDialog as the HUD's pause button.
		if (byBack) game.back();
		else game.tap("gamePause");
		assertTrue(game.dialog() instanceof SetDialog);
	}

	private void die(PlayerActor player) {
		// Walks right until the player dies; on level 1 that is the hedgehog.
		game.pressUntil("groupBtnRight", player::isDie, 20);
		game.waitFor(() -> game.dialog() != null, 3);
	}

	private void runOutOfTime() {
		// 0.1 s left runs out within a few frames, and the level's result dialog opens.
		UserData.gameTime = 0.1f;
		game.waitFor(() -> game.dialog() != null, 3);
	}

	/** Walks up to the hedgehog and shoots it; each shot costs a bullet on the HUD. */
	private void shootTheMonster(GameScreen screen) {
		PlayerActor player = screen.playerActor;
		MonsterBasis monster = null;
		// Keeps the last monster found; level 1 holds only the hedgehog.
		for (Actor a : screen.tiledStage.objectGroup.getChildren())
			if (a instanceof MonsterBasis) monster = (MonsterBasis) a;
		MonsterBasis hedgehog = monster;
		// The player walks along Y, so it stops once the hedgehog is under 400 units ahead.
		game.pressUntil("groupBtnRight", () -> hedgehog.getY() - player.getY() < 400, 20);
		assertEquals("5/5", game.label("fntBulletNum"));
		int shots = 0;
		// One tap per bullet, at most the five the HUD shows, and each tap plays a second so the
		// shot can land.
		while (shots < 5 && !hedgehog.isDie()) {
			game.tap("groupBtnAttack");
			shots++;
		}
		assertTrue(hedgehog.isDie());
		// For example, two shots leave "3/5".
		assertEquals((5 - shots) + "/5", game.label("fntBulletNum"));
	}

	private Actor hud(String name) {
		// The HUD actors live on mStage, so they are searched there rather than through the
		// harness's visible-only lookup.
		return game.screen().mStage.getRoot().findActor(name);
	}

	/** The game's saved progress. */
	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("yo", Context.MODE_PRIVATE);
	}
}
