package app.shared;

import java.util.Locale;

import app.voice.VoiceStorage;

/**
 * The language of course texts and voice packs.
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
        return VoiceStorage.getCourseLanguage();
    }

    public String resolveAppLanguage(Locale locale) {
        return VoiceStorage.resolveLanguageCode(locale);
    }
}
