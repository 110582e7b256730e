package com.taltator.flitrack.vts.extra

import android.app.Application

class VTSApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: VTSApplication
    }
}
