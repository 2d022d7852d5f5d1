package ng.jiji.app.api.response

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatSuggest

/**
 * Ready first messages for a chat about an advert of the category.
 */
class ChatSuggestionsResponse(
    @SerializedName("results") val suggestions: List<ChatSuggest>?,
) : BaseResponse()
