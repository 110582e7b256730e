package com.taltator.flitrack.vts.widgets.daterange

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.prefs.AppUtils
import app.ui.common.DateRangePicker
import com.taltator.crystalgps.vts.R
import java.util.Calendar

/**
 * A bar with the chosen range of days and a button that opens the date range picker; the range
 * picked is shown and handed to the listener.
 */
class DateRangeSelectView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    DateRangePicker.Listener {

    /** The first moment of the range: the start of today until another range is picked. */
    val from: Calendar = day(0, 0, 0)

    /** The last moment of the range: the end of today until another range is picked. */
    val to: Calendar = day(23, 59, 59)

    private val rangeText = TextView(context)
    private val picker = DateRangePicker(context, false)
    private var listener: ((Calendar, Calendar) -> Unit)? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        // 8 dp in pixels; at density 2.0 this is 16 px.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        rangeText.textSize = 14f
        // Width 0 with weight 1 gives the text all the room the button leaves.
        addView(rangeText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(Button(context).apply {
            setText(R.string.select_date_range)
            setOnClickListener { pick() }
        })
        picker.setListener(this, 7)
        rangeText.text = AppUtils.getDateRangeText(context, from, to)
    }

    private fun day(hour: Int, minute: Int, second: Int): Calendar = AppUtils.getCalendar(context).apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, second)
    }

    fun setOnRangeSelected(listener: (Calendar, Calendar) -> Unit) {
        this.listener = listener
    }

    /** Opens the picker on the chosen range. */
    fun pick() {
        // The picker opens on the range currently shown.
        picker.setDateRange(from, to)
        picker.showPicker()
    }

    override fun onDateRangeSelected(from: Calendar, to: Calendar) {
        // Copies the times into the same Calendar objects instead of replacing them. Anyone
        // holding from or to sees the new range, and the listener gets these same instances, so
        // changing them changes this view's range.
        this.from.timeInMillis = from.timeInMillis
        this.to.timeInMillis = to.timeInMillis
        picker.dismissPicker()
        rangeText.text = AppUtils.getDateRangeText(context, this.from, this.to)
        listener?.invoke(this.from, this.to)
    }

    /**
     * Cancelling keeps the previous range and does not call the listener.
     */
    override fun onDateRangeCancelled() {}
}
