/*
 * Defines the two kinds of rows in the pro sales advert list: an advert card with an optional
 * alert and a mutable promotion flag, and a single edit row. Each row reports its layout id as its
 * type and says when two rows match by identity and by content.
 */
package ng.jiji.app.ui.pro_sales.ad

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.api.model.response.ProSalesResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class AdvertItem: Item {

    data class Advert(
        val advert: ProSalesAdvertsResponse.Advert,
        val alert: ProSalesResponse.Result.Block.Alert?,
        var promoted: Boolean
    ): AdvertItem() {
        override val type: Int = R.layout.item_pro_sales_advert_advert
        /**
         * Two advert rows count as the same entry when their advert ids match, whatever else
         * differs.
         */
        override fun idSameAs(other: Item) = other is Advert && advert.id == other.advert.id
        /**
         * Content matches only if every shown field matches, including the promoted flag that the
         * switch can change in place.
         */
        override fun contentSameAs(other: Item) = other is Advert
                && advert.title == other.advert.title
                && advert.image == other.advert.image
                && advert.price == other.advert.price
                && alert == other.alert
                && promoted == other.promoted
    }

    /**
     * Any two edit rows match in both identity and content.
     */
    class Edit: AdvertItem() {
        override val type: Int = R.layout.item_pro_sales_advert_edit
        override fun idSameAs(other: Item) = other is Edit
        override fun contentSameAs(other: Item) = true
    }
}
