/*
 * Contract for the game's ad slot: start timing, close on a win, a failure, a pause or the back
 * key, set a custom size and slot name, and show variants that report whether an ad was shown.
 */
package sdk.game.shaw.able;

public interface GameAdable {
	/** 打开时间计时*/
	void startTime();
	/** 胜利关闭 */
	void winEnd();
	/**失败关闭*/
	void FailureEnd();
	/**暂停关闭*/
	void pauseEnd();
	/**返回键*/
	void end();
	/**自定义广告大小*/
	void setSize(int x,int y, int width,int height);
	/**自定义广告位名称*/
	void setName(String name);
	/**返回是否加载全屏广告*/
	boolean show();
	boolean show(boolean useTime , boolean isWin);
	/**显示广告调用接口*/
	void show(ShowGameAdListener showGameAdListener);
	boolean showNativeOnly();
	boolean showUseTime(boolean isWin);
	/**察看是那种广告类型*/
	boolean isShowNative();
	
	interface ShowGameAdListener {
		 void showSuccess(Runnable runExe);
	}

}
