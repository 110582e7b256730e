package config;

/**
 * Written by the build from the Maven property server.url (a comma-separated list).
 */
public final class BuildConfig {
    /** The tracking server's addresses, tried in order. */
    public static String[] SERVER_URL_ARRAY = "${server.url}".split(",");

    private BuildConfig() {
    }
}
