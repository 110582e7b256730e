package app.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;

import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.prefs.DialogHelper;
import app.prefs.GpsUtils;

import p4.b_2;
import p4.c_2;
import p4.d_2;
import p4.g_2;

import api.ApiService;
import api.RetrofitClient;

/**
 * Base fragment that hosts a child map fragment; subclasses give the container id and get
 * onMapLoaded once the map is ready.
 */
public abstract class MapFragmentBase extends Fragment implements d_2 {

    private c_2 googleMap;
    private g_2 mapFragment;
    private AppPreferences helper;
    private DialogHelper dialogHelper;

    private void ensureMapFragment() {
        // Map setup is asked for only while no map is held, so resuming again does not request it
        // twice.
        if (googleMap == null) {
            mapFragment.r2(this);
        }
    }

    private g_2 createMapFragment() {
        return g_2.s2();
    }

    private void attachMapFragment() {
        FragmentManager fm = getChildFragmentManager();
        // A fragment found in the container is reused rather than added again.
        mapFragment = (g_2) fm.findFragmentById(getContainerId());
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
    public void e(c_2 map) {
        googleMap = map;
        googleMap.k().d(true);
        googleMap.l(b_2.c(new LatLng(21.0, 78.0), 4.0f));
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

    protected final c_2 getGoogleMap() {
        return googleMap;
    }

    protected abstract int getContainerId();

    public final AppPreferences getHelper() {
        return helper;
    }

    public final DialogHelper getDialogHelper() {
        if (dialogHelper == null) {
            FragmentActivity activity = requireActivity();
            dialogHelper = new DialogHelper(activity);
        }
        return dialogHelper;
    }

    public final ApiService getVtsService() {
        Object create = RetrofitClient.Companion.create(
                getHelper().getBaseUrl(),
                Integer.parseInt(getHelper().getUserId()),
                Integer.parseInt(getHelper().getProjectId())
        ).createService(ApiService.class);
        return (ApiService) create;
    }

    public final boolean isGpsEnabled() {
        return GpsUtils.isLocationEnabled(requireActivity());
    }

    public final void showToast(String msg) {
        AppUtils.helper.showToast(requireActivity(), msg);
    }
}
