package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A missing "results" key leaves adverts null despite its type.
 */
class AdvertsResponse(
        @SerializedName("found") val found: Int?,
        @SerializedName("results") val adverts: List<AdvertResponse.Advert>
)
