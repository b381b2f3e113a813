package com.quanolin.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Usage events. No analytics service is wired in: events are kept on the device (a count per
 * event name and the last event's values) and logged.
 */
public final class Analytics {
  private static final String TAG = "Analytics";
  private static final String PREFS = "analytics_events";
  private static boolean initialized;

  private Analytics() {
  }

  public static void init() {
    initialized = true;
  }

  public static void trackEvent(Context context, String event, Map<?, ?> values) {
    if (!initialized || context == null) {
      return;
    }
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    prefs.edit()
        .putInt(event, prefs.getInt(event, 0) + 1)
        .putString(event + ".last", String.valueOf(values))
        .apply();
    LogUtils.info(TAG, event + " " + values);
  }
}
