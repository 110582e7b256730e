/*
 * Spherical-trigonometry helpers that GeoUtils combines for haversine distances and bearing
 * wrapping.
 */
package app.geo;

class GeoMath {
    // hav(x) = sin^2(x / 2)
    static double haversine(double x) {
        double sin = Math.sin(x * 0.5d);
        return sin * sin;
    }

    static double positiveMod(double x, double m) {
        return ((x % m) + m) % m;
    }

    // Inverse haversine: turns a haversine value back into an angle.
    static double centralAngle(double h) {
        return Math.asin(Math.sqrt(h)) * 2.0d;
    }

    /**
     * Takes radians and returns the haversine of the central angle, which centralAngle turns back
     * into an angle.
     */
    static double haversineDistance(double lat1, double lat2, double dLng) {
        return haversine(lat1 - lat2) + (haversine(dLng) * Math.cos(lat1) * Math.cos(lat2));
    }

    static double wrapToRange(double x, double min, double max) {
        // In-range values pass through unchanged; 190 in [-180, 180) wraps to -170.
        return (!(x >= min) || !(x < max)) ? positiveMod(x - min, max - min) + min : x;
    }
}
