/*
 * Request body pairing one status string with a list of room ids.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

class ChangeRoomsStatusRequest(
    @SerializedName("status")
    val status: String,

    @SerializedName("room_ids")
    val roomIds: List<Long>
)
