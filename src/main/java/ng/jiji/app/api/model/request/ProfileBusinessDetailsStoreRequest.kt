/*
 * Holds business profile details as a Gson request body, each property mapped to a snake_case JSON
 * key.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var with a default, so an instance can be built empty and filled in later;
 * only name defaults to an empty string, and working days form a set so repeated day numbers
 * collapse.
 */
data class ProfileBusinessDetailsStoreRequest(
        @SerializedName("id") var id: Int? = null,
        @SerializedName("name") var name: String = "",
        @SerializedName("region_id") var regionId: Int? = null,
        @SerializedName("address") var address: String? = null,
        @SerializedName("tips") var tips: String? = null,
        @SerializedName("working_time") var workingTime: MutableList<String>? = null,
        @SerializedName("working_days") var workingDays: MutableSet<Int>? = null,
        @SerializedName("company_description") var companyDescription: String? = null,
        @SerializedName("slug") var slug: String? = null,
        @SerializedName("website_link") var websiteLink: String? = null
)
