package mainthread

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** Where answers are handed to the screens: the main thread. */
object MainSchedulerProvider {
    /**
     * Android views may be touched only on the main thread.
     */
    fun ui(): Scheduler = AndroidSchedulers.mainThread()
}
