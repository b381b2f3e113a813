package com.quanolin.utils;

import android.content.Context;

import java.util.Locale;

/**
 * The language the app shows, as the code the servers take: the bare language ("en", "de"), "zh"
 * for simplified and "zh_TW" / "zh_HK" for traditional Chinese. MainActivity2 sets the locale of its
 * configuration; before that the application's configuration counts.
 */
public class DeviceLocale {

    private static Locale locale;

    private DeviceLocale() {
    }

    public static void setLocale(Locale current) {
        locale = current;
    }

    private static Locale current() {
        if (locale != null) {
            return locale;
        }
        Context context = MainApplication.getContext();
        return context != null ? context.getResources().getConfiguration().locale : Locale.getDefault();
    }

    public static String getLanguage() {
        Locale l = current();
        String lang = l.getLanguage().toLowerCase(Locale.ROOT);
        if (!lang.equals("zh")) {
            return lang;
        }
        // Chinese: simplified is "zh"; traditional carries its region, "zh_TW" or "zh_HK".
        String country = l.getCountry().toUpperCase(Locale.ROOT);
        String tag = l.toLanguageTag();
        if (tag.contains("Hans") || (!tag.contains("Hant") && (country.isEmpty() || country.equals("CN") || country.equals("SG")))) {
            return "zh";
        }
        return "zh_" + (country.isEmpty() || country.equals("CN") ? "TW" : country);
    }

    /** Simplified Chinese in mainland China (locale country CN). */
    public static boolean isChinaMainland() {
        Locale l = current();
        return "zh".equalsIgnoreCase(l.getLanguage()) && "CN".equalsIgnoreCase(l.getCountry());
    }

    /** The dream (Velsaren) content exists in Chinese only, so the feature is on for Chinese. */
    public static boolean isVelsarenEnabled() {
        return getLanguage().startsWith("zh");
    }

    /** Server text shown as it is; null shows as empty. */
    public static String localize(String text) {
        return text == null ? "" : text;
    }
}
