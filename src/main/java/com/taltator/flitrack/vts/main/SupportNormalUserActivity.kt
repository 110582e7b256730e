package com.taltator.flitrack.vts.main

/** Support for the users whose account shows the support details: the same contact screen. */
class SupportNormalUserActivity : SupportContactActivity()
