package ng.jiji.app.pages.base.adapter.advert

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.AdItem

/**
 * An advert of a listing in the list's style: "list" rows, "special" rows, else grid cards; rows
 * and cards of adverts without an image have their own layouts.
 */
data class AdvertItem(
    val ad: AdItem,
    val listStyle: String,
    val isViewed: Boolean,
) : Item {

    override val type: Int = when (listStyle) {
        "special" -> R.layout.item_advert_list_special
        "list" -> if (ad.hasImgUrl()) R.layout.item_advert_list else R.layout.item_advert_list_no_image
        else -> if (ad.hasImgUrl()) R.layout.item_advert_grid else R.layout.item_advert_grid_no_image
    }

    override fun idSameAs(other: Item): Boolean =
        other is AdvertItem && other.ad.getId() == ad.getId()

    override fun contentSameAs(other: Item): Boolean =
        other is AdvertItem && other.listStyle == listStyle && other.isViewed == isViewed &&
            other.ad.title == ad.title && other.ad.priceText == ad.priceText && other.ad.imgUrl == ad.imgUrl
}
