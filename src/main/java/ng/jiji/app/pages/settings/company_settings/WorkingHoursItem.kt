/*
 * Holds the from and to HoursMinutes of the working time field, drawn with
 * item_company_working_hours.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.bl_entities.fields.HoursMinutes

data class WorkingHoursItem(
    val from: HoursMinutes,
    val to: HoursMinutes,
    override var error: FieldError? = null
): FieldItem {
    /**
     * name always reports the WORKING_TIME id and, as a body property, does not take part in
     * equals or copy.
     */
    override val name: String = CompanySettingsField.WORKING_TIME.id
    override val enabled: Boolean = true
    override val type: Int get() = R.layout.item_company_working_hours
}
