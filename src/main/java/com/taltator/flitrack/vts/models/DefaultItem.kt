package com.taltator.flitrack.vts.models

/** An entry of a server list of choices: its id and name. */
class DefaultItem(var id: Int = 0, var name: String = "")
