/*
 * Lists a playback's trips, one row each, showing the trip number, the start and end clock times
 * with the duration, and the distance with its unit. setItems replaces the whole list and redraws
 * every row.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.PlaybackData

/** The trips of a playback: number, from and to times with the duration, and distance. */
class PlaybackTripAdapter : RecyclerView.Adapter<PlaybackTripAdapter.ViewHolder>() {
    private val trips = ArrayList<PlaybackData.Trip>()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<PlaybackData.Trip>) {
        trips.clear()
        trips.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = trips.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_playback_trip, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val trip = trips[position]
        val context = holder.itemView.context
        // The trip number is turned into a string and inserted into the trip_number format
        // resource.
        holder.tripNo.text = context.getString(R.string.trip_number, trip.tripNo.toString())
        // substringAfter(' ') keeps only what follows the first space, so a value like "<date>
        // 08:10:00" becomes "08:10:00". A value with no space is shown whole, because
        // substringAfter returns the whole string when the delimiter is missing.
        holder.time.text = "${trip.startTime.substringAfter(' ')} - ${trip.endTime.substringAfter(' ')} (${trip.duration})"
        holder.distance.text = "${trip.distance} ${context.getString(R.string.distance_unit)}"
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tripNo: TextView = view.findViewById(R.id.tvTripNo)
        val time: TextView = view.findViewById(R.id.tvTripTime)
        val distance: TextView = view.findViewById(R.id.tvTripDistance)
    }
}
