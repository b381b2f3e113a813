/*
 * Immutable entry pairing a language id with its display label and Locale, as stored in
 * LocaleHelper.localeItems.
 */
package app.context;

import java.util.Locale;

public class LocaleItem {
  private int id;
  private String label;
  private Locale locale;

  public LocaleItem(int id, String label, Locale locale) {
    this.id = id;
    this.label = label;
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }

  public String getLabel() {
    return label;
  }

  public int getId() {
    return id;
  }
}
