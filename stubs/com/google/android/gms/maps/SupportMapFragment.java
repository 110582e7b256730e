// Stand-in for the Google Maps SDK's SupportMapFragment (play-services-maps is not served): a
// fragment whose view hands a GoogleMap to its callbacks and draws plainly what the map holds
// (its polygons as outlines, its polylines as lines, its markers as dots with their titles) on a colour of its map type.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        map = new GoogleMap(view);
        view.map = map;
        return view;
    }

    /** The map reaches the callback on the main thread once the view exists. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // If the view does not exist yet when this runs, the callback is dropped, unlike the
            // Maps SDK, which calls it once the map is ready.
            if (map != null) {
                callback.onMapReady(map);
            }
        });
    }

    private static final class MapView extends View {
        private static final int[] TYPE_COLORS = {
            Color.WHITE, Color.rgb(236, 232, 222), Color.rgb(70, 90, 60), Color.rgb(220, 210, 180), Color.rgb(90, 100, 80)
        };
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        GoogleMap map;

        MapView(Context context) {
            super(context);
            paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(TYPE_COLORS[Math.max(0, Math.min(4, map.getMapType()))]);
            for (Polygon polygon : map.getPolygons()) {
                if (!polygon.isVisible()) {
                    continue;
                }
                Path path = new Path();
                for (LatLng point : polygon.getPoints()) {
                    float[] xy = map.toScreen(point);
                    if (path.isEmpty()) {
                        path.moveTo(xy[0], xy[1]);
                    } else {
                        path.lineTo(xy[0], xy[1]);
                    }
                }
                path.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(polygon.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(polygon.getStrokeColor());
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            for (Polyline polyline : map.getPolylines()) {
                paint.setColor(polyline.getColor());
                paint.setStrokeWidth(polyline.getWidth());
                for (int i = 1; i < polyline.getPoints().size(); i++) {
                    float[] a = map.toScreen(polyline.getPoints().get(i - 1));
                    float[] b = map.toScreen(polyline.getPoints().get(i));
                    canvas.drawLine(a[0], a[1], b[0], b[1], paint);
                }
            }
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            for (Marker marker : map.getMarkers()) {
                float[] xy = map.toScreen(marker.getPosition());
                if (marker.getIcon() != null) {
                    // The icon is centred on the position, ignoring anchor and rotation, where the
                    // Maps SDK puts its anchor point, bottom centre by default, there and turns
                    // it.
                    canvas.drawBitmap(marker.getIcon().bitmap, xy[0] - marker.getIcon().bitmap.getWidth() / 2f,
                            xy[1] - marker.getIcon().bitmap.getHeight() / 2f, paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(xy[0], xy[1], paint.getTextSize() / 2, paint);
                }
                // Titles are always drawn here; the Maps SDK shows one only in the info window.
                if (marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), xy[0] + paint.getTextSize(), xy[1], paint);
                }
            }
        }
    }
}
