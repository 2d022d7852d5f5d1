package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * An uploaded or edited advert photo: its id and url; result holds the server's message when the
 * photo was refused.
 */
class AdvertImageResponse(
    @SerializedName("image_id") val imageId: Long,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("result") val result: String?,
) : BaseResponse()
