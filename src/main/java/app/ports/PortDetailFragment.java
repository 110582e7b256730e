/*
 * Fragment that lists port events in a RecyclerView and shows open and closed totals above it.
 * onViewCreated builds the adapter, an empty item list and the layout manager. updateEventCounts
 * must come after it, because it dereferences both fields, resets them when the adapter already
 * holds items, tallies the events and hands them to the adapter.
 */
package app.ports;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.DigitalPortDetailAdapter;
import app.ui.binding.FragmentDigitalPortDetailBinding;
import app.ui.common.BaseFragment;

import com.taltator.flitrack.vts.models.DigitalPortDetailItem;
import com.taltator.flitrack.vts.models.DigitalPortDetailItemNew;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class PortDetailFragment extends BaseFragment<FragmentDigitalPortDetailBinding> {

    /**
     * Static factory holder; newInstance returns a fresh fragment with no arguments.
     */
    public static final Companion companion = new Companion(null);

    private DigitalPortDetailAdapter adapter;
    private ArrayList<DigitalPortDetailItem> portItems;

    public PortDetailFragment() {
        // Gives BaseFragment the shared inflater function for this fragment's binding type.
        super(PortDetailFragmentInflater.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Recreated on every view creation, so a rebuilt view starts with an empty list and a new
        // adapter.
        this.portItems = new ArrayList<>();
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        this.adapter = new DigitalPortDetailAdapter(requireActivity);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter(this.adapter);
    }

    public final void updateEventCounts(ArrayList<DigitalPortDetailItemNew.Events> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        ArrayList<DigitalPortDetailItem> items = this.portItems;
        Intrinsics.checkNotNull(items);
        // When the adapter already reports items, the local list and the adapter are both cleared
        // before the new events are added.
        if (this.adapter.getItemCount() > 0) {
            ArrayList<DigitalPortDetailItem> itemsToClear = this.portItems;
            Intrinsics.checkNotNull(itemsToClear);
            itemsToClear.clear();
            DigitalPortDetailAdapter currentAdapter = this.adapter;
            Intrinsics.checkNotNull(currentAdapter);
            currentAdapter.clearItems();
        }
        int openCount = 0;
        int closeCount = 0;
        // Each event counts once, as open or closed; 3 open and 2 closed events show "<open label>
        // - 3" and "<close label> - 2".
        for (DigitalPortDetailItemNew.Events event : events) {
            if (event.getIsOpen()) {
                openCount++;
            } else {
                closeCount++;
            }
        }
        getBinding().tvOpen.setText(getString(com.taltator.crystalgps.vts.R.string.open) + " - " + openCount);
        getBinding().tvClose.setText(getString(com.taltator.crystalgps.vts.R.string.close) + " - " + closeCount);
        DigitalPortDetailAdapter eventsAdapter = this.adapter;
        Intrinsics.checkNotNull(eventsAdapter);
        eventsAdapter.addItems(events);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PortDetailFragment newInstance() {
            return new PortDetailFragment();
        }
    }
}
