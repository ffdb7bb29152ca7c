package com.dorvalia.jabbersuperjump2.free;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dorvalia.jabbersuperjump2.phone.GdxRobo;
import com.dorvalia.jabbersuperjump2.phone.Start;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.psd.PsdUISecondaryUI;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.UIUtils;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.zalnerex.shaw.game.ui.ChoosePagePoint;
import com.zalnerex.shaw.game.ui.PropListElement;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Boots AndroidLauncher as the phone does and plays its GL thread from the test thread (deterministic frames at
 * ~60 fps of real time, so the game's timed actions run as on a phone). Taps go through
 * activity.dispatchTouchEvent in window pixels, the Back key through activity.dispatchKeyEvent.
 */
public final class GameHarness {
	public final ActivityController<AndroidLauncher> controller;
	public final AndroidLauncher activity;
	/** The media player made last: the music playing now. */
	public MediaPlayer music;

	/**
	 * Order matters: stale statics are dropped before the activity reads them, and the media hooks
	 * are set before setup() so the players made during launch already report to them.
	 */
	private GameHarness() {
		freshProcess();
		// the media player's stand-in needs to know each sound; an asset is named by its offset in the apk
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		// Every sound claims an hour's length and prepares at once, so no track ends during a
		// test's few seconds of play.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// Each new player replaces the last, so a screen that starts its own track takes over this
		// field.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		GdxRobo.surfaceReady(activity);
	}

	/**
	 * A phone starts the game in a fresh process; Robolectric keeps the game's statics for the whole JVM. Drop those
	 * bound to an earlier launch's application (prefs "yo", held by Global and UserData) and the cached dialogs, and
	 * the shop's lock on its rows (left set when a launch ends with Levelup or PropIntroduce open).
	 */
	private static void freshProcess() {
		ReflectionHelpers.setStaticField(Global.class, "shp", null);
		ReflectionHelpers.setStaticField(UserData.class, "userData", null);
		ReflectionHelpers.setStaticField(UserData.class, "winTime", 0);
		PropListElement.hasTouched = false;
		UIUtils.freeAll();
	}

	/** Starts the game and lets it run until the menu is up. */
	public static GameHarness launch() {
		GameHarness game = new GameHarness();
		// Two seconds are enough to pass loading and reach the menu; LaunchTest checks that.
		game.play(2);
		return game;
	}

	/** Draws frames for that many seconds of real time (the phone's clock keeps pace). */
	public void play(float seconds) {
		// The do-while draws at least one frame, even for play(0). Frame time adds to the sleep,
		// so play(1) draws at most about 60 frames.
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			GdxRobo.frame(activity);
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// This moves Robolectric's clock by the same 16 ms, so uptime and posted main-thread
			// work keep pace with the real sleep.
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		} while (System.nanoTime() < end && !activity.isFinishing());
	}

	public LeScreen screen() {
		return Global.getScreen();
	}

	/** The dialog on top, or null. */
	public SecondaryUI dialog() {
		// Later children draw on top, so the last shown one wins. This is null when none is shown.
		SecondaryUI top = null;
		for (Actor a : screen().dialogUi.getChildren())
			if (a instanceof SecondaryUI && ((SecondaryUI) a).isShow()) top = (SecondaryUI) a;
		return top;
	}

	/** A visible actor of that name on the current screen (dialogs first). */
	public Actor actor(String name) {
		// The ui stage comes first, so a dialog's button wins over a HUD actor of the same name.
		// findActor gives only the first match per stage, so a hidden first match hides a visible
		// one of the same name on that stage.
		for (Stage stage : new Stage[] {screen().uiStage, screen().mStage}) {
			Actor a = stage.getRoot().findActor(name);
			if (a != null && a.isVisible()) return a;
		}
		// This throws instead of returning null. Inside a waitFor condition it fails at once
		// rather than waiting.
		throw new AssertionError("no actor " + name + " on " + screen().getClass().getSimpleName());
	}

	/** The actor's rectangle in window pixels (y down). */
	public Rectangle windowRect(Actor a) {
		int[] at = new int[2];
		// The GL view's offset in the window is added, because dispatchTouchEvent takes window
		// pixels.
		GdxRobo.graphics(activity).getView().getLocationInWindow(at);
		return Start.windowRect(a, at[0], at[1]);
	}

	/** Taps the actor's centre, then lets the game answer. */
	public void tap(String name) {
		Rectangle r = windowRect(actor(name));
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	public void tap(float x, float y) {
		drag(x, y, x, y);
	}

	/** A touch from one window point to another (a slider), then lets the game answer. */
	public void drag(float x1, float y1, float x2, float y2) {
		// All events share down time t. The event times are t, t + 20·i and t + 200.
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		// Frames are played between events so the game handles each one on its own frame.
		play(0.05f);
		// A tap skips the loop and is just DOWN then UP. A drag sends five moves in fifths: from 0
		// to 100 that is 20, 40, 60, 80, 100.
		for (int i = 1; i <= 5 && (x1 != x2 || y1 != y2); i++) {
			touch(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
			play(0.02f);
		}
		touch(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x2, y2, 0));
		// A full second after the lift lets dialogs and screen changes finish before the caller
		// asserts.
		play(1);
	}

	private void touch(MotionEvent e) {
		activity.dispatchTouchEvent(e);
		// MotionEvent.obtain takes from a pool; recycle gives the event back, so it must not be
		// used afterwards.
		e.recycle();
	}

	public void tap(Actor a) {
		Rectangle r = windowRect(a);
		tap(r.x + r.width / 2, r.y + r.height / 2);
	}

	/** Taps a dialog's button once the dialog is in and the button has swung to full size. */
	public void tapWhenShown(String name) {
		// The dialog must be a PsdUISecondaryUI that has finished showing, and the button must
		// have reached full scale. Otherwise this fails after 4 s.
		waitFor(() -> dialog() instanceof PsdUISecondaryUI && ((PsdUISecondaryUI) dialog()).isShowComplete()
				&& actor(name).getScaleX() >= 1, 4);
		tap(name);
	}

	/** A finger on the button until done or for at most that long. */
	public void pressUntil(String name, BooleanSupplier done, float seconds) {
		Rectangle r = windowRect(actor(name));
		long t = SystemClock.uptimeMillis();
		touch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.x + r.width / 2, r.y + r.height / 2, 0));
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!done.getAsBoolean() && System.nanoTime() < end) play(0.02f);
		// The lift carries the current uptime, so the press lasts as long as it was held.
		touch(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.x + r.width / 2, r.y + r.height / 2, 0));
		play(0.05f);
	}

	public void hold(String name, float seconds) {
		// Never done, so the finger is always held for the full time.
		pressUntil(name, () -> false, seconds);
	}

	/** Plays until done, for at most that long; fails if it isn't. */
	public void waitFor(BooleanSupplier done, float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (!done.getAsBoolean() && System.nanoTime() < end) play(0.02f);
		// A last check after the deadline, so a state reached in the final step still passes.
		if (!done.getAsBoolean()) throw new AssertionError("not reached in " + seconds + " s");
	}

	/** The text of a visible label. */
	public String label(String name) {
		return ((LeLabel) actor(name)).getText();
	}

	/** From the menu: Start, the level's point on the level map, Play in the shop; the level opens. */
	public GameScreen enterLevel(int level) {
		tap("btnStart");
		// The point's button group is tapped, not the point itself.
		tap(point(level).findActor("groupBtngamelg"));
		// In the shop opened from the map, Play is the btnPauseContinue button.
		tapWhenShown("btnPauseContinue");
		waitFor(() -> screen() instanceof GameScreen, 5);
		return (GameScreen) screen();
	}

	/** The level map's point for that level. */
	public ChoosePagePoint point(int level) {
		ChoosePagePoint point = point(screen().mStage.getRoot(), level);
		if (point == null) throw new AssertionError("no point " + level);
		return point;
	}

	/**
	 * Depth-first search of the whole map tree. It returns the first point with that lvID, or
	 * null.
	 */
	private static ChoosePagePoint point(Group group, int level) {
		for (Actor a : group.getChildren()) {
			if (a instanceof ChoosePagePoint && ((ChoosePagePoint) a).lvID == level) return (ChoosePagePoint) a;
			ChoosePagePoint point = a instanceof Group ? point((Group) a, level) : null;
			if (point != null) return point;
		}
		return null;
	}

	public void back() {
		long t = SystemClock.uptimeMillis();
		activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		activity.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		play(1);
	}

	/** Ends the activity as the system does once it finishes; frames go on meanwhile (libGDX waits for one). */
	public void finish() {
		// The activity may already be finishing, for example after the game closed itself.
		if (!activity.isFinishing()) activity.finish();
		// destroy() blocks until a frame is drawn, so frames must run on another thread meanwhile.
		// The loop ends once the activity is destroyed.
		Thread frames = new Thread(() -> {
			while (!activity.isDestroyed()) {
				GdxRobo.frame(activity);
				try {
					Thread.sleep(5);// real time: the phone's clock stays where the game left it
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "frames");
		frames.start();
		// Pause, stop, destroy: the order the system uses.
		controller.pause().stop().destroy();
		try {
			// Joining ensures no frame of this launch runs into the next test.
			frames.join();
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** The sound asset the music player was given. */
	public boolean musicIs(String asset) throws IOException {
		try (AssetFileDescriptor fd = activity.getAssets().openFd(asset)) {
			// The transform on the DataSource names an asset by its offset, so equal data sources
			// mean the same asset file.
			return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength())
					.equals(Shadows.shadowOf(music).getDataSource());
		}
	}
}
