/*
 * Exposes a single fixed int constant named id.
 */
package app.geo;

public final class ContainerIds {
    public static final int id = 2131558466;
}
