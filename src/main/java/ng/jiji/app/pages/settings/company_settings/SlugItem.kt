/*
 * Describes the company slug field with its status, site, optional length pair and validator,
 * drawn with the item_company_slug layout.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.Validator

data class SlugItem(
    val slug: String?,
    val status: String?,
    val site: String?,
    val length: Pair<Int, Int>? = null,
    val validator: Validator<String>? = null,
    override var error: FieldError? = null
): FieldItem {
    /**
     * name is fixed to the COMPANY_SLUG id and, as a body property, is not part of equals,
     * hashCode or copy.
     */
    override val name: String = CompanySettingsField.COMPANY_SLUG.id
    override val enabled: Boolean = true
    override val type: Int get() = R.layout.item_company_slug
}
