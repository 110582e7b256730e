package com.taltator.flitrack.vts.models

/** A project of the account, to narrow the device list to. */
class ProjectFilterItem {
    /**
     * The id is kept as text and is empty until set.
     */
    var projectId: String = ""
    var projectName: String = ""
}
