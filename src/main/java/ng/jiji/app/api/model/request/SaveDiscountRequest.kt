/*
 * Gson request body holding advert ids plus an optional Discount object.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

class SaveDiscountRequest(
    @SerializedName("advert_ids") val advertIds: List<Long>,
    @SerializedName("discount") val discount: Discount? = null
) {
    /**
     * dateStart is the only var, so it can be changed after construction; percent and newPrice are
     * both optional.
     */
    class Discount(
        @SerializedName("date_start") var dateStart: Long?,
        @SerializedName("duration") val duration: Int,
        @SerializedName("percent") val percent: Int? = null,
        @SerializedName("new_price") val newPrice: Long? = null
    )
}
