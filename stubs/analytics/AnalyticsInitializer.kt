package analytics

import android.content.Context
import android.util.Log

/**
 * Stand-in for the analytics service's set-up, which is not part of this build (only the
 * com.taltator.flitrack.vts package starts it): it notes the start and sends nothing.
 */
object AnalyticsInitializer {
    fun init(context: Context) {
        Log.i("AnalyticsInitializer", "analytics not built in: ${context.packageName}")
    }
}
