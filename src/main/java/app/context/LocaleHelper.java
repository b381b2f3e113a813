/*
 * Maps integer language choices to Locales, persists the chosen id in SpUtils, and applies it to a
 * context's resources. Class loading builds the choice table, so the application context from
 * MainApplication must already exist. applyLocale updates resources in place, saves the id and
 * records appContext, which isPrivacyAgreed later reads. wrapContext instead returns a new
 * configuration context built from the saved id, on Android N and later only.
 */
package app.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.quanolin.utils.MainApplication;
import app.common.ProcessNameUtils;

import com.quanolin.lib_base.R;

import java.util.LinkedHashMap;
import java.util.Locale;

public class LocaleHelper {
  private static final String TAG = "LocaleHelper";
  private static final String PREF_KEY_LOCALE = "LOCALE_KEY";
  /**
   * Captured once at class load, so the system choice keeps the list seen then.
   */
  private static LocaleList systemLocales;

  /**
   * Ids are keys into localeItems and the values stored under LOCALE_KEY.
   */
  public static final int LANG_SYSTEM = 0;
  public static final int LANG_SIMPLIFIED_CHINESE = 1;
  public static final int LANG_ENGLISH = 2;
  public static final int LANG_GERMAN = 3;
  public static final int LANG_SPANISH = 4;
  public static final int LANG_FRENCH = 5;
  public static final int LANG_JAPANESE = 6;
  public static final int LANG_KOREAN = 7;
  public static final int LANG_PORTUGUESE = 8;
  public static final int LANG_RUSSIAN = 9;
  public static final int LANG_UKRAINIAN = 10;
  public static final int LANG_TRADITIONAL_CHINESE = 11;

  /**
   * Insertion order puts the system entry first, then the fixed languages in id order.
   */
  public static LinkedHashMap<Integer, LocaleItem> localeItems = new LinkedHashMap<>();
  static {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      systemLocales = LocaleList.getDefault();
    }

    // The system entry's locale is fixed at class load, not re-read later.
    localeItems.put(LANG_SYSTEM, new LocaleItem(LANG_SYSTEM, MainApplication.getContext().getString(R.string.languageSystem), getSystemLocale()));
    localeItems.put(LANG_SIMPLIFIED_CHINESE, new LocaleItem(LANG_SIMPLIFIED_CHINESE, "简体中文", Locale.SIMPLIFIED_CHINESE));
    localeItems.put(LANG_ENGLISH, new LocaleItem(LANG_ENGLISH, "English", Locale.ENGLISH));
    localeItems.put(LANG_GERMAN, new LocaleItem(LANG_GERMAN, "Deutsch", Locale.GERMAN));
    localeItems.put(LANG_SPANISH, new LocaleItem(LANG_SPANISH, "Español", new Locale("es")));
    localeItems.put(LANG_FRENCH, new LocaleItem(LANG_FRENCH, "Français", Locale.FRENCH));
    localeItems.put(LANG_JAPANESE, new LocaleItem(LANG_JAPANESE, "日本語", Locale.JAPANESE));
    localeItems.put(LANG_KOREAN, new LocaleItem(LANG_KOREAN, "한국어", Locale.KOREAN));
    localeItems.put(LANG_PORTUGUESE, new LocaleItem(LANG_PORTUGUESE, "Português", new Locale("pt")));
    localeItems.put(LANG_RUSSIAN, new LocaleItem(LANG_RUSSIAN, "Pусский", new Locale("ru")));
    localeItems.put(LANG_UKRAINIAN, new LocaleItem(LANG_UKRAINIAN, "Yкраїнська", new Locale("uk")));
    localeItems.put(LANG_TRADITIONAL_CHINESE, new LocaleItem(LANG_TRADITIONAL_CHINESE, "繁體中文", Locale.TRADITIONAL_CHINESE));
  }

  /**
   * Below N the same context comes back unchanged.
   */
  public static Context wrapContext(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      context = wrapContextForN(context);
    }
    return context;
  }

  /**
   * Reads appContext, so it works only after applyLocale has set it; a missing value parses as
   * "false".
   */
  private static boolean isPrivacyAgreed() {
    Context context = appContext;
    SharedPreferences prefs =
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    boolean agreed = Boolean.parseBoolean(prefs.getString("MMConfig_MMCONFIGURE_USER_PRIVACY_AGREEMENT", "false"));

    return agreed;
  }

  private static Context appContext;
  public static Context getAppContext() {
    return appContext;
  }

  /**
   * Unknown ids such as 99, or a null entry, fall back to the system locale.
   */
  public static Locale getLocaleFor(int language) {
    Locale userLocale = getSystemLocale();
    if (localeItems.containsKey(language)) {
      LocaleItem localeItem = localeItems.get(language);
      if (localeItem != null) {
        userLocale = localeItem.getLocale();
      }
    }
    Log.d(TAG, "userLocale: " + userLocale.toLanguageTag() + "," + userLocale.getCountry() + "," + userLocale.getLanguage() + "," + userLocale.getDisplayName() + "," + language);
    return userLocale;
  }

  public static Locale getSystemLocale() {
    Locale locale;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      locale = systemLocales.get(0);
    } else {
      locale = Locale.getDefault();
    }
    return locale;
  }

  public static int getSavedLanguage() {
    // Returns LANG_SYSTEM (0) when nothing has been saved.
    return SpUtils.getInt(PREF_KEY_LOCALE, LANG_SYSTEM);
  }

  /**
   * Compares with the persisted id, so it reflects the last saveLanguage or applyLocale.
   */
  public static boolean isCurrent(int language) {
    return language == getSavedLanguage();
  }

  public static boolean isNotCurrent(int language) {
    return !isCurrent(language);
  }


  private static void onLocaleChanged(Context context) {
  }

  public static void saveLanguage(int language) {
    SpUtils.putInt(PREF_KEY_LOCALE, language);
  }
  /**
   * reCreate only decides whether onLocaleChanged runs afterwards.
   */
  public static void applyLocale(Context context, int language , boolean reCreate) {
    // Must be assigned before isPrivacyAgreed runs just below.
    appContext = context;

    // Only in the main process, once the privacy agreement has been accepted
    if (isPrivacyAgreed() &&
            context.getPackageName().equals(ProcessNameUtils.getProcessName(context))) {
      // The WebView is created and destroyed before the configuration update below.
      new WebView(context).destroy();
    }
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    Configuration configuration = resources.getConfiguration();
    Locale locale = getLocaleFor(language);
    configuration.setLocale(locale);
    resources.updateConfiguration(configuration, metrics);
    // Persisting here makes later wrapContext and applySavedLocale calls use this language.
    saveLanguage(language);
    if (reCreate)
      onLocaleChanged(context);
  }

  /**
   * Reapplies the persisted id, LANG_SYSTEM if none.
   */
  public static void applySavedLocale(Context context, boolean reCreate) {
    applyLocale(context, getSavedLanguage(), reCreate);
  }

  @RequiresApi(api = Build.VERSION_CODES.N)
  private static Context wrapContextForN(Context context) {
    Configuration config = context.getResources().getConfiguration();
    Locale locale = getLocaleFor(getSavedLanguage());
    config.setLocale(locale);
    // A one-entry list makes the chosen locale the only one the new context sees.
    config.setLocales(new LocaleList(locale));
    return context.createConfigurationContext(config);
  }
}
