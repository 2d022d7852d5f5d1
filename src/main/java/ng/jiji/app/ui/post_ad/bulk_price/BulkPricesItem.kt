/*
 * Defines the two row kinds of the bulk price list, an add row and a price row, each with identity
 * and content checks for comparing old and new rows.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import ng.jiji.app.R
import ng.jiji.app.api.model.Field
import ng.jiji.app.ui.base.adapter.Item

sealed class BulkPricesItem() : Item {

    data class Add(val enable: Boolean) : BulkPricesItem() {
        override val type = R.layout.item_bulk_prices_add

        /**
         * Any two add rows count as the same row, so only a change of enable counts as new
         * content.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is Add
        }

        override fun contentSameAs(other: Item): Boolean {
            if (other !is Add) return false
            return this.enable == other.enable
        }
    }

    data class BulkPrice(
        val position: Int,
        val quantityField: Field? = null,
        val quantityId: Int,
        val priceField: Field? = null,
        var price: Long,
        val showQuantityError: Boolean = false,
        var showPriceError: Boolean = false
    ) : BulkPricesItem() {
        override val type = R.layout.item_bulk_prices_bulk_price

        /**
         * Rows are matched by position, so the row at index 2 stays the same row across states
         * even if its quantity changes.
         */
        override fun idSameAs(other: Item): Boolean {
            if (other !is BulkPrice) return false
            return this.position == other.position
        }

        /**
         * quantityField and priceField are not compared, so a change to only those counts as
         * unchanged content.
         */
        override fun contentSameAs(other: Item): Boolean {
            if (other !is BulkPrice) return false
            return this.quantityId == other.quantityId
                    && this.price == other.price
                    && this.showQuantityError == other.showQuantityError
                    && this.showPriceError == other.showPriceError
        }
    }
}
