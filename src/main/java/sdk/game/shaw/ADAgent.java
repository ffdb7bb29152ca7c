/*
 * Routes the pause and end-of-level screens to two GameAdable instances registered by onCreate.
 * Each set call looks up a layout rectangle, hands it and a page name to the ad object, and caches
 * both when a native ad will show. showCacheNative later replays that rectangle and calls the
 * matching End method.
 */
package sdk.game.shaw;

import com.zalnerex.shaw.game.MyGame;
import com.zalnerex.shaw.game.ui.GameUI;
import com.sydavan.gdx.psd.Info;
import com.sydavan.gdx.utils.DeBug;

import java.util.HashMap;

import sdk.game.shaw.able.GameAdable;

public class ADAgent {

    /**
     * Keyed by pauseString, winString or overString, the last two optionally followed by "2"; a
     * missing key makes the lookups below fail with a NullPointerException at toString.
     */
    public static HashMap<String, Info> adSizeHashMap = new HashMap<>();
    public static GameAdable pauseAD;
    public static GameAdable overAd;
    public static final String pauseString = "pause";
    public static final String overString = "over";
    public static final String winString = "win";
    /**
     * True when the cache came from setPause, which makes showCacheNative call pauseEnd instead of
     * winEnd.
     */
    private static boolean isPause = false;

    public static void onCreate(GameAdable pause, GameAdable ad) {
        pauseAD = pause;
        overAd = ad;
    }


    /**
     * @return 是否显示原生广告
     */
    public static boolean setPause() {
        DeBug.Log(ADAgent.class,"暂停111111111 ");
        final Info info = adSizeHashMap.get(pauseString);

        DeBug.Log(ADAgent.class, "setPause:  显示原生广告 "+info.toString());
        pauseAD.setSize((int) info.x, (int) info.y, (int) info.width, (int) info.height);
        pauseAD.setName(pauseString);
        boolean isNative = pauseAD.show();

        // The cache changes only when a native ad will show, so a false result keeps the previous
        // entry.
        if (isNative) {
            DeBug.Log(ADAgent.class,"暂停22222222 ");
            isPause = true;
            cacheLastGameAdable = pauseAD;
            cacheLastADInfo = info;
        }

        return isNative;
    }

    private static GameAdable cacheLastGameAdable;
    private static Info cacheLastADInfo;

    /**
     * @return 是否显示原生广告
     */
    public static boolean setOver(boolean isWin) {
        // Picks the alternate layout when big ads are off and no video can play on the result
        // page. For example, a win with useBigAD false and no video for "success" reads the key
        // "win2".
        String suffix = "";
        if (!MyGame.useBigAD) {
            if (!OpenGame.canPlayVideo(isWin ? OpenGame.PAGE_SUCCESS : OpenGame.PAGE_FAIL)) {
                suffix = "2";
            }
        }
        final Info info = adSizeHashMap.get((isWin ?
                winString : overString) + suffix);
        DeBug.Log(ADAgent.class, "setOver: " + info.toString());
        // The ad name is the result page constant, not the map key used above.
        overAd.setName(isWin ?
                OpenGame.PAGE_SUCCESS : OpenGame.PAGE_FAIL);
        overAd.setSize((int) info.x, (int) info.y, (int) info.width, (int) info.height);
        boolean isNative = overAd.show(true, GameUI.wing);

        if (isNative) {
            isPause = false;
            cacheLastGameAdable = overAd;
            cacheLastADInfo = info;
        }

        return isNative;
    }


    /**
     * 修改广告大小后重新以原生方式显示
     *
     * @return 是否显示原生广告
     */
    public static boolean setOverChangeADSize(boolean isWin, boolean isNativeWithNgs) {
        String suffix = "";
        if (!MyGame.useBigAD) {
            if (!OpenGame.canPlayVideo(isWin ? OpenGame.PAGE_SUCCESS : OpenGame.PAGE_FAIL)) {
                suffix = "2";
            }
        }
        final Info info = adSizeHashMap.get((isWin ? winString : overString) + suffix);
        overAd.setSize((int) info.x, (int) info.y, (int) info.width, (int) info.height);
        DeBug.Log(ADAgent.class, "setOverChangeADSize: 显示原生广告 " + info.toString());
        // No setName here, so the ad keeps the name from the last setOver call.
        boolean isNative = overAd.showNativeOnly();

        if (isNative) {
            isPause = false;
            cacheLastGameAdable = overAd;
            cacheLastADInfo = info;
        }

        return isNative;
    }


    /**
     * 显示原生广告
     */
    public static void showCacheNative() {
        // Needs an earlier set call that returned true, since the cache fields are null until
        // then. A cached over ad always goes through winEnd, even after a loss.
        DeBug.Log(ADAgent.class, "showCacheNative: " + cacheLastADInfo.toString());
        cacheLastGameAdable.setSize(
                (int) cacheLastADInfo.x, (int) cacheLastADInfo.y,
                (int) cacheLastADInfo.width, (int) cacheLastADInfo.height);
        cacheLastGameAdable.end();

        if (isPause) {
            cacheLastGameAdable.pauseEnd();
        } else {
            cacheLastGameAdable.winEnd();
        }
    }

}
