package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The user's company page settings, in the keys SaveCompanySettingsRequest sends back. Working
 * time holds the opening and closing time as "hh:mm a" texts; working days one flag per weekday.
 */
data class ProfileCompanySettingsResponse(
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("company_description") val description: String? = null,
    @SerializedName("location") val location: CompanyLocation? = null,
    @SerializedName("company_region_id") val regionId: Int? = null,
    @SerializedName("company_status") val companyStatus: String? = null,
    @SerializedName("domain_status") val domainStatus: String? = null,
    @SerializedName("site") val site: String? = null,
    @SerializedName("working_days") val workingDays: List<Boolean>? = null,
    @SerializedName("working_time") val workingTime: List<String>? = null,
    @SerializedName("delivery_available") val deliveryAvailable: Boolean? = null,
    @SerializedName("delivery_region_int") val deliveryOption: Int? = null,
    @SerializedName("delivery_fee") val deliveryFee: String? = null,
    @SerializedName("delivery_estimation") val deliveryEstimation: Long? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("address_moderation_status") val addressModerationStatus: String? = null,
    @SerializedName("show_address") val showAddress: Boolean? = null,
    @SerializedName("website_link") val websiteLink: String? = null,
    @SerializedName("pin_number_doc_url") val pinNumberDocUrl: String? = null,
    @SerializedName("reg_number_doc_url") val regNumberDocUrl: String? = null,
) {

    /**
     * Where the company is on the map.
     */
    data class CompanyLocation(
        @SerializedName("lat") val latitude: Double? = null,
        @SerializedName("lng") val longitude: Double? = null,
        @SerializedName("address") val address: String? = null,
    )
}
