/*
 * A static front end that routes app lifecycle calls and tracking requests to the analytics and
 * statistics components. initData does its setup once per process, guarded by a flag: it sets up
 * the context, runs the startup steps, loads ad tokens when analytics is enabled, and starts the
 * statistics module. The other init methods call initData first if it has not run yet. Ad,
 * self-promotion, task and Google referral events become string maps with "0" or "" defaults and
 * go to EventTracker under fixed event names, each behind a SwitchUtils switch; ad and
 * self-promotion events are also sent to Adjust through tokens looked up by a composite key.
 * trackEvent checks three reserved tokens and passes failures on to the caller, while the other
 * trackers log and swallow exceptions.
 */
package com.dorvalia.one.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorvalia.one.data.analysis.AnalysisManager;
import com.dorvalia.one.data.analysis.PurchaseCallBack;
import com.dorvalia.one.data.analysis.adjust.AdjustTracker;
import com.dorvalia.one.data.purchase.Purchase;
import com.dorvalia.one.data.statistics.EventTracker;
import com.dorvalia.one.data.statistics.StatisticsManager;
import com.dorvalia.one.data.utils.AdTokenLoader;
import com.dorvalia.one.data.utils.AppTime;
import com.dorvalia.one.data.utils.ContextInit;
import com.dorvalia.one.data.utils.ServiceRegistry;
import com.dorvalia.one.data.utils.SwitchUtils;
import com.dorvalia.one.data.utils.YiException;
import com.dorvalia.one.data.utils.startup.StartupInit;
import com.dorvalia.one.util.Logger;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class DataAgent {
    /**
     * Turns an ad type name into the code string sent as _adtype, for example "video" gives "5";
     * trackAdEvent and trackSelfEvent send any name missing from the table as "0". It is filled
     * only in the static block at the end of the class.
     */
    private static final HashMap<String,String> ADTYPE = new HashMap();
    private static final HashMap<String,String> ADEVENT = new HashMap();
    /**
     * Set to true before any init step runs, so a repeated or nested call returns at once; if a
     * step throws, the flag stays true and later calls do not retry.
     */
    protected static boolean mHasInitedModule = false;

    public static long getAppInstallTime() { return AppTime.getInstallTime(); }

    public static long getAppUseTime() { return AppTime.getUseTime(); }

    public static void initData(Context context) {
        if (!mHasInitedModule) {
            mHasInitedModule = true;
            ContextInit.init(context);
            StartupInit.init();
            // Tokens are loaded only when analytics is on; sendAdEventToAdjust checks the same
            // flag and a non-empty token map before using them.
            if (AnalysisManager.analyticsEnabled) {
                (new AdTokenLoader(context)).loadTokens();
            }
            initStatisticsModule();
        }
    }

    /**
     * Makes sure the shared setup has run before the GA switch is stored.
     */
    public static void initGaAnalySwitch(Context context, boolean switchOn) {
        if (!mHasInitedModule)
            initData(context);
        AnalysisManager.setGaSwitch(switchOn);
    }

    /**
     * Does not call initData or touch mHasInitedModule, so it can run before or apart from the
     * data setup.
     */
    public static void initInApplication() {
        ServiceRegistry.getInstance().init();
        AnalysisManager.initInApplication();
    }

    private static void initStatisticsModule() {
        StatisticsManager.getInstance().start();
        EventTracker.init();
        if (Logger.isDebug())
            Logger.debug("Statistics Module Inited");
    }

    public static void initUmAnalytics(Context context, int mode) {
        if (!mHasInitedModule)
            initData(context);
        AnalysisManager.initUmAnalytics(mode);
    }

    /**
     * Analysis exit runs first, then the statistics module started in initStatisticsModule is
     * stopped.
     */
    public static void onExit(Context context) {
        AnalysisManager.onExit(context);
        StatisticsManager.getInstance().stop();
    }

    public static void onPause(Context context) {
        AnalysisManager.onPause(context);
    }

    public static void onResume(Context context) {
        AnalysisManager.onResume(context);
    }

    /**
     * Builds a key from the raw names, not the numeric codes; for example page "main", adType
     * "banner", platform "admob" and adEvent "show" give "main_banner_admob_show". A key with no
     * token is only logged in debug builds, and any exception is caught and logged.
     */
    private static void sendAdEventToAdjust(String adType,String adEvent,String page,String platform) {
        try {
            if (AnalysisManager.analyticsEnabled && AdTokenLoader.tokens != null && !AdTokenLoader.tokens.isEmpty()) {
                // key format: page_adType_platform_adEvent
                String key = page+"_"+adType+"_"+platform+"_"+adEvent;
                if (Logger.isDebug())
                    Logger.debug("sendAdEventToAdjust event key = "+key);
                if(AdTokenLoader.tokens.containsKey(key)) {
                    AdjustTracker.trackEvent(AdTokenLoader.tokens.get(key));

                }else{
                    if (Logger.isDebug())
                        Logger.debug("Statistics sendAdEventToAdjust event token not find with event_key==>"+key);
                }
            } else if (Logger.isDebug()){
                Logger.debug("Statistics sendAdEventToAdjust error, tokens assets map no set ");
            }
        } catch (Exception e) {
            Logger.error("Statistics sendAdEventToAdjust error");
        }

    }

    /**
     * The Adjust call comes before the "ad" switch check, so Adjust still gets the event when the
     * switch turns off statistics tracking for ads.
     */
    public static void trackAdEvent(String adType, String adEvent, String id, String page, String platform, String layer) {

        Logger.trace("trackAdEvent");
        try {
            // The check ignores case, so "NULL" or "Null" is also replaced by "0". Page is
            // normalized before the Adjust call, but platform only afterwards, so a null platform
            // appears as "null" in the Adjust key, for example "0_banner_null_show".
            if ((TextUtils.isEmpty(page)) || (page.toLowerCase().equals("null")))
                page = "0";
            sendAdEventToAdjust(adType, adEvent, page, platform);
            if (!SwitchUtils.isDisabled("ad")) {
                if ((TextUtils.isEmpty(id)) || (id.toLowerCase().equals("null")))
                    id = "0";
                if ((TextUtils.isEmpty(layer)) || (layer.toLowerCase().equals("null")))
                    layer = "0";
                if ((TextUtils.isEmpty(platform)) || (platform.toLowerCase().equals("null")))
                    platform = "0";

                // ConcurrentHashMap rejects null values; every value put here has already been
                // replaced by "0" or comes from a lookup table.
                ConcurrentHashMap map = new ConcurrentHashMap();
                map.put("_platform", platform);
                map.put("_page", page);
                map.put("_adid", id);
                map.put("_layer", layer);
                // Example: adType "interstitial" stores "3", and an unknown name such as "splash"
                // stores "0"; _etype is resolved the same way from ADEVENT.
                if (ADTYPE.containsKey(adType))
                    map.put("_adtype", ADTYPE.get(adType));
                else
                    map.put("_adtype", "0");

                if (ADEVENT.containsKey(adEvent))
                    map.put("_etype", ADEVENT.get(adEvent));
                else
                    map.put("_etype", "0");

                if(Logger.isDebug())
                    Logger.debug("Statistics adEvent => _platform: "+ (String)map.get("_platform") +";  _adtype: "+ (String)map.get("_adtype") +";  _etype: "+ (String)map.get("_etype"));
                EventTracker.track("ad_info", map);
            }
        } catch (Exception e) {
            Logger.error("Statistics trackAdEvent error");
        }
    }

    /**
     * Unlike the other trackers, this one passes failures to the caller: every Throwable,
     * including the YiException checks below, is rethrown unchanged. Tokens other than the three
     * reserved ones are passed through with params as given, null included.
     */
    public static void trackEvent(@NonNull String token, @Nullable ConcurrentHashMap<String, String> params) {
        try {
            Logger.trace("trackEvent");
            if (!SwitchUtils.isDisabled("game")) {/**事件总开关 true 不采集 false 采集**/
                final int _pay_state_min = 1;
                final int _pay_state_max = 3;
                final int _lv_state_min = 0;
                final int _lv_state_max = 3;
                if (!TextUtils.isEmpty(token)) {

                    if (token.equals("user_level")) {

                        // user_level needs exactly one entry, _user_level, with a non-empty value;
                        // any extra key is rejected.
                        if (params == null || params.size() != 1 || !params.containsKey("_user_level")) {
                            throw new YiException("Error! The user_level missing params.");
                        } else {
                            if (TextUtils.isEmpty(params.get("_user_level"))) {
                                throw new YiException("Error! The user_level has params is empty.");
                            }
                        }
                    }

                    if (token.equals("level_info")) {

                        // level_info needs exactly the two keys _level and _state, both non-empty.
                        if (params == null || params.size() != 2 || !params.containsKey("_level") || !params.containsKey("_state")) {
                            throw new YiException("Error! The level_info missing params.");
                        } else {
                            if (TextUtils.isEmpty(params.get("_level")) || TextUtils.isEmpty(params.get("_state"))) {
                                throw new YiException("Error! The level_info has params is empty.");
                            } else {

                                try {
                                    if (params.containsKey("_state")) {
                                        // Example: "2" passes, "4" is out of the 0 to 3 range and
                                        // throws, and "abc" fails to parse, which becomes a format
                                        // YiException.
                                        int state = Integer.valueOf(params.get("_state")).intValue();
                                        if (state < _lv_state_min || state > _lv_state_max) {
                                            throw new YiException("Error! The _state of level_info is error. \n_state: " + state);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    throw new YiException("Error! The level_info has params is format error.");
                                }
                            }
                        }
                    }

                    if (token.equals("pay_info")) {

                        // pay_info needs exactly these five keys, all non-empty, and _state must
                        // parse to a value from 1 to 3.
                        if (params == null || params.size() != 5 || !params.containsKey("_product_id") || !params.containsKey("_transaction_id") || !params.containsKey("_price") || !params.containsKey("_currency") || !params.containsKey("_state")) {
                            throw new YiException("Error! The pay_info missing params.");
                        } else {
                            if (TextUtils.isEmpty(params.get("_product_id")) || TextUtils.isEmpty(params.get("_transaction_id")) || TextUtils.isEmpty(params.get("_price")) || TextUtils.isEmpty(params.get("_currency")) || TextUtils.isEmpty(params.get("_state"))) {
                                throw new YiException("Error! The pay_info has params is empty.");
                            } else {
                                try {
                                    if (params.containsKey("_state")) {
                                        int state = Integer.valueOf(params.get("_state")).intValue();
                                        if (state < _pay_state_min || state > _pay_state_max) {
                                            throw new YiException("Error! The _state of pay_info is error. \n_state: " + state);
                                        }
                                    }
                                } catch (NumberFormatException e) {
                                    throw new YiException("Error! The pay_info has params is format error.");
                                }
                            }
                        }
                    }

                    EventTracker.track(token, params);
                } else {
                    throw new YiException("Error! The token can't be empty.");
                }
            }
        } catch (Throwable th) {
            // The call is written as a throw statement so the compiler sees this branch end; the
            // helper itself throws the original throwable.
            throw rethrow(th);
        }
    }

    /**
     * The utm arguments are not normalized. A null one makes put throw NullPointerException, which
     * the catch below logs, and then no event is tracked.
     */
    public static void trackGoogleEvent(String utmSource, String utmMedium, String utmTerm, String utmContent, String utmCampaign) {
        Logger.trace("trackGoogleEvent");
        if (!SwitchUtils.isDisabled("google_source")) {
            try {
                ConcurrentHashMap map = new ConcurrentHashMap();
                map.put("_utm_source", utmSource);
                map.put("_utm_medium", utmMedium);
                map.put("_utm_term", utmTerm);
                map.put("_utm_content", utmContent);
                map.put("_utm_campaign", utmCampaign);

                if(Logger.isDebug())
                    Logger.debug("Statistics trackGoogleEvent => _utm_source: "+ (String)map.get("_utm_source") +";  _utm_medium: "+ (String)map.get("_utm_medium") +";  _utm_term: "+ (String)map.get("_utm_term") +";  _utm_content: "+ (String)map.get("_utm_content") +";  _utm_campaign: "+ (String)map.get("_utm_campaign"));
                EventTracker.track("google_source", map);
            } catch (Exception e) {
                Logger.error("Statistics trackTaskEvent error");
            }
        }
    }

    /**
     * Only an empty page becomes "0"; the string "null" is kept, unlike in trackAdEvent. Adjust is
     * called before the "boost" switch is checked, as in trackAdEvent.
     */
    public static void trackSelfEvent (String adType, String picUrl, String adEvent, String page, String pkgName, String pubId, String platform) {
        Logger.trace("trackSelfEvent");

        try {
            if (TextUtils.isEmpty(page)) {
                page = "0";
            }

            sendAdEventToAdjust(adType, adEvent, page, platform);
            if (!SwitchUtils.isDisabled("boost")) {
                // Null picture and package values become "" rather than "0" so the map can hold
                // them; an empty or null pubId is also sent as "".
                if (picUrl == null) {
                    picUrl = "";
                }

                if (pkgName== null) {
                    pkgName = "";
                }

                ConcurrentHashMap<String, String> selfmap = new ConcurrentHashMap();
                if (ADTYPE.containsKey(adType)) {
                    selfmap.put("_adtype", ADTYPE.get(adType));
                } else {
                    selfmap.put("_adtype", "0");
                }

                selfmap.put("_pic", picUrl);
                selfmap.put("_page", page);
                selfmap.put("_pkgname", pkgName);
                if (ADEVENT.containsKey(adEvent)) {
                    selfmap.put("_etype", ADEVENT.get(adEvent));
                } else {
                    selfmap.put("_etype", "0");
                }

                if (TextUtils.isEmpty(pubId)) {
                    selfmap.put("_ad_pubid", "");
                } else {
                    selfmap.put("_ad_pubid", pubId);
                }

                if(Logger.isDebug())
                    Logger.debug("Statistics selfEvent => _adtype: "+ selfmap.get("_adtype") +";  _etype: "+ selfmap.get("_etype"));
                // Sent under "adb_info", apart from the "ad_info" events of trackAdEvent, though
                // both use the same _adtype and _etype codes.
                EventTracker.track("adb_info", selfmap);
            }
        } catch (Exception e) {
            Logger.error("Statistics trackSelfEvent error");
        }
    }

    /**
     * The "task" switch is checked outside the try, so with the switch off nothing is normalized
     * or logged.
     */
    public static void trackTaskEvent(String task_enter,String task_event,String task_page,String taskid,String task_target_id,String task_type,String _ad_pubid) {
        Logger.trace("trackTaskEvent");
        if (!SwitchUtils.isDisabled("task")) {
            try {
                // Empty or null task fields become "0"; only _ad_pubid defaults to "", and an
                // empty _ad_pubid is kept as it is.
                if (TextUtils.isEmpty(task_event))
                    task_event = "0";
                if (TextUtils.isEmpty(task_enter))
                    task_enter = "0";
                if (TextUtils.isEmpty(task_page))
                    task_page = "0";
                if (TextUtils.isEmpty(task_target_id))
                    task_target_id = "0";
                if (TextUtils.isEmpty(task_type))
                    task_type = "0";
                if (TextUtils.isEmpty(taskid))
                    taskid = "0";
                if (_ad_pubid == null) {
                    _ad_pubid= "";
                }

                ConcurrentHashMap map = new ConcurrentHashMap();
                map.put("_task_enter", task_enter);
                map.put("_task_event", task_event);
                map.put("_task_page", task_page);
                map.put("_task_target_id", task_target_id);
                map.put("_task_type", task_type);
                map.put("_taskid", taskid);
                map.put("_ad_pubid", _ad_pubid);

                if(Logger.isDebug())
                    Logger.debug("Statistics taskEvent => _task_enter: "+ (String)map.get("_task_enter") +";  _task_event: "+ (String)map.get("_task_event"));
                EventTracker.track("task_info", map);
            } catch (Exception e) {
                Logger.error("Statistics trackTaskEvent error");
            }
        }
    }
    /**
     * Separate from mHasInitedModule, so onCreate runs AnalysisManager.onCreate once without
     * starting the data setup done by initData.
     */
    private static boolean mAnalyticsInit = false;
    public static void onCreate(Context context) {
        if(!mAnalyticsInit){
            mAnalyticsInit = true;
            AnalysisManager.onCreate(context);
        }

    }

    /**
     * Delegates straight to AnalysisManager; the result is delivered through the callback, not
     * returned.
     */
    public static void verifyPurchase(Purchase purchase, PurchaseCallBack purchaseCallBack) {
        AnalysisManager.verifyPurchase(purchase, purchaseCallBack);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is; because T is inferred as an unchecked type at the call site, checked exceptions need
        // no throws clause. The return type is never produced.
        throw (T) thrown;
    }

    static {
        // Each code is a string because it goes straight into the event maps; "interstitial_video"
        // gets "100", outside the 1 to 10 run of the other types.
        ADTYPE.put("icon", "1");
        ADTYPE.put("banner", "2");
        ADTYPE.put("interstitial", "3");
        ADTYPE.put("native", "4");
        ADTYPE.put("video", "5");
        ADTYPE.put("offer", "6");
        ADTYPE.put("more", "7");
        ADTYPE.put("push", "8");
        ADTYPE.put("selfnative", "9");
        ADTYPE.put("gift", "10");
        ADTYPE.put("interstitial_video", "100");

        // Event codes for _etype; "close_in" and "click_in" get "100" and "101", apart from the 1
        // to 8 run of the other events.
        ADEVENT.put("show", "1");
        ADEVENT.put("click", "2");
        ADEVENT.put("install", "3");
        ADEVENT.put("close", "4");
        ADEVENT.put("init", "5");
        ADEVENT.put("load", "6");
        ADEVENT.put("fetched", "7");
        ADEVENT.put("failed", "8");
        ADEVENT.put("close_in", "100");
        ADEVENT.put("click_in", "101");
    }
}
