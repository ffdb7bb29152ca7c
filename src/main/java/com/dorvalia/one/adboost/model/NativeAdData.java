/*
 * Wraps one SelfAdData as a native ad for the host app. It hands out text and icon fields and
 * picks a random image by type. On click it reports the ad, adding the last chosen image to the
 * report. adSource ("native" or "selfnative") is set by SelfAgent through setSelfAdData and
 * decides which event is reported.
 */
package com.dorvalia.one.adboost.model;

import android.content.Context;
import android.widget.ImageView;

import com.dorvalia.one.adboost.AdboostSettings;
import com.dorvalia.one.adboost.reporter.AdClickReporter;
import com.dorvalia.one.adboost.reporter.AdEventReporter;
import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.util.ImageLoader;
import com.dorvalia.one.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class NativeAdData {
	private SelfAdData adData;
	/**
	 * Last image chosen by resolveImageUrl; adClick copies its url into adData.res, so a click
	 * reports the image that was shown.
	 */
	private SelfImageInfo imageInfo;
	private String adSource;

	private String resolveImageUrl(String type) {
		// Side effect: every call overwrites imageInfo, so calling getImageUrl twice can change
		// which image a later click reports.
		imageInfo = pickImageByType(type);
		if (imageInfo != null) {
			return Config.resolveUrl(Config.IMAGE_BASE_URL, imageInfo.imgurl);
		} else {
			return null;
		}
	}

	/**
	 * Chooses uniformly among images of the given type and does not check the cache. For example,
	 * with three "l" images and one "p" image, "l" gives each of the three a one-in-three chance.
	 */
	private SelfImageInfo pickImageByType(String type) {
		if (adData == null) {
			return null;
		}
		List<SelfImageInfo> imgList = new ArrayList<SelfImageInfo>();
		if (adData.img != null && adData.img.size() > 0) {
			Iterator<SelfImageInfo> ita = adData.img.iterator();
			while (ita.hasNext()) {
				SelfImageInfo si = ita.next();
				if (type.equals(si.imgtype)) {
					imgList.add(si);
				}
			}
		}
		if (imgList.size() > 0) {
			return imgList.get(new Random().nextInt(imgList.size()));
		}
		return null;
	}

	/**
	 * native 广告点击
	 * 
	 * @param context
	 */
	public void adClick(Context context) {
		if (adData != null) {
			if (imageInfo != null) {
				adData.res = imageInfo.imgurl;
			}
			try {
				AdClickReporter.report(context, adData, "native");
				// The extra event is sent only when the data agent class was found in
				// SelfAgent.onCreate, and only for the two known sources; any reporting failure is
				// logged and swallowed.
				if (AdboostSettings.hasDataAgent) {
					if ("selfnative".equals(adSource)) {
						AdEventReporter.report("selfnative", null, "click",
								adData);
					} else if ("native".equals(adSource)) {
						AdEventReporter.report("native", null, "click", adData);
					}
				}
			} catch (Exception e) {
				Logger.e(e);
			}
		}
	}

	public float getCoins() {
		// The raw coin count is scaled by the global rate; for example, 10 coins at a rate of 0.5
		// gives 5.0.
		return adData.coins * AdboostSettings.coinCurrency;
	}

	/**
	 * 获取 iconurl(小图标)
	 * 
	 * @return
	 */
	public String getIconUrl() {
		return adData != null ? adData.iconurl : null;
	}

	/**
	 * 随机获取广告横图 url
	 * 
	 * @return
	 */
	public String getImageUrl() {
		return resolveImageUrl("l");
	}

	/**
	 * 获取第二标题(详细描述)
	 * 
	 * @return
	 */
	public String getLDesc() {
		return adData != null ? adData.ldesc : null;
	}

	/**
	 * 获取第一标题(简单描述)
	 * 
	 * @return
	 */
	public String getSDesc() {
		return adData != null ? adData.sdesc : null;
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return adData != null ? adData.title : null;
	}

	public void loadImage(ImageView imageView, String res) {
		if (adData != null) {
			// Records the chosen resource on the ad data so a later click reports this image
			// instead of a picked one.
			adData.res = res;
		}
		ImageLoader.getInstance().load(res, imageView);
	}

	/**
	 * 广告数据接收，内部使用
	 * 
	 * @param ads
	 * @param adSource
	 */
	public void setSelfAdData(SelfAdData ads, String adSource) {
		this.adData = ads;
		this.adSource = adSource;
	}
}
