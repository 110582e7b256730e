package app.prefs

import android.content.Context
import androidx.appcompat.app.AlertDialog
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

    /**
     * Cancelling with back or an outside tap calls neither method.
     */
    interface Callback {
        fun onNegativeClick()
        fun onPositiveClick()
    }

    /**
     * Only the positive button calls onConfirm; dismissing calls nothing.
     */
    interface ActionCallback {
        fun onConfirm()
    }

    companion object {
        /** Asks for a permission the user denied: positive (e.g. to the settings) or negative. */
        fun showPermissionDialog(
            context: Context, title: String, message: String, positive: String, negative: String,
            cancelable: Boolean, callback: Callback
        ) {
            // With cancelable true, the dialog can close without either callback running.
            AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positive) { _, _ -> callback.onPositiveClick() }
                .setNegativeButton(negative) { _, _ -> callback.onNegativeClick() }
                .show()
        }

        /** Tells what must be enabled, with one button that goes on. */
        fun showEnableDialog(
            context: Context, title: String, message: String, positive: String, cancelable: Boolean,
            callback: ActionCallback
        ) {
            // There is no negative button. With cancelable false, onConfirm is the only way out.
            AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positive) { _, _ -> callback.onConfirm() }
                .show()
        }
    }
}
