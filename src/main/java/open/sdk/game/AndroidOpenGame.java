/*
 * Connects the libGDX game's ad, reward, rating, exit and level-stat hooks to the SDKAgent ad SDK
 * on Android. onCreate must run first. It stores the activity and loads the preferences that hold
 * the NoAD flag. It also registers an ad listener that pays video rewards on the game thread, then
 * starts the SDK, whose init callback loads ads and shows the first banner and home interstitial
 * unless ads were removed. Showing a native ad hides the banner, and hiding the native ad brings
 * the banner back. getRect converts stage coordinates into the pixel values the native ad call
 * takes.
 */
package open.sdk.game;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dorvalia.jabbersuperjump2.free.AndroidLauncher;
import com.zalnerex.android.GameActivity;
import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.screen.GameScreen;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.LeScreen;
import com.sydavan.gdx.utils.DeBug;
import com.ralvodex.ads.model.AdBase;
import com.ralvodex.sdk.AdListener;
import com.ralvodex.sdk.ExitListener;
import com.ralvodex.sdk.InitCallback;
import com.ralvodex.sdk.SDKAgent;
import com.ralvodex.sdk.TaskActiveListener;

import java.math.BigDecimal;
import java.util.HashMap;

import sdk.game.shaw.able.GameRewardListener;
import sdk.game.shaw.able.Sdkable;
import sdk.game.shaw.googleservice.GameAppraise;

public class AndroidOpenGame implements Sdkable {
    public static Activity OpenGameActivity;
    static Activity mActivity;
    /**
     * Stage size in world units, read by getRect; onCreate sets 768x1136 and getRect refreshes it
     * from LeApplicationConfiguration before each use.
     */
    public float SCREEN_W = 768;// 画面宽度
    public float SCREEN_H = 1024;// 画面高度
    /**
     * Stored by setOffset and only logged by getRect; they do not shift the computed position.
     */
    public float offsetx;// 舞台偏移
    public float offsety;// 舞台偏移

    public final Rectangle NativeModelSize = new Rectangle(0, 0, 320, 250);
    public int Type_Anchor_UP = 0;
    public int Type_Anchor_DOWN = 1;
    GameRewardListener mRewardListener;

    boolean formatScreen = false;

    /**
     * Real display size in pixels, refreshed by getRect from the display metrics; getRect measures
     * the top offset from this height.
     */
    public float Width;
    public float Height;
    Application application;
    /**
     * Current level label, "level_" plus the id given to startLevel; the stat logs and appVictory
     * read it.
     */
    private String level = "level_";
    int time;
    boolean isNormal;
    /**
     * Loaded in onCreate, so isNOAD, and showBanner and showInterstitial through it, throw
     * NullPointerException if called before onCreate.
     */
    Preferences preferences;//存放禁止广告

    public boolean isNOAD() {
        // The flag defaults to false, so ads show until true is stored under this key.
        return preferences.getBoolean("NoAD", false);
    }

    @Override
    public void setScreenSize(float w, float h) {
        Width = w;
        Height = h;
    }

    @Override
    public void setViewportSize(float vw, float vh) {// 用于计算位置
        SCREEN_W = vw;
        SCREEN_H = vh;
    }

    @Override
    public void setOffset(float ox, float oy) {// 舞台偏移量
        offsetx = ox;
        offsety = oy;
    }

    @Override
    public void onCreate(Application application) {
        this.application = application;
        // The Application passed in must also be an Activity or this cast throws
        // ClassCastException; the static fields keep it for getInstance and the SDK calls.
        mActivity = OpenGameActivity = (Activity) application;
        SDKAgent.setAdListener(new AdListener() {
            @Override
            public void onAdLoadSucceeded(AdBase adBase) {

            }

            @Override
            public void onAdError(AdBase adBase, String msg, Exception e) {

            }

            @Override
            public void onAdNoFound(AdBase adBase) {

            }

            @Override
            public void onAdClosed(AdBase adBase) {
                // Closing only runs the native check; rewards are paid solely from onAdViewEnd.
                checkNative(adBase);
            }

            @Override
            public void onAdViewEnd(AdBase adBase) {
                checkNative(adBase);
                if (adBase.type.equals("video")) { // 视频看完才发放奖励
                    // Posted with Gdx.app.postRunnable so the reward listener runs on the libGDX
                    // render thread.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (mRewardListener != null) {
                                mRewardListener.reward();
                            }
                        }
                    });
                }
            }

            // After a video, the native ad is hidden and the banner re-shown through hideNativeAd,
            // unless the current screen is a GameScreen.
            private void checkNative(AdBase adBase) {
                if (adBase.type.equals("video") && !(MyGame.getInstance().getScreen() instanceof GameScreen)) { // 不在游戏界面时关闭原生广告
                    hideNativeAd();
                }
            }
        });

        // Default stage size; getRect overwrites it from LeApplicationConfiguration each time it
        // runs.
        setViewportSize(768, 1136);
        SDKAgent.setFullScreenCtrl(true);
        SDKAgent.setCoinUnit("gems");
        SDKAgent.setScreenDirection(3);
        SDKAgent.setDebug(false);
        // Must be loaded before SDKAgent.onCreate, because onEnd below reads the NoAD flag; the
        // cast requires a GameActivity.
        preferences = ((GameActivity) OpenGameActivity).getPreferences("yo");
        SDKAgent.onCreate(mActivity, new InitCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                // With NoAD set, ads are still loaded, but the home-key interstitial is turned off
                // and no banner or home interstitial is shown.
                boolean noAD = isNOAD();
                System.out.println("is noad: " + noAD + "set Home Interstitial: " + !noAD);
                SDKAgent.onLoadAds(mActivity);
                SDKAgent.setHomeShowInterstitial(!noAD);// 主动控制Home键是否显示插屏
                if (!noAD) {
                    showBanner("main");
                    SDKAgent.showInterstitial("home");
                }
            }
        });
    }

    public static Activity getInstance() {
        return mActivity;
    }

    @Override
    public boolean hasInterstitial(String eventP) {
        return SDKAgent.hasInterstitial(eventP);
    }

    @Override
    public void showInterstitial(int jumpDelay, String eventP) {
        // Removed ads make this return silently; hasInterstitial does not check the flag, so it
        // can report true while this shows nothing.
        if (isNOAD()) {
            return;
        }
        SDKAgent.showInterstitial(eventP, jumpDelay);
    }

    /**
     * 将传入的浮点截取成最接近的整形
     *
     * @param value 待处理的浮点数
     * @return 四舍五入
     */
    private int getRound(float value) {
        // new BigDecimal(float) keeps the float's exact binary value, and HALF_UP rounds ties away
        // from zero: 2.5f gives 3, -2.5f gives -3, 1.4f gives 1.
        return new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    @Override
    public void showNative(int x, int y, float width, float height, String eventP) {
        Rectangle rect = getRect(x, y, width, height);
        // After getRect's swaps, rect.width, rect.height, rect.x and rect.y are the pixel height,
        // pixel width, top offset and left offset, passed in that order.
        SDKAgent.showNative(mActivity, (int) rect.width, (int) rect.height, (int) rect.x, (int) rect.y, eventP);
        isNativeWithBanner();
        // The banner stays hidden while the native ad shows; hideNativeAd brings it back.
        hideBanner();
    }

    /**
     * 将舞台上的位置大小换算成屏幕上原生广告的位置大小
     *
     * @param right_up_x 传入-1时返回的X为-1
     * @param right_up_y 传入-1时返回的Y为-1
     */
    private Rectangle getRect(float right_up_x, float right_up_y, float real_w, float real_height) {
        //获取最新的舞台上参数
        setViewportSize(LeApplicationConfiguration.getWidth(), LeApplicationConfiguration.getHight());
        // The real display size is read on every call because the native ad is placed in physical
        // pixels.
        Display display = ((WindowManager) getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics (API 17 and up) includes the system bars; older devices fall back to
        // getMetrics, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(outMetrics);
        } else {
            display.getMetrics(outMetrics);
        }
        setScreenSize(outMetrics.widthPixels, outMetrics.heightPixels);//获取屏幕的真实宽高

        DeBug.Log(AndroidOpenGame.class, "显示原生广告 传入的值-->  getRect: x: " + right_up_x + ",y:" + right_up_y + ",w:" + real_w + ",h:" + real_height);
        float SCREEN_ADAPTED_WIDTH_ = SCREEN_W;
        float SCREEN_ADAPTED_HEIGHT_ = SCREEN_H;
        float Real_SCREEN_WIDTH_ = Width;
        float Real_SCREEN_HEIGHT_ = Height;

        DeBug.Log(AndroidOpenGame.class, "传入的  SCREEN_W: " + SCREEN_ADAPTED_WIDTH_ + "     SCREEN_H:" + SCREEN_ADAPTED_HEIGHT_ + "  Width: " + Real_SCREEN_WIDTH_ + "      Height: " + Real_SCREEN_HEIGHT_);
        // The current screen must be a LeScreen or the cast throws ClassCastException; its stage
        // viewport maps world units to screen pixels.
        LeScreen screen = (LeScreen) MyGame.getInstance().getScreen();
        final Viewport viewport = screen.getStage().getViewport();

        // Screen pixels per world unit on each axis; e.g. a 1080x1920 viewport over a 768x1136
        // world gives 1.40625 and about 1.690.
        float ratio_W = viewport.getScreenWidth() / viewport.getWorldWidth();
        float ratio_H = viewport.getScreenHeight() / viewport.getWorldHeight();

        // project returns screen pixels measured from the bottom-left, so y grows upward.
        Vector2 nVector = viewport.project(new Vector2(right_up_x, right_up_y));

        // At those ratios a 320x250 box becomes w = 450 and h = (int)422.5 = 422; the casts
        // truncate.
        int w = (int) (real_w * ratio_W);
        int h = (int) (real_height * ratio_H);

        int sw = viewport.getScreenWidth();
        int sh = viewport.getScreenHeight();
        DeBug.Log(AndroidOpenGame.class, "Screen : " + sw + " , " + sh);

        float ww = viewport.getWorldWidth();
        float wh = viewport.getWorldHeight();
        DeBug.Log(AndroidOpenGame.class, "World : " + ww + " , " + wh);

        // Turns the box's bottom-left y into the distance from the display top to the box top and
        // stores it in rect_x, while rect_y holds the horizontal position. For stage point (224,
        // 100) on a full-screen 1080x1920 viewport, the projection is (315, 169.0), so rect_x =
        // (int)(1920 - 422 - 169.0) = 1328 and rect_y = 315.
        int rect_x = (int) (Real_SCREEN_HEIGHT_ - h - nVector.y);
        int rect_y = (int) nVector.x;
        DeBug.Log(AndroidOpenGame.class, "计算原生 初始计算的 广告位置X  " + rect_x + "      Y  " + rect_y);
        float offset_Y = offsety;
        float offset_X = offsetx;
        DeBug.Log(AndroidOpenGame.class, "计算原生 舞台偏移 Y :" + offset_Y + "  舞台偏移 X:" + offset_X);
        // -1 passes through as a sentinel: a -1 x forces rect_x, the vertical value, to -1, and a
        // -1 y forces rect_y, the horizontal value, to -1.
        if (right_up_x == -1) {
            rect_x = -1;
        }
        if (right_up_y == -1) {
            rect_y = -1;
        }
        DeBug.Log(AndroidOpenGame.class, "计算原生 Rectangle  X " + rect_x + "      Y  " + rect_y);
        DeBug.Log(AndroidOpenGame.class, "计算原生 Rectangle  W " + h + "      H  " + w);
        // Width and height are swapped too: the Rectangle's width holds the pixel height h and its
        // height the pixel width w.
        Rectangle rectangle = new Rectangle(rect_x, rect_y, h, w);
        DeBug.Log(AndroidOpenGame.class, "计算原生 最终计算的位置大小->  " + rectangle.toString());
        return rectangle;
    }

    /**
     * 检查虚拟导航键
     */
    public static boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasMenuKey = false;
        boolean hasBackKey = false;
        // Reports a navigation bar only when the device has neither a permanent menu key (checked
        // from API 14 on) nor a hardware back key.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        }
        hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        DeBug.Log(AndroidOpenGame.class, "checkDeviceHasNavigationBar: 导航栏 has Menu Key" + hasMenuKey);
        DeBug.Log(AndroidOpenGame.class, "checkDeviceHasNavigationBar: 导航栏 has Back Key" + hasBackKey);
        return !hasMenuKey && !hasBackKey;
    }


    @Override
    public boolean isNativeWithNgs() {
        return false;
    }

    @Override
    public boolean isNativeWithBanner() {
        return false;
    }

    @Override
    public boolean isNativeLoaded(String eventP) {
        return SDKAgent.hasNative(eventP);
    }

    @Override
    public void showNative(Actor btn) {

    }

    @Override
    public void hideNativeAd() {
        // Hiding the native ad always requests the bottom banner again; showBanner still skips it
        // when NoAD is set.
        SDKAgent.hideNative(mActivity);
        DeBug.Log(AndroidOpenGame.class, "hideNativeAd: will showBanner");
        showBanner("main");
    }

    @Override
    public void hideBanner() {
        SDKAgent.hideBanner(getInstance());
    }

    @Override
    public void showBanner(String eventP) {
        if (isNOAD()) {
            return;
        }
        // eventP is ignored; the banner is always placed at the bottom.
        SDKAgent.showBanner(getInstance(), Gravity.BOTTOM);

    }

    @Override
    public boolean hasBanner() {
        return true;
    }

    @Override
    public void bonus(double gainDiamond, int type) {

    }

    @Override
    public void buy(String id, int amount, double price) {

    }

    @Override
    public void pay(double inMoney, double gainDiamond) {

    }

    @Override
    public void useUmengGame(boolean enable) {

    }

    @Override
    public boolean isGiftAdAvailable() {
        // Gift ads are videos on the "gift" placement, so their reward also arrives through
        // onAdViewEnd.
        return canPlayVideo("gift");
    }

    @Override
    public void showGiftAd() {
        playVideo("gift");
    }

    @Override
    public boolean hasOffer(String eventP) {
        // The offer-wall and more-games calls below ignore eventP.
        return SDKAgent.hasOffer();
    }

    @Override
    public void showOffer(String eventP) {
        SDKAgent.showOffer();
    }

    @Override
    public void showOffer(int alwaysFullScreen, String eventP) {
        SDKAgent.showOffer(alwaysFullScreen);
    }

    @Override
    public void setTaskActivedListener(final OfferTaskActiveListener offerTaskActiveListener) {
        SDKAgent.setTaskActivedListener(new TaskActiveListener() {
            @Override
            public void onReward(Context context, int reward) {
                // Passes the reward to the game's listener and drops the Context; a null listener
                // throws NullPointerException when a reward arrives.
                offerTaskActiveListener.onReward(reward);
            }
        });
    }

    @Override
    public void exeActiveTaskReward(OfferTaskActiveListener offerTaskActiveListener) {
        // The passed listener is not used; rewards reach the game through the one registered by
        // setTaskActivedListener.
        SDKAgent.exeActiveTaskReward();
    }

    @Override
    public boolean hasMore(String eventP) {
        return SDKAgent.hasMore();
    }

    @Override
    public void showMore(String eventP) {
        SDKAgent.showMore();
    }

    @Override
    public void dontShowAD() {
        // hideNativeAd re-shows the banner, so hideBanner must come after it for the banner to end
        // up hidden. This method does not store the NoAD flag itself.
        hideNativeAd();
        hideBanner();
        SDKAgent.setHomeShowInterstitial(false);//去广告的时候隐藏home插屏
    }

    @Override
    public boolean getDevAdSwitch() {
        boolean hasIcon = SDKAgent.hasIcon();

        DeBug.Log(AndroidOpenGame.class, "getDevAdSwitch: " + hasIcon);
        return SDKAgent.hasIcon();
    }

    @Override
    public void devAdClick() {
        SDKAgent.iconClick();

    }

    @Override
    public void devAdClick(Actor btn) {

    }

    @Override
    public void hideIcon() {
        SDKAgent.hideIcon(mActivity);
    }

    @Override
    public void setRewardListener(GameRewardListener rewardListener) {
        // Replaced on each call; a finished video pays whichever listener is set at that moment,
        // or nobody if it is null.
        mRewardListener = rewardListener;
    }

    @Override
    public boolean canPlayVideo(String eventP) {
        boolean hasVideo = SDKAgent.hasVideo(eventP);
        DeBug.Log(AndroidOpenGame.class, "canPlayVideo: " + hasVideo);
        return hasVideo;
    }

    @Override
    public void playVideo(String eventP) {
        //播放视频，看完后在 onAdViewEnd 中发放奖励
        if (canPlayVideo(eventP)) {
            // Shown only when a video is ready; otherwise nothing happens and no reward is paid.
            SDKAgent.showVideo(eventP);
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }


    @Override
    public void setGPlusVisibility(final boolean visibility) {//展示G+
        DeBug.Log(AndroidOpenGame.class, "00000000显示G+" + visibility);
        // Posted to the activity's UI thread instead of running on the caller's thread.
        OpenGameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameAppraise.setVisibility(visibility);
            }
        });
    }

    @Override
    public void rateApp() {
        OpenGameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opens the store page through a market URI; if no app can handle it, the
                    // ActivityNotFoundException is caught and nothing happens.
                    OpenGameActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + OpenGameActivity.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                }
            }
        });

    }

    public void onResume() {
        // Lifecycle calls go to the SDK with the stored activity, so onCreate must have run first.
        SDKAgent.onResume(getInstance());
    }

    public void onPause() {
        SDKAgent.onPause(getInstance());
    }

    public void onDestroy() {
        SDKAgent.onDestroy(getInstance());
    }

    @Override
    public void startLevel(String levelId) {
        // Ids shaped scene_level become a running level number with 20 levels per scene: "2_5"
        // gives 20*(2-1)+5 = 25. Ids with any other number of parts skip setLevel, and non-numeric
        // parts throw NumberFormatException.
        String[] splits = levelId.split("_");
        if (splits != null && splits.length == 2) {
            int sceneID = Integer.parseInt(splits[0]);
            int lvID = Integer.parseInt(splits[1]);
            int level = 20 * (sceneID - 1) + lvID;
            SDKAgent.setLevel(level);
        }
        //统计开始一个模式
        this.level = "level_" + levelId;
        // The local level above is out of scope here, so this logs the field, e.g. "level_2_5".
        DeBug.Log(AndroidOpenGame.class, "统计进入新关卡：" + level);
    }

    @Override
    public void failLevel() {
        // Failure and victory only log the current level label.
        DeBug.Log(AndroidOpenGame.class, "统计失败关卡：" + level);
    }

    @Override
    public void victoryLevel(int stars) {
        DeBug.Log(AndroidOpenGame.class, "统计胜利关卡：" + level);
    }

    @Override
    public void appVictory(String time, int stars) {
        HashMap<String, String> params = new HashMap<>();
        params.put("关卡编号", this.level);
        params.put("用时", this.level + "用时" + time);
        params.put("星级", this.level + "星级" + stars);
        // Logs the level label with the time and star count.
        DeBug.Log(AndroidOpenGame.class, "胜利_关卡_" + this.level + "  用时_" + time + "  星级_" + stars);
    }


    /**
     * 统计游戏进入积分墙的次数
     */
    @Override
    public void onEnterOffer(int value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("进入积分墙次数", value + "");
        // Offer-wall entry and reward counts are only logged.
        DeBug.Log(AndroidOpenGame.class, map.toString());
    }

    @Override
    public void onAddOffer(int value) {
        HashMap<String, String> map = new HashMap<>();
        map.put("积分墙奖励次数", value + "");
        DeBug.Log(AndroidOpenGame.class, map.toString());
    }

    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void exit() {//退出游戏
        // The SDK's exit dialog decides what happens: onNo leaves the game running and onExit
        // shuts it down.
        SDKAgent.showExit(mActivity, new ExitListener() {
            @Override
            public void onExit() {
                // Shutdown order is: start the launcher's service, ask libGDX to exit, let the SDK
                // clean up, then kill the process, which must come last because nothing runs after
                // it.
                AndroidLauncher.openService();
                Gdx.app.exit();
                SDKAgent.exit(mActivity);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onNo() {

            }
        });
    }

}
