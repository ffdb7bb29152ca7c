/*
 * Decides whether an interstitial and a native ad go with a pause, win or fail screen, and shows
 * them again when that screen closes. The show variants store their decisions in shared fields and
 * fire the SHOW_BEFORE interstitial. pauseEnd, winEnd and FailureEnd read those fields to fire the
 * SHOW_AFTER interstitial and redraw the native ad in the rectangle from setSize. So setName and
 * setSize come before a show call, and the matching End method after it. UserData's no-ad flag
 * stops show(), showUseTime and the End methods early.
 */
package open.sdk.game;

import com.zalnerex.shaw.game.data.UserData;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.LeDate;

import java.text.ParseException;

import sdk.game.shaw.OpenGame;
import sdk.game.shaw.able.GameAdable;

public class ShowAD implements GameAdable {

    /**
     * Set when an interstitial was chosen for the current screen; the End methods fire SHOW_AFTER
     * only when it is true.
     */
    boolean showGameAd;
    /**
     * On a loss in showUseTime, records whether the page had an interstitial; FailureEnd reads it.
     */
    private boolean timeFailure;

    /**
     * Records which branch show(boolean, boolean) took; pauseEnd and FailureEnd accept it in place
     * of sdkTime or timeFailure.
     */
    private boolean useTime;
    private boolean showNative;
    private boolean sdkTime;
    private long start = 0;
    String name;


    int x;
    int y;
    int w;
    int h;

    // 广告显示范围
    @Override
    public void setSize(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }


    /**
     * 是否有显示自研平台
     *
     * @return
     */
    @Override
    public boolean isShowNative() {
        return showNative;
    }

    @Override
    public boolean show(boolean useTime, boolean isWin) {
        this.useTime = useTime;

        return useTime ? showUseTime(isWin) : show();
    }


    /**
     * Returns showGameAd, which is false here, so callers get false; the page's native-ad state is
     * kept in showNative for the next End call.
     */
    @Override
    public boolean showNativeOnly() {
        showGameAd = false;
        showNative = OpenGame.isNativeLoaded(name);
        return showGameAd;
    }

    /**
     * 计算时间
     */
    @Override
    public void startTime() {
        start = LeDate.currentTime();
    }

    /**
     * 是否显示广告
     *
     * @return 是否显示原生广告
     */
    @Override
    public boolean showUseTime(boolean isWin) {

        // Clears the previous screen's decisions so the End methods do not act on stale flags.
        showGameAd = false;
        showNative = false;
        winAd = false;

        if (isWin) {
            // The stored win count grows by one per win until it reaches 10, and the interstitial
            // flag turns on from the third win. For example, a stored 2 becomes 3 and sets winAd;
            // a stored 10 stays 10 and still sets it.
            winCount = UserData.getInstance().getWIN();

            if (winCount < 10) {
                UserData.getInstance().setWIN(++winCount);
            }

            if (winCount >= 3) {
                winAd = true;
            }
        } else {
            timeFailure = OpenGame.hasInterstitial(name);
        }

        // Checked after the win count update, so wins are counted even when ads are off.
        if (UserData.getInstance().getNoAD()) {
            return false;
        }

        if (start == 0)
            start = LeDate.currentTime();

        long end = LeDate.currentTime();

        try {
            // Both times are passed as decimal strings. A gap of three minutes or more moves start
            // up to end; the gap does not change showGameAd below.
            int timeDown = LeDate.minuteBetween("" + start, "" + end);
            DeBug.Log(getClass(), "插屏广告间隔时间：" + timeDown);
            if (timeDown >= 3) { // 大于3分钟
                DeBug.Log(getClass(), "时间大于3分钟显示插屏广告");
                start = end;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // A win always takes the interstitial path, though the ad itself also needs winAd; a loss
        // takes it only when the page has one.
        if (isWin) {
            showGameAd = true;
        } else {
            if (timeFailure) {
                showGameAd = true;
            }
        }

        if (showGameAd) {
            if (isWin) {
                if (winAd) {
                    OpenGame.showInterstitial(OpenGame.SHOW_BEFORE, name);
                }
            } else {
                OpenGame.showInterstitial(OpenGame.SHOW_BEFORE, name);
            }


            // With an interstitial, the native ad is checked only when isNativeWithNgs allows both
            // together; without one, it is checked directly.
            if (OpenGame.isNativeWithNgs()) {
                showNative = OpenGame.isNativeLoaded(name);
            }
        } else {
            showNative = OpenGame.isNativeLoaded(name);
        }

        DeBug.Log(getClass(), "" + (showNative ? "有" : "没有") + "显示原生广告");

        return showNative;
    }


    int winCount; // 胜利次数 达到3次 显示插屏
    boolean winAd; // 胜利显示标记

    /**
     * 显示游戏广告或者原生平台
     */
    @Override
    public boolean show() {
        DeBug.Log(ShowAD.class,"暂停3333333333 ");
        showGameAd = false;
        showNative = false;

        // Forces debug logging on for this call and restores the saved value on both return paths.
        boolean debug = DeBug.DeBug;
        DeBug.DeBug = true;
        if (UserData.getInstance().getNoAD()) {
            DeBug.Log(getClass(), "测试为：不显示广告");
            DeBug.DeBug = debug;
            return false;
        }

        sdkTime = OpenGame.hasInterstitial(name);

        if (sdkTime) {
            DeBug.Log(ShowAD.class,"暂停 44444444");
            showGameAd = true;
            OpenGame.showInterstitial(OpenGame.SHOW_BEFORE, name);
            if (OpenGame.isNativeWithNgs()) {
                DeBug.Log(ShowAD.class,"暂停 5555555");
                showNative = OpenGame.isNativeLoaded(name);
            }
        } else {
            showNative = OpenGame.isNativeLoaded(name);
        }
        DeBug.Log(getClass(), "测试    " + (showNative ? "有" : "没有") + "显示原生广告");
        DeBug.DeBug = debug;
        return showNative;
    }


    @Override
    public void end() {

    }

    @Override
    public void setName(String n) {
        name = n;
    }

    /**
     * Deprecated variant that shows the native ad at once instead of leaving it to an End method.
     */
    @Override
    @Deprecated
    public void show(ShowGameAdListener listener) {
        showNative = false;

        sdkTime = OpenGame.hasInterstitial(name);
        if (sdkTime) {
            OpenGame.showInterstitial(OpenGame.SHOW_BEFORE, name);
            if (OpenGame.isNativeWithNgs()) {
                DeBug.Log(ShowAD.class, "show1111: 显示原生广告-> " + name);
                log();
                OpenGame.showNative(x, y, w, h, name);
                showNative = true;
            }
        } else {
            DeBug.Log(ShowAD.class, "show2222: 显示原生广告-> " + name);
            log();
            OpenGame.showNative(x, y, w, h, name);
            showNative = true;
        }
    }


    @Override
    public void pauseEnd() {
        if (UserData.getInstance().getNoAD()) {
            return;
        }
        // SHOW_AFTER fires only if an interstitial was chosen by show() or by the time-based path.
        if ((sdkTime || useTime) && showGameAd) {
            OpenGame.showInterstitial(OpenGame.SHOW_AFTER, name);
        }
        if (showNative) {
            DeBug.Log(ShowAD.class, "pauseEnd: 显示原生广告-> " + name);
            log();
            // Hides the current native ad first so it is redrawn at the rectangle now set.
            OpenGame.hideNativeAd();
            OpenGame.showNative(x, y, w, h, name);
        }
    }


    @Override
    public void winEnd() {
        if (UserData.getInstance().getNoAD()) {
            return;
        }
        // winAd needs three or more recorded wins, so an earlier win gets no closing interstitial.
        if (winAd && showGameAd) {
            OpenGame.showInterstitial(OpenGame.SHOW_AFTER, name);
        }
        if (showNative) {
            DeBug.Log(ShowAD.class, "winEnd: 显示原生广告-> " + name);
            log();
            OpenGame.hideNativeAd();
            OpenGame.showNative(x, y, w, h, name);
        }
    }

    @Override
    public void FailureEnd() {
        if (UserData.getInstance().getNoAD()) {
            return;
        }
        if ((timeFailure || useTime) && showGameAd) {
            OpenGame.showInterstitial(OpenGame.SHOW_AFTER, name);
        }
        if (showNative) {
            DeBug.Log(ShowAD.class, "FailureEnd: 显示原生广告-> " + name);
            log();
            OpenGame.hideNativeAd();
            OpenGame.showNative(x, y, w, h, name);
        }
    }


    public void log() {
        DeBug.Log(ShowAD.class, "显示原生广告 log: x: " + x + ",y:" + y + ",w:" + w + ",h:" + h);
    }

}
