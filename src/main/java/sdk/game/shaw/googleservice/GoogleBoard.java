/*
 * Wraps a GameHelper to give an Android activity Google Play Games sign-in, leaderboards and
 * achievements, plus a plain-text share chooser. The host activity must forward its onStart,
 * onStop and onActivityResult calls here. If GameHelper setup throws, gameHelper stays null and
 * the null-checked methods do nothing. The leaderboard and achievement screens start sign-in
 * instead when a helper exists, the player is not signed in and no connection is already in
 * progress.
 */
package sdk.game.shaw.googleservice;

import android.app.Activity;
import android.content.Intent;

import com.common.gameutils.GameHelper;
import com.common.gameutils.GameHelperListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;

public class GoogleBoard implements GameHelperListener
{
	private GameHelper gameHelper;
	Activity activity;
	/**
	 * Request codes passed to startActivityForResult when opening the leaderboard and achievement
	 * screens.
	 */
	static final int LE_REQUEST = 9001111;
	static final int AC_REQUEST = 9002222;
	public GoogleBoard(Activity activity)
	{
		this.activity = activity;
		try
		{
			gameHelper = new GameHelper(activity, 1);
			gameHelper.setup(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Null marks the services as unusable, and the lifecycle, sign-in and achievement
			// methods test for it.
			gameHelper = null;
		}
	}
	public static boolean isGoogleServices(Activity activity)
	{
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		boolean isEnabled = (result == ConnectionResult.SUCCESS);
		return isEnabled;
	}

	public void Share_Google(String inputText)
	{
		// The store link is appended directly after inputText with no separator, so any space must
		// be part of the text itself.
		String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");

		shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, inputText + url);
		activity.startActivity(Intent.createChooser(shareIntent, "Share"));
	}
	
	public void onStart()
	{
		if(gameHelper != null)
			gameHelper.onStart(activity);
	}

	public void onStop()
	{
		if(gameHelper != null)
			gameHelper.onStop();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		if(gameHelper != null)
			gameHelper.onActivityResult(requestCode, resultCode,intent);
	}
	
	public boolean getSignedIn(){
		// Returns false when setup failed, without calling the helper.
		return gameHelper != null && gameHelper.isSignedIn();
	}
	
	public void login(){
		try
		{
			// Sign-in is started on the UI thread, and the null check runs there when the task
			// executes.
			activity.runOnUiThread(new Runnable(){
				public void run(){
					if(gameHelper != null)
						gameHelper.beginUserInitiatedSignIn();
				}
			});
		}
		catch (Exception e)
		{
		}
	}

	public void submitScore(String leaderboardId, int score)
	{
		try {
			
			// Any exception from submission is printed and otherwise ignored.
			Games.Leaderboards.submitScore(gameHelper
					.getApiClient(), leaderboardId, score);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void unlockAchievement(String achievementId)
	{
		if(gameHelper != null)
			Games.Achievements.unlock(gameHelper.getApiClient(),
				achievementId);
	}

	@Override
	public void onSignInFailed()
	{
	}

	@Override
	public void onSignInSucceeded()
	{
	}
	
	public void getLeaderboard(String name,boolean type)
	{
		if (getSignedIn())
		{
			// A true type opens the list of all leaderboards and ignores name, while false opens
			// the single board named by name.
			if(type)
				activity.startActivityForResult(
						Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()),LE_REQUEST);
			else
				activity.startActivityForResult(
						Games.Leaderboards
								.getLeaderboardIntent(gameHelper.getApiClient(), name),
						LE_REQUEST);
		}
		else if (gameHelper != null && !gameHelper.isConnecting())
			login();
	}
	
	public void getAchievements()
	{
		if (getSignedIn())
		{
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),AC_REQUEST);
		}
			
		else if (gameHelper != null && !gameHelper.isConnecting())
			login();
	}
}
