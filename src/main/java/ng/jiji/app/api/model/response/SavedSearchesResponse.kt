package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer of the saved-search calls: whether the change was made, the id of the search just saved
 * and how many searches the user has saved.
 */
class SavedSearchesResponse(
    @SerializedName("success") val isSuccessful: Boolean?,
    @SerializedName("id") val id: Int,
    @SerializedName("count") val count: Int,
)
