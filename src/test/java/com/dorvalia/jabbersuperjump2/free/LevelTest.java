package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerState;
import com.zalnerex.shaw.game.props.PropsBasis;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.ChoosePagePoint;
import com.zalnerex.shaw.game.ui.DropDie;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.game.ui.WinWindow;
import com.zalnerex.shaw.tiled.utils.CellBox;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.scene2d.LeLabel;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a level, from the menu through the level map and the shop's Play. Level 1 (forest1): the player starts on
 * the ground at row 2; three coins at rows 5-7, a run shoe at row 9, a hedgehog at row 13 (walking away first), the
 * flag at row 28. The world's X axis is up, the player walks along Y.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	private GameHarness game;

	@After
	public void finish() {
		if (game != null) game.finish();
	}

	/**
	 * Menu Start, the level's point on the map, Play in the shop. The player has seen the tutorial and has won the
	 * levels before this one.
	 */
	private GameScreen play(int level) {
		game = GameHarness.launch();
		UserData.clearAll();
		UserData.getInstance().guide();
		for (int won = 1; won < level; won++) UserData.getInstance().saveUnLockLv(won + 1);
		game.tap("btnStart");
		tap(point(level).findActor("groupBtngamelg"));
		waitFor(() -> ((PsdUISecondaryUI) game.dialog()).isShowComplete() && game.actor("btnPauseContinue").getScaleX() >= 1, 3);
		game.tap("btnPauseContinue");
		// the level's intro, then the HUD takes touches
		waitFor(() -> game.screen() instanceof GameScreen && !StartUI.show
				&& ((GameScreen) game.screen()).playerController.gameUI.getTouchable() == Touchable.childrenOnly, 5);
		return (GameScreen) game.screen();
	}

	@Test
	public void playInTheShopOpensTheLevel() {
		GameScreen screen = play(1);
		assertEquals("map/MAP_1_Forest/forest1.tmx", TiledMapManager.mapPath);
		assertSame(screen.playerActor, screen.tiledStage.playerGroup.getChildren().first());
		assertEquals("0/3", label("fntGameGoldNum"));
	}

	@Test
	public void holdingRightMovesThePlayerAlongTheLevel() {
		PlayerActor player = play(1).playerActor;
		float y = player.getY();
		hold("groupBtnRight", 0.5f);
		assertTrue(player.getY() > y + 60);
		float stopped = player.getY();
		game.play(0.5f);
		assertEquals(stopped, player.getY(), 10);
	}

	@Test
	public void jumpLeavesTheGroundAndLands() {
		PlayerActor player = play(1).playerActor;
		float ground = player.getX();
		pressUntil("groupBtnJump", () -> player.getX() > ground + 54, 1);
		assertTrue(player.getX() > ground + 54);
		waitFor(() -> player.stateMachine.getCurrentState() == PlayerState.GROUNDED, 2);
		game.play(0.5f);
		assertEquals(ground, player.getX(), 2);
	}

	@Test
	public void aCoinRaisesTheGoldOnTheHud() {
		play(1);
		hold("groupBtnRight", 1.5f);
		assertEquals("3/3", label("fntGameGoldNum"));
	}

	@Test
	public void thePlayerHurtByAMonsterLosesALifeAndComesBackAtTheStart() {
		GameScreen screen = play(1);
		PlayerActor player = screen.playerActor;
		float startY = player.getY();
		assertEquals("2", label("fntLifeNum"));
		pressUntil("groupBtnRight", () -> player.isDie(), 30);
		assertEquals("1", label("fntLifeNum"));
		waitFor(() -> game.dialog() instanceof DropDie, 3);
		waitFor(() -> !player.isDie(), 4);
		assertEquals(startY, player.getY(), 1);
	}

	@Test
	public void shootingAMonsterKillsIt() {
		GameScreen screen = play(1);
		MonsterBasis monster = shootTheMonster(screen);
		assertTrue(monster.isDie());
	}

	@Test
	public void reachingTheFlagEndsTheLevelWon() {
		GameScreen screen = play(1);
		assertTrue(shootTheMonster(screen).isDie());
		pressUntil("groupBtnRight", () -> MessageCenter.gameOver, 30);
		waitFor(() -> game.dialog() instanceof WinWindow, 3);
		assertTrue(UserData.getInstance().getUnLockLv(2));
	}

	/**
	 * Level 3 is long: the hedgehog at row 13 is on the first screens, a coin at row 110 far beyond. Continuing at a
	 * spawn point near row 108 parks the hedgehog (off the stage, no body, its cell back in the map layer) and brings
	 * the far coin; continuing at the start brings the same hedgehog back with a new body.
	 */
	@Test
	public void offScreenActorsAreParkedAndBroughtBack() {
		GameScreen screen = play(3);
		MonsterBasis monster = monster(screen);
		assertNotNull(monster.getBody());
		assertNull(farCoin(screen));

		MessageCenter.spawnPoint.set(108, 108 * 54);
		screen.playerController.gameUI.restartGame();
		game.play(1);
		assertNull(monster.getParent());
		assertNull(monster.getBody());
		CellInfo parked = parkedCell(monster);
		assertNotNull(parked);
		assertNotNull(farCoin(screen));

		MessageCenter.spawnPoint.set(108, 108);
		screen.playerController.gameUI.restartGame();
		game.play(1);
		assertSame(screen.tiledStage.objectGroup, monster.getParent());
		assertNotNull(monster.getBody());
		assertFalse(MapObjectLayer.getInstance().getCellBox(parked.getX(), parked.getY()).contains(parked, true));
		assertNull(farCoin(screen));
	}

	/** Walks past the coins and the run shoe (a bullet stops at a prop) near the hedgehog, then shoots it. */
	private MonsterBasis shootTheMonster(GameScreen screen) {
		PlayerActor player = screen.playerActor;
		MonsterBasis monster = monster(screen);
		pressUntil("groupBtnRight", () -> player.getY() > 10 * 54 && monster.getY() - player.getY() < 400, 20);
		assertFalse(monster.isDie());
		for (int shot = 0; shot < 5 && !monster.isDie(); shot++) {
			game.tap("groupBtnAttack");
		}
		return monster;
	}

	private static MonsterBasis monster(GameScreen screen) {
		for (Actor a : screen.tiledStage.objectGroup.getChildren())
			if (a instanceof MonsterBasis) return (MonsterBasis) a;
		throw new AssertionError("no monster");
	}

	private static PropsBasis farCoin(GameScreen screen) {
		for (Actor a : screen.tiledStage.objectGroup.getChildren())
			if (a instanceof PropsBasis && a.getY() > 100 * 54) return (PropsBasis) a;
		return null;
	}

	private static CellInfo parkedCell(Actor actor) {
		MapObjectLayer layer = MapObjectLayer.getInstance();
		for (int x = 0; x < layer.getWidth(); x++)
			for (int y = 0; y < layer.getHeight(); y++) {
				CellBox box = layer.getCellBox(x, y);
				if (box != null)
					for (CellInfo info : box)
						if (info.getUserData() == actor) return info;
			}
		return null;
	}

	/** The level map's point for that level. */
	private ChoosePagePoint point(int level) {
		ChoosePagePoint point = find(game.screen().mStage.getRoot(), level);
		assertNotNull(point);
		return point;
	}

	private static ChoosePagePoint find(Group group, int level) {
		for (Actor a : group.getChildren()) {
			if (a instanceof ChoosePagePoint && ((ChoosePagePoint) a).lvID == level) return (ChoosePagePoint) a;
			ChoosePagePoint point = a instanceof Group ? find((Group) a, level) : null;
			if (point != null) return point;
		}
		return null;
	}

	private void tap(Actor actor) {
		Rectangle r = game.windowRect(actor);
		game.tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	private String label(String name) {
		return ((LeLabel) game.actor(name)).getText().toString();
	}

	/** A finger on the button for that long. */
	private void hold(String name, float seconds) {
		pressUntil(name, () -> false, seconds);
	}

	/** A finger on the button until done or for at most that long. */
	private void pressUntil(String name, BooleanSupplier done, float seconds) {
		Rectangle r = game.windowRect(game.actor(name));
		touch(MotionEvent.ACTION_DOWN, r);
		waitFor(done, seconds, false);
		touch(MotionEvent.ACTION_UP, r);
		game.play(0.05f);
	}

	private void touch(int action, Rectangle r) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, r.x + r.width / 2, r.y + r.height / 2, 0);
		game.activity.dispatchTouchEvent(e);
		e.recycle();
	}

	private void waitFor(BooleanSupplier done, float seconds) {
		waitFor(done, seconds, true);
	}

	private void waitFor(BooleanSupplier done, float seconds, boolean required) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!done.getAsBoolean() && System.nanoTime() < end) game.play(0.02f);
		if (required) assertTrue(done.getAsBoolean());
	}
}
