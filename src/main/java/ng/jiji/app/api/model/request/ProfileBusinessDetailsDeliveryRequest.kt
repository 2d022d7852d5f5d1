/*
 * Delivery option body where every field has a default: name is "" and chargeDelivery is 0, while
 * id, regionId, estimationDays and fee start as null.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfileBusinessDetailsDeliveryRequest(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("region_id")
    val regionId: Int? = null,

    @SerializedName("estimation_days")
    val estimationDays: List<Int>? = null,

    @SerializedName("charge_delivery")
    val chargeDelivery: Int? = 0,

    @SerializedName("fee")
    val fee: List<Int>? = null
)
