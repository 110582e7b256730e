/*
 * Tests the GPS device editor end to end under Robolectric with the ServerRule fixture. The test
 * opens the main screen and reaches the device list through the drawer, then opens the editor from
 * the first row. It checks three saves in order: an empty vehicle name is rejected before any
 * request, an IMEI belonging to another device is refused by the server with the editor kept open,
 * and a valid edit finishes with RESULT_OK. After that save, the change must appear in the
 * reloaded list, and the search filter must find it.
 */
package com.taltator.flitrack.vts.main.gpsdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityAddDeviceBinding;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import dashboard.GpsDeviceOverviewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EditGpsDeviceOverviewTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private static TextView row(RecyclerView list, int position, int id) {
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // on a fixed 720 by 2000 pixel frame before findViewHolderForAdapterPosition is called; a
        // position outside that area would return null and throw a NullPointerException here.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void aRowOpensTheEditorWithThatDeviceAndTheChangeIsListed() {
        MainActivity main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "GPS Device");
        GpsDeviceOverviewFragment fragment = (GpsDeviceOverviewFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        RecyclerView list = fragment.getBinding().deviceList;
        // The test expects three devices for this account, and the row checks below only hold once
        // the adapter has all of them.
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("RJ14 GA 1201", row(list, 0, R.id.tvVehicleNumber).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = ServerRule.next(main);
        EditGpsDeviceOverview edit = Robolectric.buildActivity(EditGpsDeviceOverview.class, intent).setup().get();
        ActivityAddDeviceBinding form = edit.getBinding();
        assertEquals("RJ14 GA 1201", form.edVehicleNumber.getText().toString());
        assertEquals("Tata 407", form.edVehicleName.getText().toString());
        // The block with the new-device inputs is expected to be hidden when the editor opens for
        // an existing device.
        assertEquals(View.GONE, edit.findViewById(R.id.llNewDevice).getVisibility());

        form.edVehicleName.setText("");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals(edit.getString(R.string.enter_vehicle_name), form.edVehicleName.getError().toString());
        // The empty name must be caught on the device, so the server's recorded actions may not
        // contain a save request.
        assertFalse(rule.server.actions().contains("saveGpsDevice"));

        // The IMEI of another device is refused, and the editor stays open.
        form.edVehicleName.setText("Tata 407 Reefer");
        form.edImeiNumber.setText("359710041234502");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        ServerRule.waitFor(() -> "This IMEI number is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // The IMEI ending in 501 is one the server accepts for this device, so this save succeeds,
        // and the new vehicle number is what the list must show afterwards.
        form.edImeiNumber.setText("359710041234501");
        form.edVehicleNumber.setText("RJ14 GA 1202");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        ServerRule.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The editor was built separately rather than launched by main, so its result is handed to
        // main by hand; only after this is the list expected to show the edited row.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 3
                && row(list, 0, R.id.tvVehicleNumber).getText().toString().equals("RJ14 GA 1202"));
        // Only the renamed device contains "reefer", written here in another case than in its
        // name, so exactly one row should remain.
        fragment.getBinding().searchBar.searchInput.setText("reefer");
        ServerRule.waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
