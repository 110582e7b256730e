/*
 * Lists the company's drivers from a getDriverInfo request, lets the user narrow the list by
 * typing in the search bar, and calls a driver's first contact number. onViewCreated builds the
 * DriverAdapter, reads the company id and starts reloadDrivers, which clears the list and runs
 * fetchDrivers; pull-to-refresh repeats that path. Each keystroke runs the adapter's filter, and
 * its result count drives a highlighted no-match message. Calling needs CALL_PHONE: without it the
 * chosen driver is held in selectedDriver, and the permission launcher's result retries the call.
 */
package dashboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.models.DriverBean;

import adapters.DriverAdapter;

import kotlin.jvm.internal.Intrinsics;

import databinding.DriverInfoFragmentBinding;

import java.util.ArrayList;

import app.prefs.AppUtils;

import app.ui.common.BaseAdapter;
import app.ui.common.BaseFragment;

import kotlin.Unit;

import api.ApiResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class DriverInfoFragment extends BaseFragment<DriverInfoFragmentBinding> implements SwipeRefreshLayout.OnRefreshListener, TextWatcher, DriverAdapter.OnDriverCallListener {
    /**
     * Created in onViewCreated. The list code asserts it is non-null, so none of that code may run
     * before then.
     */
    private DriverAdapter adapter;
    /**
     * Parsed from the stored company id in onViewCreated, so a non-numeric value throws there; it
     * is sent with every driver request.
     */
    private int companyId;
    /**
     * Holds the current request's subscription so onDestroyView can dispose it.
     */
    private Disposable disposable;
    private final ActivityResultLauncher<String> permissionLauncher;
    /**
     * Set only when a call needs the permission; onPermissionResult reads it after the dialog
     * closes.
     */
    private DriverBean selectedDriver;

    /**
     * The launcher is registered in the constructor because AndroidX requires
     * registerForActivityResult to be called before the fragment is created; its result goes to
     * onPermissionResult.
     */
    public DriverInfoFragment() {
        super(DriverInfoFragmentInflater.INSTANCE);
        ActivityResultLauncher<String> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(), granted -> onPermissionResult(this, granted));
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResul\u2026          }\n            }");
        permissionLauncher = launcher;
    }

    /**
     * Clears the shown items before fetching, so a failed or empty response leaves the list empty.
     * Without a network only the no-internet notice is shown and the old list stays.
     */
    private final Unit reloadDrivers() {
        if (isNetworkAvailable()) {
            BaseAdapter listAdapter = DriverInfoFragment.this.adapter;
            Intrinsics.checkNotNull(listAdapter);
            listAdapter.clearItems();
            AppUtils.helper.hideKeyboard(requireContext(), DriverInfoFragment.this.getBinding().searchBar.searchInput);
            fetchDrivers();
            return Unit.INSTANCE;
        }
        showNoInternet();
        return Unit.INSTANCE;
    }

    /**
     * Empties the search box first. setText fires this fragment's TextWatcher, which runs the
     * filter with an empty query and so hides the no-match text. The progress bar is shown only
     * during a pull-to-refresh, and both result paths stop the spinner and hide the bar.
     */
    private final Unit fetchDrivers() {
        CharSequence searchText = getBinding().searchBar.searchInput.getText();
        Boolean hasSearchText;
        if (searchText == null) {
            hasSearchText = null;
        } else {
            hasSearchText = searchText.length() > 0;
        }
        Intrinsics.checkNotNull(hasSearchText);
        if (hasSearchText.booleanValue()) {
            getBinding().searchBar.searchInput.setText("");
            getBinding().searchBar.searchInput.clearFocus();
            getBinding().noMatchText.setVisibility(View.INVISIBLE);
        }
        if (getBinding().refreshLayout.isRefreshing()) {
            getBinding().progressBar.setVisibility(View.VISIBLE);
        }
        Log.e("driver", "getDriverInfoFleetGraud\t" + this.companyId + "true");
        // The request runs on a new thread and its callbacks run on the main thread, where they
        // touch the binding.
        getApi().getDriverInfo("getDriverInfoFleetGraud", this.companyId, true).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<ArrayList<DriverBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Intrinsics.checkNotNullParameter(d, "d");
                // Overwrites any earlier subscription, so onDestroyView disposes only the most
                // recent request.
                DriverInfoFragment.this.disposable = d;
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                if (DriverInfoFragment.this.getBinding().refreshLayout.isRefreshing()) {
                    DriverInfoFragment.this.getBinding().refreshLayout.setRefreshing(false);
                }
                DriverInfoFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                showDefaultError();
            }

            @Override
            public void onSuccess(ApiResponse<ArrayList<DriverBean>> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                if (DriverInfoFragment.this.getBinding().refreshLayout.isRefreshing()) {
                    DriverInfoFragment.this.getBinding().refreshLayout.setRefreshing(false);
                }
                DriverInfoFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                // A SUCCESS with a null or empty list leaves the cleared list empty; any other
                // status shows the default error.
                if (Intrinsics.areEqual(response.getStatus(), "SUCCESS")) {
                    ArrayList<DriverBean> drivers = response.getData();
                    if (drivers != null) {
                        if (drivers.size() > 0) {
                            BaseAdapter listAdapter = DriverInfoFragment.this.adapter;
                            Intrinsics.checkNotNull(listAdapter);
                            listAdapter.setItems(drivers);
                        }
                    }
                    return;
                }
                showDefaultError();
            }
        });
        return Unit.INSTANCE;
    }

    /**
     * Colours and bolds the characters from start to end of originalText and puts the result in
     * the no-match view. Example: a prefix of 10 characters and the query "abc" give start 10 and
     * end 13, which covers exactly the query.
     */
    private final void highlightMatch(String originalText, int start, int end) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(originalText);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(styleSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getBinding().noMatchText.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    /**
     * Runs as the filter's completion callback with the number of matching rows. The message shows
     * only when that count is 0 and the query s is non-empty. It is built from the prefix plus the
     * search box's current text, and the highlight starts at the prefix length and runs for that
     * text's length.
     */
    private static final void updateNoMatchVisibility(CharSequence s, DriverInfoFragment fragment, int count) {
        Intrinsics.checkNotNullParameter(s, "$s");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if ((count == 0) && (!Intrinsics.areEqual(s.toString(), ""))) {
            String prefix = fragment.getString(R.string.no_match_found_for);
            Intrinsics.checkNotNullExpressionValue(prefix, "getString(R.string.no_match_found_for)");
            String message = Intrinsics.stringPlus(prefix, fragment.getBinding().searchBar.searchInput.getText());
            int start = prefix.length();
            Editable searchText = fragment.getBinding().searchBar.searchInput.getText();
            Integer searchLength;
            if (searchText == null) {
                searchLength = null;
            } else {
                searchLength = searchText.length();
            }
            Intrinsics.checkNotNull(searchLength);
            fragment.highlightMatch(message, start, searchLength.intValue() + prefix.length());
            fragment.getBinding().noMatchText.setVisibility(View.VISIBLE);
            return;
        }
        fragment.getBinding().noMatchText.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when the permission dialog closes. On grant the held driver goes back through
     * callDriver, which now finds the permission and dials; on denial only an error is shown and
     * selectedDriver is kept.
     */
    private static final void onPermissionResult(DriverInfoFragment fragment, Boolean granted) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(granted, "permissions");
        if (granted.booleanValue()) {
            DriverBean driver = fragment.selectedDriver;
            if (driver != null) {
                fragment.callDriver(driver);
            }
        } else {
            fragment.showError(fragment.getString(R.string.permission_application));
        }
    }

    /**
     * Disposing the last request stops its callbacks from reaching the binding after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.disposable != null) {
            Disposable currentDisposable = this.disposable;
            Intrinsics.checkNotNull(currentDisposable);
            currentDisposable.dispose();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }

    /**
     * Hides the keyboard, then rejects an empty or "--" first contact number before checking
     * CALL_PHONE; with the permission already held it dials at once.
     */
    @Override
    public void callDriver(DriverBean item) {
        Intrinsics.checkNotNullParameter(item, "item");
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String contactNo = item.getContactNo1();
        if ((Intrinsics.areEqual(contactNo, "")) || (Intrinsics.areEqual(contactNo, "--"))) {
            showError(getString(R.string.no_number_found));
            return;
        }
        if (AppUtils.helper.hasPermissions(requireContext(), new String[]{"android.permission.CALL_PHONE"})) {
            AppUtils.helper.dialNumber(requireContext(), item.getContactNo1());
            return;
        }
        // Kept so the call can be placed once the permission is granted.
        selectedDriver = item;
        permissionLauncher.launch("android.permission.CALL_PHONE");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh hides the no-match message and loads the drivers again.
        if (getBinding().noMatchText.getVisibility() == View.VISIBLE) {
            getBinding().noMatchText.setVisibility(View.INVISIBLE);
        }
        reloadDrivers();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(s, "s");
        BaseAdapter listAdapter = this.adapter;
        Intrinsics.checkNotNull(listAdapter);
        // Filtering runs through the adapter's Filter on each change, and the lambda receives the
        // resulting count for the no-match message.
        listAdapter.getFilter().filter(s.toString(),
                resultCount -> updateNoMatchVisibility(s, this, resultCount));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        this.adapter = new DriverAdapter(context, this);
        getBinding().driverList.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().driverList.setAdapter(this.adapter);
        this.companyId = Integer.parseInt(getPrefs().getCompanyId());
        getBinding().refreshLayout.setColorSchemeResources(R.color.blue, R.color.green, R.color.yellow, R.color.red);
        getBinding().refreshLayout.setOnRefreshListener(this);
        getBinding().searchBar.searchInput.addTextChangedListener(this);
        setToolbarTitle(getString(R.string.driver_info));
        reloadDrivers();
    }
}
