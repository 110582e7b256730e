/*
 * Builds the same vertical label-and-value pair in code, but the value is a plain TextView that
 * the caller fills and reads through text.
 */
package com.welratec.report.detail.componentes

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.taltator.crystalgps.vts.R

/** A labelled value of a detail form that the user picks (a tap opens the choice). */
class ReportDetailTextView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val label = TextView(context)
    private val value = TextView(context)

    init {
        orientation = VERTICAL
        label.setTextColor(context.getColor(R.color.nodata))
        value.textSize = 16f
        value.setTextColor(context.getColor(android.R.color.black))
        // Converts 40 dp to pixels, for example 80 px at density 2, so the value keeps its height
        // even while empty.
        value.minHeight = (40 * resources.displayMetrics.density).toInt()
        addView(label)
        addView(value)
    }

    fun setLabel(text: String) {
        label.text = text
    }

    /**
     * Unlike ReportDetailEditText, the getter returns the shown text as it is, without trimming.
     */
    var text: String
        get() = value.text.toString()
        set(text) {
            value.text = text
        }
}
