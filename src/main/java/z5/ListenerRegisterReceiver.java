package z5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver of a listener register: hands each broadcast to the register.
 */
final class ListenerRegisterReceiver extends BroadcastReceiver {
  /**
   * The receiver keeps its register reachable for as long as the system holds the registration.
   */
  private final ListenerRegister register;

  ListenerRegisterReceiver(ListenerRegister register) {
    this.register = register;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Forwards each broadcast unchanged to the register's own onReceive.
    register.onReceive(context, intent);
  }
}
