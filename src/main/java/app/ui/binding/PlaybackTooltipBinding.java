package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.playback_tooltip, included in activity_playback: the time and speed of the
 * position the played vehicle is at.
 */
public final class PlaybackTooltipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvSpeed;

    private PlaybackTooltipBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The field names drop the Tooltip of the ids tvTooltipTime and tvTooltipSpeed.
        tvTime = rootView.findViewById(R.id.tvTooltipTime);
        tvSpeed = rootView.findViewById(R.id.tvTooltipSpeed);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PlaybackTooltipBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new PlaybackTooltipBinding((LinearLayout) rootView);
    }
}
