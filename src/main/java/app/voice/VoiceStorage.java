/*
 * Picks the voice-pack language and its storage folder. A saved user choice wins; otherwise the
 * system locale is mapped to a language code, and getVoiceDir creates the matching folder under
 * the app's files directory.
 */
package app.voice;

import app.shared.LocaleManager;

import java.io.File;
import java.util.Locale;

import com.quanolin.utils.MainApplication;
import app.context.SpUtils;

public class VoiceStorage {

    /** 获取当前语言对应的语音包根目录，如 filesDir/voice/en/ */
    public static File getVoiceDir() {
        File filesDir = MainApplication.get().getContext().getFilesDir();
        LocaleManager.getInstance();
        File dir = new File(filesDir, "voice/" + getCourseLanguage());
        // mkdirs failing is not checked, so callers can receive a path that does not exist.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * 获取音频语言码。
     * 用户手动设置优先，未设置时根据系统 locale 自动映射。
     */
    public static String getCourseLanguage() {
        String def = resolveLanguageCode(Locale.getDefault()); // e.g. "zh_HK", "zh", "en"
        String saved = SpUtils.getString("key_course_language", def);
        return saved;
    }

    public static String resolveLanguageCode(Locale locale) {
        String lang = locale.getLanguage().toLowerCase();
        String country = locale.getCountry(); // 大写 e.g. "TW", "CN", "HK"

        // Traced cases: Locale zh_TW has tag "zh-TW" and country TW, so it gives "zh_HK". A bare
        // "zh" locale has an empty country, so it gives "zh". Any non-Chinese locale returns only
        // its lowercase language, so en_US gives "en".
        if (lang.equals("zh")) {
            String tag = locale.toLanguageTag();
            if (tag.contains("zh-Hans")) return "zh";      // 简体显式
            if (tag.contains("zh-Hant")) return "zh_HK";   // 繁体显式
            if (country.equalsIgnoreCase("cn") || country.isEmpty()) return "zh"; // 中国大陆简体
            return "zh_HK"; // 台湾、香港等 → 默认繁体
        }
        return lang;
    }
}
