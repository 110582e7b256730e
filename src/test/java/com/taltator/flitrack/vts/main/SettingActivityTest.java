/*
 * Tests SettingActivity as reached from MainActivity's drawer. The dialogs cover the start-up
 * screen, ports, alert switches and map provider, followed by password change, deactivation, back
 * handling, the permission list and the support screens. The @Before method signs in, builds the
 * settings activity from the recorded intent and clears the server's action log. The main field is
 * kept so tests can check that an action in settings finishes MainActivity too. The support test
 * edits the account and then calls openSettings again, because the settings screen reads the
 * account at sign-in.
 */
package com.taltator.flitrack.vts.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPreferences;

import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.extra.MapProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private final AppPreferences prefs =
            AppPreferences.Companion.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Kept for the tests that expect a settings action to finish the main screen.
     */
    private MainActivity main;
    private SettingActivity settings;

    /** From the app's start to the settings, through the drawer. */
    @Before
    public void openSettings() {
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "Settings");
        // The drawer's Settings entry only records an intent, from which the activity is built.
        Intent intent = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Clears the requests made during sign-in so that each test sees only its own.
        rule.server.actions().clear();
        // The phone's notification sound, which the alert settings show by name.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(settings, Uri.parse(prefs.getCustomSound())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Returns the live first account object, so edits made through it change the server's data
     * directly.
     */
    private JsonObject account() {
        return rule.server.data().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /**
     * Fires a dialog toolbar's menu item by id, which needs no layout.
     */
    private static void menu(Dialog dialog, int item) {
        Toolbar toolbar = dialog.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    /**
     * Sizes and lays out the list so that the row holders exist for
     * findViewHolderForAdapterPosition.
     */
    private static RecyclerView laidOut(Dialog dialog, int id) {
        RecyclerView rv = dialog.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        return rv;
    }

    @Test
    public void theStartUpScreenIsSavedOnTheServerAndTheMainScreenStartsOnIt() {
        settings.findViewById(R.id.tvStartUp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CompoundButton) dialog.findViewById(R.id.rbLiveTracking)).setChecked(true);
        // Saving sends the choice to the server; the toast that follows marks the reply.
        menu(dialog, R.id.menu_save);

        ServerRule.waitFor(() -> settings.getString(R.string.startup_screen_changed_successfully)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The chosen screen's id is stored both on the server and in prefs.
        assertEquals("1475", account().get("startupScreen").getAsString());
        assertEquals("1475", prefs.getDefaultScreenId());
        assertFalse(dialog.isShowing());

        // A MainActivity built with no intent opens on the stored start-up screen. Idling lets its
        // fragment transaction commit.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Live Tracking",
                next.getSupportFragmentManager().findFragmentById(R.id.frame_container).getTag());
    }

    @Test
    public void theStatusStartUpIsHiddenForGroup100OfTheStoredPackageItIsMeantFor() {
        // Both values are set before the settings screen is rebuilt, so the new instance reads
        // them when its dialog is built.
        prefs.setPackageName("com.taltator.tracknovate.vts");
        prefs.setUserGroupId(100);
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, settings.getIntent()).setup().get();
        again.findViewById(R.id.tvStartUp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog still opens; only the Status choice is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.rbStatus).getVisibility());
    }

    @Test
    public void portsAreShownFromTheAccountAndSavedInTheirNewOrder() {
        settings.findViewById(R.id.tvPort).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = laidOut(dialog, R.id.rv_ports);
        // The first account's port list has seven entries.
        assertEquals(7, rv.getAdapter().getItemCount());

        CompoundButton door = rv.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.checkbox);
        assertFalse(door.isChecked());
        // The sixth port starts unchecked; it is checked and then moved to the top.
        door.setChecked(true);
        ((adapters.PortAdapter) rv.getAdapter()).moveItem(5, 0);
        menu(dialog, R.id.menu_apply);

        // The saved string lists "name:flag" pairs in the new order. The moved port comes first
        // with flag 1, and seatbelt keeps its 0.
        String expected = "door:1,ac:1,power:1,gps:1,ignition:1,fuel:1,seatbelt:0";
        // Prefs update after the server reply, so the value is polled before the server copy is
        // compared.
        ServerRule.waitFor(() -> expected.equals(prefs.getPortInfo()));
        assertEquals(expected, account().get("portInfo").getAsString());
    }

    @Test
    public void alertSwitchesAreKeptAndTheMasterSwitchTurnsTheOthersOff() {
        settings.findViewById(R.id.tvAlert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The sound switch starts on.
        assertTrue(((CompoundButton) dialog.findViewById(R.id.swSound)).isChecked());

        ((CompoundButton) dialog.findViewById(R.id.swNotification)).setChecked(false);

        // Turning the master switch off stores false for it and for sound and vibration, and
        // disables the sound switch.
        assertFalse(prefs.getSwState());
        assertFalse(prefs.isSound());
        assertFalse(prefs.isVibrate());
        assertFalse(dialog.findViewById(R.id.swSound).isEnabled());
    }

    @Test
    public void aMapProviderBecomesTheDefaultAndTheMainScreenIsTold() {
        settings.findViewById(R.id.vg_map_Setting).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = laidOut(dialog, R.id.rvMapType);

        // The second row is the OpenStreetMap provider in this list.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(MapProvider.MAP_PROVIDER_OSM, prefs.getMapProviderType());
        assertTrue(prefs.getMapProvider().contains("OpenStreetMap"));
        // The stored provider data marks the chosen map as the default.
        assertTrue(prefs.getMapProviderData().contains("\"mapId\":2,\"mapName\":\"OpenStreetMap\",\"defaultMap\":true"));
        // RESULT_OK tells the calling screen that the map provider has changed.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }

    @Test
    public void changePasswordHereEndsTheSessionAndTheNewPasswordLogsIn() {
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tvChangePass).getVisibility());
        settings.findViewById(R.id.tvChangePass).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtOldPass)).setText("fleet@123");
        ((EditText) dialog.findViewById(R.id.txtNewPass)).setText("pass 1");
        ((EditText) dialog.findViewById(R.id.reyTypeNewPass)).setText("pass 1");
        dialog.findViewById(R.id.btnSubmit).performClick();
        // A space in the new password is refused before any request is made.
        assertEquals(settings.getString(R.string.space_not_allowed_in_password), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.txtNewPass)).setText("pass@1");
        ((EditText) dialog.findViewById(R.id.reyTypeNewPass)).setText("pass@1");
        dialog.findViewById(R.id.btnSubmit).performClick();

        // A successful change starts LoginActivity from settings and finishes the main screen
        // behind it.
        assertEquals(LoginActivity.class.getName(), ServerRule.next(settings).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The server now holds the new password and the stored user id is reset.
        assertEquals("pass@1", account().get("password").getAsString());
        assertEquals("0", prefs.getUserId());
    }

    @Test
    public void deactivateTellsTheServerAndGoesBackToActivation() {
        ((CompoundButton) settings.findViewById(R.id.swDeactivate)).setChecked(true);
        // Checking the switch opens a confirmation dialog, which is accepted through btnApply.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApply).performClick();

        assertEquals(Activation.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Deactivation clears the activation key, and the logout request is polled because it runs
        // in the background.
        assertFalse(prefs.hasActivationKey());
        ServerRule.waitFor(() -> rule.server.actions().contains("doLogout"));
    }

    @Test
    public void backClosesAnOpenDialogBeforeLeaving() {
        settings.findViewById(R.id.tvAlert).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // While a dialog is showing, back dismisses it and the activity stays.
        settings.onBackPressed();
        assertFalse(dialog.isShowing());
        assertFalse(settings.isFinishing());

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void thePermissionListShowsEachStateAndATapAsksForOne() {
        // Android grants the normal permissions at install.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Opening the panel records an intent to PermissionActivity, which the test builds.
        settings.findViewById(R.id.panelPermission).performClick();
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv_permission_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 600, 2000);
        // The list has four permission rows.
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first row's permission is already granted, so a tap requests nothing.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        View call = rv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("Phone calls", ((TextView) call.findViewById(R.id.tv_permission_name)).getText().toString());
        // The fourth row is phone calls; tapping it requests only CALL_PHONE.
        call.performClick();
        assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }

    /**
     * Builds the given support screen from the intent and compares its mobile text with the
     * account's supportMobile. It then checks that tapping the number starts a dial intent and
     * that tapping the email opens "mailto:" plus the account's supportEmail.
     */
    private void assertSupport(Intent intent, Class<?> screenClass) {
        Activity screen = Robolectric.buildActivity(screenClass.asSubclass(Activity.class), intent).setup().get();
        TextView mobile = screen.findViewById(R.id.tvMobile);
        assertEquals(account().get("supportMobile").getAsString(), mobile.getText().toString());
        mobile.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
        TextView email = screen.findViewById(R.id.tvEmail);
        email.performClick();
        assertEquals("mailto:" + account().get("supportEmail").getAsString(),
                shadowOf(screen).getNextStartedActivity().getData().toString());
    }

    @Test
    public void supportShowsTheAccountsContactsForContactRightsAndForShownDetails() {
        settings.findViewById(R.id.panelSupportContact).performClick();
        // With the seeded rights, the panel opens SupportContactActivity.
        assertSupport(shadowOf(settings).getNextStartedActivity(), SupportContactActivity.class);

        // These account edits take effect only after a fresh sign-in, which openSettings performs.
        account().addProperty("userLevelRights", 1);
        account().addProperty("showSupportDetail", true);
        account().addProperty("supportEmail", "help@example.com");
        openSettings();
        settings.findViewById(R.id.panelSupportContact).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // With these rights and details shown, the panel opens SupportNormalUserActivity instead.
        assertEquals(SupportNormalUserActivity.class.getName(), intent.getComponent().getClassName());
        assertSupport(intent, SupportNormalUserActivity.class);
    }
}
