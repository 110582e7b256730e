package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.playback_controller, the playback controls included in activity_playback:
 * play/pause, the speed filter and the stoppage filter.
 */
public final class PlaybackControllerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView btnPlay;
    @NonNull
    public final TextView btnSpeedFilter;
    @NonNull
    public final TextView btnStoppage;

    /**
     * The views are found once. btnPlay must be an AppCompatImageView and the filters TextViews,
     * or the assignments throw ClassCastException.
     */
    private PlaybackControllerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        btnPlay = rootView.findViewById(R.id.btnPlay);
        btnSpeedFilter = rootView.findViewById(R.id.btnSpeedFilter);
        btnStoppage = rootView.findViewById(R.id.btnStoppage);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackControllerBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new PlaybackControllerBinding((LinearLayout) rootView);
    }
}
