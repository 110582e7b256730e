package app.announcement;

import androidx.fragment.app.Fragment;

/**
 * Placeholder of this screen until its own class joins the build.
 */
public class AnnouncementFragment extends Fragment {
}
