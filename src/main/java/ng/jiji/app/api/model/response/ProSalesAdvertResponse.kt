package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * One advert's Pro Sales details (GET pro-sales/adverts/{id}?period=): the advert, an optional
 * alert, the period summary, the edit button and the stat blocks. Gson fills the fields by
 * reflection, so a missing "advert" leaves it null despite the type.
 */
class ProSalesAdvertResponse(
    @SerializedName("advert") val advert: ProSalesAdvertsResponse.Advert,
    @SerializedName("alert") val alert: ProSalesResponse.Result.Block.Alert?,
    @SerializedName("summary") val summary: ProSalesResponse.Result.Summary?,
    @SerializedName("edit_button") val editButton: ProSalesResponse.Result.Button?,
    @SerializedName("blocks") val blocks: List<ProSalesResponse.Result.Block>?,
) : BaseResponse()
