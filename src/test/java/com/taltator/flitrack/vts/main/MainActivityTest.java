/*
 * Checks MainActivity after a sign-in against the ServerRule fake server. The tests cover the
 * drawer's entries and first screen, the welcome background for an account with no screens, and
 * swapping screens from the drawer, including with no network. They also cover the change-password
 * dialog's field checks and its server round trip, logout, the geofence cache in AppPreferences,
 * and the two-press back exit. Each test signs in afresh from the rule's seeded data. Tests that
 * edit the first account must do so before open(), since sign-in reads that data.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.DrawerAdapter;
import app.prefs.AppPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.taltator.crystalgps.vts.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * The app-wide preferences instance, read after each action to see what the activity stored or
     * cleared.
     */
    private final AppPreferences prefs =
            AppPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());

    private MainActivity open(String userName, String password) {
        return ServerRule.openMain(userName, password);
    }

    /**
     * Reads titles from the adapter's items rather than from views, so the drawer list needs no
     * layout.
     */
    private static List<String> drawerTitles(MainActivity main) {
        RecyclerView rv = main.findViewById(R.id.rv_drawer);
        DrawerAdapter adapter = (DrawerAdapter) rv.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            titles.add(adapter.getItem(i));
        }
        return titles;
    }

    private static void tapDrawer(MainActivity main, String title) {
        ServerRule.tapDrawer(main, title);
    }

    /** Taps the toolbar's navigation button, which toggles the drawer. */
    private static void openDrawer(MainActivity main) {
        // The navigation button is found by type among the toolbar's children, and every
        // ImageButton child gets a click.
        Toolbar toolbar = main.getBinding().appBar.toolbar;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The cast assumes the id names an EditText inside the dialog; a missing id would fail with a
     * null pointer.
     */
    private static void setText(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    @Test
    public void theDrawerListsTheGrantedScreensInTableOrderThenTheFixedEntries() {
        MainActivity main = open("fleetadmin", "fleet@123");

        assertEquals(Arrays.asList("Dashboard", "Live Tracking", "Vehicle Status", "Alert",
                "Travel Summary", "Trip Summary", "Daily Travel Detail", "Stoppage Summary",
                "Digital Port Summary", "Fuel Graph", "Fuel Summary", "Estimate Fuel", "Temperature Report",
                "RF-ID Report", "Machine Summary", "Geofence Trip Summary", "Patrol Man Report",
                "Railway Employee Report", "Weapon Tracking", "GPS Device", "Distance Summary",
                "Announcements", "Vehicle Expiry", "Settings", "Privacy Policy"), drawerTitles(main));
        assertEquals("fleetadmin", ((android.widget.TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvChangePass).getVisibility());
        // The first granted screen is placed in the frame container and tagged with its drawer
        // title.
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("Dashboard", first.getTag());
    }

    @Test
    public void anAccountWithNoScreensSeesTheWelcomeBackground() {
        // This seeded account is granted no screens, so no fragment is placed.
        MainActivity main = open("viewer", "view@123");

        assertEquals(View.VISIBLE, main.getBinding().tvWelcome.getVisibility());
        assertEquals(main.getString(R.string.welcome), main.getBinding().tvWelcome.getText().toString());
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        // The admin gets no change-password entry.
        assertEquals(View.GONE, main.findViewById(R.id.tvChangePass).getVisibility());
    }

    @Test
    public void aDrawerEntryReplacesTheScreenAndClosesTheDrawer() {
        // Grants one more screen id to the first seeded account. This must come before sign-in,
        // because the drawer is built from the account's screens at that point.
        rule.server.data().getAsJsonArray("accounts").get(0).getAsJsonObject()
                .getAsJsonArray("screenIds").add("1241");
        MainActivity main = open("fleetadmin", "fleet@123");
        openDrawer(main);
        // The overlay's visibility stands for the drawer's open state in these tests.
        assertEquals(View.VISIBLE, main.getBinding().viewDashboardOverlay.getVisibility());

        tapDrawer(main, "Live Tracking");

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals("Live Tracking", shown.getTag());
        // Choosing an entry also hides the overlay, meaning the drawer has closed.
        assertEquals(View.GONE, main.getBinding().viewDashboardOverlay.getVisibility());
        // Support has no screen of its own here: the shown one stays.
        tapDrawer(main, "Support");
        assertEquals("Live Tracking",
                main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getTag());

        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // With no active network info, the activity treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapDrawer(main, "Vehicle Status");
        // Offline, the tap only shows a toast, and the previous screen stays in place.
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("Live Tracking",
                main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getTag());
    }

    @Test
    public void changePasswordChecksTheFieldsThenChangesItOnTheServer() {
        MainActivity main = open("fleetadmin", "fleet@123");
        main.findViewById(R.id.tvChangePass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cleared after the dialog opens so the later empty check counts only the submissions
        // below.
        rule.server.actions().clear();

        // Each row holds old, new and retyped passwords and the toast expected for them. Every row
        // breaks exactly one check, so each message proves that check is made before the server is
        // called.
        String[][] cases = {
                {"", "new@123", "new@123", main.getString(R.string.please_enter_old_password)},
                {"fleet@123", "", "new@123", main.getString(R.string.please_enter_new_password)},
                {"fleet@123", "new@123", "", main.getString(R.string.please_retype_new_password)},
                {"fleet@123", "new@123", "new@124", main.getString(R.string.retype_password_doesn_match)},
                {"fleet@123", "new 123", "new 123", main.getString(R.string.space_not_allowed_in_password)},
        };
        for (String[] c : cases) {
            setText(dialog, R.id.txtOldPass, c[0]);
            setText(dialog, R.id.txtNewPass, c[1]);
            setText(dialog, R.id.reyTypeNewPass, c[2]);
            dialog.findViewById(R.id.btnSubmit).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected submissions produced a server request.
        assertTrue(rule.server.actions().isEmpty());

        setText(dialog, R.id.txtOldPass, "fleet@123");
        setText(dialog, R.id.txtNewPass, "new@123");
        setText(dialog, R.id.reyTypeNewPass, "new@123");
        dialog.findViewById(R.id.btnSubmit).performClick();

        // A successful change ends the session: LoginActivity is started and the stored user id
        // falls back to "0".
        assertEquals(LoginActivity.class.getName(), ServerRule.next(main).getComponent().getClassName());
        assertEquals(main.getString(R.string.password_change_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs.getUserId());

        // The old password is now refused by the server, so no activity follows that sign-in; the
        // new one opens MainActivity.
        LoginActivity old = ServerRule.signIn("fleetadmin", "fleet@123");
        ServerRule.waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(old).getNextStartedActivity());
        LoginActivity renewed = ServerRule.signIn("fleetadmin", "new@123");
        assertEquals(MainActivity.class.getName(), ServerRule.next(renewed).getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheServerSessionClearsPrefsAndOpensLogin() {
        MainActivity main = open("fleetadmin", "fleet@123");
        // Sign-in stores a non-empty session id, which logout must clear.
        String session = prefs.getSessionUserId();
        assertFalse(session.isEmpty());

        main.findViewById(R.id.txtLogout).performClick();
        // The logout confirmation dialog confirms through its btnApply view.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApply).performClick();

        assertEquals(LoginActivity.class.getName(), ServerRule.next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("0", prefs.getUserId());
        assertEquals("", prefs.getSessionUserId());
        // The logout request runs in the background, so the action log and the account's session
        // field are polled rather than read at once.
        ServerRule.waitFor(() -> rule.server.actions().contains("doLogout"));
        ServerRule.waitFor(() -> !rule.server.data().getAsJsonArray("accounts").get(0)
                .getAsJsonObject().has("sessionUserId"));
    }

    @Test
    public void theAccountsGeofencesAreCachedInPrefs() {
        open("fleetadmin", "fleet@123");
        // The cache holds "[]" until the background geofence load stores the account's list.
        ServerRule.waitFor(() -> !prefs.geofenceJson().equals("[]"));

        JsonArray cached = JsonParser.parseString(prefs.geofenceJson()).getAsJsonArray();
        // The seeded account has two geofences; the second is a shape with three points.
        assertEquals(2, cached.size());
        assertEquals("Depot", cached.get(0).getAsJsonObject().get("geoname").getAsString());
        assertEquals(3, cached.get(1).getAsJsonObject().getAsJsonArray("geopoint").size());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity main = open("fleetadmin", "fleet@123");
        openDrawer(main);
        assertEquals(View.VISIBLE, main.getBinding().viewDashboardOverlay.getVisibility());

        // With the drawer open, the first back press only closes it and the activity stays.
        main.onBackPressed();
        assertEquals(View.GONE, main.getBinding().viewDashboardOverlay.getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The second press only arms the exit and shows the toast.
        assertEquals(main.getString(R.string.back_again_exit), ShadowToast.getTextOfLatestToast());
        // Advancing 2100 ms lets the two-second window lapse. The third press therefore arms it
        // again instead of exiting, and the fourth press, inside the new window, finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
