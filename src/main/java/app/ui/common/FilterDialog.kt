package app.ui.common

import android.content.Context
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.taltator.crystalgps.vts.R

/**
 * Narrows a map's vehicles to those whose number or type is the value typed. The filter is
 * handed on as key (the vehicle's field), value, group and sub-group (none here) and mode.
 */
class FilterDialog(context: Context, owner: Fragment) : AppCompatDialog(context) {
    private var listener: ((String?, String?, String?, String?, Any?) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_live_filter)
        val keys = findViewById<RadioGroup>(R.id.rgFilterKey)!!
        val value = findViewById<EditText>(R.id.etFilterValue)!!
        findViewById<android.view.View>(R.id.btnFilterCancel)!!.setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.btnFilterApply)!!.setOnClickListener {
            val key = if (keys.checkedRadioButtonId == R.id.rbVehicleType) "vehicleType" else "vehicleNumber"
            listener?.invoke(key, value.text.toString().trim(), null, null, null)
        }
        // The dialog goes with the screen that opened it.
        owner.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = dismiss()
        })
    }

    fun setOnApplyListener(listener: (String?, String?, String?, String?, Any?) -> Unit) {
        this.listener = listener
    }
}
