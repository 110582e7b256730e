package y5;

import android.content.Context;

public final class ContextUtils {
  private ContextUtils() {
  }

  /** The application context when there is one, else the given context. */
  public static Context applicationContextOf(Context context) {
    Context application = context.getApplicationContext();
    return application != null ? application : context;
  }
}
