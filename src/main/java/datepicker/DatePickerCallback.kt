package datepicker

import java.util.Date

/** Told the date the user picked. */
interface DatePickerCallback {
    /**
     * Receives the picked day with the kept time of day, or the current moment for Today.
     */
    fun onDateSelected(date: Date)
}
