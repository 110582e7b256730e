package com.taltator.crystalgps.vts;

/**
 * Written by the build from the pom.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "${app.id}";
    public static final String FLAVOR = "${app.flavor}";
    public static final String VERSION_NAME = "${project.version}";

    private BuildConfig() {
    }
}
