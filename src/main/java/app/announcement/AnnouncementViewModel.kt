/*
 * Fetches announcements on viewModelScope and publishes each outcome as a Resource in live data
 * that the fragment observes. The request body is built from the session's user, project and
 * structure level. A false success flag and a thrown exception both become Resource.Error.
 */
package app.announcement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.BaseViewModel
import app.data.JsonUtils
import resource.Resource
import kotlinx.coroutines.launch

class AnnouncementViewModel : BaseViewModel() {
    val announcements = MutableLiveData<Resource<ArrayList<AnnouncementItem>>>()

    fun fetchAnnouncementData() {
        viewModelScope.launch {
            try {
                val response = apiService.fetchAnnouncements(
                    JsonUtils.toJsonObject(
                        "user_id" to session.userId,
                        "project_id" to session.projectId,
                        "user_structure_level" to session.userStructureLevel
                    )
                )

                if (response.success) {
                    // A successful response with null data posts an empty list, so the fragment's
                    // progress dialog closes and the no-data text shows.
                    announcements.postValue(Resource.Success(response.data ?: ArrayList()))
                } else {
                    // The server's message is wrapped in an exception so the fragment can show it
                    // through throwable.message.
                    announcements.postValue(Resource.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                // Exceptions from building the request or from the call are posted as Error rather
                // than escaping the coroutine.
                announcements.postValue(Resource.Error(e))
            }
        }
    }

}
