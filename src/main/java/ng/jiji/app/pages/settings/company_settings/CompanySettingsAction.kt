/*
 * Sealed set of UI events for the company settings screen, each reported through the adapter's
 * Action type; every field event except SaveClicked carries the field name.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.bl_entities.fields.HoursMinutes

sealed interface CompanySettingsAction : Action {

    data class SlugClicked(
        val name: String,
        val slug: String?
    ) : CompanySettingsAction

    /**
     * Both current bounds travel with the tap, and isStart says which one the user picked.
     */
    data class HoursClicked(
        val name: String,
        val start: HoursMinutes,
        val end: HoursMinutes,
        val isStart: Boolean
    ) : CompanySettingsAction

    data class HoursChanged(
        val name: String,
        val start: Boolean,
        val hoursMinutes: HoursMinutes
    ) : CompanySettingsAction

    /**
     * dayOfWeek names the toggled day, while days carries the full list of flags.
     */
    data class DaysChanged(
        val name: String,
        val dayOfWeek: Int,
        val days: List<Boolean>
    ) : CompanySettingsAction

    object SaveClicked : CompanySettingsAction
}
