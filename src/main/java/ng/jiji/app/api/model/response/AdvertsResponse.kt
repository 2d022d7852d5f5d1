package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A missing "results" key leaves adverts null despite its type. nextUrl is the next page of a
 * paged list (trending), null on the last page.
 */
class AdvertsResponse(
        @SerializedName("found") val found: Int?,
        @SerializedName("results") val adverts: List<AdvertResponse.Advert>,
        @SerializedName("next_url") val nextUrl: String? = null,
)
