package com.taltator.flitrack.vts.models

/** A company of the account. */
class CompanyItem(val companyId: Int, val companyName: String)
