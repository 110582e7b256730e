// Stand-in for android-maps-utils' ClusterItem: a thing with a place that can be clustered.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();
}
