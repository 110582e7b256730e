package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** Where requests run: RxJava's threads for input and output. */
object IoSchedulerProvider {
    /**
     * RxJava's unbounded pool for blocking calls; views must not be touched here.
     */
    fun io(): Scheduler = Schedulers.io()
}
