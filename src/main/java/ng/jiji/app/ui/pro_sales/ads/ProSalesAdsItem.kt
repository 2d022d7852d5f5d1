/*
 * Models the rows of a pro-sales ads list as one sealed Item hierarchy: a filter bar, category
 * headers and checkable ads, each tied to its own layout through type. idSameAs tells whether two
 * rows stand for the same entry, and contentSameAs whether their shown data also match.
 */
package ng.jiji.app.ui.pro_sales.ads

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.select.SelectItem

sealed class ProSalesAdsItem : Item {

    class Filters(
        val orderTitle: String = "",
        val orderSelected: Boolean = false,
        val promotionTitle: String = "",
        val promotionSelected: Boolean = false,
        val performanceItems: List<SelectItem.Single> = emptyList()
    ) : ProSalesAdsItem() {
        override val type = R.layout.item_pro_sales_filters
        /**
         * Any two Filters rows count as the same row, whatever their titles or selections.
         */
        override fun idSameAs(other: Item) = other is Filters
        override fun contentSameAs(other: Item): Boolean {
            return other is Filters
                    && orderTitle == other.orderTitle
                    && orderSelected == other.orderSelected
                    && promotionTitle == other.promotionTitle
                    && promotionSelected == other.promotionSelected
                    && performanceItems == other.performanceItems
        }
    }

    class Category(
        val category: ProSalesAdvertsResponse.Category
    ) : ProSalesAdsItem() {
        override val type = R.layout.item_pro_sales_ads_category
        /**
         * Rows match by category id, so a changed category with the same id is the same row with
         * new content.
         */
        override fun idSameAs(other: Item) = other is Category && category.id == other.category.id
        override fun contentSameAs(other: Item) = other is Category && category == other.category
    }

    class Ad(
        val advert: ProSalesAdvertsResponse.Advert,
        var checked: Boolean
    ) : ProSalesAdsItem() {
        override val type = R.layout.item_pro_sales_ads_ad
        override fun idSameAs(other: Item) = other is Ad && advert.id == other.advert.id
        /**
         * Because checked is mutable and compared here, toggling it changes content while the row
         * keeps its identity.
         */
        override fun contentSameAs(other: Item) = other is Ad && advert == other.advert && checked == other.checked
    }
}
