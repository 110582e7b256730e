package com.taltator.flitrack.vts.models

/** A map provider of the account, whether it is the one in use, and its map types. */
class MapTypeBean {
    var mapId: Int = 0
    var mapName: String = ""
    var defaultMap: Boolean = false
    /**
     * Starts as an empty list rather than null, so a provider may list no types.
     */
    var types: List<TypesEntity> = ArrayList()

    /** A map type (GoogleMap.MAP_TYPE_* ids) and its name. */
    class TypesEntity {
        var typeId: Int = 0
        var typeName: String = ""
    }
}
