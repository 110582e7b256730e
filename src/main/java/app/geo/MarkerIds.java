/*
 * Exposes a single fixed int constant named id.
 */
package app.geo;

public final class MarkerIds {
    public static final int id = 2131361875;
}
