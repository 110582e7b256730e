package app.prefs

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.taltator.crystalgps.vts.R

/**
 * Whether the device's location (GPS) is on, and the prompt to turn it on.
 */
object GpsUtils {
    /**
     * Lets Java code call through GpsUtils.instance.
     */
    @JvmField
    val instance: GpsUtils = this

    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        // The cast assumes the location service exists.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider counts. Network-only location gives false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** Whether the device is on a network, which the server's lists need. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        // A null context gives false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A connected network counts even if it reaches no server.
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** Asks the user to turn location on in the system settings. */
    fun promptEnable(activity: FragmentActivity) {
        // Cancel just closes the dialog; location stays off.
        AlertDialog.Builder(activity)
            .setTitle(R.string.gps_off_title)
            .setMessage(R.string.gps_off_message)
            .setPositiveButton(R.string.SETTINGS) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
