package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The delivery options the seller offers and how many the account may have.
 */
class ProfileBusinessDetailsDeliveriesResponse(
    @SerializedName("deliveries") val deliveries: List<DeliveryOption>,
    @SerializedName("limit") val limit: Int,
) : BaseResponse() {

    /**
     * fee and estimationDays are texts as the server formats them ("₦ 1,500", "2-3 days").
     */
    @Parcelize
    data class DeliveryOption(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("region_name") val regionName: String?,
        @SerializedName("estimation_days") val estimationDays: String?,
        @SerializedName("fee") val fee: String?,
    ) : Parcelable
}
