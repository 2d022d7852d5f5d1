package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to adding or removing an advert from the favourites: how many users keep it now.
 */
class FavoritesResponse(
    @SerializedName("fav_count") val adFavCount: Int,
    @SerializedName("is_fav") val isFav: Boolean?,
) : BaseResponse()
