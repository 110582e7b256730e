package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taltator.crystalgps.vts.R;

/**
 * Holds R.layout.map_filter, the map type panel included in fragment_tracking and
 * activity_playback: the types, a note when there are none, apply and cancel.
 */
public final class MapFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvMapTypes;
    @NonNull
    public final TextView tvEmpty;
    @NonNull
    public final View btnApply;
    @NonNull
    public final View btnCancel;

    /**
     * The four views are looked up once. Both buttons are kept as plain View, so any view type
     * with those ids fits.
     */
    private MapFilterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        rvMapTypes = rootView.findViewById(R.id.rvMapTypes);
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        // The field names drop the MapType of the ids btnApplyMapType and btnCancelMapType.
        btnApply = rootView.findViewById(R.id.btnApplyMapType);
        btnCancel = rootView.findViewById(R.id.btnCancelMapType);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapFilterBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException.
        return new MapFilterBinding((LinearLayout) rootView);
    }
}
