/*
 * Lists the document types from prefs followed by the documents already entered, in one adapter
 * that splits positions at the number of types. A type row opens a dialog whose save button checks
 * the number, builds a DocumentItem and appends it to DocumentHolder's shared list. A document row
 * flips its isSelected flag, which the list shows as left out and dimmed. The list is held by
 * DocumentHolder rather than this activity, so entries outlive the screen.
 */
package com.taltator.flitrack.vts.main.gpsdevice

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.prefs.DocumentHolder
import app.prefs.ViewUtils
import app.ui.binding.ActivityObjectDocumentBinding
import app.ui.binding.ObjectDocumentDialogBinding
import app.ui.common.BaseActivity
import com.taltator.crystalgps.vts.R
import com.taltator.flitrack.vts.models.DefaultItem
import com.welratec.report.detail.componentes.ReportDetailTextView
import document.DocumentItem
import java.util.Calendar

/**
 * The documents of the device being added: the project's kinds of document (a tap adds one of
 * that kind through the dialog), then the documents given so far (a tap leaves one out or keeps
 * it). They stay in DocumentHolder for the add-device form.
 */
class ObjectDocumentActivity :
    BaseActivity<ActivityObjectDocumentBinding>(ActivityObjectDocumentBinding::inflate) {

    private lateinit var types: ArrayList<DefaultItem>
    /**
     * A reference to the holder's list taken when the activity is built; additions go straight
     * into it.
     */
    private val documents = DocumentHolder.selectedItems

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.documents))
        types = prefs.documentTypes
        binding.objectDocumentList.layoutManager = LinearLayoutManager(this)
        binding.objectDocumentList.adapter = Rows()
        // The empty text depends only on the types, so documents alone do not hide it.
        binding.noDataText.visibility = if (types.isEmpty()) View.VISIBLE else View.GONE
    }

    /** The dialog of a new document of this kind: its number and its issue and expiry dates. */
    private fun addDocument(type: DefaultItem) {
        val form = ObjectDocumentDialogBinding.inflate(layoutInflater)
        form.documentName.setLabel(getString(R.string.document_number))
        form.documentType.setLabel(getString(R.string.document_type))
        form.documentType.text = type.name
        // No file is attached from the phone, so there is no attachment type to give.
        form.attachmentType.visibility = View.GONE
        form.issueDate.setLabel(getString(R.string.issue_date))
        form.expiryDate.setLabel(getString(R.string.expiry_date))
        form.issueDate.setOnClickListener { pickDate(form.issueDate) }
        form.expiryDate.setOnClickListener { pickDate(form.expiryDate) }
        // The save button gets a null listener here and a real one after show(), because getButton
        // works only once the dialog is shown and that listener, unlike the builder's, does not
        // dismiss the dialog on a failed check.
        val dialog = AlertDialog.Builder(this)
            .setView(form.root)
            .setPositiveButton(R.string.save, null)
            .setNegativeButton(R.string.cancel, null)
            .show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Only the number is required; either date may be left empty.
            if (form.documentName.text.isEmpty()) {
                form.documentName.editText.error = getString(R.string.enter_document_number)
                return@setOnClickListener
            }
            val document = DocumentItem()
            document.documentTypeId = type.id
            document.documentType = type.name
            document.documentNo = form.documentName.text
            document.issueDate = form.issueDate.text
            document.expiryDate = form.expiryDate.text
            documents.add(document)
            binding.objectDocumentList.adapter?.notifyDataSetChanged()
            dialog.dismiss()
        }
    }

    private fun pickDate(field: ReportDetailTextView) {
        val calendar = ViewUtils.getCalendar(this)
        // Each pick starts from a fresh calendar from ViewUtils, not from the date already in the
        // field; set keeps its time of day and takes the picker's zero-based month, as Calendar
        // expects.
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            field.text = ViewUtils.getDateFormat(this, prefs.dateFormat).format(calendar.time)
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
    }

    private inner class Rows : RecyclerView.Adapter<Rows.Holder>() {
        /**
         * Types come first: with 3 types and 2 documents there are 5 rows, and row 4 shows
         * documents[1].
         */
        override fun getItemCount() = types.size + documents.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_object_document, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            if (position < types.size) {
                val type = types[position]
                holder.title.text = type.name
                holder.detail.text = getString(R.string.tap_to_add_document)
                // Reset because a recycled holder may come from a dimmed document row.
                holder.itemView.alpha = 1f
                holder.itemView.setOnClickListener { addDocument(type) }
                return
            }
            val document = documents[position - types.size]
            holder.title.text = "${document.documentType}: ${document.documentNo}"
            holder.detail.text = if (document.isSelected) getString(R.string.left_out)
            else listOf(document.issueDate, document.expiryDate).filter { it.isNotEmpty() }.joinToString(" - ")
            holder.itemView.alpha = if (document.isSelected) 0.4f else 1f
            holder.itemView.setOnClickListener {
                document.isSelected = !document.isSelected
                // Uses the holder's current position, not the one captured at bind, in case rows
                // moved since.
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.tvTitle)
            val detail: TextView = view.findViewById(R.id.tvDetail)
        }
    }
}
