package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Whether the advert can be made TOP with a TOP the user already owns.
 */
class ProfileCheckTopResponse(
    @SerializedName("can_activate") val canActivate: Boolean,
    @SerializedName("tops_left") val topsLeft: Int?,
) : BaseResponse()
