// Stand-in for the Google Maps SDK's Polygon (play-services-maps is not served): keeps what it is
// given.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private boolean visible;

    public Polygon(PolygonOptions options) {
        points = options.points;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        visible = options.visible;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        // No redraw follows either setter, unlike the SDK.
        this.points = points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
