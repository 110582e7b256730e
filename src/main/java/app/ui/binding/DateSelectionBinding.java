package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.date_selection, one date and time picker included twice in playback_trips:
 * its label and the date and time picked.
 */
public final class DateSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvLabel;
    @NonNull
    public final TextView tvDate;

    /**
     * findViewById searches only this root's tree. Each of the two includes in playback_trips
     * therefore yields its own tvDateLabel and tvDateValue.
     */
    private DateSelectionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        tvLabel = rootView.findViewById(R.id.tvDateLabel);
        tvDate = rootView.findViewById(R.id.tvDateValue);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DateSelectionBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new DateSelectionBinding((LinearLayout) rootView);
    }
}
