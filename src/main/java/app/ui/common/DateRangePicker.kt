/*
 * Shows an AlertDialog with two date pickers, from and to, seeded from the range set by
 * setDateRange and capped at the current day. The set and show-for-result methods only store the
 * range, the listener and the day limit. They must come before showPicker, which reads them when
 * it builds the dialog. On apply, the picked days are merged into copies of the stored calendars
 * and checked. The range is then either reported to the listener or refused with a toast and
 * onRetry.
 */
package app.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.DatePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.taltator.crystalgps.vts.R
import java.util.Calendar

/**
 * A dialog to pick a range of days: the from day and the to day, each keeping its time of day,
 * no longer than the listener's number of days.
 */
class DateRangePicker(private val context: Context, withTime: Boolean) {

    interface Listener {
        fun onDateRangeSelected(from: Calendar, to: Calendar)
        /**
         * Cancelling falls through to dismissDateTimePicker unless a listener overrides it.
         */
        fun onDateRangeCancelled() = dismissDateTimePicker()

        /** Asks the listener to close the picker. */
        fun dismissDateTimePicker() {}

        /** Told when a picked range was refused, so the user picks again. */
        fun onRetry() {}
    }

    private var from: Calendar = Calendar.getInstance()
    private var to: Calendar = Calendar.getInstance()
    private var listener: Listener? = null
    /**
     * While no limit is set, the length check never refuses a range.
     */
    private var maxDays = Int.MAX_VALUE
    private var dialog: AlertDialog? = null

    fun setDateRange(from: Calendar, to: Calendar) {
        // The copies keep the caller's calendars from changing under the picker, and they carry
        // their time of day into the picked range.
        this.from = from.clone() as Calendar
        this.to = to.clone() as Calendar
    }

    fun setListener(listener: Listener, maxDays: Int) {
        this.listener = listener
        this.maxDays = maxDays
    }

    fun setRange(from: Calendar, to: Calendar) = setDateRange(from, to)

    /** Reports the picked ranges, of at most maxDays days, to the listener. */
    fun showForResult(listener: Listener, maxDays: Int) = setListener(listener, maxDays)

    fun show() = showPicker()

    fun dismiss() = dismissPicker()

    fun showPicker() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_date_range, null)
        val fromPicker = view.findViewById<DatePicker>(R.id.dpFrom)
        val toPicker = view.findViewById<DatePicker>(R.id.dpTo)
        val now = System.currentTimeMillis()
        // No day after today can be picked in either picker.
        fromPicker.maxDate = now
        toPicker.maxDate = now
        fromPicker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH))
        toPicker.updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH))
        // The apply button gets no handler here. One is set once the dialog is shown, which keeps
        // the dialog open when a range is refused.
        val picked = AlertDialog.Builder(context)
            .setTitle(R.string.select_date_range)
            .setView(view)
            .setPositiveButton(R.string.apply, null)
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onDateRangeCancelled() }
            .create()
        picked.setOnShowListener {
            picked.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Calendar.set with year, month and day keeps the hour and minute of the stored
                // from. DatePicker months are zero-based like Calendar's, so they pass straight
                // through.
                val start = (from.clone() as Calendar).apply {
                    set(fromPicker.year, fromPicker.month, fromPicker.dayOfMonth)
                }
                val end = (to.clone() as Calendar).apply {
                    set(toPicker.year, toPicker.month, toPicker.dayOfMonth)
                }
                // The day count comes from truncating division. From the 1st at 09:00 to the 8th
                // at 09:00 gives 7, and to the 8th at 08:00 gives 6. With maxDays 7, a range to
                // the 9th at 09:00 gives 8 and is refused.
                val days = (end.timeInMillis - start.timeInMillis) / DAY
                val refused = when {
                    // A to day before the from day is refused first, before the length is checked.
                    end.before(start) -> R.string.to_date_must_be_grater_then_from_date
                    days > maxDays -> R.string.date_difference_not_allow_more_then_seven_day
                    else -> null
                }
                if (refused == null) {
                    listener?.onDateRangeSelected(start, end)
                } else {
                    toast(refused)
                    listener?.onRetry()
                }
            }
        }
        dialog = picked
        picked.show()
    }

    fun dismissPicker() {
        dialog?.dismiss()
    }

    private fun toast(message: Int) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    private companion object {
        const val DAY = 24 * 60 * 60 * 1000L
    }
}
