package app.prefs

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers of the form screens: the keyboard, dates in the user's time zone, messages and the
 * check that a field is filled in.
 */
object ViewUtils {
    fun hideKeyboard(activity: Activity, view: View) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * In the time zone saved in the app's preferences, not the device's; the zone is read again on
     * every call.
     */
    fun getCalendar(context: Context): Calendar = Calendar.getInstance(timeZone(context))

    fun getDateFormat(context: Context, pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.getDefault()).apply { timeZone = timeZone(context) }

    /**
     * An ID that TimeZone does not know yields GMT rather than an error.
     */
    private fun timeZone(context: Context) = TimeZone.getTimeZone(AppPreferences.getInstance(context).timeZone)

    fun showSnackbar(anchor: View, msg: String) {
        Snackbar.make(anchor, msg, Snackbar.LENGTH_LONG).show()
    }

    fun showToast(context: Context?, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    /** False, with the message on the field and in a snackbar, when the field is blank. */
    fun validate(field: EditText, msg: String, anchor: View): Boolean {
        // Trimmed first, so a field of only spaces counts as blank.
        if (field.text.toString().trim().isEmpty()) {
            field.error = msg
            showSnackbar(anchor, msg)
            return false
        }
        return true
    }
}
