/*
 * Signs in starting from the app's launch. Before each test Activation runs against the rule's
 * server, and the intent it starts builds LoginActivity. The recorded server actions are then
 * cleared, so only login calls remain. signIn fills both fields and presses the button. The tests
 * check three outcomes: the right credentials open the main screen, finish login and store the
 * account's values; a wrong password shows the server's message and stores no user; an empty field
 * is refused with the app's own message.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.prefs.AppPreferences;

import com.taltator.crystalgps.vts.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private final AppPreferences prefs =
            AppPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());
    private LoginActivity login;

    /** From the app's start: activation opens the login screen. */
    @Before
    public void activate() {
        Activation activation = Robolectric.buildActivity(Activation.class).setup().get();
        ServerRule.waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        Intent next = shadowOf(activation).getNextStartedActivity();
        login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Clearing here drops the activation request, so the empty-log check below concerns login
        // alone.
        rule.server.actions().clear();
    }

    private void signIn(String userName, String password) {
        login.getBinding().edUsername.setText(userName);
        login.getBinding().edPassword.setText(password);
        login.getBinding().btnLogin.performClick();
    }

    @Test
    public void rightCredentialsOpenTheMainScreenWithTheAccountStored() {
        signIn("fleetadmin", "fleet@123");
        ServerRule.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login closes once the main screen has been started.
        assertTrue(login.isFinishing());
        assertEquals("101", prefs.getUserId());
        assertEquals("fleetadmin", prefs.getUserName());
        assertEquals("11", prefs.getAccountId());
        assertEquals("16", prefs.getProjectId());
        // The stored ids must keep exactly this order.
        assertEquals(Arrays.asList("1258", "1475", "1243", "1212", "1285", "1453", "1785", "1137", "1824", "1228",
                "1230", "1231", "1232", "1233", "1234", "1235", "1236", "1237", "1238", "1239", "1240", "1611"),
                prefs.getUserIds());
        assertFalse(prefs.isAdmin());
        // A first sign-in counts as 1.
        assertEquals(1, prefs.getLoginCount());
        // A device token is stored as part of signing in.
        assertFalse(prefs.getDeviceToken().isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signIn("fleetadmin", "wrong");
        ServerRule.waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The user id stays at "0", so no user was stored.
        assertEquals("0", prefs.getUserId());
    }

    @Test
    public void anEmptyFieldShowsTheAppsMessageAndSendsNothing() {
        signIn("", "fleet@123");
        assertEquals(login.getString(R.string.please_enter_user_name),
                ShadowToast.getTextOfLatestToast());

        signIn("fleetadmin", "");
        assertEquals(login.getString(R.string.please_enter_password),
                ShadowToast.getTextOfLatestToast());

        // Neither attempt reached the server.
        assertTrue(rule.server.actions().isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
