package callback

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.taltator.crystalgps.vts.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observes one request for a screen: hands the answer to onSuccess, tells of a failure, and
 * drops the request when the screen is gone.
 */
abstract class ApiCallback<T : Any>(private val activity: Activity) : Observer<T> {
    /**
     * Set in onSubscribe. It stays null until then, so disposing earlier does nothing.
     */
    private var disposable: Disposable? = null

    /** For a screen that is a fragment: its activity. */
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /** The answer; a callback that overrides onNext takes it there instead. */
    open fun onSuccess(response: T) {}

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T) {
        (activity as? BaseActivity<*>)?.showLoading(false)
        // A finishing screen gets no answer. The subscription is disposed so nothing more is
        // delivered to it.
        if (activity.isFinishing) {
            disposable?.dispose()
        } else {
            onSuccess(t)
        }
    }

    override fun onError(e: Throwable) {
        (activity as? BaseActivity<*>)?.showLoading(false)
        // A failure is only shown as a toast, and only while the screen is alive. onSuccess is not
        // called.
        if (!activity.isFinishing) {
            Toast.makeText(activity, R.string.oops_something_wrong_server, Toast.LENGTH_LONG).show()
        }
    }

    override fun onComplete() {}
}
