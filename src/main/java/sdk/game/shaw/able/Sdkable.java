/*
 * Contract between the game and its platform layer: screen, viewport and offset sizing, start-up
 * with the libGDX Application, offer walls and gift ads, level and purchase tracking, native,
 * interstitial, banner, video and more-games ads, exit, rating and a plus-one toggle. Availability
 * checks such as hasOffer, canPlayVideo, hasInterstitial and hasMore each pair with a show or play
 * method that takes the same place string. Reward callbacks are handed in as listeners rather than
 * returned.
 */
package sdk.game.shaw.able;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.scenes.scene2d.Actor;

public interface Sdkable {

	// Assets Mid Initialize
	public void setScreenSize(float screenWidth, float screenHeight);

	public void setViewportSize(float viewportWidth, float viewportHeight);

	public void setOffset(float offsetWidth, float offsetHeight);

	// Feedback System
	public void onCreate(Application app);

	public void useUmengGame(boolean enable);

	public boolean isNativeWithBanner();

	public void setRewardListener(GameRewardListener rewardListener);

	public void onAddOffer(int source);

	public void onEnterOffer(int source);

	/** 设置我方任务激活 监听 */
	public void setTaskActivedListener(OfferTaskActiveListener listener);

	/**
	 * Receives the revenue of each activated task; it is registered through setTaskActivedListener
	 * or passed to exeActiveTaskReward.
	 */
	public interface OfferTaskActiveListener {
		/**
		 * 每次我方任务激活后调用
		 * 
		 * @param revenue
		 *            该笔任务收益
		 */
		public void onReward(int revenue);
	}

	// ======================================================================

	public void showGiftAd();

	public boolean isGiftAdAvailable();

	// Game Achievements
	public void startLevel(String levelId);

	public void failLevel();

	public void victoryLevel(int stars);

	public void appVictory(String time, int stars);

	public void buy(String id, int amount, double price);

	// Summon Diamonds
	public void pay(double inMoney, double gainDiamond);

	public void bonus(double gainDiamond, int type);

	// showNative
	public void showNative(int x, int y, float width, float height, String place);

	/**
	 * Overload that takes an Actor in place of explicit coordinates and a place.
	 */
	public void showNative(Actor btn);

	public boolean isNativeLoaded(String place);

	public boolean getDevAdSwitch();

	public void devAdClick(Actor btn);

	public void devAdClick();

	public boolean isNativeWithNgs();

	public boolean hasOffer(String place);

	/**
	 * Overload with an extra int argument before the place string.
	 */
	public void showOffer(int alwaysFullScreen, String place);

	public void showOffer(String place);

	public void hideNativeAd();

	public boolean canPlayVideo(String place);

	public void playVideo(String place);

	public boolean hasMore(String place);

	public void showMore(String place);
	
	public void dontShowAD();

	public boolean hasInterstitial(String place);

	public void showInterstitial(int type, String place);

	// banner
	public boolean hasBanner();

	public void showBanner(String place);

	public void hideBanner();

	// Default Exit With No Confirm Dialog
	public void exit();

	public void setGPlusVisibility(boolean visibility);

	// rate
	public void rateApp();

	public void exeActiveTaskReward(OfferTaskActiveListener listener);

	public void hideIcon();

}
