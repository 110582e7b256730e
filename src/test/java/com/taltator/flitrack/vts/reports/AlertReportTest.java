/*
 * Tests the alert report opened from the dashboard's alert icon. The test turns GPS on, waits for
 * the alert count, and follows the icon into AlertReport. It checks that the alert statuses are
 * listed newest first. Tapping the first row must start AlertMap with that alert attached as a
 * serializable extra.
 */
package com.taltator.flitrack.vts.reports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.AlertMap;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.models.AlertDetailItem;

import dashboard.DashboardFragment5;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AlertReportTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void theDashboardsAlertsOpenNewestFirstAndEachOnItsMap() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The alert icon does nothing without the GPS provider enabled, as DashboardFragment5Test
        // shows, so it is turned on before the click.
        shadowOf(main.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DashboardFragment5 dashboard = (DashboardFragment5) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        // The icon is clicked only after the alert count has text, which shows the dashboard data
        // has loaded.
        ServerRule.waitFor(() -> dashboard.getBinding().txtDasAlert.getText().length() > 0);
        dashboard.getBinding().imgAlert.performClick();

        AlertReport report = Robolectric.buildActivity(AlertReport.class, ServerRule.next(main)).setup().get();
        RecyclerView rv = report.getBinding().rvAlerts;
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        // A 3000 pixel tall layout makes all three rows exist at once, so each position below has
        // a view holder.
        rv.layout(0, 0, 720, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvStatus)).getText().toString());
        }
        // The newest alert is expected first, so the overspeed alert leads.
        assertEquals(List.of("Overspeed", "Harsh braking", "Geofence exit"), rows);

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent map = shadowOf(report).getNextStartedActivity();
        assertEquals(AlertMap.class.getName(), map.getComponent().getClassName());
        // The alert is passed as a serialized extra under the key "data"; its vehicle, ignition
        // state and latitude must match the first row.
        AlertDetailItem alert = (AlertDetailItem) map.getSerializableExtra("data");
        assertEquals("RJ14 GA 1201", alert.getVehicle_number());
        assertEquals("Ignition ON", alert.getIgnition_type());
        assertEquals(26.90, alert.getLAT(), 1e-9);
    }
}
