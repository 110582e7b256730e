/*
 * Checks ListenerRegister through a subclass that records each broadcast it receives. The register
 * adds one broadcast receiver to the application when the first listener arrives or when it is set
 * active. It passes state to every listener and removes the receiver once it has no listeners and
 * is not active. Robolectric's shadow of the application supplies the receiver count.
 */
package z5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import com.google.android.play.core.listener.StateUpdatedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import y5.Logger;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegisterTest {
    /**
     * The intent filter matches only this action, so only broadcasts with it reach onReceive.
     */
    private static final String ACTION = "com.taltator.crystalgps.vts.STATE";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> received = new ArrayList<>();
    private final ListenerRegister register = new ListenerRegister(new Logger("test"), new IntentFilter(ACTION), app) {
        @Override
        protected void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };

    /**
     * Counts every receiver on the application, so the checks assume nothing else has registered
     * one.
     */
    private int registeredReceivers() {
        return shadowOf(app).getRegisteredReceivers().size();
    }

    @Test
    public void registersOnceForTheFirstListenerAndUnregistersWithTheLast() {
        List<Object> states = new ArrayList<>();
        StateUpdatedListener<Object> first = states::add;
        StateUpdatedListener<Object> second = states::add;

        register.registerListener(first);
        register.registerListener(second);
        // The second listener reuses the receiver that the first one added.
        assertEquals(1, registeredReceivers());
        assertTrue(register.isReceiverRegistered());

        app.sendBroadcast(new Intent(ACTION));
        // Broadcasts are delivered on the main looper, so nothing is received until it runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // One state sent to two listeners adds two entries to states.
        register.notifyListeners("state");
        assertEquals(2, states.size());

        register.unregisterListener(first);
        // One listener is left, so the receiver stays.
        assertEquals(1, registeredReceivers());
        register.unregisterListener(second);
        assertEquals(0, registeredReceivers());
        assertFalse(register.isReceiverRegistered());
    }

    @Test
    public void activeKeepsTheReceiverWithNoListeners() {
        // Being active registers the receiver even with no listeners.
        register.setActive(true);
        assertEquals(1, registeredReceivers());
        StateUpdatedListener<Object> listener = state -> { };
        register.registerListener(listener);
        register.unregisterListener(listener);
        // Removing the only listener leaves the receiver while the register is active.
        assertEquals(1, registeredReceivers());
        register.setActive(false);
        assertEquals(0, registeredReceivers());
    }

    @Test
    public void aNullListenerIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> register.registerListener(null));
        assertEquals("Registered Play Core listener should not be null.", e.getMessage());
        // The refusal happens before any receiver is registered.
        assertEquals(0, registeredReceivers());
    }
}
