package com.taltator.flitrack.vts.models

/** One entry of the main screen's drawer: its title and icon. */
data class DrawerItem(val title: String?, val icon: Int)
