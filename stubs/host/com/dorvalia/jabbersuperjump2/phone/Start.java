package com.dorvalia.jabbersuperjump2.phone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dorvalia.jabbersuperjump2.free.AndroidLauncher;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.able.SecondaryUI;
import com.sydavan.gdx.scene2d.LeLabel;
import com.sydavan.gdx.utils.Global;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: the phone's stand-in for a person's eyes and hands (not a test; it asserts nothing).
 * Boots AndroidLauncher in Robolectric, lets the real GL thread run the game by itself (about 60 fps), then reads
 * typed lines from standard input, or from the file named as the first argument:
 *   tap X Y                 a touch at window pixel X,Y (y down); on an open Android dialog it goes to that dialog
 *   drag X1 Y1 X2 Y2        a touch that moves from X1,Y1 to X2,Y2 (a slider)
 *   hold X Y SECONDS        a touch pressed at X,Y for that long while the game runs, then released (an arrow)
 *   back                    the Back key
 *   wait SECONDS            let the game run
 *   restart                 finish the activity and launch it again (settings and progress stay saved)
 *   quit                    finish the activity and end
 * After each it prints what the phone shows: the current screen's class, the open dialog and each visible
 * touchable actor's name with its window rectangle [x,y wxh] (its centre is where to tap), then each visible
 * label's text, and the activities the game started (a link it opened).
 */
public class Start {

	public static void main(String[] args) {
		if (args.length > 0) System.setProperty("start.script", args[0]);
		Result result = JUnitCore.runClasses(Session.class);
		for (Failure f : result.getFailures()) System.err.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Robolectric runs the session inside its sandbox, as it runs a test. */
	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void run() throws Exception {
			new Start().session();
		}
	}

	private ActivityController<AndroidLauncher> controller;
	private AndroidLauncher activity;
	private MediaPlayer music;

	void session() throws Exception {
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		String script = System.getProperty("start.script");
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(script != null && !script.isEmpty()
					? new FileReader(script) : new InputStreamReader(System.in))) {
				for (String l; (l = in.readLine()) != null; ) lines.add(l);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("quit");
		}, "start-input");
		reader.setDaemon(true);
		reader.start();

		launch();
		System.out.println("> started");
		print();
		while (true) {
			String line = null;
			while (line == null) {
				idle();
				line = lines.poll(10, TimeUnit.MILLISECONDS);
				if (activity.isFinishing()) {
					System.out.println("> the game finished itself");
					for (Intent i; (i = Shadows.shadowOf(activity.getApplication()).getNextStartedService()) != null; )
						System.out.println("service started: " + i.getComponent().getShortClassName() + " " + i.getExtras());
					destroy();
					return;
				}
			}
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			String[] w = line.split("\\s+");
			try {
				switch (w[0]) {
					case "tap":
						touch(f(w[1]), f(w[2]), f(w[1]), f(w[2]), 0.05f);
						run(1);
						break;
					case "drag":
						touch(f(w[1]), f(w[2]), f(w[3]), f(w[4]), 0.05f);
						run(1);
						break;
					case "hold":
						touch(f(w[1]), f(w[2]), f(w[1]), f(w[2]), f(w[3]));
						run(1);
						break;
					case "back":
						long t = SystemClock.uptimeMillis();
						activity.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
						activity.dispatchKeyEvent(new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
						run(1);
						break;
					case "wait":
						run(f(w[1]));
						break;
					case "restart":
						activity.finish();
						destroy();
						launch();
						break;
					case "quit":
						activity.finish();
						destroy();
						System.out.println("> finished");
						return;
					default:
						System.out.println("? commands: tap X Y | drag X1 Y1 X2 Y2 | hold X Y SECONDS | back | wait SECONDS | restart | quit");
						continue;
				}
			} catch (RuntimeException e) {
				System.out.println("? " + e);
				continue;
			}
			if (activity.isFinishing()) continue;// reported at the top of the loop
			print();
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	private void launch() {
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);// a sound is named by its place in the apk
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		activity = controller.get();
		GdxRobo.startRealGlThread(activity);
		run(3);
	}

	/** Lifecycle to the end while the GL thread still draws (AndroidGraphics.pause/destroy wait for a frame). */
	private void destroy() {
		controller.pause().stop().destroy();
		idle();
	}

	/** Lets the game run for that long while the main thread handles what the game posts to it. */
	private void run(float seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));// the phone's clock keeps pace
		} while (System.currentTimeMillis() < end && !activity.isFinishing());
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch from X1,Y1 to X2,Y2, held there for that many seconds. */
	private void touch(float x1, float y1, float x2, float y2, float seconds) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		long t = SystemClock.uptimeMillis();
		if (dialog != null && dialog.isShowing()) {
			View decor = dialog.getWindow().getDecorView();
			int[] loc = new int[2];
			decor.getLocationOnScreen(loc);
			dispatch(decor, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 - loc[0], y1 - loc[1], 0));
			dispatch(decor, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2 - loc[0], y2 - loc[1], 0));
			idle();
			return;
		}
		dispatch(null, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		if (x1 != x2 || y1 != y2) {
			for (int i = 1; i <= 10; i++) {
				run(0.02f);
				dispatch(null, MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
						x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
			}
		}
		run(seconds);
		dispatch(null, MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x2, y2, 0));
	}

	private void dispatch(View target, MotionEvent e) {
		if (target == null) activity.dispatchTouchEvent(e);
		else target.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Reads the scene on the GL thread (it changes there) and prints it. */
	private void print() {
		int[] loc = new int[2];
		GdxRobo.graphics(activity).getView().getLocationInWindow(loc);
		CompletableFuture<String> shown = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				shown.complete(describe(loc[0], loc[1]));
			} catch (Throwable e) {
				shown.completeExceptionally(e);
			}
		});
		String text;
		try {
			while (!shown.isDone()) run(0.01f);
			text = shown.get();
		} catch (Exception e) {
			text = "? " + e;
		}
		System.out.print(text);
		for (Intent i; (i = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity()) != null; )
			System.out.println("activity started: " + i.getAction() + " " + i.getData());
		if (music != null) {
			ShadowMediaPlayer player = Shadows.shadowOf(music);
			System.out.printf("music: %s %s, volume %.2f%n", sound(player.getDataSource()),
					player.getState() == ShadowMediaPlayer.State.STARTED ? "playing" : "not playing", player.getLeftVolume());
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("android dialog: " + Shadows.shadowOf((AlertDialog) dialog).getMessage());
			for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
				Button b = ((AlertDialog) dialog).getButton(which);
				if (b == null || b.getVisibility() != View.VISIBLE) continue;
				int[] at = new int[2];
				b.getLocationOnScreen(at);
				System.out.printf("  %-24s [%d,%d %dx%d]%n", b.getText(), at[0], at[1], b.getWidth(), b.getHeight());
			}
		}
	}

	/** The sound asset that a media player was given. */
	private String sound(DataSource source) {
		try {
			for (String name : activity.getAssets().list("sounds")) {
				try (AssetFileDescriptor fd = activity.getAssets().openFd("sounds/" + name)) {
					if (DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()).equals(source))
						return "sounds/" + name;
				}
			}
		} catch (IOException e) {
			// named below
		}
		return String.valueOf(source);
	}

	/** What the game shows; call on the GL thread. The view's offset in the window is (viewX, viewY). */
	static String describe(float viewX, float viewY) {
		StringBuilder sb = new StringBuilder();
		LeScreen screen = Global.getScreen();
		sb.append("screen: ").append(screen == null ? "-" : screen.getClass().getSimpleName()).append('\n');
		if (screen == null) return sb.toString();
		List<String> dialogs = new ArrayList<>();
		for (Actor a : screen.dialogUi.getChildren())
			if (a instanceof SecondaryUI && ((SecondaryUI) a).isShow()) dialogs.add(a.getClass().getSimpleName());
		sb.append("dialog: ").append(dialogs.isEmpty() ? "-" : String.join(", ", dialogs)).append('\n');
		for (Stage stage : new Stage[] {screen.mStage, screen.uiStage}) {
			for (Actor a : touchables(stage.getRoot(), new ArrayList<>())) {
				Rectangle r = windowRect(a, viewX, viewY);
				sb.append(String.format("  %-24s [%d,%d %dx%d]%n", name(a), Math.round(r.x), Math.round(r.y),
						Math.round(r.width), Math.round(r.height)));
			}
		}
		for (Stage stage : new Stage[] {screen.mStage, screen.uiStage})
			for (LeLabel l : labels(stage.getRoot(), new ArrayList<>()))
				sb.append(String.format("  label %-23s %s%n", name(l), l.getText()));
		return sb.toString();
	}

	/** Visible actors with input listeners that a touch at their centre reaches (the topmost there). */
	static List<Actor> touchables(Group group, List<Actor> out) {
		if (!group.isVisible() || group.getTouchable() == Touchable.disabled) return out;
		for (Actor a : group.getChildren()) {
			if (!a.isVisible()) continue;
			if (a.getListeners().size > 0 && a.getTouchable() == Touchable.enabled) {
				Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
				Actor hit = a.getStage().hit(c.x, c.y, true);
				if (hit != null && hit.isDescendantOf(a)) out.add(a);
			}
			if (a instanceof Group) touchables((Group) a, out);
		}
		return out;
	}

	/** Visible labels, but those that a scroll pane's culling leaves undrawn. */
	static List<LeLabel> labels(Group group, List<LeLabel> out) {
		if (!group.isVisible()) return out;
		Rectangle cull = group.getCullingArea();
		for (Actor a : group.getChildren()) {
			if (cull != null && !cull.overlaps(new Rectangle(a.getX(), a.getY(), a.getWidth(), a.getHeight()))) continue;
			if (a instanceof LeLabel && a.isVisible()) out.add((LeLabel) a);
			else if (a instanceof Group) labels((Group) a, out);
		}
		return out;
	}

	/** The actor's rectangle in window pixels (y down). */
	public static Rectangle windowRect(Actor a, float viewX, float viewY) {
		Stage stage = a.getStage();
		Vector2 p0 = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(0, 0)));
		Vector2 p1 = stage.stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth(), a.getHeight())));
		return new Rectangle(Math.min(p0.x, p1.x) + viewX, Math.min(p0.y, p1.y) + viewY,
				Math.abs(p1.x - p0.x), Math.abs(p1.y - p0.y));
	}

	/** The actor's name, or for an unnamed one its nearest named ancestor's name and its class. */
	static String name(Actor a) {
		if (a.getName() != null) return a.getName();
		Actor p = a.getParent();
		while (p != null && p.getName() == null) p = p.getParent();
		return (p == null ? "" : p.getName() + ".") + a.getClass().getSimpleName();
	}
}
