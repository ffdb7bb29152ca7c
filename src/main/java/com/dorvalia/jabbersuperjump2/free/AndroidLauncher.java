/*
 * Android entry activity for the game: statement() sets up the ad agent and Google billing before
 * the framework starts, and initialize() registers the open-game and pay wrappers with their
 * static facades, installs audio and launches MyGame. Lifecycle and activity-result callbacks
 * forward to androidOpenGame and googlePay, so both must exist before those callbacks run. A
 * DialogListener lets game code request an unlock-all-levels dialog, which is posted to the UI
 * thread. A debug options menu, gated by DeBug.DeBugOptionsMenu, toggles game state by matching
 * item titles, and openService restarts the push service with the remaining award wait.
 */
package com.dorvalia.jabbersuperjump2.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zalnerex.android.GameActivity;
import com.zalnerex.android.audio.GDXSoundAndroid;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.TiledStage;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.game.listener.DialogListener;
import com.zalnerex.shaw.game.player.PlayerController;
import com.zalnerex.shaw.game.screen.ChooseScreen;
import com.zalnerex.shaw.game.ui.ChoosePage;
import com.sydavan.gdx.audio.SoundManager;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Global;

import open.sdk.game.AndroidOpenGame;
import open.sdk.game.GooglePay;
import open.sdk.game.ShowAD;

import sdk.game.shaw.ADAgent;
import sdk.game.shaw.OpenGame;
import sdk.game.shaw.Pay;
import sdk.gplus.push.pushService;

public class AndroidLauncher extends GameActivity {

	GooglePay googlePay;

	/**
	 * Diamonds granted by the debug menu, and also part of that menu item's title: with 1000, the
	 * title built in onOptionsItemSelected equals the literal added in onCreateOptionsMenu.
	 */
	private final int testDiamond = 1000;

	/**
	 * Assigned only in statement(); the static openService reaches the application context through
	 * it, so it can only be called after a launcher has been created.
	 */
	private static AndroidLauncher mActivity;

	AndroidOpenGame androidOpenGame;

	@Override
	protected void statement() {
		mActivity = this;
		googlePay = new GooglePay(this);
		// 广告接口
		ADAgent.onCreate(new ShowAD(), new ShowAD());
	}

	@Override
	protected void initialize() {
		// The open-game wrapper is bound to this activity before it is registered with OpenGame,
		// and the googlePay built in statement() is registered with Pay.
		androidOpenGame = new AndroidOpenGame();
		androidOpenGame.onCreate(this);
		OpenGame.onCreate(androidOpenGame);
		Pay.onCreate(googlePay);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;

		// The audio backend is installed before the game is started.
		SoundManager.initGDXAudio(new GDXSoundAndroid(this));
		initialize(new MyGame(), config);

		// Game code may call showDialog off the UI thread, so the dialog is built inside
		// runOnUiThread, because Android dialogs must be created on the main thread.
		MessageCenter.dialogListener = new DialogListener() {
			@Override
			public void showDialog() {
				AndroidLauncher.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dialog();
					}
				});
			}
		};

		// 设置DeBug模式，是否使用log以及菜单
		DeBug.DeBugOptionsMenu = false; // 菜单
		DeBug.DeBug = false; // log
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("解锁全部关卡");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming only sets the flag; unlike the debug menu path, it does not
						// refresh ChoosePage.
						Bool.openAllLevel = true;
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	};

	@Override
	public void onBackPressed() {
		// Back handling is left entirely to the SDK, and super is not called, so this method does
		// not finish the activity itself.
		androidOpenGame.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		androidOpenGame.onResume();
	}

	@Override
	protected void onPause() {
		// The SDK pauses before the framework does, the reverse of onResume, where it resumes
		// after.
		androidOpenGame.onPause();
		super.onPause();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Billing and the SDK are released before super.onDestroy tears down the libGDX
		// application.
		googlePay.onDestroy();
		androidOpenGame.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing sees the result first so that purchase results reach googlePay.
		googlePay.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { // 系统菜单
		// With the flag off no items are added, but true is still returned.
		if (!DeBug.DeBugOptionsMenu)
			return true;

		menu.add("无敌");
		menu.add("立即过关");
		menu.add("增加1000钻石");
		menu.add("增加20生命");
		menu.add("增加1分钟");
		menu.add("显示/隐藏FPS");
		menu.add("解锁所有关卡");
		menu.add("log输出");
		menu.add("去广告");
		menu.add("显示/隐藏Box2D调试");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CharSequence title = item.getTitle();
		// The title checks have no else, so each one is an independent comparison against the
		// literal titles added to the menu.
		if (title.equals("无敌"))
			PlayerController.playerActor.addBuff("niubility");
		if (title.equals("log输出"))
			DeBug.DeBug = !DeBug.DeBug;
		if (title.equals("解锁所有关卡")) {
			Bool.openAllLevel = true;
			// The choose page is refreshed only when it is the current screen.
			if (Global.game.getScreen() instanceof ChooseScreen) {
				((ChooseScreen)((MyGame)Global.game).getScreen(ChooseScreen.class)).choosePage.unlockNewScene();
			}
		}
		if (title.equals("增加"+testDiamond+"钻石"))
			UserData.getInstance().addDiamond(testDiamond);
		if (title.equals("显示/隐藏FPS"))
			MyGame.getInstance().showFps = !MyGame.getInstance().showFps;
		if (title.equals("显示/隐藏Box2D调试"))
			TiledStage.debugBox2dRender = !TiledStage.debugBox2dRender;

		if (title.equals("增加20生命"))
			UserData.numLife += 20;

		if (title.equals("增加1分钟"))
			UserData.gameTime += 60;
		if (title.equals("去广告")) {
			UserData.getInstance().setNoAD();
			OpenGame.dontShowAD();
		}
		if (title.equals("立即过关"))
			MessageCenter.ImmediatelyPass = true;
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public static void openService() {
		System.out.println("推送服务：openService");
		Intent mIntent = new Intent(mActivity.getApplicationContext(),pushService.class);
		// Stopping before starting restarts the service with the new extras.
		mActivity.getApplicationContext().stopService(mIntent);
		int remaining = 0;
		// A wait is sent only while fewer than 4 awards have been received; for example, a
		// needTime of 300 and a doingTime of 120 give 180, while a non-positive difference or 4 or
		// more awards give 0.
		if (UserData.getInstance().ReceiveAwardNum < 4) {
			int need = ChoosePage.needTime() - ChoosePage.doingTime();
			if (need > 0)
				remaining = need;
		}
		mIntent.putExtra("remaining" , remaining);
		System.out.println("今日领奖次数" + UserData.getInstance().ReceiveAwardNum + "     " + remaining);
		
		// 统计领取奖励次数
		mIntent.putExtra("ReceiveAwardNum", UserData.getInstance().ReceiveAwardNum);
		mActivity.getApplicationContext().startService(mIntent);
	}
}
