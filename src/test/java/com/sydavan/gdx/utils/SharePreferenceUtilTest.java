package com.sydavan.gdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved progress survives a new store instance, in the store "yo" that AndroidOpenGame.isNOAD reads. */
@RunWith(RobolectricTestRunner.class)
public class SharePreferenceUtilTest {

	@Test
	public void savedValuesAreReadByANewInstanceAndByTheActivityPreferences() {
		AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).get();
		Gdx.app = app;
		SharePreferenceUtil shp = new SharePreferenceUtil("yo");
		shp.saveSharedPreferences("NoAD", true);
		shp.saveSharedPreferences("piggystartTime", 20240131235959L);
		shp.saveSharedPreferences("starNum3", 2);
		shp.saveSharedPreferences("diamondValue", 120);

		SharePreferenceUtil again = new SharePreferenceUtil("yo");
		assertEquals(120, again.loadIntSharedPreference("diamondValue"));
		assertEquals(20240131235959L, again.loadLongSharedPreference("piggystartTime"));
		assertTrue(again.hasBigger("starNum3", 1));
		assertFalse(again.hasBigger("starNum3", 3));
		assertTrue(app.getPreferences("yo").getBoolean("NoAD", false));

		again.removeAllKey();
		assertEquals(0, new SharePreferenceUtil("yo").loadIntSharedPreference("diamondValue"));
	}
}
