/* Stand-in for the IM SDK (io.rong, not served): the language the kit shows its own texts in. */
package io.rong.imkit.utils.language;

import java.util.Locale;

public final class LangUtils {
    private static Locale systemLocale = Locale.getDefault();

    private LangUtils() {
    }

    public static void setSystemLocale(Locale locale) {
        systemLocale = locale;
    }

    public static Locale getSystemLocale() {
        return systemLocale;
    }
}
