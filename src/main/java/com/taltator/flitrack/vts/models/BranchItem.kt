package com.taltator.flitrack.vts.models

/** A branch of a company. */
class BranchItem(val branchId: Int, val branchName: String)
