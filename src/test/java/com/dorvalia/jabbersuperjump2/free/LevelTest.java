package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.sydavan.gdx.graphics.g2d.G2dUtils;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.monster.MonsterBasis;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.player.PlayerState;
import com.zalnerex.shaw.game.props.PropsBasis;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.tiled.utils.CellBox;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a level, from the menu through the level map and the shop's Play. Level 1 (forest1): the player starts on
 * the ground at row 2; three coins at rows 5-7, a run shoe at row 9, a hedgehog at row 13 (walking away first), the
 * flag at row 28. The world's X axis is up, the player walks along Y. The hedgehog's hurt and the respawn, the shot
 * and the flag: LevelEndTest.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	private GameHarness game;

	@After
	public void finish() {
		if (game != null) game.finish();
	}

	/** Enters the level as a player who has seen the tutorial and won the levels before; the HUD then takes touches. */
	private GameScreen play(int level) {
		// Progress is written through UserData after launch and before entering, so for level 3
		// levels 2 and 3 are open.
		game = GameHarness.launch();
		UserData.getInstance().guide();
		for (int won = 1; won < level; won++) UserData.getInstance().saveUnLockLv(won + 1);
		GameScreen screen = game.enterLevel(level);
		// the level's intro, then the HUD takes touches
		game.waitFor(() -> !StartUI.show && screen.playerController.gameUI.getTouchable() == Touchable.childrenOnly, 5);
		return screen;
	}

	@Test
	public void playInTheShopOpensTheLevel() {
		GameScreen screen = play(1);
		assertEquals("map/MAP_1_Forest/forest1.tmx", TiledMapManager.mapPath);
		assertSame(screen.playerActor, screen.tiledStage.playerGroup.getChildren().first());
		assertEquals("0/3", game.label("fntGameGoldNum"));
	}

	@Test
	public void holdingRightMovesThePlayerAlongTheLevel() {
		PlayerActor player = play(1).playerActor;
		float y = player.getY();
		game.hold("groupBtnRight", 0.5f);
		// Half a second moves the player more than 60 units along Y. After release it stops within
		// 10.
		assertTrue(player.getY() > y + 60);
		float stopped = player.getY();
		game.play(0.5f);
		assertEquals(stopped, player.getY(), 10);
	}

	@Test
	public void jumpLeavesTheGroundAndLands() {
		PlayerActor player = play(1).playerActor;
		float ground = player.getX();
		// X is up; the jump must rise more than one row (54).
		game.pressUntil("groupBtnJump", () -> player.getX() > ground + 54, 1);
		assertTrue(player.getX() > ground + 54);
		game.waitFor(() -> player.stateMachine.getCurrentState() == PlayerState.GROUNDED, 2);
		game.play(0.5f);
		// Lands back on the ground within 2 units.
		assertEquals(ground, player.getX(), 2);
	}

	@Test
	public void aCoinRaisesTheGoldOnTheHud() {
		play(1);
		game.hold("groupBtnRight", 1.5f);
		assertEquals("3/3", game.label("fntGameGoldNum"));
	}

	@Test
	public void aMonsterTippedOverIsSetUpright() {
		Body body = monster(play(1)).getBody();
		body.setTransform(body.getPosition(), 2.5f);// about 143 degrees
		game.play(0.2f);
		// Within 0.2 s the body is back within 0.5 rad of upright.
		assertEquals(0, body.getAngle(), 0.5f);
	}

	/** Each level start with a gift makes its Spine widget anew (StartUI2): the atlas's texture is loaded once. */
	@Test
	public void spineWidgetsOfOneFileShareOneTexture() {
		game = GameHarness.launch();
		G2dUtils.creatSpine("spine/liwuhe.json", 1f);
		int textures = Texture.getNumManagedTextures();
		G2dUtils.creatSpine("spine/liwuhe.json", 1f);
		// The second widget loads no new managed texture.
		assertEquals(textures, Texture.getNumManagedTextures());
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

		// Row 108 at 54 per row is y 5832; x 108 is the ground.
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
		// Brought back, the monster's cell is taken out of the map layer again.
		assertFalse(MapObjectLayer.getInstance().getCellBox(parked.getX(), parked.getY()).contains(parked, true));
		assertNull(farCoin(screen));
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
		// A full scan of the layer. It returns the cell holding the actor as user data, or null if
		// the actor is parked nowhere.
		for (int x = 0; x < layer.getWidth(); x++)
			for (int y = 0; y < layer.getHeight(); y++) {
				CellBox box = layer.getCellBox(x, y);
				if (box != null)
					for (CellInfo info : box)
						if (info.getUserData() == actor) return info;
			}
		return null;
	}
}
