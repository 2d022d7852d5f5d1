/*
 * Holds the enabled state of the settings save button, drawn with the item_save_company_settings
 * layout.
 */
package ng.jiji.app.pages.settings.company_settings

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class SaveSettingsButtonItem(val enabled: Boolean = true): Item {
    override val type: Int get() = R.layout.item_save_company_settings
    /**
     * Any two instances count as the same item; only enabled decides whether their content
     * matches.
     */
    override fun idSameAs(other: Item) = other is SaveSettingsButtonItem
    override fun contentSameAs(other: Item) = other is SaveSettingsButtonItem && other.enabled == enabled
}
