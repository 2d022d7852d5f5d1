/*
 * Holds one Boolean flag per entry of days for the working days field, drawn with
 * item_company_working_days.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem

data class WorkingDaysItem(
    val days: MutableList<Boolean>,
    override var error: FieldError? = null
): FieldItem {
    override val name: String = CompanySettingsField.WORKING_DAYS.id
    override val enabled: Boolean = true
    override val type: Int get() = R.layout.item_company_working_days
}
