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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import y5.h_2;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegisterTest {
    private static final String ACTION = "com.taltator.crystalgps.vts.STATE";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Intent> received = new ArrayList<>();
    private final d_2 register = new d_2(new h_2("test"), new IntentFilter(ACTION), app) {
        @Override
        protected void a(Context context, Intent intent) {
            received.add(intent);
        }
    };

    private int registeredReceivers() {
        return shadowOf(app).getRegisteredReceivers().size();
    }

    @Test
    public void registersOnceForTheFirstListenerAndUnregistersWithTheLast() {
        List<Object> states = new ArrayList<>();
        a_2<Object> first = states::add;
        a_2<Object> second = states::add;

        register.c(first);
        register.c(second);
        assertEquals(1, registeredReceivers());
        assertTrue(register.g());

        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        register.f("state");
        assertEquals(2, states.size());

        register.e(first);
        assertEquals(1, registeredReceivers());
        register.e(second);
        assertEquals(0, registeredReceivers());
        assertFalse(register.g());
    }

    @Test
    public void activeKeepsTheReceiverWithNoListeners() {
        register.d(true);
        assertEquals(1, registeredReceivers());
        a_2<Object> listener = state -> { };
        register.c(listener);
        register.e(listener);
        assertEquals(1, registeredReceivers());
        register.d(false);
        assertEquals(0, registeredReceivers());
    }

    @Test
    public void aNullListenerIsRefused() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> register.c(null));
        assertEquals("Registered Play Core listener should not be null.", e.getMessage());
        assertEquals(0, registeredReceivers());
    }
}
