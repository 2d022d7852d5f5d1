/*
 * Models three kinds of rows in the discount ads list: an advert that can be checked, an
 * empty-search notice and a limit notice. Each kind returns its own layout as type. EmptySearch
 * and Limit match any other instance of the same kind by identity, and their content checks
 * compare only the query or the count.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class DiscountAdsItem : Item {

    /**
     * checked and enable are var, so they can change after the item is built.
     */
    class Advert(
        val advert: AdvertResponse.Advert,
        var checked: Boolean,
        var enable: Boolean,
        val discountPercent: Int
    ) : DiscountAdsItem() {

        override val type: Int = R.layout.item_advert_discount_ads

        override fun idSameAs(other: Item): Boolean {
            // Identity uses only the advert id, so an advert whose other fields change is still
            // treated as the same row.
            return other is Advert && advert.id == other.advert.id
        }

        override fun contentSameAs(other: Item): Boolean {
            if (other is Advert) {
                // discountPercent is not compared, so a change in that value alone does not count
                // as a content change.
                if (advert == other.advert && checked == other.checked && enable == other.enable)
                    return true
            }
            return false
        }

    }

    class EmptySearch(
        val searchQuery: String
    ) : DiscountAdsItem() {

        override val type: Int = R.layout.item_discount_ads_empty_search

        override fun idSameAs(other: Item): Boolean {
            return other is EmptySearch
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is EmptySearch && searchQuery == other.searchQuery
        }

    }

    class Limit(
        val count: Int
    ) : DiscountAdsItem() {

        override val type: Int = R.layout.item_discount_ads_limit

        override fun idSameAs(other: Item): Boolean {
            return other is Limit
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Limit && count == other.count
        }

    }

}
