package app.prefs

import android.content.Context
import com.taltator.crystalgps.vts.R

/** Icons and prompts shared by the screens. */
class DialogHelper(private val context: Context) {

    /** The icon of a digital port, by its number. */
    fun getPortIcon(portNo: String): Int = when (portNo) {
        "1" -> R.drawable.ic_port_1
        "2" -> R.drawable.ic_port_2
        "3" -> R.drawable.ic_port_3
        "4" -> R.drawable.ic_port_4
        else -> R.drawable.digital_port
    }
}
