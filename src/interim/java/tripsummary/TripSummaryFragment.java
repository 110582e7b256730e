package tripsummary;

import androidx.fragment.app.Fragment;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class TripSummaryFragment extends Fragment {
}
