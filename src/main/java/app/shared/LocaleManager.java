package app.shared;

import java.util.Locale;

import app.context.SpUtils;

/**
 * The language of course texts and voice packs: the one saved under key_course_language, else the
 * one the system locale maps to.
 */
public class LocaleManager {
    private static LocaleManager instance;

    public static LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }
        return instance;
    }

    public String getCourseLanguage() {
        return SpUtils.getString("key_course_language", resolveAppLanguage(Locale.getDefault()));
    }

    /** Chinese splits into zh (simplified) and zh_HK (traditional); other languages keep their code. */
    public String resolveAppLanguage(Locale locale) {
        String lang = locale.getLanguage().toLowerCase(Locale.ROOT);
        if (!lang.equals("zh")) {
            return lang;
        }
        String tag = locale.toLanguageTag();
        if (tag.contains("zh-Hans")) return "zh";
        if (tag.contains("zh-Hant")) return "zh_HK";
        String country = locale.getCountry();
        return country.equalsIgnoreCase("cn") || country.isEmpty() ? "zh" : "zh_HK";
    }
}
