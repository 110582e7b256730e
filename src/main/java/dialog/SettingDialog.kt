package dialog

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** A dialog of the settings screen, in the theme it is given. */
class SettingDialog(context: Context, themeResId: Int) : AppCompatDialog(context, themeResId)
