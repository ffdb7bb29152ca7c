/*
 * Holds one self-served ad entry: descriptive text, package and link fields, a weighted image list
 * and a conditional video list. It also provides helpers to pre-download images and to pick a
 * random cached image or eligible video. Image urls always go through Config.resolveUrl with
 * IMAGE_BASE_URL before the ImageLoader cache is checked, so the cache keys are the resolved urls.
 * TaskData extends it with task-completion state.
 */
package com.dorvalia.one.adboost.model;

import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.util.ControlChecker;
import com.dorvalia.one.util.ImageLoader;
import com.dorvalia.one.util.Logger;
import com.dorvalia.one.util.RandomUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import lombok.SneakyThrows;

public class SelfAdData implements Serializable, Cloneable {
	private static final long serialVersionUID = -2411396001395229608L;
	public String offer_ldesc;
	public String offer_title;
	public String offer_sdesc;
	public String ldesc;
	public String pkgname;
	public String name;
	public String icon;
	public String title;
	public String uri;
	public String page;
	public String res;
	public String adtype;
	public String condition;
	public String action;
	public String feature;
	public String socialid;
	public String pub_account;
	public String ad_pubid;
	public String pageid;
	public String sdesc;
	public String iconurl;
	public String weburl;
	public String tasktype; // task type, e.g. follow, install
	/**
	 * Seconds the follow task must run; TaskData.hasTaskResult compares it with the time elapsed
	 * since taskStartTime.
	 */
	public int duration; // follow duration (s)
	public MarketInfo market;
	public int videoenable;
	/*
	 * just used by task, means task start time - seconds
	 */
	public long taskStartTime; 

	/**
	 * weight and coins default to 1 when the source data omits them.
	 */
	public Integer weight = 1;
	public int coins = 1;

	public List<SelfImageInfo> img = new ArrayList<SelfImageInfo>();
	public List<VideoAdInfo> video = new ArrayList<VideoAdInfo>();
	/**
	 * Downloads at most two images per call: one random uncached landscape ("l") and one random
	 * uncached portrait ("p"). Other image types are ignored, and a type whose images are all
	 * cached triggers no download.
	 */
	public void cacheImage() {
		if (img != null && img.size() > 0) {
			List<SelfImageInfo> lSiList = new ArrayList<SelfImageInfo>();
			List<SelfImageInfo> pSiList = new ArrayList<SelfImageInfo>();
			Iterator<SelfImageInfo> ita = img.iterator();
			while (ita.hasNext()) {
				SelfImageInfo si = ita.next();
				String path = null;
				// 横版
				if ("l".equals(si.imgtype)) {
					path = Config.resolveUrl(Config.IMAGE_BASE_URL, si.imgurl);
					boolean exist = ImageLoader.getInstance().isCached(path);
					if (!exist) {
						lSiList.add(si);
					}
				}
				// 竖版
				if ("p".equals(si.imgtype)) {
					path = Config.resolveUrl(Config.IMAGE_BASE_URL, si.imgurl);
					boolean exist = ImageLoader.getInstance().isCached(path);
					if (!exist) {
						pSiList.add(si);
					}
				}
			}
			if (lSiList.size() > 0) {
				int index = RandomUtil.randomIndex(lSiList.size());
				SelfImageInfo li = lSiList.get(index);
				String url = Config
						.resolveUrl(Config.IMAGE_BASE_URL, li.imgurl);
				// Checked again right before downloading.
				boolean exist = ImageLoader.getInstance().isCached(url);
				if (!exist) {
					Logger.d("image download url=>" + url);
					ImageLoader.getInstance().download(url);
				}
			}

			if (pSiList.size() > 0) {
				int index = RandomUtil.randomIndex(pSiList.size());
				SelfImageInfo li = pSiList.get(index);
				String url = Config
						.resolveUrl(Config.IMAGE_BASE_URL, li.imgurl);
				boolean exist = ImageLoader.getInstance().isCached(url);
				if (!exist) {
					Logger.d("image download url=>" + url);
					ImageLoader.getInstance().download(url);
				}
			}
		}
	}

	@Override
	@SneakyThrows
	protected Object clone() {
		return super.clone();
	}

	/**
	 * 随机获取广告图片
	 * 
	 * @return
	 */
	public SelfImageInfo getRandomImage() {
		// Unlike NativeAdData's picker, only images already cached are candidates, and any type
		// qualifies; returns null if none are cached.
		List<SelfImageInfo> imgList = new ArrayList<SelfImageInfo>();
		if (img != null && img.size() > 0) {
			Iterator<SelfImageInfo> ita = img.iterator();
			while (ita.hasNext()) {
				SelfImageInfo si = ita.next();
				String path = Config.resolveUrl(Config.IMAGE_BASE_URL,
						si.imgurl);
				boolean exist = ImageLoader.getInstance().isCached(path);
				if (exist) {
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
	 * 随机根据类型找图
	 * 
	 * @param imgType
	 * @return
	 */
	public SelfImageInfo getRandomImageByType(String imgType) {
		List<SelfImageInfo> imgList = new ArrayList<SelfImageInfo>();
		if (img != null && img.size() > 0) {
			Iterator<SelfImageInfo> ita = img.iterator();
			while (ita.hasNext()) {
				SelfImageInfo si = ita.next();
				if (imgType.equals(si.imgtype)) {
					String url = Config.resolveUrl(Config.IMAGE_BASE_URL,
							si.imgurl);
					boolean exist = ImageLoader.getInstance().isCached(url);
					if (exist) {
						imgList.add(si);
					}
				}
			}
		}
		if (imgList.size() > 0) {
			return imgList.get(new Random().nextInt(imgList.size()));
		}
		return null;
	}

	/**
	 * Keeps videos whose condition passes, then only those with the highest priority, and picks
	 * one at random. For example, priorities 2, 5 and 5 leave the two 5s, each with half the
	 * chance.
	 */
	public VideoAdInfo getRandomVideo() {
		List<VideoAdInfo> validVideoList = new ArrayList<VideoAdInfo>();
		if (video != null && video.size() > 0) {
			for (VideoAdInfo va : video) {
				if (ControlChecker.check(va.condition, null, null, null)) {
					validVideoList.add(va);
				}
			}
		}
		int maxWeight = -1;
		for (int i = 0; i < validVideoList.size(); i++) {
			if (validVideoList.get(i).priority > maxWeight) {
				maxWeight = validVideoList.get(i).priority;
			}
		}
		// The index advances only when nothing is removed, because removal shifts the next element
		// into position i.
		for (int i = 0; i < validVideoList.size();) {
			if (validVideoList.get(i).priority != maxWeight) {
				validVideoList.remove(i);
			} else {
				i++;
			}

		}
		if (validVideoList.size() > 0) {
			return validVideoList.get(new Random().nextInt(validVideoList
					.size()));
		}
		return null;
	}

	/**
	 * img is iterated without a null check, so this and both hasImageExists methods rely on the
	 * list created by the field initializer being present.
	 */
	public boolean hasImageByType(String imgType) {
		boolean has = false;
		Iterator<SelfImageInfo> ita = img.iterator();
		while (ita.hasNext()) {
			SelfImageInfo si = ita.next();
			if (imgType.equals(si.imgtype)) {
				has = true;
				break;
			}
		}
		return has;
	}

	/**
	 * 广告图片是否存在
	 * 
	 * @return
	 */
	public boolean hasImageExists() {
		boolean exist = false;
		Iterator<SelfImageInfo> ita = img.iterator();
		while (ita.hasNext()) {
			SelfImageInfo si = ita.next();
			String url = Config.resolveUrl(Config.IMAGE_BASE_URL, si.imgurl);
			boolean cached = ImageLoader.getInstance().isCached(url);
			if (cached) {
				exist = true;
				break;
			}
		}
		return exist;
	}

	public boolean hasImageExists(String imgType) {
		boolean exist = false;
		Iterator<SelfImageInfo> ita = img.iterator();
		while (ita.hasNext()) {
			SelfImageInfo si = ita.next();
			if (imgType.equals(si.imgtype)) {
				String url = Config.resolveUrl(Config.IMAGE_BASE_URL, si.imgurl);
				boolean cached = ImageLoader.getInstance().isCached(url);
				if (cached) {
					exist = true;
					break;
				}
			}
		}
		return exist;
	}

	public boolean hasVideo() {
		// videoenable must be exactly 1, and at least one video must pass its condition; priority
		// is not considered here.
		if (videoenable != 1) {
			return false;
		}
		if (video != null && video.size() > 0) {
			for (VideoAdInfo va : video) {
				if (ControlChecker.check(va.condition, null, null, null)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "[name]=" + name + " [pkgname]=" + pkgname;
	}
}
