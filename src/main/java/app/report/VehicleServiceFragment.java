/*
 * Shows the user's vehicle service list with pull-to-refresh and a text search.
 * loadVehicleServices clears the search box and the adapter, then subscribes to an RxJava request
 * that runs on a new thread and delivers on the main thread. The Disposable of the latest request
 * is kept so a refresh or onDestroyView can cancel it. Typing in the search box runs the adapter's
 * Filter and toggles the no-data text from the result count.
 */
package app.report;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Filter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.taltator.crystalgps.vts.R;
import com.taltator.flitrack.vts.models.VehicleServiceBean;

import adapters.VehicleServiceAdapter;

import app.ui.binding.VehicleServiceInfoBinding;

import java.util.ArrayList;

import app.prefs.AppUtils;

import app.ui.common.BaseFragment;

import api.ApiResponse;


import kotlin.Unit;

/**
 * This fragment is responsible for displaying vehicle info
 */
public final class VehicleServiceFragment
        extends BaseFragment<VehicleServiceInfoBinding>
        implements SwipeRefreshLayout.OnRefreshListener, TextWatcher {
    /**
     * Subscription of the most recent load; replaced in onSubscribe and disposed in onDestroyView.
     */
    private Disposable disposable;
    private VehicleServiceAdapter adapter;

    public VehicleServiceFragment() {
        super(VehicleServiceFragmentInflater.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is created before the first load, and loadVehicleServices and onTextChanged
        // use it.
        adapter = new VehicleServiceAdapter(requireContext());
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter(adapter);

        setToolbarTitle(getString(R.string.vehicle_info));

        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().searchLayout.edSearch.addTextChangedListener(this);
        loadVehicleServices();
    }

    private Unit loadVehicleServices() {
        if (isInternetAvailable()) {
            // Clearing the box fires onTextChanged through the registered watcher, so the filter
            // runs with empty text before new data arrives.
            getBinding().searchLayout.edSearch.setText("");

            if (adapter != null) {
                adapter.clearData();
            }

            getBinding().progressBar.setVisibility(View.VISIBLE);
            // The request runs on a new thread, and observeOn moves the callbacks to the main
            // thread, where the binding can be updated.
            getApiService()
                    .getVehicleService(
                            "getVehicleService",
                            getPrefs().getUserId())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Observer<ApiResponse<ArrayList<VehicleServiceBean>>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    // Kept so the request can be disposed when the view is
                                    // destroyed or a new load replaces it.
                                    if (disposable != null) {
                                        disposable.dispose();
                                    }
                                    disposable = d;
                                }

                                @Override
                                public void onNext(ApiResponse<ArrayList<VehicleServiceBean>> response) {
                                    try {
                                        getBinding().progressBar.setVisibility(View.INVISIBLE);
                                        if ("SUCCESS".equals(response.getResult())) {
                                            ArrayList<VehicleServiceBean> list = response.getData();
                                            // A null data list changes nothing, leaving the
                                            // cleared list and the no-data text as they were.
                                            if (list != null) {
                                                if (list.size() > 0) {
                                                    getBinding().noDataText.setVisibility(View.GONE);
                                                    adapter.addData(list);
                                                } else {
                                                    getBinding().noDataText.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        } else {
                                            showServerError();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        showServerError();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Errors only hide the progress bar and report; the list stays
                                    // cleared from the start of the load.
                                    getBinding().progressBar.setVisibility(View.INVISIBLE);
                                    showServerError();
                                }

                                @Override
                                public void onComplete() { }
                            });
        } else {
            showNoInternetMessage();
        }

        return Unit.INSTANCE;
    }

    @Override
    public void onRefresh() {
        AppUtils.Companion.hideKeyboard(requireContext(), getBinding().searchLayout.edSearch);
        // The swipe spinner is stopped at once because the progress bar shows loading from here
        // on.
        getBinding().swipeRefresh.setRefreshing(false);
        loadVehicleServices();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops a pending response from reaching a binding whose view is gone.
        super.onDestroyView();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (adapter != null) {
            Filter filter = adapter.getFilter();
            if (filter != null) {
                // The listener gets the filtered count once filtering finishes; zero shows the
                // no-data text, otherwise the list jumps back to its first row.
                filter.filter(s, resultCount -> {
                    if (resultCount == 0) {
                        getBinding().noDataText.setVisibility(View.VISIBLE);
                    } else {
                        getBinding().noDataText.setVisibility(View.GONE);
                        getBinding().recyclerView.scrollToPosition(0);
                    }
                });
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
