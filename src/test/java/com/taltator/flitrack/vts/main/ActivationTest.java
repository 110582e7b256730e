/*
 * Starts the Activation screen against the rule's server and checks where it goes. With no stored
 * key it calls activateServer, stores the key and opens login. A stored key goes straight to login
 * without any call. An unknown server name gives a toast and stores nothing. With no network it
 * toasts and finishes before making any call.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import app.prefs.AppPreferences;

import com.taltator.crystalgps.vts.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Preferences come from the same application the activities use, so values written by
     * Activation are read back here.
     */
    private final AppPreferences prefs =
            AppPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());

    private Intent launch() {
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        // Either outcome ends the wait, so the failing cases do not hang; the peek leaves the
        // intent in place for the get below.
        ServerRule.waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null
                || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(activation).getNextStartedActivity();
        // Null when the screen showed a toast instead of starting anything.
        return next;
    }

    @Test
    public void activatesTheFixedServerNameAndOpensLogin() {
        Intent next = launch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7f3c2a91-gpsraja", prefs.getActivationKey());
        assertEquals("activateServer", rule.server.actions().get(0));
    }

    @Test
    public void aStoredActivationKeySkipsToLogin() {
        prefs.setActivationKey("7f3c2a91-gpsraja");

        Intent next = launch();

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(rule.server.actions().isEmpty());
    }

    @Test
    public void anUnknownServerNameShowsTheAppsMessage() {
        // Removing the "gpsraja" entry from the server's servers object makes the fixed name
        // unknown.
        rule.server.data().getAsJsonObject("servers").remove("gpsraja");

        assertEquals(null, launch());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_server_name),
                ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs.getActivationKey());
    }

    @Test
    public void offlineItSaysSoAndCloses() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class);
        // A null active network is how the shadow reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_turn_on_internet),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activation.isFinishing());
        assertTrue(rule.server.actions().isEmpty());
    }
}
