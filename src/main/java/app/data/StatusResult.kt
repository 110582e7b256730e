package app.data

import com.taltator.flitrack.vts.models.ObjectStatusItem

/** The vehicle status list, or its failure. */
sealed class StatusResult {
    /**
     * A result is exactly one of these two, so a when over it needs no else.
     */
    class Success(val data: ArrayList<ObjectStatusItem>) : StatusResult()
    class Error(val throwable: Throwable) : StatusResult()
}
