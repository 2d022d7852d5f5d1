/*
 * Holds a chat-audio upload reply, where the JSON result key fills error.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class UploadChatAudioResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("result")
    val error: String?,
) : BaseResponse()
