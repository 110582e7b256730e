/*
 * Tests vehicle playback, starting from the first row of the stopped-vehicle list. Helpers pick a
 * start and end time through the real date and time dialogs, then press playback and wait for
 * positions. The first test compares the drawn polyline with the fixture's logged positions for
 * vehicle 505 and checks the trip totals and rows. The second test drives the play button with a
 * paused main looper. The third test checks which map markers the speed and stoppage filters add
 * or remove.
 */
package com.taltator.flitrack.vts.main.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.report.DashboardDetailFragment;
import app.ui.binding.PlaybackTripsBinding;
import app.ui.common.SpeedFilterDialog;
import app.ui.common.StoppageDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PlaybackActivityTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    /** From the list of stopped vehicles: the first one's playback. */
    private PlaybackActivity openPlayback() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        // The list fragment is placed directly with a STOP status argument rather than reached
        // through the dashboard; commitNow makes its binding usable on the next line.
        DashboardDetailFragment list = new DashboardDetailFragment();
        Bundle args = new Bundle();
        args.putString("status", "STOP");
        list.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, list).commitNow();
        RecyclerView rv = list.getBinding().rvDashboardDetail;
        ServerRule.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // Without a measured and laid-out frame the RecyclerView has no view holders, and the
        // lookup of row 0 would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(PlaybackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Each dialog appears only after queued main-thread work runs, so the looper is idled after
     * every click before the latest dialog is read. DatePickerDialog months are zero-based, so 11
     * selects the twelfth month.
     */
    private static void pick(View dateSelection, int day, int hour, int minute) {
        dateSelection.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 11, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The range of 11 December 2026 from 06:00 to 09:00, where vehicle 505 logged positions. */
    private static void pickDay(PlaybackActivity playback) {
        PlaybackTripsBinding sheet = playback.getBinding().bottomSheet;
        pick(sheet.panelStartDateAndTime, 11, 6, 0);
        pick(sheet.panelEndDateAndTime, 11, 9, 0);
        sheet.btnPlayback.performClick();
        // Waits until a playback exists and has at least one position, because a playback with no
        // positions is also expected for ranges without data.
        ServerRule.waitFor(() -> playback.getPlayback() != null && !playback.getPlayback().getPositions().isEmpty());
    }

    private static GoogleMap map(PlaybackActivity playback) {
        PlaybackActivity.MapFragment fragment = (PlaybackActivity.MapFragment)
                playback.getSupportFragmentManager().findFragmentById(R.id.mapContainer);
        ServerRule.waitFor(() -> fragment.getGoogleMap() != null);
        return fragment.getGoogleMap();
    }

    /**
     * Reads the fixture's positions array and keeps, in order, those for vehicle 505; the route
     * comparison relies on that order.
     */
    private List<JsonObject> positions505() {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement element : rule.server.data().getAsJsonArray("positions")) {
            if (element.getAsJsonObject().get("vehicleId").getAsInt() == 505) {
                points.add(element.getAsJsonObject());
            }
        }
        return points;
    }

    /**
     * Markers without a title are skipped, so only the titled stop and speed markers are compared.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void drawsTheRouteOfTheRangeAndListsItsTripsAndTotals() {
        PlaybackActivity playback = openPlayback();
        PlaybackTripsBinding sheet = playback.getBinding().bottomSheet;
        // Today has no positions.
        ServerRule.waitFor(() -> playback.getPlayback() != null);
        // Before a range is picked, the sheet is expected to show the no-trip message and a trip
        // count of 0.
        assertEquals(View.VISIBLE, sheet.tvNotTripFound.getVisibility());
        assertEquals("0", sheet.tvTotalTripValue.getText().toString());

        pickDay(playback);
        GoogleMap map = map(playback);
        ServerRule.waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        List<JsonObject> logged = positions505();
        // The polyline must hold exactly one point per logged position, compared by latitude to
        // within 1e-9.
        assertEquals(logged.size(), route.size());
        for (int i = 0; i < route.size(); i++) {
            assertEquals(logged.get(i).get("lat").getAsDouble(), route.get(i).latitude, 1e-9);
        }
        assertEquals(View.GONE, sheet.tvNotTripFound.getVisibility());
        assertEquals("3", sheet.tvTotalTripValue.getText().toString());
        // Three trips are expected to total 01:05 and 20.0 km; the second trip, 07:15 to 07:35, is
        // formatted as start - end with its 00:20 duration in brackets.
        assertEquals("01:05", sheet.tvTotalDurationValue.getText().toString());
        assertEquals("20.0 km", sheet.tvTotalDistanceValue.getText().toString());
        RecyclerView trips = sheet.rvPlaybackTrips;
        trips.measure(0, 0);
        trips.layout(0, 0, 720, 2000);
        assertEquals(3, trips.getAdapter().getItemCount());
        View second = trips.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("07:15:00 - 07:35:00 (00:20)", ((TextView) second.findViewById(R.id.tvTripTime)).getText().toString());
    }

    @Test
    public void playMovesTheVehicleAlongTheRouteAndPauseStopsIt() {
        PlaybackActivity playback = openPlayback();
        pickDay(playback);
        GoogleMap map = map(playback);
        ServerRule.waitFor(() -> map.getPolylines().size() == 1);
        List<LatLng> route = map.getPolylines().get(0).getPoints();

        playback.getBinding().playbackController.btnPlay.performClick();
        // The main looper is paused under Robolectric, so playback moves only as far as idleFor
        // advances the clock; 2500 ms is expected to reach route index 2, time 06:20:00 and 28
        // km/h.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(playback.isPlaying());
        assertEquals(2, playback.getPosition());
        // The marker added last is taken to be the moving vehicle, and its position is checked
        // against the route point at the current index.
        Marker vehicle = map.getMarkers().get(map.getMarkers().size() - 1);
        assertEquals(route.get(2).latitude, vehicle.getPosition().latitude, 1e-9);
        assertEquals("11-12-2026 06:20:00", playback.getBinding().playbackTooltip.tvTime.getText().toString());
        assertEquals("28 km/h", playback.getBinding().playbackTooltip.tvSpeed.getText().toString());

        playback.getBinding().playbackController.btnPlay.performClick();
        // After the second click pauses playback, 3000 more ms of clock must leave both the index
        // and the marker where they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(playback.isPlaying());
        assertEquals(2, playback.getPosition());
        assertEquals(route.get(2).latitude, vehicle.getPosition().latitude, 1e-9);
    }

    @Test
    public void theSpeedAndStoppageFiltersMarkWhatTheServerComputed() {
        PlaybackActivity playback = openPlayback();
        pickDay(playback);
        GoogleMap map = map(playback);
        ServerRule.waitFor(() -> map.getPolylines().size() == 1);
        // Stops of 5 minutes or more: from 06:30 for 45 minutes, 07:35 for 10, 08:00 for 30.
        assertEquals(List.of("06:30:00 (00:45)", "07:35:00 (00:10)", "08:00:00 (00:30)"), titles(map));

        playback.getBinding().playbackController.btnSpeedFilter.performClick();
        SpeedFilterDialog speed = (SpeedFilterDialog) ShadowDialog.getLatestDialog();
        RecyclerView speeds = speed.getBinding().rvSpeed;
        speeds.measure(0, 0);
        speeds.layout(0, 0, 720, 2000);
        // 40 km/h or more.
        speeds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rbChoice).performClick();
        // The choice is handled on the main thread, so the looper is idled before the markers are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("06:30:00 (00:45)", "07:35:00 (00:10)", "08:00:00 (00:30)", "45 km/h"), titles(map));

        playback.getBinding().playbackController.btnStoppage.performClick();
        StoppageDialog stoppage = (StoppageDialog) ShadowDialog.getLatestDialog();
        RecyclerView minutes = stoppage.findViewById(R.id.rvStoppage);
        minutes.measure(0, 0);
        minutes.layout(0, 0, 720, 2000);
        // 15 minutes or more.
        minutes.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rbChoice).performClick();
        ServerRule.waitFor(() -> playback.getPlayback().getStoppages().size() == 2);
        assertEquals(List.of("06:30:00 (00:45)", "08:00:00 (00:30)", "45 km/h"), titles(map));
    }
}
