package com.taltator.flitrack.vts.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton

/**
 * A radio group whose buttons may sit anywhere inside it, not only as direct children: one
 * checked at a time, and the listener told the id of the one checked.
 */
class MyRadioGroup(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnCheckedChangeListener {
        fun onRadioChanged(checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null
    private val buttons = ArrayList<RadioButton>()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after inflation so buttons nested at any depth in the layout are found. Buttons
        // added to the group later are never tracked.
        collect(this)
        for (button in buttons) {
            button.setOnCheckedChangeListener { checked, isChecked ->
                if (isChecked) {
                    // Unchecking the others calls this listener again with isChecked false, which
                    // does nothing, so only the newly checked button reports.
                    buttons.filter { it !== checked }.forEach { it.isChecked = false }
                    listener?.onRadioChanged(checked.id)
                }
            }
        }
    }

    private fun collect(view: View) {
        if (view is RadioButton) {
            buttons.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    fun clearCheck() {
        // The listener is not told, since it fires only when a button becomes checked.
        buttons.forEach { it.isChecked = false }
    }
}
