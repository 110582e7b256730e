/*
 * Tests the parking map reached from the settings screen of the same fleet account. One test
 * follows the parking panel into ParkingMapActivity and checks that each stopped vehicle appears
 * as a titled map marker, with a matching count in the action bar subtitle. The other test removes
 * network access first and expects a no-internet toast instead of a started activity.
 */
package com.taltator.flitrack.vts.main.parkingmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.maps.model.Marker;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.main.SettingActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ParkingMapActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Logs in, opens settings through the drawer, and builds SettingActivity from the intent main
     * recorded, because Robolectric does not start that activity on its own.
     */
    private static SettingActivity openSettings() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, main.getString(R.string.SETTINGS));
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theParkingPanelShowsTheAccountsStoppedVehicles() {
        SettingActivity settings = openSettings();
        settings.getBinding().panelParking.performClick();
        Intent intent = ServerRule.next(settings);
        ParkingMapActivity parking = Robolectric.buildActivity(ParkingMapActivity.class, intent).setup().get();
        // Markers arrive only after the map is ready and the server has answered, so the test
        // waits for both a map and at least one marker.
        ServerRule.waitFor(() -> parking.getGoogleMap() != null && !parking.getGoogleMap().getMarkers().isEmpty());
        List<String> shown = parking.getGoogleMap().getMarkers().stream().map(Marker::getTitle).toList();
        assertEquals(List.of("RJ14 GC 5521", "RJ02 GA 9034"), shown);
        // The subtitle count must agree with the two markers above.
        assertEquals("2 parked vehicles", parking.getSupportActionBar().getSubtitle());
    }

    @Test
    public void offlineTheParkingPanelTellsSoInsteadOfOpening() {
        SettingActivity settings = openSettings();
        // Setting a null active network makes the device look offline to code that reads
        // ConnectivityManager.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        settings.getBinding().panelParking.performClick();
        // No intent may be recorded, which shows the panel stopped before trying to open the map.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(settings.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
