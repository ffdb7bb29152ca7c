/*
 * Shows a rotating banner ad that refreshes only while the view is attached and visible. Attaching
 * or becoming visible creates a Handler and posts refreshTask; detaching or hiding removes the
 * pending task and drops the Handler. loadNextAd takes the banner named by AdLoader's AdInfo from
 * AdManager2.banners, sizes this view with applyLayout, hands the view to ApplyBannerTask on the
 * main handler, requests another banner and reposts refreshTask.
 */
package com.dorvalia.one.ads.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dorvalia.one.util.Logger;
import com.dorvalia.one.util.ViewPositioner;
import com.dorvalia.one.util.AdChecker;
import com.dorvalia.one.ads.adapter.BannerAd;
import com.dorvalia.one.ads.AdManager2;
import com.dorvalia.one.ads.common.AdLoader;
import com.dorvalia.one.ads.common.AdSize;
import com.dorvalia.one.ads.common.AdType;
import com.dorvalia.one.ads.common.LayoutMode;
import com.dorvalia.one.ads.AdManager;
import com.dorvalia.one.ads.model.AdInfo;
import com.dorvalia.one.ads.model.AdSelector;
import com.dorvalia.one.adboost.model.AdConfig;
import com.dorvalia.one.plugin.AppContext2;

public class AdView extends RelativeLayout {
    private BannerAd banner;
    private Handler handler;
    /**
     * 布局位置
     */
    private int bannerGravity;
    /**
     * 广告高度，跟随广告而变
     */
    private int bannerHeight;
    /**
     * Holds the banner view between loadNextAd and the ApplyBannerTask it posts, which is given
     * only this AdView.
     */
    View bannerView;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    /**
     * 大小自己算
     */
    private void applyLayout(View adView) {
        // With sizeMode 0 the size is a fixed 320x50 dp, e.g. 640x100 px at density 2.0; otherwise
        // width spans the screen width (LayoutMode 0) or the screen height, and height is the ad
        // view's own unconstrained measured height.
        int w;
        int h;
        if (AdSelector.getInstance().sizeMode == 0) {
            w = (int) (320f * AdSize.density);
            h = (int) (50f * AdSize.density);
        } else {
            if (LayoutMode.mode == 0) {
                w = AdSize.getWidthPixels();
            } else {
                w = AdSize.getHeightPixels();
            }
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            adView.measure(spec, spec);
            h = adView.getMeasuredHeight();
        }

        // The cast assumes the parent is a FrameLayout; any other parent's LayoutParams would
        // throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(w, h);
        }
        params.width = w;
        params.height = h;
        setLayoutParams(params);
        bannerHeight = h;

        if (LayoutMode.mode == 0) {
            params.gravity = (bannerGravity | Gravity.CENTER_HORIZONTAL);
        } else {
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Modes 3 and 5 turn the banner by 90 or -90 degrees and push it to a screen edge;
            // e.g. heightPixels 1920, widthPixels 1080 and bannerHeight 100 give translationY 910
            // and translationX ±490, signed by mode and gravity. Gravities other than TOP and
            // BOTTOM get no transform.
            if (LayoutMode.mode == 3) {
                if (bannerGravity == Gravity.BOTTOM) {
                    ViewPositioner.setTranslationY(this, AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, 90f);
                    ViewPositioner.setTranslationX(this, -(AdSize.getWidthPixels() / 2 - bannerHeight / 2));
                } else if (bannerGravity == Gravity.TOP) {
                    ViewPositioner.setTranslationY(this, AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, 90f);
                    // 还要往右偏移
                    ViewPositioner.setTranslationX(this, AdSize.getWidthPixels() / 2 - bannerHeight / 2);
                }
            } else if (LayoutMode.mode == 5) {
                if (bannerGravity == Gravity.BOTTOM) {
                    ViewPositioner.setTranslationY(this, AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, -90f);
                    ViewPositioner.setTranslationX(this, AdSize.getWidthPixels() / 2 - bannerHeight / 2);
                } else if (bannerGravity == Gravity.TOP) {
                    ViewPositioner.setTranslationY(this, AdSize.getHeightPixels() / 2 - bannerHeight / 2);
                    ViewPositioner.setRotation(this, -90f);
                    // 还要往左偏移
                    ViewPositioner.setTranslationX(this, -(AdSize.getWidthPixels() / 2 - bannerHeight / 2));
                }
            }
        }
    }

    private boolean isAdAvailable() {
        return !AdChecker.isRestricted(AdType.TYPE_BANNER, null, null) && !AdManager.isBlocked(AdType.TYPE_BANNER, null) && AdManager2.getInstance().isReady();
    }

    /**
     * Removing the callbacks before dropping the Handler keeps an already-posted refreshTask from
     * firing after detach.
     */
    private void stopRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler = null;
        }
    }

    private void startRefresh() {
        // The null check means repeated attach or visibility events post refreshTask once instead
        // of stacking several refresh loops.
        if (handler == null) {
            handler = new Handler();
            handler.post(refreshTask);
        }
    }

    public void loadNextAd() {
        // Relies on handler being non-null, which holds only between startRefresh and stopRefresh.
        // When banners are restricted, blocked, or AdManager2 is not ready, the old banner is
        // removed and the check is retried after 5000 ms.
        if (!isAdAvailable()) {
            removeAllViews();
            // 5秒后重新装载
            handler.postDelayed(refreshTask, 5000);
            return;
        }
        try {
            AdInfo adData = AdLoader.getInstance().getAdInfo(AdType.TYPE_BANNER, null, true);
            if (adData != null) {
                banner = AdManager2.banners.get(adData.name);
                if (banner != null && banner.isLoaded()) {
                    View result = banner.getView();
                    // A loaded adapter with no view triggers a fresh banner request and a short
                    // 5000 ms retry instead of the normal refresh interval.
                    if (result == null) {
                        AdManager2.getInstance().requestAd(AdType.TYPE_BANNER);
                        handler.postDelayed(refreshTask, 5000);
                        return;
                    }
                    adData.name = banner.getName();
                    AdManager.listener.onAdLoaded(adData);
                    applyLayout(result);
                    // The child is swapped only when this view differs from the one already shown,
                    // so showing the same banner again skips the ApplyBannerTask post.
                    if (getChildCount() == 0 || getChildAt(0) != result) {
                        bannerView = result;
                        AppContext2.mainHandler.post(new ApplyBannerTask(this));
                    }
                    AdManager.listener.onAdShow(adData);
                }
            }
            AdManager2.getInstance().requestAd(AdType.TYPE_BANNER);
        } catch (Exception e) {
            Logger.error("AdView loadNextAd e", e);
        }
        // 开始装载下一个
        int delay = AdConfig.getInstance().getRefreshSeconds(AdType.TYPE_BANNER) * 1000;
        // Reached after a shown banner, an unloaded one or a caught exception; e.g. 30 refresh
        // seconds gives a 30000 ms delay.
        handler.postDelayed(refreshTask, delay);
    }

    private Runnable refreshTask = new RefreshTask(this);

    public BannerAd getBanner() {
        return banner;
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

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // INVISIBLE and GONE both stop refreshing; changedView can be this view or one of its
        // ancestors.
        if (visibility == View.VISIBLE) {
            startRefresh();
        } else {
            stopRefresh();
        }
    }

    /**
     * Read only in applyLayout, so it takes effect on the next laid-out ad; its default 0 yields
     * only horizontal centering in mode 0.
     */
    public void setBannerGravity(int bannerGravity) {
        this.bannerGravity = bannerGravity;
    }
}
