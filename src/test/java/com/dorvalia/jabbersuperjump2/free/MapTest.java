/*
 * Drives the level map from a freshly launched game: each test taps Start on the menu and then
 * works the map's level points, the shop opened from level one, the diamond purchase panel, the
 * piggy bank and map scrolling. The helpers build on each other: toMap must run first,
 * shopFromLevelOne needs the map it leaves, and buyLife needs the shop that returns. The diamond
 * balance and prop levels live in the UserData singleton, so tests set the balance by adding the
 * difference to the current value. Persistence is checked by finishing the game and launching a
 * new one, then reading UserData again.
 */
package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dorvalia.jabbersuperjump2.phone.GdxRobo;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.screen.MenuScreen;
import com.zalnerex.shaw.game.ui.BuyDiamond;
import com.zalnerex.shaw.game.ui.ChoosePagePoint;
import com.zalnerex.shaw.game.ui.Levelup;
import com.zalnerex.shaw.game.ui.PropIntroduce;
import com.zalnerex.shaw.game.ui.PropListElement;
import com.zalnerex.shaw.game.ui.ShopWindow;
import com.sydavan.gdx.utils.Global;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import sdk.game.shaw.Pay;

/** The level map (ChooseScreen), its shop and Buy diamonds, from the menu's Start. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Asserts the screen switch here, so a Start button that no longer leads to the map fails
	 * every test at its first step.
	 */
	private static GameHarness toMap() {
		GameHarness game = GameHarness.launch();
		game.tap("btnStart");
		assertTrue(game.screen() instanceof ChooseScreen);
		return game;
	}

	/**
	 * A point counts as open when its play button group is visible. The assert also requires the
	 * map0 image to show exactly when that group is hidden, so both showing, or neither showing,
	 * fails.
	 */
	private static boolean open(ChoosePagePoint p) {
		assertEquals(!p.findActor("groupBtngamelg").isVisible(), p.findActor("map0").isVisible());
		return p.findActor("groupBtngamelg").isVisible();
	}

	/**
	 * Taps level one's own button group, which opens the shop for that level; the cast is only
	 * reached once the assert has confirmed the type.
	 */
	private static ShopWindow shopFromLevelOne(GameHarness game) {
		game.tap(game.point(1).findActor("groupBtngamelg"));
		assertTrue(game.dialog() instanceof ShopWindow);
		return (ShopWindow) game.dialog();
	}

	/**
	 * The first list entry must be the life prop; the name check keeps a reordered list from
	 * making the tests buy some other prop.
	 */
	private static Actor buyLife(ShopWindow shop) {
		PropListElement life = shop.propListElements[0];
		assertEquals("life", life.getName());
		return life.findActor("groupBtnBuy");
	}

	/**
	 * Reads the shared singleton, so a purchase made through any screen shows up here.
	 */
	private static int diamonds() {
		return UserData.getInstance().getDiamondValue();
	}

	@Test
	public void startShowsTheMapWithLevelOneOpenAndTheNextLocked() throws Exception {
		GameHarness game = toMap();
		// On fresh data only level one is playable; points two and three show their locked image
		// instead.
		assertTrue(open(game.point(1)));
		assertFalse(open(game.point(2)));
		assertFalse(open(game.point(3)));
		assertTrue(game.point(1).isVisible());
		assertTrue(game.musicIs("sounds/menuBG.ogg"));
		// free diamonds for a video need a video, and the ad stand-in has none
		assertFalse(((ChooseScreen) game.screen()).choosePage.findActor("btnVideo").isVisible());
	}

	@Test
	public void tappingLevelOneOpensTheShopWithPlay() {
		GameHarness game = toMap();
		ShopWindow shop = shopFromLevelOne(game);
		// Tapping the point sets the static level and scene ids to 1 before the shop shows.
		assertEquals(1, UserData.lvID);
		assertEquals(1, UserData.sceneID);
		// The shop opened from a level point offers play; theHudShopIsTheSameShopWithoutPlay
		// checks the same button hidden.
		assertTrue(shop.findActor("btnPauseContinue").isVisible());
	}

	@Test
	public void anUpgradeWithEnoughDiamondsIsPaidAndKeptAfterARestart() {
		GameHarness game = toMap();
		// Adding 150 minus the current balance leaves exactly 150 whatever it was, e.g. 40 plus
		// 110.
		UserData.getInstance().addDiamond(150 - diamonds());
		int life = UserData.getInstance().getPropsLv("life");
		ShopWindow shop = shopFromLevelOne(game);

		game.tap(buyLife(shop));
		// 150 before and 50 after, so this upgrade costs 100 diamonds.
		assertEquals(50, diamonds());
		assertEquals(life + 1, UserData.getInstance().getPropsLv("life"));
		// A paid upgrade swaps the shop's current panel for the level-up panel.
		assertTrue(shop.getCurrrentUI() instanceof Levelup);
		// Counts managed textures before the fireworks play, so pictures loaded again on each
		// firework raise the count.
		int textures = Texture.getNumManagedTextures();
		game.play(2.5f);// the fireworks, then back to the shop
		assertEquals(textures, Texture.getNumManagedTextures());// each firework's picture loaded once
		// When the level-up panel is done, the shop has no current panel and is itself the dialog
		// again.
		assertNull(shop.getCurrrentUI());
		assertTrue(game.dialog() instanceof ShopWindow);

		game.finish();
		// The new harness is not kept; only UserData is read, so both values must come back from
		// storage.
		GameHarness.launch();
		assertEquals(50, diamonds());
		assertEquals(life + 1, UserData.getInstance().getPropsLv("life"));
	}

	@Test
	public void tooFewDiamondsOpenBuyDiamondsWhosePackGrantsNothing() {
		GameHarness game = toMap();
		// Ten diamonds is below the 100 the upgrade costs, so the buy goes to the diamond panel
		// instead.
		UserData.getInstance().addDiamond(10 - diamonds());
		int life = UserData.getInstance().getPropsLv("life");
		game.tap(buyLife(shopFromLevelOne(game)));
		assertTrue(game.dialog() instanceof BuyDiamond);
		// Nothing was paid, so the prop level stays where it was.
		assertEquals(life, UserData.getInstance().getPropsLv("life"));

		game.tap(game.actor("groupBtnBuyDiamond0"));// the billing stand-in answers unpaid
		assertTrue(game.dialog() instanceof BuyDiamond);
		// The balance stays at 10 and no toast shows, because no payment was reported.
		assertEquals(10, diamonds());
		assertFalse(((BuyDiamond) game.dialog()).findActor("groupToast").isVisible());
	}

	@Test
	public void aPaidPackAddsItsDiamondsAndEndsTheAdsPastThreeDollars() {
		GameHarness game = toMap();
		// Adding minus the balance brings it to zero, so the 15000 checked below is the pack's
		// grant alone.
		UserData.getInstance().addDiamond(-diamonds());
		// The map's diamond counter opens the purchase panel without going through the shop.
		game.tap("groupDiamond");
		BuyDiamond buy = (BuyDiamond) game.dialog();
		game.tap(buy.findActor("groupBtnBuyDiamond3"));
		// The index 3 reported here is the same one as the groupBtnBuyDiamond3 tapped above.
		Pay.payOK(3);// what the store answers once a purchase is paid (never, here)
		// Runs a second of frames before checking, so a grant the game applies on a later frame is
		// still counted.
		game.play(1);
		assertEquals(15000, diamonds());
		// Pack 3 also sets the no-ads flag, and the panel shows its toast.
		assertTrue(UserData.getInstance().getNoAD());
		assertTrue(buy.findActor("groupToast").isVisible());
	}

	@Test
	public void aPropsInfoPictureOpensItsIntroduction() {
		GameHarness game = toMap();
		ShopWindow shop = shopFromLevelOne(game);
		// On the life element, the rectShopProp1 picture is the one that opens the introduction.
		game.tap(shop.propListElements[0].findActor("rectShopProp1"));
		assertTrue(shop.getCurrrentUI() instanceof PropIntroduce);
		game.tap(((PropIntroduce) shop.getCurrrentUI()).findActor("btnClose"));
		// Closing the introduction clears the shop's current panel, and the shop stays the dialog.
		assertNull(shop.getCurrrentUI());
		assertTrue(game.dialog() instanceof ShopWindow);
	}

	@Test
	public void theHudShopIsTheSameShopWithoutPlay() {
		GameHarness game = toMap();
		// The map HUD's shop button opens the same window class as a level point does.
		game.tap("btnShop");
		assertTrue(game.dialog() instanceof ShopWindow);
		assertFalse(((ShopWindow) game.dialog()).findActor("btnPauseContinue").isVisible());
	}

	@Test
	public void backAndTheBackButtonReturnToTheMenu() {
		GameHarness game = toMap();
		// The device back key and the on-screen btnBack button both return to the menu; Start is
		// tapped again in between to reach the map once more.
		game.back();
		assertTrue(game.screen() instanceof MenuScreen);
		game.tap("btnStart");
		game.tap("btnBack");
		assertTrue(game.screen() instanceof MenuScreen);
	}

	@Test
	public void thePiggyBankCollectsWhenRipeThenCountsDown() {
		GameHarness game = toMap();
		ChooseScreen map = (ChooseScreen) game.screen();
		// The collect button's touchable state tells a ripe bank from one that is still counting
		// down.
		Group get = map.choosePage.findActor("groupBtnGet");
		int before = diamonds();
		// the first of the day is ripe at once
		assertEquals(Touchable.enabled, get.getTouchable());
		game.tap(get);
		// The first collection of the day gives 15 diamonds.
		assertEquals(before + 15, diamonds());
		// ReceiveAwardNum counts today's collections, so it is now 1.
		assertEquals(1, UserData.getInstance().ReceiveAwardNum);
		assertEquals(Touchable.disabled, get.getTouchable());
		// After collecting, the button is disabled and the countdown label shows.
		assertTrue(map.choosePage.fntTime.isVisible());

		// the next one ripens two hours later
		String twoHoursAgo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() - 2 * 3600 * 1000L - 1000));
		// The start time is stored as the yyyyMMddHHmmss digits read as a long; setting it two
		// hours and one second back puts the bank just past ripe.
		UserData.getInstance().setPiggyBankStartTime(Long.parseLong(twoHoursAgo));
		// One short frame lets the map see the new start time and enable the button.
		game.play(0.1f);
		assertEquals(Touchable.enabled, get.getTouchable());
		game.tap(get);
		// The second collection gives 30 on top of the first 15, so 45 above the starting balance.
		assertEquals(before + 15 + 30, diamonds());
		// The same total is written to the shared preferences under diamondValue, which is where
		// it survives a restart.
		assertEquals(before + 15 + 30, Global.getShp().loadIntSharedPreference("diamondValue"));
	}

	@Test
	public void draggingScrollsTheMapButNotPastItsEnds() {
		GameHarness game = toMap();
		// The map's full height is the limit that the view's top edge is checked against below.
		float mapHeight = game.screen().mStage.getRoot().findActor("PsMap").getHeight();
		// h is the window height in pixels; each drag below covers 60 percent of it, from 0.2h to
		// 0.8h.
		float x = 10, h = GdxRobo.graphics(game.activity).getView().getHeight();
		// the finger moves down the window: the map follows it, the view goes up the map; a drag that starts on a
		// level point is no tap on it
		Rectangle one = game.windowRect(game.point(1).findActor("groupBtngamelg"));
		// Drags from the centre of level one's button to the bottom pixel row of the window.
		game.drag(one.x + one.width / 2, one.y + one.height / 2, one.x + one.width / 2, h - 1);
		// The drag opened no shop, so a press that moves is not taken as a tap on the point.
		assertNull(game.dialog());
		// Four drags of 0.6h each move more than the map has left, so the view stops with its top
		// edge at the map's height.
		for (int i = 0; i < 4; i++) game.drag(x, h * 0.2f, x, h * 0.8f);
		assertEquals(mapHeight, ChooseScreen.cameraViewPort.y2, 0.01f);
		// The same drags in the other direction stop the view with its bottom edge at 0.
		for (int i = 0; i < 4; i++) game.drag(x, h * 0.8f, x, h * 0.2f);
		assertEquals(0, ChooseScreen.cameraViewPort.y1, 0.01f);
	}
}
