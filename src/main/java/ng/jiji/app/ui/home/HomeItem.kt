/*
 * Defines the closed set of row models shown on the home screen. Each row reports its layout
 * resource as its type and answers two comparisons: idSameAs, whether another item stands for the
 * same row, and contentSameAs, whether what it shows is unchanged. The divider, display style,
 * banners strip, categories and recommendations strip match any item of their own class by id.
 * BannerItem and Recommendation compare their own keys instead.
 */
package ng.jiji.app.ui.home

import ng.jiji.app.R
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.model.TopCategory
import ng.jiji.app.ui.base.adapter.Item

sealed interface HomeItem : Item {

    class TopDivider: HomeItem {

        override val type: Int
            get() = R.layout.item_home_top_divider

        override fun idSameAs(other: Item): Boolean {
            return other is TopDivider
        }

        override fun contentSameAs(other: Item): Boolean {
            // The divider holds no data, so two dividers always show the same thing.
            return true
        }
    }

    data class DisplayStyleItem(val isListStyle: Boolean): HomeItem {

        override val type: Int get() = R.layout.item_home_display_style

        override fun idSameAs(other: Item): Boolean {
            return other is DisplayStyleItem
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    data class BannersItem(val bannerItems: List<BannerItem>?): HomeItem {

        override val type: Int get() = R.layout.item_home_banners

        override fun idSameAs(other: Item): Boolean {
            return other is BannersItem
        }

        override fun contentSameAs(other: Item): Boolean {
            // Only list sizes are compared: two lists of three banners match even when the banners
            // differ, and two null lists also match.
            return other is BannersItem && bannerItems?.size == other.bannerItems?.size
        }

    }

    data class BannerItem(val banner: HomeBannersResponse.HomeBanner): HomeItem {

        override val type: Int get() = R.layout.item_home_banners_banner

        override fun idSameAs(other: Item): Boolean {
            // A banner is identified by its image URL; contentSameAs then compares the whole
            // banner through its equals.
            return other is BannerItem && banner.imgUrl == other.banner.imgUrl
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is BannerItem && banner == other.banner
        }

    }

    data class CategoriesRawItem(
        val categories: List<TopCategory>,
        var showAuctionHint: Boolean
    ): HomeItem {
        override val type: Int get() = R.layout.item_category_raw

        override fun idSameAs(other: Item): Boolean {
            return other is CategoriesRawItem
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    data class Recommendations(val recommendationItems: List<Recommendation>): HomeItem {

        override val type: Int get() = R.layout.item_home_recommendations

        override fun idSameAs(other: Item): Boolean {
            return other is Recommendations
        }

        override fun contentSameAs(other: Item): Boolean {
            return other == this
        }
    }

    data class Recommendation(
        val url: String,
        val imgUrl: String,
        val title: String
    ): HomeItem {
        override val type: Int
            get() = R.layout.item_home_recommendations_recommendation

        override fun idSameAs(other: Item): Boolean {
            // The url is the key here, so contentSameAs checks only the image and the title.
            return other is Recommendation && url == other.url
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Recommendation &&
                this.imgUrl == other.imgUrl &&
                this.title == other.title
        }
    }
}
