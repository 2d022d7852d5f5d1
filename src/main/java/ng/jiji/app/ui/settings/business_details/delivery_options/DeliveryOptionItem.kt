/*
 * Wraps one delivery option as a list item using the item_delivery_option layout; idSameAs matches
 * on delivery id, while contentSameAs needs the whole delivery objects to be equal.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.ui.base.adapter.Item

class DeliveryOptionItem(
    val delivery: ProfileBusinessDetailsDeliveriesResponse.DeliveryOption
) : Item {

    override val type = R.layout.item_delivery_option

    override fun idSameAs(other: Item): Boolean {
        return (other is DeliveryOptionItem) && (this.delivery.id == other.delivery.id)
    }

    override fun contentSameAs(other: Item): Boolean {
        return (other is DeliveryOptionItem) && (this.delivery == other.delivery)
    }

}
