/*
 * Lets the user pick a speed threshold from the R.array.speed list and a direction, either at
 * least or at most that speed. Both are reported through CheckListener as the raw array string and
 * a flag. When a listener is set, a row tap reports and closes at once. The close icon and back
 * report only after a row has been chosen, then close. The tab strip and selectTab keep
 * isGreaterOrEqual in step with the visible tab.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.taltator.crystalgps.vts.R;

import androidx.appcompat.app.AppCompatDialog;

import adapter.SpeedListAdapter;

import app.ui.binding.PlaybackSpeedBinding;

public final class SpeedFilterDialog extends AppCompatDialog implements SpeedListAdapter.OnSpeedSelectedListener {
    private final PlaybackSpeedBinding binding;
    private CheckListener checkListener;
    /**
     * -1 means no row has been chosen yet, and close and back then skip reporting. Any other value
     * indexes R.array.speed, so a value set through setCheckedIndex must fit that array.
     */
    private int checkedIndex;
    private boolean isGreaterOrEqual;
    private SpeedListAdapter adapter;

    public SpeedFilterDialog(Context context, int themeResId, String speedUnit) {
        super(context, themeResId);
        isGreaterOrEqual = true;
        checkedIndex = -1;
        this.binding = PlaybackSpeedBinding.inflate(LayoutInflater.from(context));
        setContentView(this.binding.getRoot());
        setCancelable(false);
        this.binding.rvSpeed.setLayoutManager(new LinearLayoutManager(context));
        String[] stringArray = context.getResources().getStringArray(R.array.speed);
        this.adapter = new SpeedListAdapter(context, stringArray, speedUnit, this);

        this.binding.rvSpeed.setAdapter(adapter);
        this.binding.ivClose.setOnClickListener(view -> {
            if (checkListener != null && checkedIndex >= 0) {
                checkListener.onCheckSelected(isGreaterOrEqual, getContext().getResources().getStringArray(R.array.speed)[checkedIndex]);
            }
            dismiss();
        });

        // Tab 0 means at least the chosen speed and tab 1 means at most it, which matches the
        // positions handled in onTabSelected below.
        binding.tabLayoutSpeed.addTab(binding.tabLayoutSpeed.newTab().setText(context.getString(R.string.speed) + " >="));
        binding.tabLayoutSpeed.addTab(binding.tabLayoutSpeed.newTab().setText(context.getString(R.string.speed) + " <="));
        binding.tabLayoutSpeed.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (binding.tabLayoutSpeed.getSelectedTabPosition()) {
                    case 0:
                        isGreaterOrEqual = true;
                        break;
                    case 1:
                        isGreaterOrEqual = false;
                        break;
                }
            }
        });
    }

    @Override
    public void onSpeedSelected(int selectedIndex) {
        checkedIndex = selectedIndex;
        // Without a listener the index is only stored and the dialog stays open.
        if (checkListener != null) {
            checkListener.onCheckSelected(isGreaterOrEqual, getContext().getResources().getStringArray(R.array.speed)[checkedIndex]);
            dismiss();
        }
    }

    public final PlaybackSpeedBinding getBinding() {
        return binding;
    }

    public final void selectTab(int i) {
        // Maps the argument the other way round: selectTab(0) selects tab 1 with isGreaterOrEqual
        // false, and any other value selects tab 0 with it true.
        int pos = i==0 ? 1:0;
        // Setting the flag here covers a tab that is already selected, because reselecting only
        // calls the empty onTabReselected.
        isGreaterOrEqual = i != 0;
        TabLayout.Tab tab = binding.tabLayoutSpeed.getTabAt(pos);
        if (tab != null) {
            tab.select();
        }
    }

    public interface CheckListener {
        void onCheckSelected(boolean isGreaterOrEqual, String speed);
    }

    @Override
    public void onBackPressed() {
        if (checkListener != null && checkedIndex >= 0) {
            checkListener.onCheckSelected(isGreaterOrEqual, getContext().getResources().getStringArray(R.array.speed)[checkedIndex]);
        }
        dismiss();
    }

    public final void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public final void setCheckedIndex(int index) {
        checkedIndex = index;
        if (adapter != null) {
            adapter.setSelectedIndex(index);
        }
    }
}
