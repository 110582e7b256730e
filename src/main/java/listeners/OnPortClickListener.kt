package listeners

import com.taltator.flitrack.vts.models.DigitalPortSummaryItem

/** Told which port of which vehicle row was tapped. */
interface OnPortClickListener {
    /**
     * items may be null, so every implementation has to accept that.
     */
    fun onPortClick(position: Int, items: DigitalPortSummaryItem.Ports?)
}
