/*
 * Models the rows of an advert details list as a sealed set of item types, each tied to its own
 * layout resource through `type`. Each row answers two questions about another `Item`. `idSameAs`
 * says whether both stand for the same row, using the subclass alone or the subclass plus a key
 * field. `contentSameAs` says whether that row's shown data is unchanged. Several `contentSameAs`
 * bodies return true without even checking the other item's class, so they only give a meaningful
 * answer after `idSameAs` has already matched the pair.
 */
package ng.jiji.app.ui.advert

import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.Ad

/**
 * Being sealed, every row kind is declared here, so a `when` over `AdvertItem` can be exhaustive.
 * The layouts returned by `type` differ between subclasses, so the layout id also tells row kinds
 * apart.
 */
sealed class AdvertItem : Item {

    /**
     * Any two banners count as the same row with equal content, so a change in `noPhotos` alone is
     * never reported by either comparison.
     */
    class AdmobTopBanner(
            val noPhotos: Boolean
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_ad_top_banner

        override fun idSameAs(other: Item): Boolean {
            return other is AdmobTopBanner
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * `contentSameAs` compares the advert, both contact buttons, the phone flags and
     * `mediaPosition`, but leaves out `mediaItems` and `isJob`, so a change only in those two is
     * not reported.
     */
    class Gallery(
            val advert: AdvertResponse.Advert,
            val mediaItems: List<MediaItem>,
            var mediaPosition: Int,
            val contactButtonLeft: AdvertResponse.Advert.ContactButton?,
            val contactButtonRight: AdvertResponse.Advert.ContactButton?,
            val isJob: Boolean,
            var showContactPhone: Boolean,
            var buttonLeftEnabled: Boolean = true,
            var contactPhone: String
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_gallery

        override fun idSameAs(other: Item): Boolean {
            return other is Gallery
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Gallery &&
                    advert == other.advert &&
                    contactButtonLeft == other.contactButtonLeft &&
                    contactButtonRight == other.contactButtonRight &&
                    buttonLeftEnabled == other.buttonLeftEnabled &&
                    showContactPhone == other.showContactPhone &&
                    contactPhone == other.contactPhone &&
                    mediaPosition == other.mediaPosition
        }
    }

    /**
     * The title resource is part of the identity, so buttons with different titles are separate
     * rows. Since the title is the button's only data, two rows that match on identity always have
     * equal content.
     */
    class Button(
            val titleResId: Int,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_button

        override fun idSameAs(other: Item): Boolean {
            return other is Button && titleResId == other.titleResId
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * Identity is the class alone, so a new price string on an existing row is reported as changed
     * content rather than as a new row.
     */
    class MarketPrice(
            val price: String,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_market_price

        override fun idSameAs(other: Item): Boolean {
            return other is MarketPrice
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is MarketPrice && price == other.price
        }
    }

    /**
     * `advertListStyle` is mutable. Switching the style, for example between two style strings, is
     * reported as changed content of the one `MoreAds` row.
     */
    class MoreAds(
            val titleResId: Int,
            var advertListStyle: String,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_more_ads

        override fun idSameAs(other: Item): Boolean {
            return other is MoreAds
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is MoreAds &&
                    titleResId == other.titleResId &&
                    advertListStyle == other.advertListStyle
        }
    }

    /**
     * `reviewEstimation` is compared with `==`, so two nulls are equal, while null against any
     * value counts as changed content.
     */
    class Info(
            val showCvSent: Boolean,
            val reviewEstimation: AdvertResponse.Advert.ReviewEstimation?,
            val showChangePhone: Boolean,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_info

        override fun idSameAs(other: Item): Boolean {
            return other is Info
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Info &&
                    showCvSent == other.showCvSent &&
                    reviewEstimation == other.reviewEstimation &&
                    showChangePhone == other.showChangePhone
        }
    }

    class Description(
            val description: String,
            val showFullDescription: Boolean,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_description

        override fun idSameAs(other: Item): Boolean {
            return other is Description
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Description &&
                    description == other.description &&
                    showFullDescription == other.showFullDescription
        }
    }

    /**
     * Each flag has three states. Null against false counts as a difference, so a row going from
     * unknown to not reported is still treated as changed.
     */
    class SoldAbuse(
            val soldReported: Boolean?,
            val abuseReported: Boolean?,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_sold_abuse

        override fun idSameAs(other: Item): Boolean {
            return other is SoldAbuse
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is SoldAbuse &&
                    soldReported == other.soldReported &&
                    abuseReported == other.abuseReported
        }
    }

    /**
     * `List` equality compares elements pairwise in order. The same delivery items in a different
     * order therefore count as changed content, as does toggling the mutable `showDeliveries`.
     */
    class Deliveries(
            val deliveryItems: List<DeliveryItem>,
            var showDeliveries: Boolean,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_deliveries

        override fun idSameAs(other: Item): Boolean {
            return other is Deliveries
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Deliveries &&
                    deliveryItems == other.deliveryItems &&
                    showDeliveries == other.showDeliveries
        }
    }

    /**
     * Same rule as deliveries: store lists must match element by element in order, and
     * `showStores` is compared as well.
     */
    class Stores(
            val storeItems: List<StoreItem>,
            var showStores: Boolean,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_stores

        override fun idSameAs(other: Item): Boolean {
            return other is Stores
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Stores &&
                    storeItems == other.storeItems &&
                    showStores == other.showStores
        }
    }

    /**
     * Identity is the class alone, so only one seller row can be matched per list.
     */
    class Seller(
        val userInfo: OpinionsResponse.UserInfo,
        val advertCount: Int,
        val opinionsItems: List<OpinionItem>,
        val userRegistered: String?,
        val lastSeen: String?,
        val userResponseTime: String?,
        val opinionsTotal: Int,
        val showLeaveFeedback: Boolean,
        val verifiedLabel: Ad.Label?
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_seller

        override fun idSameAs(other: Item): Boolean {
            return other is Seller
        }

        override fun contentSameAs(other: Item): Boolean {
            // Every field is compared, so a change in any of them reports changed content.
            return other is Seller &&
                    userInfo == other.userInfo &&
                    opinionsItems == other.opinionsItems &&
                    advertCount == other.advertCount &&
                    userRegistered == other.userRegistered &&
                    lastSeen == other.lastSeen &&
                    userResponseTime == other.userResponseTime &&
                    opinionsTotal == other.opinionsTotal &&
                    showLeaveFeedback == other.showLeaveFeedback &&
                    verifiedLabel == other.verifiedLabel
        }
    }

    class Chat(
            val suggestionItems: List<ChatSuggestionItem>,
            val isJob: Boolean
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_chat

        override fun idSameAs(other: Item): Boolean {
            return other is Chat
        }

        override fun contentSameAs(other: Item): Boolean {
            // The suggestion lists and isJob are compared.
            return other is Chat &&
                    suggestionItems == other.suggestionItems &&
                    isJob == other.isJob
        }
    }

    /**
     * The icon list is compared element by element in order; identity is the class alone.
     */
    class IconsAttribute(
            val iconsItems: List<IconAttributeItem>,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_icons_attribute

        override fun idSameAs(other: Item): Boolean {
            return other is IconsAttribute
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is IconsAttribute &&
                    iconsItems == other.iconsItems
        }
    }

    /**
     * Any two `GroupAttribute` items match on identity whatever their titles, so a title
     * difference shows up only through `contentSameAs`.
     */
    class GroupAttribute(
            val title: String,
            val items: List<GroupValueItem>,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_group_attribute

        override fun idSameAs(other: Item): Boolean {
            return other is GroupAttribute
        }

        override fun contentSameAs(other: Item): Boolean {
            // Both title and items are compared.
            return other is GroupAttribute &&
                    title == other.title &&
                    items == other.items
        }
    }

    class TextAttribute(
            val title: String,
            val value: String,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_text_attribute

        override fun idSameAs(other: Item): Boolean {
            // The title is the identity, and contentSameAs compares the value. A new value under
            // the same title therefore counts as changed content.
            return other is TextAttribute &&
                    title == other.title
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is TextAttribute &&
                    value == other.value
        }
    }

    /**
     * Works like `TextAttribute`: the title is the identity and the list of values is the content.
     */
    class TagsAttribute(
            val title: String,
            val values: List<Value>,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_tags_attribute

        override fun idSameAs(other: Item): Boolean {
            return other is TagsAttribute &&
                    title == other.title
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is TagsAttribute &&
                    values == other.values
        }

        /**
         * As a data class, its generated `equals` compares `title` and `image`, which makes the
         * `values` list comparison structural. For example, `Value("Red")` equals `Value("Red",
         * null)`.
         */
        data class Value(
                val title: String,
                val image: String? = null,
        )
    }

    /**
     * Identity is the whole list of values, so any change in the list makes a different row rather
     * than changed content. Because of that, `contentSameAs` can return true.
     */
    class ValuesAttribute(
            val valueItems: List<ValuesValueItem>,
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_advert_details_values_attribute

        override fun idSameAs(other: Item): Boolean {
            return other is ValuesAttribute && valueItems == other.valueItems
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }

    /**
     * `expanded` starts false and is mutable. Neither comparison reads `title`, `items` or
     * `expanded`, so any two of these rows match on both identity and content. The row uses the
     * auction comments layout.
     */
    class InspectionComments(
        val title: String,
        val items: List<AuctionItem.CommentsFeatureItem>,
        var expanded: Boolean = false
    ) : AdvertItem() {

        override val type: Int
            get() = R.layout.item_auction_comments

        override fun idSameAs(other: Item): Boolean {
            return other is InspectionComments
        }

        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }
}
