package app.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Ticks on the main thread: after a delay, then once per period, until the screen's view model
 * is cleared. Each tick is the time it happened.
 */
class TimerViewModel : ViewModel() {
    private val tick = MutableLiveData<Long?>()
    private val handler = Handler(Looper.getMainLooper())
    private var ticker: Runnable? = null

    fun tick(): MutableLiveData<Long?> = tick

    fun start(delayMs: Long, periodMs: Long) {
        ticker?.let { handler.removeCallbacks(it) }
        val next = object : Runnable {
            override fun run() {
                tick.value = System.currentTimeMillis()
                handler.postDelayed(this, periodMs)
            }
        }
        ticker = next
        handler.postDelayed(next, delayMs)
    }

    override fun onCleared() {
        ticker?.let { handler.removeCallbacks(it) }
    }
}
