/*
 * Models the settings list rows as a sealed family, each with a type that is a layout resource id,
 * the same ids the adapter switches on to build holders. Each row kind answers two questions:
 * idSameAs says whether two rows are the same entry, and contentSameAs says whether what that
 * entry shows is unchanged. A Setting is keyed by its menu string, while Divider, PhoneNumbers and
 * Avatar are keyed only by their class.
 */
package ng.jiji.app.ui.settings

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class SettingsItem : Item {

    /**
     * Either value or valueResId may carry the right-hand text, and the adapter shows value
     * whenever it is non-null.
     */
    class Setting(
        val menu: String,
        val titleResId: Int,
        val value: String? = null,
        val valueResId: Int? = null,
        val showError: Boolean = false,
        val showWarning: Boolean = false,
    ) : SettingsItem() {
        override val type: Int = R.layout.item_settings

        override fun idSameAs(other: Item): Boolean {
            return other is Setting && this.menu == other.menu
        }

        /**
         * menu is left out because idSameAs already compares it, while every other field the row
         * displays is checked.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other is Setting &&
                    this.titleResId == other.titleResId &&
                    this.value == other.value &&
                    this.valueResId == other.valueResId &&
                    this.showError == other.showError &&
                    this.showWarning == other.showWarning
        }

    }

    /**
     * Any two Dividers match on both checks, since a Divider holds no data.
     */
    class Divider : SettingsItem() {
        override val type: Int = R.layout.item_settings_divider

        override fun idSameAs(other: Item): Boolean {
            return other is Divider
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Divider
        }
    }

    class PhoneNumbers(
        val count: Int = 0,
        val value: String,
        @StringRes val valueResId: Int,
        val showError: Boolean = false,
    ) : SettingsItem() {
        override val type: Int = R.layout.item_settings_phone_numbers

        override fun idSameAs(other: Item): Boolean {
            return other is PhoneNumbers
        }

        /**
         * count is compared because the part_numbers text is formatted from it, and value because
         * a valueResId of 0 shows it, so a new count or value alone forces a rebind.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other is PhoneNumbers &&
                    this.count == other.count &&
                    this.value == other.value &&
                    this.valueResId == other.valueResId &&
                    this.showError == other.showError
        }

    }

    class Avatar(
        val avatarUrl: String
    ) : SettingsItem() {
        override val type: Int = R.layout.item_settings_avatar

        override fun idSameAs(other: Item): Boolean {
            return other is Avatar
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Avatar && this.avatarUrl == other.avatarUrl
        }
    }

}
