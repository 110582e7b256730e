/*
 * Exposes two consecutive fixed int constants, firstId and secondId.
 */
package app.geo;

public final class MapIconIds {
    public static final int firstId = 2131230849;
    public static final int secondId = 2131230850;
}
