package app.prefs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the main screen and its map screens: whether to locate the user now.
 */
class LocateMeViewModel : ViewModel() {
    private val locate = MutableLiveData<Boolean>()

    /**
     * Returns the holder itself rather than a read-only view, so callers both post to it and
     * observe it.
     */
    fun locateResult(): MutableLiveData<Boolean> = locate
}
