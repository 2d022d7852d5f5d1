/*
 * Defines the row models of an auctions list, each implementing Item with a layout resource as its
 * view type. Each row answers two questions for list comparison: idSameAs tells whether another
 * item is the same row, and contentSameAs tells whether it looks the same, which every class here
 * answers with data-class equality. Rows with a key compare by it, and the others treat any
 * instance of their class as the same row.
 */
package ng.jiji.app.ui.auctions.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.model.Text
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Item

interface AuctionsItem: Item {

    /**
     * Identity follows the auction guid, so toggling extended or showNotifyMeViewHint keeps the
     * row but changes its content; because the var is declared in the constructor, mutating it
     * also changes what equals returns.
     */
    data class AuctionFull(
        val auction: Auction,
        val extended: Boolean,
        var showNotifyMeViewHint: Boolean = false,
    ): AuctionsItem {
        override val type = R.layout.item_auction_full
        override fun idSameAs(other: Item) = other is AuctionFull && other.auction.guid == auction.guid
        override fun contentSameAs(other: Item) = other == this
    }

    /**
     * A compact row never matches a full row for the same guid, because the class check fails
     * first.
     */
    data class AuctionCompact(val auction: Auction): AuctionsItem {
        override val type = R.layout.item_auction_finished
        override fun idSameAs(other: Item) = other is AuctionCompact && other.auction.guid == auction.guid
        override fun contentSameAs(other: Item) = other == this
    }

    data class EmptySearchForFilters(
        val subscriptionId: Long?,
        val canUnsubscribe: Boolean,
    ): AuctionsItem {
        override val type = R.layout.item_auctions_empty_filters
        /**
         * Any two instances count as the same row, so a different subscriptionId or canUnsubscribe
         * only updates its content.
         */
        override fun idSameAs(other: Item) = other is EmptySearchForFilters
        override fun contentSameAs(other: Item) = other == this
    }

    data class EmptySearchForQuery(val query: String): AuctionsItem {
        override val type = R.layout.item_auctions_empty_search
        /**
         * A new query keeps the row and counts only as a content change.
         */
        override fun idSameAs(other: Item) = other is EmptySearchForQuery
        override fun contentSameAs(other: Item) = other == this
    }

    data class QuickFilters(val filters: List<QuickFilter>): AuctionsItem {
        override val type: Int = R.layout.item_auctions_filters
        override fun idSameAs(other: Item) = other is QuickFilters
        override fun contentSameAs(other: Item) = other == this
    }

    data class QuickFilter(
        val name: String,
        val label: Text,
        val value: Text? = null,
        @DrawableRes val iconRes: Int? = null,
    ): AuctionsItem {
        override val type: Int = R.layout.item_auctions_filter
        /**
         * Keyed by name, so two filters with the same name count as one row even if label or icon
         * differ.
         */
        override fun idSameAs(other: Item) = other is QuickFilter && other.name == name
        override fun contentSameAs(other: Item) = other == this
    }

    data class Tab(
        val tab: AuctionTab,
        val selected: Boolean,
        val enabled: Boolean,
    ): AuctionsItem {
        override val type: Int = R.layout.item_auctions_tabs_item
        /**
         * Keyed by tab.value, so changes to selected or enabled are content changes only.
         */
        override fun idSameAs(other: Item) = other is Tab && other.tab.value == tab.value
        override fun contentSameAs(other: Item) = other == this
    }

    data class Tabs(
        val tabs: List<Tab>,
        val show: Boolean
    ): AuctionsItem {
        override val type: Int = R.layout.item_auctions_tabs
        override fun idSameAs(other: Item) = other is Tabs
        override fun contentSameAs(other: Item) = this == other
    }

    data class NotifyMe(
        val extraPaddingTop: Boolean,
        @StringRes val title: Int = R.string.auction_notify_me_title,
        @StringRes val text: Int = R.string.auction_notify_me_subtitle,
    ): AuctionsItem {
        override val type: Int = R.layout.item_auctions_notify_me
        override fun idSameAs(other: Item) = other is NotifyMe
        override fun contentSameAs(other: Item) = other == this
    }

}
