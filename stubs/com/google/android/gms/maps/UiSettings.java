// Stand-in for the Google Maps SDK's UiSettings (play-services-maps is not served): keeps the
// map's zoom-controls setting.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
