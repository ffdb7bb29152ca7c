/*
 * Wraps one named libGDX Preferences store with typed save and load methods. Every save flushes
 * right away. Loads fall back to the given default, or to 0 in the overloads without one.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * 本地存储 (libGDX Preferences, Android上即同名的SharedPreferences)
 * 每次保存后立即写入
 */
public class SharePreferenceUtil {

	private Preferences preferences;

	public SharePreferenceUtil(String name) {
		preferences = Gdx.app.getPreferences(name);
	}

	public void saveSharedPreferences(String key, boolean value) {
		preferences.putBoolean(key, value).flush();
	}

	public void saveSharedPreferences(String key, int value) {
		preferences.putInteger(key, value).flush();
	}

	public void saveSharedPreferences(String key, long value) {
		preferences.putLong(key, value).flush();
	}

	public void saveSharedPreferences(String key, float value) {
		preferences.putFloat(key, value).flush();
	}

	public boolean loadBooleanSharedPreference(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int loadIntSharedPreference(String key) {
		return loadIntSharedPreference(key, 0);
	}

	public int loadIntSharedPreference(String key, int defValue) {
		return preferences.getInteger(key, defValue);
	}

	public long loadLongSharedPreference(String key) {
		return preferences.getLong(key, 0);
	}

	public float loadFloatSharedPreference(String key, float defValue) {
		return preferences.getFloat(key, defValue);
	}

	/** 已保存的值是否比value大 */
	public boolean hasBigger(String key, int value) {
		// A missing key reads as 0, so hasBigger(key, -1) is true even when nothing was saved.
		return loadIntSharedPreference(key) > value;
	}

	/** 清除所有保存的数据 */
	public void removeAllKey() {
		preferences.clear();
		// Without this flush the clear would stay in memory only.
		preferences.flush();
	}
}
