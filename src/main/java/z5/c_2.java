package z5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver of a listener register: hands each broadcast to the register.
 */
final class c_2 extends BroadcastReceiver {
  private final d_2 a;

  c_2(d_2 register, Object unused) {
    this.a = register;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    a.a(context, intent);
  }
}
