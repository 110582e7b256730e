package app.prefs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.taltator.flitrack.vts.models.ScreenRightsItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.taltator.crystalgps.vts.R

class AppUtils(private val context: Context) {

    /** What the user may do on the screen of this id. */
    fun getScreenRights(screenId: Int): ScreenRightsItem {
        val rights = JsonParser.parseString(AppPreferences.getInstance(context).screenRights).asJsonObject
        return rights.get(screenId.toString())?.let { Gson().fromJson(it, ScreenRightsItem::class.java) }
            ?: ScreenRightsItem()
    }

    /** Leaves the launch background behind once the first screen is set up. */
    fun initSplash() {
        (context as? Activity)?.window?.setBackgroundDrawableResource(android.R.color.white)
    }

    companion object {
        /** The helpers, as the Java screens reach them. */
        @JvmField
        val helper: Companion = this

        fun hideKeyboard(context: Context?, view: View) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** Now. */
        fun getCalendar(context: Context): Calendar = Calendar.getInstance()

        fun getCurrentCalendar(context: Context): Calendar = getCalendar(context)

        /** "from - to" in the user's date and time formats. */
        fun getDateRangeText(context: Context, from: Calendar, to: Calendar): String {
            val prefs = AppPreferences.getInstance(context)
            val format = getSimpleDateFormat(context, prefs.dateFormat + prefs.timeFormat)
            return format.format(from.time) + " - " + format.format(to.time)
        }

        /** A range may not end before it starts, nor be longer than seven days. */
        fun isValidDateRange(to: Calendar, from: Calendar, context: Context): Boolean {
            val days = (to.timeInMillis - from.timeInMillis) / (24 * 60 * 60 * 1000L)
            val message = when {
                to.before(from) -> R.string.to_date_must_be_grater_then_from_date
                days > 7 -> R.string.date_difference_not_allow_more_then_seven_day
                else -> return true
            }
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            return false
        }

        fun hasPermissions(context: Context, permissions: Array<String>): Boolean = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Makes the map provider shown (mapId 1 or -1: Google, else OpenStreetMap) the app's map engine. */
        fun applyMapConfig(activity: Activity, config: com.taltator.flitrack.vts.models.MapTypeBean) {
            AppPreferences.getInstance(activity).mapProviderType =
                if (config.mapId == 1 || config.mapId == -1) com.taltator.flitrack.vts.extra.MapProvider.MAP_PROVIDER_GOOGLE
                else com.taltator.flitrack.vts.extra.MapProvider.MAP_PROVIDER_OSM
        }

        /** Saves the over-speed limit typed in the field; a blank or non-number field keeps the old one. */
        fun saveSettings(context: Context, overSpeed: EditText) {
            overSpeed.text.toString().trim().toIntOrNull()?.let { AppPreferences.getInstance(context).overSpeed = it }
        }

        /** Calls the number. */
        fun dialNumber(context: Context, number: String) {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
        }

        /** Shows the text with the part from start to end in bold red. */
        fun highlightText(text: String, start: Int, end: Int, view: TextView) {
            val spannable = SpannableString(text)
            spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.text = spannable
        }

        fun getSimpleDateFormat(context: Context, pattern: String): SimpleDateFormat =
            SimpleDateFormat(pattern, Locale.US)

        /** The earliest day the reports reach back to. */
        fun getMinDate(context: Context): Date =
            getCalendar(context).apply { add(Calendar.DAY_OF_YEAR, -REPORT_DAYS) }.time

        fun getMinimumDate(context: Context): Date = getMinDate(context)

        /** How many days of history the server keeps for the reports. */
        private const val REPORT_DAYS = 90

        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        fun showMessage(view: View, message: String) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
        }

        /** Hides the keyboard of the field; its text stays, as it is read right after. */
        fun clearField(context: Context, field: EditText) = hideKeyboard(context, field)

        /** A password may not hold a space. */
        fun isPasswordInvalid(field: EditText): Boolean = field.text.toString().contains(" ")

        fun containsSpace(field: EditText): Boolean = isPasswordInvalid(field)

        fun isHindi(language: String): Boolean = language.equals("hi", ignoreCase = true)

        /**
         * Whether this build is the given client's own app, for its plain users, its admins or
         * its super admins; only those clients' builds are listed here, and this build is none.
         */
        fun isClient(packageName: String): Boolean = packageName in CLIENT_APPS

        fun isClientAdmin(packageName: String): Boolean = packageName in CLIENT_ADMIN_APPS

        fun isClientSAdmin(packageName: String): Boolean = packageName in CLIENT_SUPER_ADMIN_APPS

        private val CLIENT_APPS = emptySet<String>()
        private val CLIENT_ADMIN_APPS = emptySet<String>()
        private val CLIENT_SUPER_ADMIN_APPS = emptySet<String>()

        /** Whether a regional language (not English) is chosen. */
        fun isLanguageSet(language: String): Boolean =
            language.isNotEmpty() && !language.equals("en", ignoreCase = true)

        /** Asks the user to rate the app in the store. */
        fun showRatingDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now) { _, _ ->
                    try {
                        activity.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                        )
                    } catch (e: ActivityNotFoundException) {
                        e.printStackTrace()
                    }
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
