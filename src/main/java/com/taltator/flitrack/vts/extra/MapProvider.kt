package com.taltator.flitrack.vts.extra

/** The map engines a screen can draw on. */
object MapProvider {
    /**
     * Kept in mapProviderType. A value other than 1 or 2 matches neither engine.
     */
    const val MAP_PROVIDER_GOOGLE = 1
    const val MAP_PROVIDER_OSM = 2
}
