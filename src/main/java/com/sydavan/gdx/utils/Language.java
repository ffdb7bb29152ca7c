/*
 * Chooses the UI language from the JVM default locale, limited to a list of registered presets.
 * The result is published as a string in Language and as an integer code in languageValue. init
 * registers presets, reads the locale, falls back to the given default or English when the locale
 * is not a preset, then maps the language to one of the five codes. Chinese with country TW
 * becomes "zhTW" with code TW. Until init runs, Language is empty and languageValue is 0, which
 * equals ZH.
 */
package com.sydavan.gdx.utils;

import com.badlogic.gdx.utils.Array;

import java.util.Locale;

public class Language {
    public static String Language = "";
    public static String country = "";

    public static int languageValue;

    public static final int ZH = 0;
    public static final int EN = 1;
    public static final int JA = 2;
    public static final int KO = 3;
    public static final int TW = 4;

    public static final String ZH_STRING = "zh";
    public static final String EN_STRING = "en";
    public static final String JA_STRING = "ja";
    public static final String KO_STRING = "ko";
    public static final String TW_STRING = "TW";
    /**
     * Kept across init calls; each call only adds entries and skips duplicates.
     */
    private static Array<String> presets = new Array<String>();

    public static void init() {
        init("zh","en","ja","ko","TW");
    }

    public static void init(String defLanguage, String... otherLanguage) {
        if (defLanguage != null && !presets.contains(defLanguage, false)) {
            presets.add(defLanguage);
        }
        for (String aOtherLanguage : otherLanguage) {
            if (!presets.contains(aOtherLanguage, false)) {
                presets.add(aOtherLanguage);
            }
        }
        Language = getLanguage();
        country = getCountry();

        // For example, locale "fr" with default "zh" gives "zh"; with a null default it gives
        // "en".
        if(!presets.contains(Language,false)){
            Language = EN_STRING;
            if(defLanguage!=null) {
                if(presets.contains(defLanguage,false)){
                    Language = defLanguage;
                }
            }
        }


        // Only four languages are mapped. A preset such as "de" that matches the locale still
        // falls through to the else branch and becomes "en".
        if (Language.equals(EN_STRING)) {

            languageValue=EN;
        } else if (Language.equals(ZH_STRING)) {
            languageValue=ZH;
            // Locale.getCountry returns upper-case codes, which matches TW_STRING in this
            // case-sensitive comparison.
            if(country.equals(TW_STRING)){
                languageValue=TW;
                Language=Language+TW_STRING;
            }

        } else if (Language.equals(KO_STRING)) {

            languageValue=KO;
        } else if (Language.equals(JA_STRING)) {

            languageValue=JA;
        }else {
            Language = EN_STRING;
            languageValue=EN;
        }

    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
