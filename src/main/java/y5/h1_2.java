package y5;

import android.content.Context;

public final class h1_2 {
  private h1_2() {
  }

  /** The application context when there is one, else the given context. */
  public static Context a(Context context) {
    Context application = context.getApplicationContext();
    return application != null ? application : context;
  }
}
