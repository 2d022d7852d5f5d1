/*
 * Seller-screen list rows: a filter bar and a seller info header, each typed by its layout
 * resource.
 */
package ng.jiji.app.ui.seller

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

interface SellerItem : Item {

    /**
     * Data classes derive equals from all constructor properties, so any changed field marks the
     * row's content as changed.
     */
    override fun contentSameAs(other: Item): Boolean = other == this

    data class SellerFilters(
            val categoryTitle: String?,
            val showCategoryFilter: Boolean,
            val sort: SellerSort?,
            val displayStyle: String
    ) : SellerItem {

        override val type = R.layout.item_seller_filters

        /**
         * Identity ignores fields: any two SellerFilters count as one row, so field changes
         * surface as content updates.
         */
        override fun idSameAs(other: Item): Boolean = other is SellerFilters
    }

    data class SellerInfo(
            val info: SellerViewModel.SellerInfo,
            val revealPhone: Boolean
    ) : SellerItem {

        override val type = R.layout.item_seller_info

        override fun idSameAs(other: Item): Boolean = other is SellerInfo
    }
}
