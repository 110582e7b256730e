/*
 * Spherical-Earth geometry on LatLng points: distance through the haversine helpers in GeoMath,
 * initial bearing, and the point reached from a start, heading and distance. Coordinates and
 * headings are degrees, converted to radians internally, and one mean radius of 6371009 meters
 * links angles to meters.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils {
    static double distanceRadians(LatLng from, LatLng to) {
        return centralAngleRadians(Math.toRadians(from.latitude), Math.toRadians(from.longitude), Math.toRadians(to.latitude), Math.toRadians(to.longitude));
    }

    public static double initialBearing(LatLng from, LatLng to) {
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double toLat = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude) - fromLng;
        // atan2 yields -180..180 and the wrap maps exactly 180 to -180; from (0,0) to (0,1) the
        // result is 90, due east.
        return GeoMath.wrapToRange(Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(toLat), (Math.cos(fromLat) * Math.sin(toLat)) - ((Math.sin(fromLat) * Math.cos(toLat)) * Math.cos(dLng)))), -180.0d, 180.0d);
    }

    // Scaled by the mean Earth radius in meters.
    public static double distanceMeters(LatLng from, LatLng to) {
        return distanceRadians(from, to) * 6371009.0d;
    }

    /**
     * Heading is degrees clockwise from north; heading 90 from the equator keeps latitude 0 and
     * adds distance/6371009 radians of longitude.
     */
    public static LatLng destination(LatLng from, double distance, double heading) {
        double angularDistance = distance / 6371009.0d;
        double headingRad = Math.toRadians(heading);
        double latRad = Math.toRadians(from.latitude);
        double lngRad = Math.toRadians(from.longitude);
        double cosDist = Math.cos(angularDistance);
        double sinDist = Math.sin(angularDistance);
        double sinLat = Math.sin(latRad);
        double sinDistCosLat = sinDist * Math.cos(latRad);
        double sinNewLat = (cosDist * sinLat) + (Math.cos(headingRad) * sinDistCosLat);
        double dLng = Math.atan2(sinDistCosLat * Math.sin(headingRad), cosDist - (sinLat * sinNewLat));
        return new LatLng(Math.toDegrees(Math.asin(sinNewLat)), Math.toDegrees(lngRad + dLng));
    }

    private static double centralAngleRadians(double lat1, double lng1, double lat2, double lng2) {
        return GeoMath.centralAngle(GeoMath.haversineDistance(lat1, lat2, lng1 - lng2));
    }
}
