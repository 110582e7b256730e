package dashboard

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.TimerViewModel
import com.taltator.crystalgps.vts.R

/** Weapon tracking: the live positions of the account's vehicles, asked anew every 30 seconds. */
class WeaponTrackingFragment : BaseMapFragment() {

    override fun titleId(): Int = R.string.WEAPON_TRACKING

    override fun onMapLoaded() {
        super.onMapLoaded()
        // Scoped to this fragment, so the timer lives as long as the fragment does.
        val timer = ViewModelProvider(this).get(TimerViewModel::class.java)
        // Observed through the view's lifecycle, so reloads stop once the view is gone. Null ticks
        // are ignored.
        timer.tick().observe(viewLifecycleOwner) { if (it != null) loadVehicles() }
        timer.start(REFRESH_MS, REFRESH_MS)
    }

    companion object {
        /**
         * 30000 ms is 30 seconds.
         */
        private const val REFRESH_MS = 30000L
    }
}
