package errors

import android.app.Activity
import android.util.Log
import resource.Resource

object ErrorHandler {
    /** Records a failed request against the screen it failed on. */
    fun handle(result: Resource<*>, activity: Activity) {
        // Only errors are logged, under the screen's class name. Other results are ignored.
        if (result is Resource.Error) {
            Log.e(activity.javaClass.simpleName, result.message, result.exception)
        }
    }
}
