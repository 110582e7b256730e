/*
 * Checks GeoUtils distance, bearing and destination against fixed city pairs. Each check allows a
 * tolerance: 1 km for distances, 0.1 degree for bearings and 1e-6 degree for the destination round
 * trip.
 */
package app.geo;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

public class GeoUtilsTest {
    private static final LatLng LONDON = new LatLng(51.5074, -0.1278);
    private static final LatLng PARIS = new LatLng(48.8566, 2.3522);
    private static final LatLng DELHI = new LatLng(28.6139, 77.2090);
    private static final LatLng MUMBAI = new LatLng(19.0760, 72.8777);

    @Test
    public void distanceBetweenCities() {
        assertEquals(343_560, GeoUtils.distanceMeters(LONDON, PARIS), 1_000);
        assertEquals(1_148_100, GeoUtils.distanceMeters(DELHI, MUMBAI), 1_000);
        // The same point on both sides must give zero distance.
        assertEquals(0, GeoUtils.distanceMeters(PARIS, PARIS), 1e-6);
    }

    @Test
    public void bearingIsWrappedIntoMinus180To180() {
        assertEquals(148.1, GeoUtils.initialBearing(LONDON, PARIS), 0.1);
        // North-west comes out negative, not 330.
        assertEquals(-30.0, GeoUtils.initialBearing(PARIS, LONDON), 0.1);
        // South-south-west comes out as -156.5, not 203.5, which is the same wrap into -180 to 180
        // on the western side of south.
        assertEquals(-156.5, GeoUtils.initialBearing(DELHI, MUMBAI), 0.1);
    }

    @Test
    public void destinationAtDistanceAndBearingReachesTheOtherCity() {
        // Feeds the measured distance and the initial bearing back into destination. The result
        // lands on Mumbai only if all three methods agree with each other.
        LatLng reached = GeoUtils.destination(DELHI,
                GeoUtils.distanceMeters(DELHI, MUMBAI), GeoUtils.initialBearing(DELHI, MUMBAI));

        assertEquals(MUMBAI.latitude, reached.latitude, 1e-6);
        assertEquals(MUMBAI.longitude, reached.longitude, 1e-6);
    }
}
