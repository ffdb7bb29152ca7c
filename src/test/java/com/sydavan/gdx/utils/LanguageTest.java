/*
 * Sets the JVM default locale, runs Language.init and reads the static languageValue it picks; the
 * device locale is captured when each test instance is made and restored after every test.
 */
package com.sydavan.gdx.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;
import org.junit.After;
import org.junit.Test;

/** Language.init picks the texts' language from the device's locale. */
public class LanguageTest {
	private final Locale device = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(device);
	}

	/**
	 * Sets the locale before init, because init reads the default locale when it runs.
	 */
	private static int languageOn(Locale locale, String defLanguage, String... others) {
		Locale.setDefault(locale);
		Language.init(defLanguage, others);
		return Language.languageValue;
	}

	@Test
	public void aSupportedDeviceLanguageIsKeptAndTheDefaultServesTheOthers() {
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		Language.init();
		assertEquals(Language.ZH, Language.languageValue);
		Locale.setDefault(Locale.TAIWAN);
		Language.init();
		assertEquals(Language.TW, Language.languageValue);
		// Japanese is among the supported languages passed, so it is kept over the default.
		assertEquals(Language.JA, languageOn(Locale.JAPAN, "en", "ja", "ko"));
		// French is not listed, so the default "ko" is used instead.
		assertEquals(Language.KO, languageOn(Locale.FRANCE, "ko", "en"));
	}
}
