/*
 * Shows RF-ID report rows: vehicle number, date, and two lines built from string resources, one
 * from the RF-ID number and weapon and one from the company and branch name. addData appends to
 * what is shown rather than replacing it, so successive calls add up until clearData empties the
 * list. Rows have no tap handling.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.RfIdItem

/** The rows of the RF-ID report. */
class RfIdReportAdapter(private val context: Context) : RecyclerView.Adapter<RfIdReportAdapter.ViewHolder>() {

    private val items = ArrayList<RfIdItem>()

    fun addData(list: List<RfIdItem>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun clearData() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rf_id, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.vehicle.text = item.vehicleNo
        holder.date.text = item.date
        // Arguments go in the order the resource's placeholders expect, RF-ID number first.
        holder.rfid.text = context.getString(R.string.rfid_and_weapon, item.rfidNo, item.weapon)
        holder.place.text = context.getString(R.string.company_and_branch, item.company, item.branchName)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val vehicle: TextView = view.findViewById(R.id.tvVehicleNumber)
        val date: TextView = view.findViewById(R.id.tvTime)
        val rfid: TextView = view.findViewById(R.id.tvRfid)
        val place: TextView = view.findViewById(R.id.tvLocation)
    }
}
