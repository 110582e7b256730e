package app.prefs

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class AppUtils(private val context: Context) {

    companion object {
        fun hideKeyboard(context: Context?, view: View) {
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
