/*
 * Publishes itself as instance in onCreate, before which reading instance throws, and reads the
 * map engine from preferences on each call.
 */
package com.taltator.flitrack.vts.extra

import android.app.Application

class VTSApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** The map engine in use (MapProvider). */
    fun getMapProvider(): Int = app.prefs.AppPreferences.getInstance(this).mapProviderType

    companion object {
        lateinit var instance: VTSApplication
    }
}
