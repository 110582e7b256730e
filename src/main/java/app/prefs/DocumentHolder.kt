package app.prefs

import document.DocumentItem

/** The documents given on the documents screen for the device being added. */
object DocumentHolder {
    /**
     * One list for the whole process, emptied only by callers. It is lost when the process ends.
     */
    val selectedItems: MutableList<DocumentItem> = ArrayList()
}
