/*
 * Static analytics hooks: onError writes the error id, message and exception to Logcat under the
 * tag VTError, while every timed-event and event-logging method has an empty body and records
 * nothing.
 */
package com.quanolin.share.flurry;

import android.util.Log;

import java.util.Map;

public class VTAgent {

  public static void onError(String errorId, String message, Throwable exception) {
    Log.e("VTError", "errorId: " + errorId + " message: " + message + " exception: " + exception);
  }

  public static void endTimedEvent(String eventId, Map<String, String> parameters) {
  }

  public static void endTimedEvent(String eventId) {
  }

  public static void logEvent(String eventId, Map<String, String> parameters,
      boolean timed) {
  }

  public static void logEvent(String eventId, Map<String, String> parameters) {
  }

  public static void logEvent(String eventId) {

  }
}
