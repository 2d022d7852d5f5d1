package ng.jiji.app.ui.my_ads

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * Rows of the My ads list: the filter buttons, the discount banner, the adverts and the empty
 * section note.
 */
sealed interface MyAdsItem : Item {

    override fun contentSameAs(other: Item): Boolean = this == other

    data class Filters(
        val categoryTitle: String?,
        val sortTitle: String?,
        val promotionsCount: Int?,
        val discountsCount: Int?,
    ) : MyAdsItem {
        override val type: Int get() = R.layout.item_my_ads_filters
        override fun idSameAs(other: Item): Boolean = other is Filters
    }

    data class DiscountBanner(val meta: ProfileAdvertsResponse.DiscountMeta) : MyAdsItem {
        override val type: Int get() = R.layout.item_my_ads_discount
        override fun idSameAs(other: Item): Boolean = other is DiscountBanner
    }

    /**
     * @param actions the advert's actions shown as buttons on the row; the rest are in its menu
     */
    data class Advert(
        val advert: AdvertResponse.Advert,
        val position: Int,
        val actions: List<String>,
    ) : MyAdsItem {
        override val type: Int get() = R.layout.item_my_ads_advert
        override fun idSameAs(other: Item): Boolean = other is Advert && other.advert.id == advert.id
    }

    object Empty : MyAdsItem {
        override val type: Int get() = R.layout.item_my_ads_empty
        override fun idSameAs(other: Item): Boolean = other is Empty
    }
}

/**
 * What the rows of the My ads list report to MyAdsViewModel.onAction.
 */
sealed class MyAdsAction : ng.jiji.app.ui.base.adapter.Action {
    class AdvertClick(val advert: AdvertResponse.Advert, val position: Int) : MyAdsAction()
    class AdvertActionClick(val advert: AdvertResponse.Advert, val action: String) : MyAdsAction()
    object CategoryClick : MyAdsAction()
    object SortClick : MyAdsAction()
    object PromotionsClick : MyAdsAction()
    object DiscountsClick : MyAdsAction()
    object DiscountTipsClick : MyAdsAction()
    object ApplyDiscountClick : MyAdsAction()
}
