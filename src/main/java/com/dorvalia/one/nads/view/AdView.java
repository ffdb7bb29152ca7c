/*
 * Shows a banner ad inside a RelativeLayout. Each cycle takes a loaded banner from AdCache, or
 * from the local loader in loadNextLocalAd, sizes the layout to it, and posts a main-thread task
 * to show it. Refreshing depends on refreshHandler, which is created when the view is attached or
 * becomes visible and discarded when it is detached or hidden. Each load method reposts the shared
 * refreshRunnable: after 5 s when nothing is ready, otherwise after the configured refresh
 * interval. Both load methods call postDelayed on refreshHandler without a null check, so they
 * expect refreshing to be active.
 */
package com.dorvalia.one.nads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvalia.one.ads.AdManager;
import com.dorvalia.one.ads.LocalAdLoader;
import com.dorvalia.one.ads.adapter.AdAdapter;
import com.dorvalia.one.ads.common.AdPicker;
import com.dorvalia.one.ads.common.AdSize;
import com.dorvalia.one.ads.common.AdType;
import com.dorvalia.one.ads.model.AdBase;
import com.dorvalia.one.ads.model.AdModel;
import com.dorvalia.one.ads.model.AdSelector;
import com.dorvalia.one.adboost.model.AdConfig;
import com.dorvalia.one.nads.NativeAdManager;
import com.dorvalia.one.nads.adapter.BannerAd;
import com.dorvalia.one.nads.data.AdItem;
import com.dorvalia.one.nads.manager.AdCache;
import com.dorvalia.one.nads.manager.AdRequestSorter;
import com.dorvalia.one.nads.manager.NativeAdConfig;
import com.dorvalia.one.plugin.AppContext2;
import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.util.AdLimiter;
import com.dorvalia.one.util.Logger;
import com.dorvalia.one.util.ViewPositioner;

import java.util.ArrayList;

public class AdView extends RelativeLayout {
    /**
     * Refresh delay in milliseconds. Each successful cycle overwrites it with the configured
     * seconds times 1000.
     */
    private int refreshInterval = 30000;
    private Handler refreshHandler;
    /**
     * One runnable instance is shared by every post and by removeCallbacks, so stopRefresh can
     * cancel whatever is pending.
     */
    private Runnable refreshRunnable = new RefreshTask(this);
    private BannerAd bannerAd;
    private int bannerHeight; //banner的高度px
    private int bannerGravity; //banner的位置
    View bannerView;
    
    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // When the size mode is not the fixed mode, the empty layout is measured unconstrained to
        // try to get a starting height.
        if (NativeAdConfig.bannerSizeMode != 0) {
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            measure(spec, spec);
            bannerHeight = getMeasuredHeight();
        }
        // The fallback applies in fixed mode or when measurement gives zero or less: 50 dp, e.g.
        // 100 px at density 2.0.
        if (bannerHeight <= 0) bannerHeight = (int) (50.0F * AdSize.density);
    }

    /**
     * @param view 由bannerAdapter返回的广告布局view
     */
    private void adjustLayout(View view) {
        int width;
        int height;
        int sizeMode;
        // Mode 1 takes the size mode from native ad config; any other mode uses the one chosen by
        // AdSelector.
        if (Config.adMode == 1) {
            sizeMode = NativeAdConfig.bannerSizeMode;
        } else {
            sizeMode = AdSelector.getInstance().selectedSizeMode;
        }
        // Size mode 0 is a fixed 320x50 dp slot, e.g. 960x150 px at density 3.0. Any other mode
        // uses the full screen width and the banner view's own unconstrained measured height.
        if (sizeMode == 0) {
            //根据bannerSize计算固定的宽高
            width = (int) (320.0F * AdSize.density);
            height = (int) (50.0F * AdSize.density);
        } else {
            width = AdSize.getWidthPixels();
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            height = view.getMeasuredHeight();
        }
        // The cast requires the parent to supply FrameLayout params; other param types throw
        // ClassCastException. Null params are replaced with new ones.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        // Keeps getBannerHeight in step with the height last applied to the layout.
        bannerHeight = height;
    }

    /**
     * 拉取banner广告
     */
    private void fetchBannerAds() {
        // The sorter fills the three lists from the configured banner requests. Here only whether
        // any fillable request exists is used.
        ArrayList<AdItem> requests = NativeAdConfig.getInstance().adListMap.get(AdType.TYPE_BANNER_HASH);
        ArrayList<AdBase> realRequest = new ArrayList<>(4);
        ArrayList<AdBase> fillRequest = new ArrayList<>(4);
        ArrayList<AdBase> fbBiddingRequests = new ArrayList<>(4);

        AdRequestSorter.getInstance().sortRequests("banner", requests, fillRequest, realRequest, fbBiddingRequests);
        //没有可填充的请求时重新请求banner
        if (requests != null && requests.size() > 0 && fillRequest.isEmpty()) {
            resetBannerRequest();
        }
    }

    private boolean isLocalAdReady() {
        // All three must hold: banner not rate-limited, banner not disabled, and a local ad ready.
        return !AdLimiter.isLimited("banner", null, null) && !AdManager.isAdDisabled("banner", null) && LocalAdLoader.getInstance().hasReadyAd();
    }

    private void stopRefresh() {
        // A null handler means refreshing is stopped, so stopping twice is harmless.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler = null;
        }
    }

    private void startRefresh() {
        // The null check keeps repeated attach or visibility events from creating a second
        // handler. The first refresh runs at once through the new handler, which uses the calling
        // thread's Looper.
        if (refreshHandler == null) {
            refreshHandler = new Handler();
            refreshHandler.post(refreshRunnable);
        }
    }

    /**
     * 自动拉取队列中的下一条广告
     */
    public void loadNextAd() {
        // 如果没有banner广告
        if (!hasCachedBanner()) {
            // 如果三方没有返回广告，先移除所有的view
            removeAllViews();
            // 拉取广告，去拉取三方的
            fetchBannerAds();
            // 5s自动刷新
            refreshHandler.postDelayed(refreshRunnable, 5000L);
        } else {
            // hasCachedBanner has just set bannerAd to a loaded ad, so on this branch the bidding
            // result is always requested.
            if (bannerAd != null) {
                Logger.debug("自动刷新去拉取fbiddingBanner回执");
                NativeAdManager.getInstance().requestBiddingResult("banner");
            }
            try {
                // 如果有广告，则取出广告banner广告
                bannerAd = (BannerAd) AdCache.getInstance().getAd("banner", "");
                if (bannerAd != null && bannerAd.isLoaded()) {
                    View view = bannerAd.getView();
                    // 如果view是null，则重新请求
                    if (view == null) {
                        if (Logger.isDebug()) {
                            Logger.debug("NGAds_banner view is null");
                        }
                        resetBannerRequest();
                        refreshHandler.postDelayed(refreshRunnable, 5000L);
                        return;
                    }
                    // 根据是不是智能banner调整广告banner大小
                    adjustLayout(view);
                    // The view is replaced only when it differs from the current first child, so
                    // an unchanged banner is not re-added. It is stored in bannerView before the
                    // show task is posted.
                    if (getChildCount() == 0 || getChildAt(0) != view) {
                        bannerView = view;
                        // 通过handler显示banner view
                        AppContext2.mainHandler.post(new TaskBannerShowTask(this));
                    }
                    // The show is reported on every cycle that finds a loaded ad, even when the
                    // displayed view did not change.
                    bannerAd.adManager.reportShow(bannerAd.getAdId());
                }
                if (Logger.isDebug()) {
                    Logger.debug("NGAds_checkBanner1_start cache ad");
                }
                // A new banner request is started after each cached ad is used, so the next cycle
                // has one to take.
                resetBannerRequest();
            } catch (Exception e) {
                Logger.error("AdView loadNextAd e",e);
            }
            // 获取间隔刷新时间
            refreshInterval = NativeAdConfig.getInstance().getRefreshInterval("banner") * 1000;
            // 刷新间隔时间加载下一条广告
            refreshHandler.postDelayed(refreshRunnable, refreshInterval);
        }
    }

    public void scaleBanner(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int bannerHeight = params.height;
        int bannerWidth = params.width;
        // Compares aspect ratios. Example: a 320x50 banner (6.4) fitted into 640x200 (3.2): 6.4 <
        // 3.2 is false, so it fits by width with scale 640/320 = 2. Layout params must already be
        // set.
        boolean isWidthFit = (bannerWidth * 1.0f / (bannerHeight * 1.0f) < width * 1.0f / (height * 1.0f)) ? false : true;
        float scale;
        if (isWidthFit) {
            scale = width * 1.0f / bannerWidth;
        } else {
            scale = height * 1.0f / bannerHeight;
        }
        // Centers the banner over the target box. With the example above, X = -(320-640)/2 = 160
        // and Y = -(50-200)/2 = 75.
        float translationX = -(bannerWidth - width) / 2.0f;
        float translationY = -(bannerHeight - height) / 2.0f;

        ViewPositioner.setTranslationX(this, translationX);
        ViewPositioner.setTranslationY(this, translationY);
        ViewPositioner.setScaleX(this, scale);
        ViewPositioner.setScaleY(this, scale);
        ViewPositioner.setRotation(this, 0f);
    }

    /**
     * 重置banner请求
     */
    public void resetBannerRequest() {
        // Pending banner requests are cleared first, then a new banner load starts under the
        // "banner" key.
        NativeAdManager.getInstance().clearRequest("banner");
        NativeAdManager.getInstance().loadAd("banner", "banner");
    }

    public boolean hasCachedBanner() {
        // Sets bannerAd as a side effect, even when the ad is not loaded, so getBanner then
        // returns this cached ad.
        bannerAd = (BannerAd) AdCache.getInstance().getAd("banner", "");
        return bannerAd != null && bannerAd.isLoaded();
    }

    /**
     * 自动拉取本地队列中的下一条广告
     */
    public void loadNextLocalAd() {
        if (!isLocalAdReady()) {
            //如果三方没有返回广告，先移除所有的view
            removeAllViews();
            refreshHandler.postDelayed(refreshRunnable, 5000L);
        } else {
            try {
                // Follows the same steps as loadNextAd, but the ad comes from AdPicker and its
                // adapter is looked up by the model's name.
                AdModel adModel = AdPicker.getInstance().pickAd("banner", null, true);
                if (adModel != null) {
                    AdAdapter adAdapter = LocalAdLoader.adapters.get(adModel.name);
                    if (adAdapter != null && adAdapter.isLoaded()) {
                        View view = adAdapter.getView();
                        if (view == null) {
                            LocalAdLoader.getInstance().loadAd("banner");
                            refreshHandler.postDelayed(refreshRunnable, 5000L);
                            return;
                        }
                        // The model's name is replaced with the adapter's name before the listener
                        // receives onAdLoaded and, after the show task is posted, onAdShow.
                        adModel.name = adAdapter.getName();
                        AdManager.adListener.onAdLoaded(adModel);
                        adjustLayout(view);
                        if (getChildCount() == 0 || getChildAt(0) != view) {
                            bannerView = view;
                            AppContext2.mainHandler.post(new TaskBannerShowTask2(this));
                        }
                        AdManager.adListener.onAdShow(adModel);
                    }
                }
                // A new local banner load starts after every ready cycle, whether or not a view
                // was shown.
                LocalAdLoader.getInstance().loadAd("banner");
            } catch (Exception e) {
                Logger.error("AdView loadNextAd e",e);
            }
            // This interval comes from AdConfig, not from NativeAdConfig as in loadNextAd.
            refreshInterval = AdConfig.getInstance().getRefreshInterval("banner") * 1000;
            refreshHandler.postDelayed(refreshRunnable, refreshInterval);
        }
    }

    public BannerAd getBanner() {
        return bannerAd;
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefresh();
    }

    /**
     * 在banner可以显示的时候才刷新(优化)
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both stop refreshing; only VISIBLE restarts it.
        if (visibility == View.VISIBLE) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    /**
     * 设置banner位置
     *
     * @param bannerGravity banner位置
     */
    public void setBannerGravity(int bannerGravity) {
        // The value is only stored; nothing shown here reads it.
        this.bannerGravity = bannerGravity;
    }
}
