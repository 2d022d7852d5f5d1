/*
 * Holds a set of company settings as one mutable data class, where every setting is nullable and
 * starts as null, alongside a map of errors keyed by string.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.api.model.response.ProfileCompanySettingsResponse
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.bl_entities.fields.HoursMinutes

/**
 * Because every field is a var with a default, an instance can be created empty and filled in step
 * by step; copy() and equals() cover every constructor field, including errors, so a copy shares
 * the same errors map unless a new map is passed.
 */
data class CompanySettings(
    var name: String? = null,
    var slug: String? = null,
    var description: String? = null,

    var location: ProfileCompanySettingsResponse.CompanyLocation? = null,
    var regionId: Int? = null,

    var companyStatus: String? = null,

    var domainStatus: String? = null,
    var site: String? = null,

    var workingDays: List<Boolean>? = null,
    var workingStartTime: HoursMinutes? = null,
    var workingEndTime: HoursMinutes? = null,

    var deliveryAvailable: Boolean? = null,
    var deliveryOption: Int? = null,
    var deliveryFee: Long? = null,
    var deliveryEstimation: Long? = null,

    var address: String? = null,
    var addressModerationStatus: String? = null,
    var showAddress: Boolean? = null,

    var websiteLink: String? = null,
    var pinNumberDocUrl: String? = null,
    var regNumberDocUrl: String? = null,
    var canEditWebsite: Boolean? = null,
    var websiteModerationStatus: String? = null,

    val errors: MutableMap<String, FieldError> = mutableMapOf(),
) {
    // Not part of equals/hashCode/toString/copy
    var nameUpdated: Boolean = false
}
