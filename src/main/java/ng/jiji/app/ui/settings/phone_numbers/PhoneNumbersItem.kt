/*
 * Models the two kinds of rows in the phone numbers settings list: one add button and one row per
 * user phone. Each row gives its layout id as its type. Its two comparison methods decide whether
 * two rows are the same entry and whether that entry's content changed.
 */
package ng.jiji.app.ui.settings.phone_numbers

import ng.jiji.app.R
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class PhoneNumbersItem: Item {

    class Add: PhoneNumbersItem() {
        override val type: Int
            get() = R.layout.item_phone_numbers_add

        override fun idSameAs(other: Item): Boolean = other is Add

        /**
         * Add carries no data, so any two Add rows always count as having the same content.
         */
        override fun contentSameAs(other: Item): Boolean = true
    }

    data class Phone(
        val userPhone: SettingsPhonesResponse.UserPhone,
        val showPreferred: Boolean,
        val showMakePreferred: Boolean,
        val showMore: Boolean,
    ): PhoneNumbersItem() {
        override val type: Int
            get() = R.layout.item_phone_numbers_phone

        /**
         * Identity rests only on the phone id, so a phone whose data changed under the same id
         * stays the same row and only its content differs.
         */
        override fun idSameAs(other: Item): Boolean =
            other is Phone && userPhone.id == other.userPhone.id

        override fun contentSameAs(other: Item): Boolean =
            other is Phone &&
                    userPhone == other.userPhone &&
                    showPreferred == other.showPreferred &&
                    showMakePreferred == other.showMakePreferred &&
                    showMore == other.showMore
    }

}
