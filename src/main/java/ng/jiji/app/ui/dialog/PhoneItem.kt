package ng.jiji.app.ui.dialog

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

/**
 * A phone number of the seller in the contact dialog.
 */
data class PhoneItem(val phone: String) : Item {

    override val type: Int
        get() = R.layout.item_contact_seller_phone

    override fun idSameAs(other: Item): Boolean = other is PhoneItem && phone == other.phone

    override fun contentSameAs(other: Item): Boolean = this == other
}
