/*
 * Builds the field items of the company settings form, most of them pairing a CompanySettingsField
 * id and label with a current value, an optional error and a validator. Each validator returns
 * null for an acceptable value and a FieldError resource message otherwise. Missing values fall
 * back to defaults: working hours to HoursMinutes(), working days to seven unchecked days, and the
 * delivery option to no selection. The class holds only its validators and the slug pattern, so
 * its methods can be called in any order.
 */
package ng.jiji.app.pages.settings.company_settings

import android.util.Patterns
import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Validator
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.bl_entities.fields.HoursMinutes
import javax.inject.Inject

class CompanySettingsItemsFactory @Inject constructor(
) {

    /**
     * The name is required: null or blank text gives the required-field error.
     */
    private val nameValidator = Validator<String> { requiredError(it) }

    /**
     * The description has no content rule; this validator always returns null.
     */
    private val descriptionValidator = Validator<String> { null }

    /**
     * A website is optional; a given one must be a web address.
     */
    private val websiteValidator = Validator<String> {
        // Null or blank passes; otherwise the trimmed text must fully match Android's WEB_URL
        // pattern, so "not a url" fails.
        if (it.isNullOrBlank() || Patterns.WEB_URL.matcher(it.trim()).matches()) null
        else FieldError.MessageRes(R.string.company_website_invalid)
    }

    /**
     * The shop address: latin letters, digits and hyphens.
     */
    private val slugValidator = Validator<String> {
        // The required check runs first, so the !! is reached only for non-blank text; the trimmed
        // slug must then match SLUG, e.g. "my-shop1" passes while "my shop" or "my_shop" fails.
        requiredError(it) ?: if (SLUG.matches(it!!.trim())) null else FieldError.MessageRes(R.string.company_slug_invalid)
    }

    private val deliveryFeeValidator = Validator<Long> {
        // The fee may be empty or zero; only negative amounts fail, e.g. 0 passes and -5 fails.
        if (it != null && it < 0) FieldError.MessageRes(R.string.wrong_number_format) else null
    }

    private val deliveryEstimateValidator = Validator<Long> {
        // A given estimate must be positive: 0 and negatives fail, null passes.
        if (it != null && it <= 0) FieldError.MessageRes(R.string.wrong_number_format) else null
    }

    /**
     * Shared by the name and slug validators; whitespace-only text counts as empty.
     */
    private fun requiredError(value: String?): FieldError? =
        if (value.isNullOrBlank()) FieldError.MessageRes(R.string.required_field) else null

    fun makeName(
        text: String? = null,
        error: FieldError? = null
    ): FieldItem.InputStringItem {
        // The length bounds are passed as a Pair, here 3 to 100.
        return FieldItem.InputStringItem(
            CompanySettingsField.COMPANY_NAME.id,
            Text(R.string.business_name),
            false,
            text = text,
            length = 3 to 100,
            validator = Validators(nameValidator),
            error = error
        )
    }

    fun makeWebsite(
        link: String? = null,
        status: String? = null,
        error: FieldError? = null
    ): ModeratedStringItem {
        // Keeps the moderation status beside the link text.
        return ModeratedStringItem(
            name = CompanySettingsField.WEBSITE_LINK.id,
            label = Text(R.string.business_details_link_to_your_website),
            text = link,
            status = status,
            error = error,
            validator = Validators(websiteValidator)
        )
    }

    fun makeSlug(
        slug: String? = null,
        status: String? = null,
        site: String? = null,
        error: FieldError? = null
    ): SlugItem {
        // Carries no field id; the 5 to 20 length bounds sit beside SLUG's character rule.
        return SlugItem(
            slug = slug,
            status = status,
            site = site,
            length = 5 to 20,
            validator = Validators(slugValidator),
            error = error
        )
    }

    fun makeDescription(
        text: String? = null,
        error: FieldError? = null
    ): FieldItem.InputTextAreaItem {
        return FieldItem.InputTextAreaItem(
            CompanySettingsField.COMPANY_ABOUT.id,
            Text(R.string.business_details_about_company),
            false,
            text = text,
            length = 5 to 1000,
            validator = Validators(descriptionValidator),
            error = error
        )
    }

    fun makeWorkingHours(
        start: HoursMinutes?,
        end: HoursMinutes?
    ): WorkingHoursItem {
        // A missing start or end becomes a default HoursMinutes, so the item never holds null.
        return WorkingHoursItem(
            from = start ?: HoursMinutes(),
            to = end ?: HoursMinutes()
        )
    }

    fun makeWorkingDays(
        days: List<Boolean>?
    ): WorkingDaysItem {
        // A given list is copied into a new mutable list, so edits through the item leave the
        // caller's list unchanged; null gives seven false entries.
        return WorkingDaysItem(
            days = days?.toMutableList() ?: mutableListOf(
                false,
                false,
                false,
                false,
                false,
                false,
                false
            )
        )
    }

    fun makeAddress(
        address: String? = null,
        status: String? = null,
        error: FieldError? = null
    ): ModeratedStringItem {
        // Unlike the website item, the address has no validator.
        return ModeratedStringItem(
            name = CompanySettingsField.COMPANY_ADDRESS.id,
            label = Text(R.string.company_address),
            text = address,
            status = status,
            error = error,
            validator = null
        )
    }

    fun makeShowAddress(
        show: Boolean,
        error: FieldError? = null
    ): FieldItem.CheckBoxItem {
        // The checkbox is always created enabled.
        return FieldItem.CheckBoxItem(
            name = CompanySettingsField.SHOW_ADDRESS.id,
            label = Text(R.string.show_company_address),
            checked = show,
            error = error,
            enabled = true
        )
    }

    fun makeDeliveryFee(
        price: Long? = null,
        error: FieldError? = null
    ): FieldItem.InputPriceItem {
        return FieldItem.InputPriceItem(
            CompanySettingsField.DELIVERY_FEE.id,
            Text(R.string.delivery_fee),
            false,
            price,
            Validators(deliveryFeeValidator),
            error,
            true
        )
    }

    fun makeDeliveryEstimates(
        days: Long? = null,
        error: FieldError? = null
    ): FieldItem.InputNumberItem {
        return FieldItem.InputNumberItem(
            CompanySettingsField.DELIVERY_ESTIMATE.id,
            Text(R.string.delivery_estimates),
            false,
            number = days,
            validator = Validators(deliveryEstimateValidator),
            error = error
        )
    }

    fun makeDeliveryOption(
        option: Int?,
        error: FieldError? = null
    ): FieldItem.SelectItem {
        // One SelectValue per DeliveryOption, in declaration order, carrying its id and name
        // resource.
        val values = DeliveryOption.values().map {
            SelectValue(it.id, Text(it.nameRes), false, false)
        }
        // The selected value is the one whose id equals option; null or an unknown id leaves
        // nothing selected, e.g. option 2 selects PAID.
        return FieldItem.SelectItem(
            CompanySettingsField.DELIVERY_OPTION.id,
            Text(R.string.offer_own_delivery),
            false,
            values.firstOrNull { option != null && it.id == option },
            values,
            error
        )
    }

    private companion object {
        /**
         * One or more ASCII letters, digits or hyphens; used with matches, so the whole slug must
         * fit.
         */
        val SLUG = Regex("[A-Za-z0-9-]+")
    }
}
