package z5;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import y5.h1_2;
import y5.h_2;
import y5.l1_2;

/**
 * Keeps a broadcast receiver registered while it has listeners or is set active.
 */
abstract public class d_2 {

  public final h_2 a;

  /** Set of all registered listeners. */
  protected final Set d = new HashSet<>();

  private final Context c;
  private final IntentFilter b;

  private c_2 e = null;
  /**
   * When true, the receiver stays registered even with no listeners.
   */
  private volatile boolean f = false;

  protected d_2(h_2 logger, IntentFilter filter, Context context) {
    this.a = logger;
    this.b = filter;
    this.c = h1_2.a(context);
  }

  protected abstract void a(Context context, Intent intent);

  /** Registers a Play Core listener to listen for broadcasted intents. */
  public final synchronized void c(a_2 listener) {
    a.d("registerListener");
    l1_2.a(listener, "Registered Play Core listener should not be null.");
    d.add(listener);
    b();
  }

  /** Sets whether the receiver stays registered even without listeners. */
  public final synchronized void d(boolean active) {
    this.f = active;
    b();
  }

  /** Unregisters a Play Core listener. */
  public final synchronized void e(a_2 listener) {
    a.d("unregisterListener");
    l1_2.a(listener, "Unregistered Play Core listener should not be null.");
    d.remove(listener);
    b();
  }

  /**
   * Registers the receiver once when the first listener arrives or active is set, and unregisters
   * it only when both are gone, so it is never registered twice.
   */
  private final void b() {
    if ((f || !d.isEmpty()) && e == null) {
      e = new c_2(this, null);
      c.registerReceiver(e, b);
    }
    if (!f && d.isEmpty() && e != null) {
      c.unregisterReceiver(e);
      e = null;
    }
  }

  public final synchronized void f(Object state) {
    // Iterates over a copy so a listener that registers or unregisters during the callback cannot
    // break the loop over the live set.
    for (Object listener : new HashSet<>(d)) {
      ((a_2) listener).y(state);
    }
  }

  public final synchronized boolean g() {
    return e != null;
  }
}
