/*
 * Presents the R.array.stoppage choices as a non-cancelable list and reports an integer value
 * through StoppageListener. Tapping a row stores the value, reports it and closes. Back reports
 * the stored value even when it is unchanged, while the toolbar arrow closes without reporting.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltator.crystalgps.vts.R;

import androidx.appcompat.app.AppCompatDialog;

import adapter.StoppageListAdapter;

import app.ui.binding.PlaybackStoppageBinding;

public final class StoppageDialog extends AppCompatDialog implements StoppageListAdapter.OnStoppageClickListener {
    private final PlaybackStoppageBinding binding;
    private StoppageListAdapter adapter;
    private StoppageListener listener;
    /**
     * Starts as the constructor's initialValue, and this is what back reports if no row was
     * tapped.
     */
    private int selectedValue;

    public StoppageDialog(Context context, int themeResId, int initialValue) {
        super(context, themeResId);
        this.selectedValue = initialValue;
        this.binding = PlaybackStoppageBinding.inflate(LayoutInflater.from(context));
        setContentView(this.binding.getRoot());
        setCancelable(false);
        this.binding.toolbar.toolbar.setTitle(context.getString(R.string.stoppage) + " >=");
        this.binding.rvStoppage.setLayoutManager(new LinearLayoutManager(context));
        String[] stringArray = context.getResources().getStringArray(R.array.stoppage);
        this.adapter = new StoppageListAdapter(context, stringArray, this);
        this.binding.rvStoppage.setAdapter(this.adapter);
        this.binding.toolbar.toolbar.setNavigationOnClickListener(view -> dismiss());
    }

    public interface StoppageListener {
        void onStoppageSelected(int stoppageValue);
    }

    @Override
    public void onStoppageClick(int stoppageValue) {
        // Stored so that a later back press reports this value again.
        selectedValue = stoppageValue;
        if (listener != null) {
            listener.onStoppageSelected(stoppageValue);
        }
        dismiss();
    }

    public final void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
        this.adapter.setSelectedValue(selectedValue);
        // Redraws every row so the adapter's new selection shows.
        this.adapter.notifyDataSetChanged();
    }

    public final void setListener(StoppageListener listener) {
        this.listener = listener;
    }
    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the base handler does not close it; the following
        // dismiss does.
        super.onBackPressed();
        if (listener != null) {
            listener.onStoppageSelected(selectedValue);
        }
        dismiss();
    }
}
