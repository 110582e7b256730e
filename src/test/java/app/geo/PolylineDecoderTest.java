package app.geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import org.junit.Test;

public class PolylineDecoderTest {
    // (38.5, -120.2), (40.7, -120.95), (43.252, -126.453): each delta scaled by 1e5, zig-zag
    // signed, cut in 5-bit chunks from the low end, 0x20 on all but the last, plus 63.
    private static final String ENCODED = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";

    @Test
    public void decodesEachPointFromTheDeltas() {
        // Three points decoded from the deltas, each checked to 1e-9 degrees.
        List<LatLng> points = PolylineDecoder.decodePolyline(ENCODED);

        assertEquals(3, points.size());
        double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], points.get(i).latitude, 1e-9);
            assertEquals(expected[i][1], points.get(i).longitude, 1e-9);
        }
    }

    @Test
    public void aStringThatEndsMidPointThrows() {
        // The second point's latitude is there, its longitude is not.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> PolylineDecoder.decodePolyline("_p~iF~ps|U_ulL"));
    }
}
