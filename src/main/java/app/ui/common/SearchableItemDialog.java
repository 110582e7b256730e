/*
 * Shows a searchable single-choice list of DefaultItems in a non-cancelable dialog and reports the
 * chosen position and name through a Kotlin callback. setItems loads the list, preselects the
 * current id and scrolls to it. Typing filters the adapter, and tapping a row confirms the choice.
 * Back or the toolbar arrow restores the last confirmed selection instead. Every close goes
 * through dismiss, which clears the search text and hides the keyboard so the next opening starts
 * unfiltered.
 */
package app.ui.common;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.models.DefaultItem;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.binding.DialogSingleSelectionBinding;

import app.prefs.AppUtils;

import java.util.ArrayList;
import java.util.Hashtable;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class SearchableItemDialog extends AppCompatDialog {

    private final DialogSingleSelectionBinding binding;
    private ItemListAdapter adapter;
    private Function2<? super Integer, ? super String, Unit> onItemSelected;
    /**
     * Last confirmed value, put back into the adapter whenever the dialog closes without a row
     * tap.
     */
    private int selectedId;
    private final Hashtable<Integer, String> idNameMap = new Hashtable<>();

    public SearchableItemDialog(Context context, int themeId) {
        super(context, themeId);

        binding = DialogSingleSelectionBinding.inflate(LayoutInflater.from(context));
        setCancelable(false);
        setContentView(binding.getRoot());

        binding.toolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        binding.toolbar.toolbar.setNavigationOnClickListener(v -> {
            // Resets the adapter to the last confirmed selection and closes without calling
            // onItemSelected.
            adapter.setSelectedPosition(selectedId);
            dismiss();
        });

        adapter = new ItemListAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));

        binding.searchView.setOnQueryTextListener(new SearchQueryListener());
        adapter.setItemNameProvider(new DefaultItemNameProvider());
        adapter.setOnItemClickListener(new ItemListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                confirmSelection();
            }
        });
    }

    private void confirmSelection() {
        // The value passed to the callback comes from the adapter's selected position, and it
        // becomes the value restored on later cancels.
        selectedId = adapter.getSelectedPosition();
        adapter.setSelectedPosition(selectedId);
        if (onItemSelected != null) {
            onItemSelected.invoke(selectedId, adapter.getSelectedName());
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Passing false replaces the query without submitting it, so the adapter is refiltered
        // through onQueryTextChange rather than onQueryTextSubmit.
        binding.searchView.setQuery("", false);
        binding.searchView.clearFocus();
        AppUtils.helper.hideKeyboard(getContext(), binding.recyclerView);
        super.dismiss();
    }

    public final void setItems(ArrayList<DefaultItem> items, int selectedId) {
        this.selectedId = selectedId;
        adapter.setItems(items, selectedId);
        // Scrolls to the first item whose id matches; if none matches, the list stays where it is.
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getId() == selectedId) {
                binding.recyclerView.scrollToPosition(index);
                break;
            }
        }
        // A later item with a repeated id overwrites the earlier name, and entries from earlier
        // calls are kept.
        for (DefaultItem item : items) {
            idNameMap.put(item.getId(), item.getName());
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so the base handler does not close it. The explicit
        // dismiss does, after the last confirmed selection is restored.
        super.onBackPressed();
        adapter.setSelectedPosition(selectedId);
        dismiss();
    }

    public final void setOnItemSelected(Function2<? super Integer, ? super String, Unit> listener) {
        this.onItemSelected = listener;
    }

    public final ItemListAdapter getAdapter() {
        return adapter;
    }

    public final DialogSingleSelectionBinding getBinding() {
        return binding;
    }

    private final class SearchQueryListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(final String newText) {
            // Exceptions from filtering are printed and swallowed so a failing filter does not
            // crash the dialog while typing.
            try {
                adapter.getFilter().filter(newText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            adapter.getFilter().filter(query);
            binding.searchView.clearFocus();
            // Returning true marks the submit as handled, so SearchView takes no default action.
            return true;
        }
    }

    public final void setDialogTitle(String title) {
        binding.toolbar.toolbar.setTitle(title);
    }
}
