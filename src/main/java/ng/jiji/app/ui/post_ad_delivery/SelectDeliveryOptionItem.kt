/*
 * Wraps a delivery option with a checked flag as a list item. Rows match by delivery id, and their
 * content matches by data-class equality.
 */
package ng.jiji.app.ui.post_ad_delivery

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.ui.base.adapter.Item

data class SelectDeliveryOptionItem(
    val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption,
    var checked: Boolean = false
) : Item {

    override val type: Int = R.layout.item_select_delivery_option

    override fun idSameAs(other: Item): Boolean {
        return other is SelectDeliveryOptionItem && delivery.id == other.delivery.id
    }

    override fun contentSameAs(other: Item): Boolean {
        // Equality covers checked, so toggling it changes content but not identity.
        return equals(other)
    }

}
