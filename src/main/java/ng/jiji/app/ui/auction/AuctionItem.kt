/*
 * Models each row of an auction detail list as a subtype of a sealed Item hierarchy, pairing the
 * row's data with a layout resource returned by type. Each subtype decides two comparisons:
 * idSameAs, whether two rows stand for the same entry, and contentSameAs, whether that entry's
 * shown data is unchanged. By default content is judged by equality, which for data classes covers
 * every constructor property, including var fields such as isExpanded, so mutating those fields
 * changes later comparisons.
 */
package ng.jiji.app.ui.auction

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeature
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.api.model.response.AuctionLotStateApiResponse
import ng.jiji.app.api.model.response.AuctionSettingsResponse
import ng.jiji.app.ui.advert.MediaItem
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Item

sealed class AuctionItem : Item {

    /**
     * For data-class subtypes this compares all constructor properties; for example, two Bids rows
     * differing only in showBids are not the same content.
     */
    override fun contentSameAs(other: Item): Boolean = other == this

    /**
     * Photos & gallery
     */
    data class MainInfo(
        val ad: AuctionDetails,
        val mediaItems: List<MediaItem>,
        val previewItems: List<PreviewItem>,
        var mediaPosition: Int = 0,
    ) : AuctionItem() {
        override val type: Int get() = R.layout.item_auction_main_info

        /**
         * Any two MainInfo rows count as equal content, so changes are carried by idSameAs
         * instead: a different ad or mediaPosition, say 0 versus 2, makes them distinct entries.
         */
        override fun contentSameAs(other: Item): Boolean = other is MainInfo

        override fun idSameAs(other: Item): Boolean =
            other is MainInfo && ad == other.ad && mediaPosition == other.mediaPosition
    }

    data class Status(
        val ad: AuctionDetails,
        val state: Auction.State,
        val bidders: AuctionLotStateApiResponse.BidsInfo,
        val timeExtended: Boolean,
        val isSubscribed: Boolean
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_status

        /**
         * Any Status row matches any other by identity; whether its ad, state or bidders changed
         * is left to the equality-based content check.
         */
        override fun idSameAs(other: Item): Boolean = other is Status
    }

    data class PlaceBid(
        val ad: AuctionDetails,
        val bidders: AuctionLotStateApiResponse.BidsInfo,
        val settings: AuctionSettingsResponse.AuctionBiddingSettings,
        val bidError: String?,
        var probabilityData: ProbabilityData? = null,
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_place_bid

        /**
         * Identity ignores every field; because probabilityData is a constructor property, setting
         * it later also changes equality and so the content check.
         */
        override fun idSameAs(other: Item): Boolean = other is PlaceBid

        data class ProbabilityData(
            val percent: Int,
            val text: String?,
            val color: String?
        )
    }

    data class Bids(
        val state: Auction.State,
        val bidsInfo: AuctionLotStateApiResponse.BidsInfo,
        val bidItems: List<BidItem>,
        var showBids: Boolean,
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_bids

        override fun idSameAs(other: Item): Boolean = other is Bids
    }

    data class BidItem(
        val bid: AuctionLotStateApiResponse.BidsInfo.Bid,
        val showSplitter: Boolean
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_bids_bid

        /**
         * Rows match only when their bids are equal, so a change in showSplitter alone alters
         * content, not identity.
         */
        override fun idSameAs(other: Item): Boolean = other is BidItem && other.bid == bid
    }

    data class Damages(
        val title: String,
        val mediaItems: List<MediaItem>,
        val previewItems: List<PreviewItem>,
        var photoPosition: Int,
        var isExpanded: Boolean = false
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_damages

        override fun contentSameAs(other: Item): Boolean = other is Damages

        /**
         * Title and previewItems play no part; a change in mediaItems, expansion or photoPosition
         * makes a new entry, while contentSameAs accepts any Damages.
         */
        override fun idSameAs(other: Item): Boolean {
            return if (other is Damages) {
                mediaItems == other.mediaItems &&
                        isExpanded == other.isExpanded &&
                        photoPosition == other.photoPosition
            } else false
        }
    }

    /**
     * Not a data class, so == is reference identity; with contentSameAs returning true, toggling
     * showDamagesInfoDescription is never reported as a content change by these comparisons.
     */
    class DamagesInfo(
        var showDamagesInfoDescription: Boolean = false
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_damages_info

        override fun idSameAs(other: Item): Boolean = other is DamagesInfo

        override fun contentSameAs(other: Item): Boolean = true
    }


    data class SubscribeSimilar(
        val guid: String,
        val ad: AuctionDetails,
        val subscribed: Boolean
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_subscribe_similar

        override fun idSameAs(other: Item): Boolean = other is SubscribeSimilar
    }

    /**
     * Market Price
     */
    data class MarketPrice(
        val priceValuation: AuctionDetails.PriceValuation?,
        val avgSpeedOfSale: Int?,
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_market_price

        override fun idSameAs(other: Item): Boolean = other is MarketPrice
    }

    /**
     * Features
     */
    data class FeatureGroup(
        val features: List<FeatureGroupItem>,
        var isExpanded: Boolean = false
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_features

        /**
         * Identity follows the features list; isExpanded is left to the content check, where
         * data-class equality includes it.
         */
        override fun idSameAs(other: Item): Boolean =
            other is FeatureGroup && other.features == features
    }

    data class FeatureGroupItem(
        val group: AdFeatureGroup,
        val features: List<FeatureItem>,
        val itemIndex: Int,
        var isExpanded: Boolean
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_feature_group

        /**
         * A title can repeat, so itemIndex separates groups: title A at index 0 and title A at
         * index 1 are distinct rows.
         */
        override fun idSameAs(other: Item): Boolean = when (other) {
            is FeatureGroupItem -> other.group.title == group.title && other.itemIndex == itemIndex
            else -> false
        }
    }

    data class FeatureItem(
        val feature: AdFeature,
        val showSplitter: Boolean = false
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_feature

        /**
         * Matched by feature name only; the rest of the row is judged by the equality-based
         * content check.
         */
        override fun idSameAs(other: Item): Boolean =
            other is FeatureItem && other.feature.name == feature.name
    }

    /**
     * Listing details
     */
    data class Attributes(
        val attrs: List<AttributeItem>
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_attrs

        override fun idSameAs(other: Item): Boolean =
            other is Attributes
    }

    data class AttributeItem(
        val attr: AuctionDetails.Attribute
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_attr

        /**
         * Matched by attribute name only, so a changed value under the same name is a content
         * change, not a new entry.
         */
        override fun idSameAs(other: Item): Boolean =
            other is AttributeItem && other.attr.name == attr.name
    }

    /**
     * Comments
     */
    data class CommentsFeature(
        val comments: List<CommentsFeatureItem>,
        val title: String,
        var isExpanded: Boolean = false
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_comments

        override fun idSameAs(other: Item): Boolean =
            other is CommentsFeature
    }

    data class CommentsFeatureItem(
        val feature: AdFeature,
        val showSplitter: Boolean = false
    ) : AuctionItem() {
        override val type: Int = R.layout.item_auction_feature_comment

        override fun idSameAs(other: Item): Boolean =
            other is CommentsFeatureItem && other.feature.name == feature.name

        /**
         * Same equality test as the inherited default, with the operands swapped.
         */
        override fun contentSameAs(other: Item): Boolean = this == other
    }


}
