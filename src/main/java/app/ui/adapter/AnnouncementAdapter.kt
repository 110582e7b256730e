/*
 * Lists announcement items in a RecyclerView through BaseAdapter. The init block registers two
 * text labels per item, onBindViewHolder fills each row from the items list, and taps go to the
 * listener given to setOnItemClickListener.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.announcement.AnnouncementItem
import app.ui.binding.AnnouncementBinding
import app.ui.common.BaseAdapter

/** The announcements: title or message, and date; the search looks in both texts. */
class AnnouncementAdapter : BaseAdapter<AnnouncementItem, AnnouncementAdapter.ViewHolder>() {

    private var onItemClick: ((Int, AnnouncementItem?) -> Unit)? = null

    init {
        setLabels(object : ItemLabel<AnnouncementItem> {
            override fun getLabel(item: AnnouncementItem) = item.title
        }, object : ItemLabel<AnnouncementItem> {
            // The description holds HTML, so it is rendered and turned into plain text, which
            // keeps tags such as <b> out of the label.
            override fun getLabel(item: AnnouncementItem) =
                HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        })
    }

    fun clear() = clearItems()

    fun setOnItemClickListener(listener: (Int, AnnouncementItem?) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AnnouncementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // An empty title falls back to the description: title "" with description "<b>Closed</b>"
        // shows a bold "Closed", because the Spanned keeps its styling here.
        holder.binding.tvAnnouncementDetail.text = item.title.ifEmpty {
            HtmlCompat.fromHtml(item.description, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        holder.binding.tvAnnouncementDate.text = item.createdDate
        // The position is read when the row is tapped, so it can be RecyclerView.NO_POSITION (-1)
        // for a row already removed. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.bindingAdapterPosition, item) }
    }

    class ViewHolder(val binding: AnnouncementBinding) : RecyclerView.ViewHolder(binding.root)
}
