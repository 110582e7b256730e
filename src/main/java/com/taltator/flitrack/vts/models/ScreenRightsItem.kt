package com.taltator.flitrack.vts.models

/** What the user may do on one screen. */
class ScreenRightsItem {
    /**
     * Defaults to false, meaning no right to add or delete.
     */
    var isAddDelete: Boolean = false
}
