/*
 * Hosts a Google map inside a container chosen by the subclass, and gives subclasses the ready map
 * plus helpers for preferences, dialogs, the API client, GPS checks and toasts. onAttach creates
 * the preferences object. onViewCreated puts a SupportMapFragment into the container, and onResume
 * requests the map until one has arrived. When the map is ready it gets zoom controls and a
 * starting camera, then onMapLoaded lets the subclass draw on it.
 */
package app.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;

import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.DialogHelper;
import app.prefs.GpsUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import api.ApiService;
import api.RetrofitClient;

public abstract class MapFragmentBase extends Fragment implements OnMapReadyCallback {

    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private AppPreferences helper;
    private DialogHelper dialogHelper;

    /**
     * Runs from onResume, after onViewCreated has set mapFragment. Once onMapReady has stored the
     * map, later resumes skip the request.
     */
    private void ensureMapFragment() {
        if (googleMap == null) {
            mapFragment.getMapAsync(this);
        }
    }

    private SupportMapFragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }

    private void attachMapFragment() {
        FragmentManager fm = getChildFragmentManager();
        // Looking for an existing child first keeps a restored fragment from being added to the
        // same container a second time after recreation.
        mapFragment = (SupportMapFragment) fm.findFragmentById(getContainerId());
        if (mapFragment == null) {
            mapFragment = createMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(getContainerId(), mapFragment);
            ft.commit();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        helper = new AppPreferences(requireActivity());
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(21.0, 78.0), 4.0f));
        onMapLoaded();
    }

    protected abstract void onMapLoaded();

    @Override
    public void onResume() {
        super.onResume();
        ensureMapFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachMapFragment();
    }

    /**
     * Returns null until onMapReady has run, so subclasses should use it from onMapLoaded onward.
     */
    protected final GoogleMap getGoogleMap() {
        return googleMap;
    }

    protected abstract int getContainerId();

    /**
     * Null before onAttach, since the preferences object is created there.
     */
    public final AppPreferences getHelper() {
        return helper;
    }

    public final DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            dialogHelper = new DialogHelper(requireActivity());
        }
        return dialogHelper;
    }

    public final ApiService getVtsService() {
        // Builds a new client on each call from the stored base URL. Integer.parseInt throws
        // NumberFormatException if the stored user or project id is not a whole number.
        return RetrofitClient.Companion.create(
                getHelper().getBaseUrl(),
                Integer.parseInt(getHelper().getUserId()),
                Integer.parseInt(getHelper().getProjectId())
        ).createService(ApiService.class);
    }

    public final boolean isGpsEnabled() {
        return GpsUtils.isEnabled(requireActivity());
    }

    public final void showToast(String msg) {
        AppUtils.helper.showToast(requireActivity(), msg);
    }
}
