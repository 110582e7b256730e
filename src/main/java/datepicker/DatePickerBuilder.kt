/*
 * Collects the picker options in a Builder, and show hands that Builder to a PickerFragment, which
 * builds a platform DatePickerDialog from it when the fragment manager creates the dialog. The
 * chosen day is merged into the calendar of the selected date, so its time of day survives, and is
 * then passed to the listener. The min and max dates, a Today button and an accent colour for the
 * buttons are applied only when they are set.
 */
package datepicker

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.taltator.crystalgps.vts.R
import java.util.Calendar
import java.util.Date

/**
 * A date picker shown over a screen: the day is picked between the min and max dates, and the
 * time of day of the selected date is kept.
 */
class DatePickerBuilder private constructor(private val builder: Builder) {

    /**
     * Every option has a default, so build can be called after any subset of the setters. The
     * selected date defaults to the moment the Builder was made.
     */
    class Builder(internal val fragmentManager: FragmentManager) {
        internal var listener: DatePickerCallback? = null
        internal var selectedDate: Date = Date()
        internal var minDate: Date? = null
        internal var maxDate: Date? = null
        internal var accentColor: Int? = null
        internal var cancelable = true
        internal var showToday = true
        internal var viewMode = 1

        fun setListener(listener: DatePickerCallback) = apply { this.listener = listener }
        fun setSelectedDate(date: Date) = apply { selectedDate = date }
        fun setMinDate(date: Date) = apply { minDate = date }
        fun setMaxDate(date: Date) = apply { maxDate = date }
        fun setAccentColor(color: Int) = apply { accentColor = color }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /** Whether a "Today" button picks today at once. */
        fun setShowToday(show: Boolean) = apply { showToday = show }

        /** 1: the days of a month. */
        fun setViewMode(mode: Int) = apply { viewMode = mode }

        fun build() = DatePickerBuilder(this)
    }

    fun show() {
        val fragment = PickerFragment()
        fragment.builder = builder
        // This is set before show, so the back key and outside taps follow the cancelable flag
        // from the first display.
        fragment.isCancelable = builder.cancelable
        fragment.show(builder.fragmentManager, TAG)
    }

    class PickerFragment : DialogFragment() {
        internal var builder: Builder? = null

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The builder lives only in this field and not in the fragment arguments, so a
            // fragment the system recreates has none. In that case it returns a plain dialog and
            // dismisses at once.
            val b = builder ?: return super.onCreateDialog(savedInstanceState).also { dismiss() }
            val selected = Calendar.getInstance().apply { time = b.selectedDate }
            // The callback sets year, month and day on the calendar of the selected date and
            // leaves hours and minutes alone. For example, a selected date of 14:30 on the 3rd,
            // picked as the 9th, is reported as 14:30 on the 9th.
            val dialog = DatePickerDialog(
                requireContext(), { _, year, month, day ->
                    selected.set(year, month, day)
                    b.listener?.onDateSelected(selected.time)
                },
                selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH)
            )
            // The bounds are the dates' epoch milliseconds. A bound that is not set leaves the
            // picker's own limit.
            b.minDate?.let { dialog.datePicker.minDate = it.time }
            b.maxDate?.let { dialog.datePicker.maxDate = it.time }
            if (b.showToday) {
                // The neutral button reports the current moment, not the day shown in the picker.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.today)) { _, _ ->
                    b.listener?.onDateSelected(Date())
                }
            }
            b.accentColor?.let { color ->
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(color)
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(color)
                }
            }
            return dialog
        }
    }

    private companion object {
        const val TAG = "datePicker"
    }
}
