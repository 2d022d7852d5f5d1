/*
 * Gson turns this into a JSON body whose single top-level "settings" object holds the company
 * fields. Callers build a Settings with only the fields they want to change. Several property
 * names differ from their wire keys, so the annotations decide what the server sees.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Request model for saving company settings
 *
 * @property settings groups the company settings fields sent with the request
 */
data class SaveCompanySettingsRequest(
    @SerializedName("settings") val settings: Settings
) {

    /**
     * Every field is nullable and defaults to null. For example, description goes out as
     * company_description and deliveryOption as delivery_region_int.
     */
    data class Settings(

        @SerializedName("name") val name: String? = null,

        @SerializedName("slug") val slug: String? = null,

        @SerializedName("company_description") val description: String? = null,

        @SerializedName("company_region_id") val regionId: Int? = null,

        @SerializedName("working_days") val workingDays: List<Boolean>? = null,

        @SerializedName("working_time") val workingTime: List<String>? = null,

        @SerializedName("delivery_region_int") val deliveryOption: Int? = null,

        @SerializedName("delivery_fee") val deliveryFee: String? = null,

        @SerializedName("delivery_estimation") val deliveryEstimation: Long? = null,

        @SerializedName("address") val address: String? = null,

        @SerializedName("show_address") val showAddress: Boolean? = null,

        @SerializedName("website_link") val websiteLink: String? = null
    ) {
        /**
         * Sets only regionId. Naming name explicitly makes this call resolve to the primary
         * constructor instead of back to this one.
         */
        constructor(regionId: Int) : this(name = null, regionId = regionId)
    }
}
