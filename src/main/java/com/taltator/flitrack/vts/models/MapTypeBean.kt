package com.taltator.flitrack.vts.models

/** A map provider of the account, and whether it is the one in use. */
class MapTypeBean {
    var mapId: Int = 0
    var mapName: String = ""
    var defaultMap: Boolean = false
}
