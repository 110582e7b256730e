/*
 * Fetches the expiry records on an IO thread and shows them through VehicleExpiryAdapter on the
 * main thread, toggling the progress bar and the empty text around the request. Without a network
 * it shows the no-network state and sends nothing.
 */
package expiry

import android.os.Bundle
import android.view.View
import app.ui.common.BaseFragment
import com.taltator.crystalgps.vts.R
import databinding.FragmentVehicleExpiryBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import utils.Constants

/**
 * When the tracking of each vehicle of the account expires; with a vehicle id in the arguments
 * ("0": all), that vehicle's only.
 */
class VehicleExpiryFragment :
    BaseFragment<FragmentVehicleExpiryBinding>(FragmentVehicleExpiryBinding::inflate) {

    private val adapter = VehicleExpiryAdapter()
    private var disposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.vehicle_expiry))
        binding.rvExpiry.adapter = adapter
        // The adapter is attached before the network check, so the list has an adapter even when
        // no request follows.
        if (!isNetworkAvailable()) return showNoNetwork()
        binding.progress.visibility = View.VISIBLE
        // A missing arguments bundle or a missing key falls back to "0".
        val vehicleId = arguments?.getString(Constants.KEY_VEHICLE_ID) ?: "0"
        disposable = apiService.getVehicleExpiry("getVehicleExpiry", session.userId, vehicleId, session.authToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                binding.progress.visibility = View.GONE
                if (response.isSuccess) {
                    // A successful answer with no data is treated as an empty list, so the empty
                    // text shows.
                    val list = response.data ?: ArrayList()
                    adapter.setItems(list)
                    binding.emptyText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    showError(response.message)
                }
            }, {
                binding.progress.visibility = View.GONE
                showError()
            })
    }

    override fun onDestroyView() {
        // Disposing here drops a pending answer whose callbacks would otherwise touch binding
        // after the view is gone.
        disposable?.dispose()
        super.onDestroyView()
    }
}
