/*
 * Seeds RF-ID reads for two vehicles on two days, opens the RF-ID report from the drawer and
 * checks which reads each range brings back. The first load is expected to hold only today's read
 * of vehicle 505. The range test checks two refusals, both by their toast and by the server's
 * action log staying empty. It then applies a valid range that loads both reads of vehicle 505.
 */
package app.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.main.MainActivity;

import databinding.FragmentRfIdReportBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RfIdReportFragmentTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    private MainActivity main;
    private FragmentRfIdReportBinding binding;

    /**
     * One minute before that many days back, so even a read of today is already past when the
     * report opens on a range ending now.
     */
    private static String daysAgo(int days) {
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_YEAR, -days);
        when.add(Calendar.MINUTE, -1);
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(when.getTime());
    }

    private void read(int vehicleId, String rfid, String at) {
        JsonObject read = new JsonObject();
        read.addProperty("vehicleId", vehicleId);
        read.addProperty("RFID", rfid);
        read.addProperty("WEAPONTYPE", "Rifle");
        read.addProperty("COMPANYNAME", "Raja Logistics");
        read.addProperty("BRANCHNAME", "Jaipur");
        read.addProperty("DATETIME", at);
        rule.server.data().getAsJsonArray("rfidReads").add(read);
    }

    /** Reads of today and of three days ago, then the report from the drawer. */
    @Before
    public void openReport() {
        // A fresh array, so only the three reads below are served.
        rule.server.data().add("rfidReads", new JsonArray());
        read(505, "TAG-TODAY", daysAgo(0));
        read(505, "TAG-EARLIER", daysAgo(3));
        // A read of vehicle 601 today. The first load counts one row, so it is expected to be left
        // out.
        read(601, "TAG-OTHER-ACCOUNT", daysAgo(0));
        main = ServerRule.openMain("fleetadmin", "fleet@123");
        ServerRule.tapDrawer(main, "RF-ID Report");
        binding = ((RfIdReportFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container)).getBinding();
        // Setup returns only after the first load has filled the list.
        ServerRule.waitFor(() -> binding.recyclerRfId.getAdapter().getItemCount() > 0);
    }

    /** Picks the day that many days back in the picker the button opens. */
    private void pick(int button, int daysBack) {
        // The button is looked up by id in the date layout's root, so one helper serves both the
        // from and the to button.
        binding.layoutDate.getRoot().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysBack);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensOnTodaysReadsOfTheAccount() {
        assertEquals(1, binding.recyclerRfId.getAdapter().getItemCount());
        // The last request the server saw must be the RF-ID one.
        assertEquals("getRFIDData", rule.server.actions().get(rule.server.actions().size() - 1));
    }

    @Test
    public void aValidRangeIsLoadedAndABadOneIsRefused() {
        pick(R.id.btnFromDate, 1);
        // To lies a day before from, which must be refused.
        pick(R.id.btnToDate, 2);
        // Clears the log, so the empty check below proves neither refusal reached the server.
        rule.server.actions().clear();
        binding.layoutDate.btnApply.performClick();
        assertEquals(main.getString(R.string.to_date_must_be_grater_then_from_date), ShadowToast.getTextOfLatestToast());

        // Nine days back to today is more than seven days, the second refusal.
        pick(R.id.btnFromDate, 9);
        pick(R.id.btnToDate, 0);
        binding.layoutDate.btnApply.performClick();
        assertEquals(main.getString(R.string.date_difference_not_allow_more_then_seven_day), ShadowToast.getTextOfLatestToast());
        assertTrue(rule.server.actions().isEmpty());

        // Four days back to today, still set, stays within seven days and covers the read of three
        // days ago, so two rows load.
        pick(R.id.btnFromDate, 4);
        binding.layoutDate.btnApply.performClick();
        ServerRule.waitFor(() -> binding.recyclerRfId.getAdapter().getItemCount() == 2);
    }
}
