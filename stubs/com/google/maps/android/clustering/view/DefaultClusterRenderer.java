// Stand-in for android-maps-utils' DefaultClusterRenderer: draws each cluster of at least four
// items as one marker titled with its size, and every other item as its own marker.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final GoogleMap map;
    private final List<Marker> markers = new ArrayList<>();
    private boolean clusteringEnabled = true;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
    }

    public void setClusteringEnabled(boolean enabled) {
        clusteringEnabled = enabled;
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return clusteringEnabled && cluster.getSize() >= 4;
    }

    /** Sets the look of an item's marker before it is added. */
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    public void onClustersChanged(List<? extends Cluster<T>> clusters) {
        // All markers are removed and added anew each time, without the library's marker reuse and
        // animation.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                // A plain marker titled with the exact size, where the library draws a round icon
                // with bucketed counts like 10+.
                Marker marker = map.addMarker(new MarkerOptions().position(cluster.getPosition())
                        .title(String.valueOf(cluster.getSize())));
                marker.setTag(cluster);
                markers.add(marker);
                continue;
            }
            for (T item : cluster.getItems()) {
                MarkerOptions options = new MarkerOptions().position(item.getPosition()).title(item.getTitle());
                onBeforeClusterItemRendered(item, options);
                Marker marker = map.addMarker(options);
                marker.setTag(item);
                markers.add(marker);
            }
        }
    }
}
