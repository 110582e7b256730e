package app.ui.common

import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that a search filters: an item is shown while one of its labels holds the query.
 */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), Filterable {

    /** A text of an item that the search looks in. */
    interface ItemLabel<T> {
        fun getLabel(item: T): String?
    }

    /** An item's label, as the vehicle lists call it. */
    interface Extractor<T> : ItemLabel<T>

    /** An item's label, as the lists of named items call it. */
    interface ItemNameProvider<T> : ItemLabel<T> {
        fun getItemName(item: T): String?

        override fun getLabel(item: T): String? = getItemName(item)
    }

    /**
     * allItems keeps the whole list. items holds only the matches, and it is what the adapter
     * counts and shows.
     */
    private val allItems = ArrayList<T>()
    protected val items = ArrayList<T>()
    private var labels: List<ItemLabel<T>> = emptyList()
    private var query = ""

    fun setLabels(vararg labels: ItemLabel<T>) {
        this.labels = labels.toList()
    }

    fun setItems(list: ArrayList<T>) {
        allItems.clear()
        allItems.addAll(list)
        showMatches()
    }

    fun clearItems() = setItems(ArrayList())

    override fun getItemCount(): Int = items.size

    /**
     * An empty query matches every item. Otherwise an item matches when any label contains the
     * query, ignoring case, and a null label never matches. With no labels set, a non-empty query
     * matches nothing.
     */
    private fun matches(item: T): Boolean =
        query.isEmpty() || labels.any { it.getLabel(item)?.contains(query, ignoreCase = true) == true }

    private fun showMatches() {
        items.clear()
        allItems.filterTo(items) { matches(it) }
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // The query is trimmed, so a search of only spaces shows every item.
            results.values = constraint?.toString()?.trim().orEmpty()
            results.count = allItems.count { item ->
                val q = results.values as String
                q.isEmpty() || labels.any { it.getLabel(item)?.contains(q, ignoreCase = true) == true }
            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The query is kept, so a later setItems shows only what matches it.
            query = results.values as String
            showMatches()
        }
    }
}
