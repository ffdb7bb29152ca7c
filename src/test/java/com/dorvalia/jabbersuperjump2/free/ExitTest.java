/*
 * Exercises leaving the game with the Back key from the menu, which opens an Android AlertDialog
 * rather than one of the game's own dialogs. Cancel keeps the menu up, while OK finishes the
 * activity and starts pushService with the reward countdown in its extras. The second test fixes
 * the clock and seeds a taken reward, then hands that intent to the service and fires the alarm it
 * sets. It checks that the posted notification opens AndroidLauncher. Both tests share
 * backAndPress, and both read what was started from the application's shadow.
 */
package com.dorvalia.jabbersuperjump2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.sydavan.gdx.utils.LeDate;
import com.zalnerex.shaw.game.screen.MenuScreen;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import sdk.gplus.push.pushService;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	/**
	 * The Robolectric application: its shadow queues the services and activities the game starts,
	 * and the tests consume them in order.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Back on the menu, then a press on the exit dialog's button. */
	private static void backAndPress(GameHarness game, int button) {
		game.back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		exit.getButton(button).performClick();
		// The dialog's dismissal runs on the main looper; without idling, isShowing would still be
		// true.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
	}

	@Test
	public void backAsksFirstCancelKeepsTheMenuOkEndsTheGameAndStartsThePushService() {
		GameHarness game = GameHarness.launch();

		backAndPress(game, AlertDialog.BUTTON_NEGATIVE);
		// Half a second more of frames shows that Cancel does not end the game a little later.
		game.play(0.5f);
		assertFalse(game.activity.isFinishing());
		assertEquals(MenuScreen.class, game.screen().getClass());

		backAndPress(game, AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.activity.isFinishing());
		Intent push = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(pushService.class.getName(), push.getComponent().getClassName());
		assertEquals(0, push.getIntExtra("remaining", -1));// a new player's first reward is ready now
		// With no saved progress, no reward has been taken yet.
		assertEquals(0, push.getIntExtra("ReceiveAwardNum", -1));
		game.finish();
	}

	@Test
	public void theAlarmSetOnExitPostsTheRewardNotificationWhichOpensTheGame() throws Exception {
		// it is 10:00; the player took the day's first piggy-bank reward just now: the next is due in two hours
		Calendar ten = Calendar.getInstance();
		// A fixed wall clock, so the alarm's expected trigger can be computed from it.
		ten.set(2024, Calendar.MARCH, 5, 10, 0, 0);
		ten.set(Calendar.MILLISECOND, 0);
		SystemClock.setCurrentTimeMillis(ten.getTimeInMillis());
		// The game's saved progress: one reward taken, with the timer and last login both at the
		// faked now.
		app.getSharedPreferences("yo", Context.MODE_PRIVATE).edit().putInt("ReceiveAwardNum", 1)
				.putLong("piggystartTime", LeDate.currentTime()).putLong("lastLoginDate", LeDate.currentTime()).commit();
		GameHarness game = GameHarness.launch();
		backAndPress(game, AlertDialog.BUTTON_POSITIVE);
		game.finish();

		Intent push = Shadows.shadowOf(app).getNextStartedService();
		int remaining = push.getIntExtra("remaining", -1);
		// 7200 s is two hours; the lower bound leaves room for the seconds the game ran, e.g. 3 s
		// give 7197.
		assertTrue(remaining > 7000 && remaining <= 7200);
		// Delivers the exit's intent to the service as the system would; the service then
		// schedules the alarm checked below.
		Robolectric.buildService(pushService.class, push).create().startCommand(0, 1);
		ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// For example, remaining 7197 expects the trigger at ten + 7,197,000 ms.
		assertEquals(ten.getTimeInMillis() + remaining * 1000L, alarm.getTriggerAtMs(), 10_000);// the game ran a few seconds

		// The clock is moved to the trigger first, so that the service runs with the reward due.
		SystemClock.setCurrentTimeMillis(alarm.getTriggerAtMs());
		alarms.fireAlarm(alarm);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Notification reward = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1000);
		assertEquals(app.getString(R.string.app_message1), Shadows.shadowOf(reward).getContentText());

		// Sending the content intent stands for the player tapping the notification; idling lets
		// the activity start get recorded.
		reward.contentIntent.send();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Intent open = Shadows.shadowOf(app).getNextStartedActivity();
		assertEquals(AndroidLauncher.class.getName(), open.getComponent().getClassName());
	}
}
