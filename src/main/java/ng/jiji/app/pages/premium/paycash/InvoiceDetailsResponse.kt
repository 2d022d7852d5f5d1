/*
 * Gson-mapped invoice reply: the nested "data" object becomes InvoiceDetails, alongside a download
 * URL, status and message.
 */
package ng.jiji.app.pages.premium.paycash

import com.google.gson.annotations.SerializedName

data class InvoiceDetailsResponse(
    @SerializedName("data") val invoice: InvoiceDetails?,
    @SerializedName("download_url") val downloadUrl: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?,
)
