package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.JsonObject

/** The rows of a report: each row of the server's answer, shown in the binding of its kind. */
class ReportAdapter : RecyclerView.Adapter<ReportAdapter.Holder>() {

    /** How a kind of row is shown: the binding it is inflated into and how a row fills it. */
    class Kind<B : ViewBinding>(
        val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        val bind: (B, JsonObject) -> Unit
    )

    private val rows = ArrayList<Pair<Kind<*>, JsonObject>>()
    /**
     * Kinds are never removed, so a view-type number stays tied to the same kind for the adapter's
     * life.
     */
    private val kinds = ArrayList<Kind<*>>()

    fun setRows(list: List<Pair<Kind<*>, JsonObject>>) {
        rows.clear()
        rows.addAll(list)
        /**
         * Kind is not a data class, so kinds compare by identity. Each kind must therefore be one
         * shared instance, or every row gets a view type of its own.
         */
        list.forEach { if (it.first !in kinds) kinds.add(it.first) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * The view type is the kind's index in kinds.
     */
    override fun getItemViewType(position: Int): Int = kinds.indexOf(rows[position].first)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(kinds[viewType].inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The cast holds because a holder of this view type is only ever created by the same
        // kind's inflate.
        val (kind, row) = rows[position]
        (kind as Kind<ViewBinding>).bind(holder.binding, row)
    }

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
}
