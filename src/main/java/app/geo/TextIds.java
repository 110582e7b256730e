/*
 * Exposes three consecutive fixed int constants, firstId through thirdId.
 */
package app.geo;

public final class TextIds {
    public static final int firstId = 2131952749;
    public static final int secondId = 2131952750;
    public static final int thirdId = 2131952751;
}
