/*
 * Builds the field in code, with a label stacked above an EditText, and reads back what was typed.
 */
package com.welratec.report.detail.componentes

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.taltator.crystalgps.vts.R

/** A labelled field of a detail form that the user types in. */
class ReportDetailEditText(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val label = TextView(context)
    val editText = EditText(context)

    init {
        orientation = VERTICAL
        label.setTextColor(context.getColor(R.color.nodata))
        addView(label)
        addView(editText)
    }

    fun setLabel(text: String) {
        label.text = text
    }

    /**
     * Leading and trailing spaces are trimmed, so a field holding only spaces reads as empty.
     */
    val text: String
        get() = editText.text.toString().trim()
}
