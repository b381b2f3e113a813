/*
 * Lazily created singleton whose constructor reads the application's resources and the device
 * language. It picks Locale.TAIWAN for "zh_HK" and otherwise builds a Locale from the language
 * string.
 */
package app.shared;

import java.util.Locale;

import com.quanolin.utils.MainApplication;
import com.quanolin.utils.DeviceLocale;

public class LocaleHelper {
    public static LocaleHelper instance;

    public LocaleHelper() {
        MainApplication.get().getContext().getResources();
        String language = DeviceLocale.getLanguage();
        if (language.equals("zh_HK")) {
            Locale locale = Locale.TAIWAN;
        } else {
            new Locale(language);
        }
    }

    public static LocaleHelper getInstance() {
        if (instance == null) {
            instance = new LocaleHelper();
        }
        return instance;
    }
}
