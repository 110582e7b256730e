package y5;

import android.util.Log;

import java.util.Locale;

/**
 * Logger of the listener registers.
 */
public class h_2 {
  private final String a;

  public h_2(String tag) {
    this.a = tag;
  }

  public void d(String format, Object... args) {
    Log.d(a, String.format(Locale.US, format, args));
  }
}
