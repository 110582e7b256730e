// Stand-in for the Google Maps SDK's MarkerOptions (play-services-maps is not served).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;
    float rotation;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    /** The point of the icon (0..1 across, 0..1 down) that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        // Unused by this stub's marker; the SDK draws with it.
        anchorU = u;
        anchorV = v;
        return this;
    }
}
