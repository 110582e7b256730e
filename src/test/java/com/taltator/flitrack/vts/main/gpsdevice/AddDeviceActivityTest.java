/*
 * Tests the add-device form opened from the GPS Device list's add button. The first test covers
 * the chained spinners, where picking a reseller, company or branch loads the next lists from the
 * fake server, along with port allocation for a device model, a successful save and the refreshed
 * list. The second test covers the order of required-field messages, none of which sends a
 * request. The third test covers the documents screen, which adds a document and feeds a count
 * back to the form. A custom spinner shadow defers selection callbacks to layout. The pick and
 * save helpers therefore idle the main looper after each selection or tap.
 */
package com.taltator.flitrack.vts.main.gpsdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ActivityAddDeviceBinding;
import app.ui.binding.PortAllocationBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;
import com.welratec.report.detail.componentes.ReportDetailEditText;
import com.welratec.report.detail.componentes.ReportDetailTextView;

import dashboard.GpsDeviceOverviewFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.ForType;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own (the extra instrumented package holds nothing): a spinner made by an
// earlier test class would keep Robolectric's own shadow and not take this one.
@Config(shadows = AddDeviceActivityTest.ShadowSpinner.class,
        instrumentedPackages = "com.taltator.flitrack.vts.main.gpsdevice.sandbox")
public class AddDeviceActivityTest {
    /**
     * Android tells a spinner's listener of a new selection after layout, and not at all when the
     * item was already selected; Robolectric's own shadow tells it at once of every setSelection,
     * which the form's "Select" handling turns into an endless loop.
     */
    @Implements(AbsSpinner.class)
    public static class ShadowSpinner extends ShadowAbsSpinner {
        /**
         * The framework spinner this shadow is attached to.
         */
        @RealObject
        private AbsSpinner spinner;

        @Implementation
        @Override
        protected void setSelection(int position) {
            reflector(Direct.class, spinner).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setSelection(int position);
        }
    }

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Kept so the first test can send the form's result back to the list.
     */
    private MainActivity main;
    private Intent addIntent;

    /** Signs in with this role, opens the device list and its add-device form. */
    private AddDeviceActivity openAddDevice(String role) {
        // Sets the role on the first account before sign-in, since the form's visible rows depend
        // on it.
        rule.server.data().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("userRole", role);
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "GPS Device");
        // The list's add menu item starts the form, and next() returns the recorded intent.
        main.getBinding().appBar.toolbar.getMenu().performIdentifierAction(R.id.menu_add, 0);
        addIntent = ServerRule.next(main);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class, addIntent).setup().get();
        // Two time zone entries mean the form's first background load has finished.
        ServerRule.waitFor(() -> add.getBinding().spTimeZone.getCount() == 2);
        return add;
    }

    /**
     * Polls until an item with the name appears, because the lists load in the background. It then
     * selects that item and idles 100 ms so layout runs and the selection listener fires.
     */
    private static void pick(Spinner spinner, String name) {
        ServerRule.waitFor(() -> {
            for (int i = 0; i < spinner.getCount(); i++) {
                if (spinner.getAdapter().getItem(i).toString().equals(name)) {
                    spinner.setSelection(i);
                    // The spinner tells of the new selection at its next layout.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Joins item texts with ", ", leading placeholder entries included.
     */
    private static String names(Spinner spinner) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(spinner.getAdapter().getItem(i));
        }
        return names.toString();
    }

    /** Taps save once the snackbar before has gone; the message of the newest snackbar. */
    private static String save(AddDeviceActivity add) {
        // A snackbar that waits for the one before is held weakly only, and a GC may drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        shadowOf(add).clickMenuItem(R.id.menu_save);
        // One second lets the new snackbar appear before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return snackbarText(add.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree for snackbar text views. A match in a later child
     * replaces an earlier one, so the last one in child order is returned, or null when there is
     * none.
     */
    private static String snackbarText(View view) {
        String text = view.getId() == R.id.snackbar_text ? ((TextView) view).getText().toString() : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String inner = snackbarText(((ViewGroup) view).getChildAt(i));
            text = inner != null ? inner : text;
        }
        return text;
    }

    @Test
    public void loadsTheListsInCascadeAllocatesPortsAndASavedDeviceIsListed() {
        AddDeviceActivity add = openAddDevice("admin");
        ActivityAddDeviceBinding form = add.getBinding();
        // An admin sees the reseller row; its three entries are the "Select" placeholder and two
        // resellers.
        assertEquals(View.VISIBLE, form.llReseller.getVisibility());
        ServerRule.waitFor(() -> form.spReseller.getCount() == 3);
        assertEquals("Select, Raja Telematics, Thar Trackers", names(form.spReseller));

        // Each reseller loads its own companies, themes and device models. Switching resellers
        // replaces the earlier lists rather than adding to them.
        pick(form.spReseller, "Thar Trackers");
        ServerRule.waitFor(() -> names(form.spCompany).equals("Select, Add new, Desert Movers")
                && names(form.spTheme).equals("Sand") && form.actDeviceModel.getAdapter().getCount() == 1);
        pick(form.spReseller, "Raja Telematics");
        ServerRule.waitFor(() -> names(form.spCompany).equals("Select, Add new, Raja Logistics, Pink City Cabs")
                && names(form.spTheme).equals("Blue, Green") && form.actDeviceModel.getAdapter().getCount() == 2);
        // A company loads its branches and its users, each list headed by the placeholder entries.
        pick(form.spCompany, "Raja Logistics");
        ServerRule.waitFor(() -> names(form.spBranch).equals("Select, Add new, Jaipur, Ajmer")
                && names(form.spUser).equals("Select, fleetadmin, ajmer.desk"));
        pick(form.spBranch, "Ajmer");
        pick(form.spUser, "ajmer.desk");
        pick(form.spVehicleModel, "Truck");
        // The time zone defaults without a pick.
        assertEquals("Asia/Kolkata", form.spTimeZone.getSelectedItem().toString());

        // Calls the dropdown's click listener directly with position 0, as if the first model were
        // chosen. Its three ports then load and the port sheet opens expanded.
        form.actDeviceModel.getOnItemClickListener().onItemClick(null, form.actDeviceModel, 0, 0);
        RecyclerView ports = form.bottomSheetPortAllocation.rvPortAllocation;
        ServerRule.waitFor(() -> ports.getAdapter().getItemCount() == 3);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(form.bottomSheetPortAllocation.viewPortSpecification);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        ports.measure(0, 0);
        ports.layout(0, 0, 720, 1000);
        PortAllocationBinding ignition = PortAllocationBinding.bind(ports.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("ignition", ignition.chPropertyName.getText().toString());
        // Checking the port row and choosing spinner position 2 before confirming allocates one
        // port. The saved PORTSPECIFICATION records that choice.
        ignition.chPropertyName.performClick();
        ignition.spPort.setSelection(2);
        add.findViewById(R.id.img_select_port).performClick();
        ServerRule.waitFor(() -> form.tvPortCount.getText().toString().equals("1"));

        form.edVehicleNumber.setText("RJ14 GC 7007");
        form.edVehicleName.setText("Ashok Leyland");
        form.edSimNumber.setText("9829034577");
        form.edImeiNumber.setText("359710041234577");
        // A valid form finishes with RESULT_OK once the save reply arrives, so finishing is
        // polled.
        shadowOf(add).clickMenuItem(R.id.menu_save);
        ServerRule.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonArray devices = rule.server.data().getAsJsonArray("devices");
        // The new device is the last entry, and its location comes from the chosen branch.
        JsonObject saved = devices.get(devices.size() - 1).getAsJsonObject();
        assertEquals("Ajmer", saved.get("LOCATION").getAsString());
        assertEquals("[{\"port\":\"ignition\",\"no\":\"DIN2\"}]", saved.get("PORTSPECIFICATION").toString());
        // The new vehicle's id is held by no vehicle of the data.
        for (JsonElement vehicle : rule.server.data().getAsJsonArray("vehicles")) {
            assertNotEquals(vehicle.getAsJsonObject().get("vehicleId").getAsString(), saved.get("VEHICLEID").getAsString());
        }
        // Handing the result back makes the list reload, after which it holds four devices.
        shadowOf(main).receiveResult(addIntent, Activity.RESULT_OK, null);
        GpsDeviceOverviewFragment list = (GpsDeviceOverviewFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        ServerRule.waitFor(() -> list.getBinding().deviceList.getAdapter().getItemCount() == 4);
    }

    @Test
    public void eachEmptyRequiredFieldShowsItsMessageAndNothingIsSent() {
        AddDeviceActivity add = openAddDevice("company admin");
        ActivityAddDeviceBinding form = add.getBinding();
        // A company admin's company is its own, so its branches load at once.
        ServerRule.waitFor(() -> names(form.spBranch).equals("Select, Add new, Jaipur, Ajmer"));
        // For a company admin, the company row is hidden and branches load at once.
        assertEquals(View.GONE, form.llCompany.getVisibility());
        // save() returns the newest snackbar message. The sequence that follows shows the order of
        // checks: branch, new branch name, vehicle number, vehicle name, vehicle model, SIM, IMEI,
        // device model, then expiry date.
        assertEquals(add.getString(R.string.select_branch), save(add));

        pick(form.spBranch, "Add new");
        assertEquals(View.VISIBLE, form.llAddBranch.getVisibility());
        assertEquals(add.getString(R.string.enter_branch_name), save(add));
        // Besides the snackbar, the empty new-branch field shows the same message as its error.
        assertEquals(add.getString(R.string.enter_branch_name), form.edBranch.getError().toString());
        form.edBranch.setText("Kota");
        assertEquals(add.getString(R.string.enter_vehicle_number), save(add));
        form.edVehicleNumber.setText("RJ14 GD 1111");
        assertEquals(add.getString(R.string.enter_vehicle_name), save(add));
        form.edVehicleName.setText("Bolero");
        assertEquals(add.getString(R.string.select_vehicle_model), save(add));
        pick(form.spVehicleModel, "Bus");
        assertEquals(add.getString(R.string.enter_valid_sim_number), save(add));
        form.edSimNumber.setText("9829034588");
        assertEquals(add.getString(R.string.enter_imei_number), save(add));
        form.edImeiNumber.setText("359710041234588");
        assertEquals(add.getString(R.string.select_device_model), save(add));

        // A typed model name is not a model picked from the list.
        form.actDeviceModel.setText("GT06N");
        save(add);
        // This case is reported by a toast rather than a snackbar.
        assertEquals(add.getString(R.string.select_device_model), ShadowToast.getTextOfLatestToast());
        form.actDeviceModel.getOnItemClickListener().onItemClick(null, form.actDeviceModel, 0, 0);
        // Picking the first listed model loads three ports.
        ServerRule.waitFor(() -> form.bottomSheetPortAllocation.rvPortAllocation.getAdapter().getItemCount() == 3);
        // A model with no ports takes the earlier model's ports away.
        form.actDeviceModel.setText("TK103");
        // Typing filters the dropdown; the first entry is waited for before being picked.
        ServerRule.waitFor(() -> form.actDeviceModel.getAdapter().getItem(0).toString().equals("TK103"));
        form.actDeviceModel.getOnItemClickListener().onItemClick(null, form.actDeviceModel, 0, 0);
        ServerRule.waitFor(() -> form.bottomSheetPortAllocation.rvPortAllocation.getAdapter().getItemCount() == 0);
        // Checking the expiry box with no date chosen fails the last check.
        form.cbExpireDate.setChecked(true);
        save(add);
        assertEquals(add.getString(R.string.select_expire_date), ShadowToast.getTextOfLatestToast());
        // No save request reached the server, and the form stays open.
        assertFalse(rule.server.actions().contains("saveGpsDevice"));
        assertFalse(add.isFinishing());
    }

    @Test
    public void theDocumentsScreenListsTheProjectsKindsAndAddsADocument() {
        AddDeviceActivity add = openAddDevice("company admin");
        // Waits for the project classification list to load before the documents screen is opened.
        ServerRule.waitFor(() -> add.getBinding().spProjectClasification.getCount() == 2);
        add.getBinding().llDocuments.performClick();
        Intent intent = ServerRule.next(add);
        ObjectDocumentActivity documents = Robolectric.buildActivity(ObjectDocumentActivity.class, intent).setup().get();
        RecyclerView list = documents.getBinding().objectDocumentList;
        // The documents screen lists one row for each document kind.
        assertEquals(List.of("Insurance", "Registration certificate"), titles(list));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ReportDetailEditText number = dialog.findViewById(R.id.rdEtDocumentName);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming without a number keeps the dialog open and sets an error on the number field.
        assertEquals(documents.getString(R.string.enter_document_number), number.getEditText().getError().toString());
        number.getEditText().setText("INS-9001");
        ReportDetailTextView expiry = dialog.findViewById(R.id.rdTvExpiryDate);
        expiry.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so month 2 is March, shown as "30-03-2027".
        picker.updateDate(2027, 2, 30);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30-03-2027", expiry.getText());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The added document is appended as a row titled with the kind, a colon and its number.
        assertEquals(List.of("Insurance", "Registration certificate", "Insurance: INS-9001"), titles(list));

        // Even a cancelled result makes the form recount the documents held, giving one.
        shadowOf(add).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("1", add.getBinding().tvDocumentCount.getText().toString());
        // A document tapped is left out, and no longer counted.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(add).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals("0", add.getBinding().tvDocumentCount.getText().toString());
    }

    /**
     * Lays out the list first so that every row holder exists, then reads each row's title.
     */
    private static List<String> titles(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvTitle)).getText().toString());
        }
        return titles;
    }
}
