/*
 * Decodes an encoded polyline string into LatLng points; each point is a latitude delta then a
 * longitude delta, added to running totals and scaled by 1e-5 degrees.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineDecoder {
    // Decodes the encoded polyline format: 5-bit chunks offset by 63, zig-zag signed deltas.
    public static List<LatLng> decodePolyline(String encoded) {
        // An empty string gives an empty list; input that ends inside a value makes charAt throw
        // StringIndexOutOfBoundsException.
        int length = encoded.length();
        List<LatLng> list = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        points:
        while (index < length) {
            // Starting at 1 and subtracting 64 per character telescopes to zero: each continuation
            // chunk adds an extra 31<<shift and the final one removes 1<<shift, so the sum equals
            // the plain 5-bit value.
            int latResult = 1;
            int latShift = 0;
            while (true) {
                int next = index + 1;
                int latChunk = (encoded.charAt(index) - '?') - 1;
                latResult += latChunk << latShift;
                latShift += 5;
                if (latChunk >= 31) {
                    index = next;
                } else {
                    // Zig-zag decode: result 4 gives +2 and result 3 gives ~1 = -2; a lone '?'
                    // yields result 0, so the delta is 0.
                    lat += (latResult & 1) != 0 ? ~(latResult >> 1) : latResult >> 1;
                    int lngResult = 1;
                    int lngShift = 0;
                    while (true) {
                        index = next + 1;
                        int lngChunk = (encoded.charAt(next) - '?') - 1;
                        lngResult += lngChunk << lngShift;
                        lngShift += 5;
                        if (lngChunk >= 31) {
                            next = index;
                        } else {
                            lng += (lngResult & 1) != 0 ? ~(lngResult >> 1) : lngResult >> 1;
                            list.add(new LatLng(lat * 1.0E-5d, lng * 1.0E-5d));
                            continue points;
                        }
                    }
                }
            }
        }
        return list;
    }
}
