/*
 * Writes formatted debug lines under one tag; Locale.US keeps number formatting the same on every
 * device.
 */
package y5;

import android.util.Log;

import java.util.Locale;

/**
 * Logger of the listener registers.
 */
public class Logger {
  private final String tag;

  public Logger(String tag) {
    this.tag = tag;
  }

  public void debug(String format, Object... args) {
    Log.d(tag, String.format(Locale.US, format, args));
  }
}
