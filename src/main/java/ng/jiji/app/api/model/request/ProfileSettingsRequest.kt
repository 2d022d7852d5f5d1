/*
 * Builds a profile settings request body that Gson writes as a JSON object with one "settings"
 * key, which holds a nested object with snake_case field names. Every field is nullable and
 * defaults to null, so callers can pass just some fields by name.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfileSettingsRequest(
    @SerializedName("settings")
    val settings: Settings
) {
    /**
     * Passes its arguments to Settings by position, so its parameter order must match Settings'
     * order. Neighbouring parameters share types (String, Boolean, Int), so a mismatch would still
     * compile.
     */
    constructor(
        webSiteUrl: String? = null,
        feedbackEnabled: Boolean? = null,
        whatsappPhone: String? = null,
        whatsappEnabled: Boolean? = null,
        adultConfirmed: Boolean? = null,
        email: String? = null,
        regionId: Int? = null,
        birthday: String? = null,
        sex: Int? = null,
        firstName: String? = null,
        lastName: String? = null
    ) : this(
        Settings(
            webSiteUrl, feedbackEnabled, whatsappPhone, whatsappEnabled,
            adultConfirmed, email, regionId, birthday, sex, firstName, lastName
        )
    )

    /**
     * The first six fields are read-only, while regionId, birthday, sex and both name fields are
     * var and can be changed after construction.
     */
    data class Settings(
        @SerializedName("web_site_url")
        val webSiteUrl: String? = null,
        @SerializedName("feedback_enabled")
        val feedbackEnabled: Boolean? = null,
        @SerializedName("whatsapp_phone")
        val whatsappPhone: String? = null,
        @SerializedName("whatsapp_enabled")
        val whatsappEnabled: Boolean? = null,
        @SerializedName("adult_confirmed")
        val adultConfirmed: Boolean? = null,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("region_id")
        var regionId: Int? = null,
        @SerializedName("birthday")
        var birthday: String? = null,
        @SerializedName("sex")
        var sex: Int? = null,
        @SerializedName("first_name")
        var firstName: String? = null,
        @SerializedName("last_name")
        var lastName: String? = null
    )
}
