// Stand-in for the Google Maps SDK's CameraUpdateFactory (play-services-maps is not served).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((from, w, h, d) -> new CameraPosition(target, from.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, w, h, d) -> new CameraPosition(target, zoom));
    }

    /** The bounds fill the map less the padding (pixels), at the highest zoom that holds them. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // A map not yet laid out, with size 0, still gets a move that the clamp zooms out to 2,
        // where the Maps SDK throws IllegalStateException.
        return new CameraUpdate((from, w, h, d) -> {
            double west = GoogleMap.worldX(bounds.southwest.longitude);
            double east = GoogleMap.worldX(bounds.northeast.longitude);
            double north = GoogleMap.worldY(bounds.northeast.latitude);
            double south = GoogleMap.worldY(bounds.southwest.latitude);
            double tile = 256 * d;
            double zoomX = Math.log(Math.max(1, w - 2 * padding) / tile / Math.max(east - west, 1e-9)) / Math.log(2);
            double zoomY = Math.log(Math.max(1, h - 2 * padding) / tile / Math.max(south - north, 1e-9)) / Math.log(2);
            float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
            return new CameraPosition(bounds.getCenter(), zoom);
        });
    }
}
