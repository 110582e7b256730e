/*
 * Holds a set of Play Core state listeners and keeps one broadcast receiver registered on the
 * application context while at least one listener exists or the register is set active. Each
 * register, unregister or setActive call re-evaluates the receiver under the object's lock.
 * Broadcasts reach the subclass's onReceive through that receiver.
 */
package z5;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;
import java.util.Set;

import com.google.android.play.core.listener.StateUpdatedListener;

import y5.ContextUtils;
import y5.Logger;
import y5.Preconditions;

/**
 * Keeps a broadcast receiver registered while it has listeners or is set active.
 */
abstract public class ListenerRegister {

  public final Logger logger;

  /** Set of all registered listeners. */
  protected final Set listeners = new HashSet<>();

  private final Context context;
  private final IntentFilter intentFilter;

  private ListenerRegisterReceiver receiver = null;
  private volatile boolean active = false;

  protected ListenerRegister(Logger logger, IntentFilter filter, Context context) {
    this.logger = logger;
    this.intentFilter = filter;
    this.context = ContextUtils.applicationContextOf(context);
  }

  protected abstract void onReceive(Context context, Intent intent);

  /** Registers a Play Core listener to listen for broadcasted intents. */
  public final synchronized void registerListener(StateUpdatedListener listener) {
    logger.debug("registerListener");
    Preconditions.checkNotNull(listener, "Registered Play Core listener should not be null.");
    // The set holds each listener once, so a listener added twice needs only one removal.
    listeners.add(listener);
    updateReceiver();
  }

  /** Sets whether the receiver stays registered even without listeners. */
  public final synchronized void setActive(boolean active) {
    this.active = active;
    updateReceiver();
  }

  /** Unregisters a Play Core listener. */
  public final synchronized void unregisterListener(StateUpdatedListener listener) {
    logger.debug("unregisterListener");
    Preconditions.checkNotNull(listener, "Unregistered Play Core listener should not be null.");
    listeners.remove(listener);
    updateReceiver();
  }

  private final void updateReceiver() {
    // Registers only when the receiver is needed and none exists yet, so repeated adds never
    // register twice. It unregisters only when the register is inactive, has no listeners and
    // holds a receiver; for example, removing the last listener while active keeps the receiver.
    if ((active || !listeners.isEmpty()) && receiver == null) {
      receiver = new ListenerRegisterReceiver(this);
      context.registerReceiver(receiver, intentFilter);
    }
    if (!active && listeners.isEmpty() && receiver != null) {
      context.unregisterReceiver(receiver);
      receiver = null;
    }
  }

  public final synchronized void notifyListeners(Object state) {
    // Iterates over a copy, so a listener that unregisters itself from onStateUpdate does not
    // disturb the loop.
    for (Object listener : new HashSet<>(listeners)) {
      ((StateUpdatedListener) listener).onStateUpdate(state);
    }
  }

  public final synchronized boolean isReceiverRegistered() {
    return receiver != null;
  }
}
