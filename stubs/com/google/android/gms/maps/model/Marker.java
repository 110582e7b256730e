// Stand-in for the Google Maps SDK's Marker (play-services-maps is not served): keeps what it is
// given; remove() takes it off its map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final float rotation;
    private Object tag;

    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        title = options.title;
        icon = options.icon;
        rotation = options.rotation;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        // No redraw: the view shows it until drawn again, unlike the SDK.
        map.remove(this);
    }
}
