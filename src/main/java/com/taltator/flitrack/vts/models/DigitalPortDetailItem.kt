package com.taltator.flitrack.vts.models

/** A row of the port detail list. */
class DigitalPortDetailItem
