package app.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The language setting: the choice is applied to the resources, saved, and wraps later contexts. */
@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void switchesSavesAndWrapsTheChosenLanguage() {
        Context app = RuntimeEnvironment.getApplication();
        // Nothing saved yet: the app follows the system.
        assertEquals(LocaleHelper.LANG_SYSTEM, LocaleHelper.getSavedLanguage());
        assertTrue(LocaleHelper.isCurrent(LocaleHelper.LANG_SYSTEM));

        LocaleHelper.applyLocale(app, LocaleHelper.LANG_GERMAN, false);
        assertEquals(Locale.GERMAN, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(LocaleHelper.LANG_GERMAN, LocaleHelper.getSavedLanguage());
        assertTrue(LocaleHelper.isNotCurrent(LocaleHelper.LANG_SYSTEM));

        // A context made later (an activity's base) carries the saved language only.
        Context wrapped = LocaleHelper.wrapContext(app);
        assertEquals(1, wrapped.getResources().getConfiguration().getLocales().size());
        assertEquals(Locale.GERMAN, wrapped.getResources().getConfiguration().getLocales().get(0));

        // Back to the system language; an unknown id also falls back to it.
        Locale system = LocaleHelper.getSystemLocale();
        LocaleHelper.applyLocale(app, LocaleHelper.LANG_SYSTEM, false);
        assertEquals(system, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(system, LocaleHelper.getLocaleFor(42));
        assertFalse(LocaleHelper.isCurrent(LocaleHelper.LANG_GERMAN));
        // The system entry is listed first, then the 11 languages.
        assertEquals(12, LocaleHelper.localeItems.size());
        assertEquals(LocaleHelper.LANG_SYSTEM, (int) LocaleHelper.localeItems.keySet().iterator().next());
    }
}
