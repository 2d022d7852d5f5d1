/*
 * Describes the sponsored ad rows a list can show, with one data class per ad kind, each carrying
 * its source, list position and style. Each item chooses its layout as its view type. idSameAs
 * decides whether two items are the same row, and contentSameAs decides whether that row's content
 * changed.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

import com.google.android.gms.ads.nativead.NativeAd
import ng.jiji.app.R
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.ui.base.adapter.Item

interface SponsoredAdItem: Item {
    data class FacebookAdItem(
        val adSource: AdsSource,
        val position: Int,
        val style: String,
        val ad: com.facebook.ads.NativeAd?
    ): SponsoredAdItem {

        /**
         * "gallery" selects the grid layout, while "list" and any other style use the list layout.
         */
        override val type = when (style) {
            "gallery" -> R.layout.item_facebook_ad_grid
            "list" -> R.layout.item_facebook_ad
            else -> R.layout.item_facebook_ad
        }

        /**
         * Identity is the position alone, so items at the same position with different styles
         * count as the same row.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is FacebookAdItem && other.position == position
        }

        override fun contentSameAs(other: Item): Boolean {
            // Compares the ads with equals, so two items without an ad count as the same content.
            return (other as? FacebookAdItem)?.ad == ad
        }
    }

    data class AdMobItem(
        val adSource: AdsSource,
        val position: Int,
        val style: String,
        val ad: NativeAd?,
        val displayVideo: Boolean,
    ): SponsoredAdItem {

        override val type = R.layout.item_admob_ad

        override fun idSameAs(other: Item): Boolean {
            // Unlike the Facebook item, style is part of identity here, so a style change at one
            // position makes a new row.
            return other is AdMobItem && other.position == position && other.style == style
        }

        override fun contentSameAs(other: Item): Boolean {
            return (other as? AdMobItem)?.ad == ad
        }
    }

    data class AdMobWebItem(
        val adSource: AdsSource,
        val position: Int,
        val style: String,
        val contentUrl: String?,
    ): SponsoredAdItem {
        override val type = R.layout.item_admob_ad_web

        override fun idSameAs(other: Item): Boolean {
            return other is AdMobWebItem && other.position == position
        }

        override fun contentSameAs(other: Item): Boolean {
            // Uses data class equality, so source, position, style and content URL must all match.
            return other == this
        }
    }
}
