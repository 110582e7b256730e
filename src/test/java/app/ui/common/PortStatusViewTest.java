/*
 * Checks how PortStatusView labels a port. The name is shown with only its first letter
 * capitalised, and the label's text colour follows the status: running for "On", stop for "off"
 * and nodata for "unknown", so status matching ignores case.
 */
package app.ui.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltator.crystalgps.vts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PortStatusViewTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PortStatusView view = new PortStatusView(app);
    private final TextView label = view.findViewById(R.id.portLabel);

    private void assertShows(String text, int color) {
        assertEquals(text, label.getText().toString());
        // Colours are compared as resolved ints, looked up from the same application context the
        // view uses.
        assertEquals(ContextCompat.getColor(app, color), label.getCurrentTextColor());
    }

    @Test
    public void namesThePortAndColoursItByStatus() {
        // "FUEL" becomes "Fuel", and "On" counts as on despite its capital letter.
        view.setPort("FUEL", "On", null);
        assertShows("Fuel", R.color.running);

        view.setPort("seatbelt", "off", null);
        assertShows("Seatbelt", R.color.stop);

        view.setPort("door", "unknown", null);
        assertShows("Door", R.color.nodata);

        // A port without a name leaves the view as it was.
        view.setPort(null, "on", null);
        assertShows("Door", R.color.nodata);
    }
}
