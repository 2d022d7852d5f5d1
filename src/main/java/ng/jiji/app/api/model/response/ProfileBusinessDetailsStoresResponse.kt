package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The seller's stores (pick-up points) and how many the account may have.
 */
class ProfileBusinessDetailsStoresResponse(
    @SerializedName("stores") val stores: List<Store>,
    @SerializedName("limit") val limit: Int,
) : BaseResponse() {

    data class Store(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("region_name") val regionName: String?,
    )
}
