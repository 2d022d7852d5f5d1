package ng.jiji.app.ui.balance_recharge

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.BaseResponse

/**
 * The recharge form (GET profile/balance/recharge): its fields (the amount), the page's texts and
 * the texts shown once the payment went through.
 */
class RechargeBalanceFormResponse(
    @SerializedName("fields") val fields: List<Field>?,
    @SerializedName("page_params") val pageParams: PageParams?,
    @SerializedName("success_params") val successParams: SuccessParams?,
) : BaseResponse() {

    data class PageParams(
        @SerializedName("title") val title: String?,
        @SerializedName("message") val message: String?,
        @SerializedName("button_text") val buttonText: String?,
        @SerializedName("button_invoice_text") val buttonInvoiceText: String?,
    )

    data class SuccessParams(
        @SerializedName("title") val title: String?,
        @SerializedName("message") val message: String?,
    )
}

/**
 * The recharge as a package to pay (POST profile/balance/recharge); it is paid on its payment_url.
 */
class RechargeBalanceResponse(
    @SerializedName("package") val pkg: Package?,
) : BaseResponse()
