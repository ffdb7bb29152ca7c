/*
 * Wraps a single native ad, either a Google one (content or app-install form) or a Facebook one,
 * together with a type string, and offers a static helper that pulls several such wrappers from
 * AdLoader at once.
 */
package com.dorvalia.one.ads.model;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.dorvalia.one.ads.common.AdLoader;
import com.dorvalia.one.ads.common.AdType;

import java.util.ArrayList;
import java.util.List;

//封装了谷歌facebook的广告数据对象
public class CustomAdData {
    private NativeContentAd contentAd;//谷歌原生广告
    private NativeAppInstallAd installAd;//谷歌原生广告
    private NativeAd nativeAd;//facebook的原生广告
    /**
     * Plain text key kept beside the ad objects; within this class only its getter and setter
     * touch it.
     */
    private String adtype;

    /**
     * Calls AdLoader once per count with the native type key and loadingData and drops null
     * results, so the list may hold fewer than count items and is empty when count is zero or
     * negative.
     */
    public static List <CustomAdData> getNativeData(String loadingData, int count) {

        List <CustomAdData> adData = new ArrayList <CustomAdData>();
        for (int i = 0; i < count; i++) {
            CustomAdData customAdData = AdLoader.getInstance().getCustomAdData(AdType.TYPE_NATIVE, loadingData, null);
            if (customAdData != null) adData.add(customAdData);
        }
        return adData;
    }

    public NativeContentAd getContentAd() {
        return contentAd;
    }

    public void setContentAd(NativeContentAd contentAd) {
        this.contentAd = contentAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public NativeAppInstallAd getInstallAd() {
        return installAd;
    }

    public void setInstallAd(NativeAppInstallAd installAd) {
        this.installAd = installAd;
    }
}
