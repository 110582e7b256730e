/*
 * Loads the account's alerts once, when the screen is created, and lists one row per alert with
 * its vehicle, entity, place and time. The request runs on an io thread, and its result comes back
 * on the main thread. There the list is replaced and the adapter refreshed, while an unsuccessful
 * response or an error shows a message instead. The subscription is kept so that onDestroy can
 * dispose of it, and a row tap passes its alert to AlertMap as the "data" extra.
 */
package com.taltator.flitrack.vts.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.main.AlertMap
import com.taltator.flitrack.vts.models.AlertDetailItem
import databinding.ActivityAlertReportBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The alerts of the account's vehicles, newest first; an alert opens on the map where it
 * happened.
 */
class AlertReport : BaseActivity<ActivityAlertReportBinding>(ActivityAlertReportBinding::inflate) {

    /**
     * The rows the adapter reads; they are replaced only by a successful response.
     */
    private val alerts = ArrayList<AlertDetailItem>()
    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupBase()
        setTitle(R.string.ALERT)
        // The adapter is set before the network check, so the list is attached even when nothing
        // is loaded.
        binding.rvAlerts.adapter = Rows()
        if (!isNetworkAvailable()) return showNoInternet()
        binding.progress.visibility = View.VISIBLE
        disposable = apiService.getAlertData("getAlertData", prefs.userId, prefs.authToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                binding.progress.visibility = View.GONE
                // A null data list counts as empty, so the list is cleared and the empty text is
                // shown.
                if (response.isSuccess) {
                    alerts.clear()
                    alerts.addAll(response.data ?: ArrayList())
                    binding.rvAlerts.adapter?.notifyDataSetChanged()
                    binding.emptyText.visibility = if (alerts.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    showMessage(response.message)
                }
            }, {
                binding.progress.visibility = View.GONE
                showMessage(getString(R.string.oops_something_wrong_server))
            })
    }

    /**
     * Disposing drops a response still in flight, so its callbacks do not touch the binding of a
     * destroyed activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    private inner class Rows : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = alerts.size

        /**
         * Reuses the vehicle status row layout with a bare holder, so each bind looks up its four
         * TextViews by id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_status, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val alert = alerts[position]
            holder.itemView.findViewById<TextView>(R.id.tvVehicleNumber).text = alert.vehicle_number
            // The alert's connected entity is shown in the status field of the row.
            holder.itemView.findViewById<TextView>(R.id.tvStatus).text = alert.connected_entity
            holder.itemView.findViewById<TextView>(R.id.tvLocation).text = alert.location
            holder.itemView.findViewById<TextView>(R.id.tvTime).text = alert.alert_datetime
            holder.itemView.setOnClickListener {
                // The whole item can travel as an extra because AlertDetailItem is Serializable.
                startActivity(Intent(this@AlertReport, AlertMap::class.java).putExtra("data", alert))
            }
        }
    }
}
