/*
 * Turns each auctions-list item type into its row view and routes every tap to the one Listener
 * given to the adapter. onCreateViewHolder uses the layout resource id as the view type: it
 * inflates that layout, then picks the holder that binds it. The Listener extends the auction-row
 * and filter-row listeners, so a single object serves every row kind. Auction rows also receive
 * the window attach and detach calls that pass through this adapter. Tab rows are rebuilt on every
 * bind, and the empty-result rows take their button state from the subscription data in their
 * item.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.databinding.ItemAuctionsEmptyFiltersBinding
import ng.jiji.app.databinding.ItemAuctionsEmptySearchBinding
import ng.jiji.app.databinding.ItemAuctionsNotifyMeBinding
import ng.jiji.app.databinding.ItemAuctionsTabsBinding
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.StateView

/**
 * The rows of the auctions list.
 */
class AuctionsItemListAdapter(
    private val listener: Listener,
) : ItemsListAdapter() {

    /**
     * The inherited interfaces cover the auction and filter rows. The methods below serve the tab,
     * empty-result, notify-me and state rows.
     */
    interface Listener : AuctionItemViewHolder.Listener, AuctionsFiltersViewHolder.Listener {
        fun onTabClick(auctionTab: AuctionTab)
        fun onSubscribeToFilterResultsClick(subscriptionId: Long?, canUnsubscribe: Boolean)
        fun onSearchOnMarketplaceClick()
        fun onNotifyMeClick()
        fun onRetryClick()
        fun onRunDiagnosticsClick()
    }

    /**
     * Because the view type is a layout id, the view can be inflated before the when picks a
     * holder. Any id not listed here goes to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_auction_full -> AuctionItemViewHolder(view, listener)
            R.layout.item_auction_finished -> AuctionFinishedItemViewHolder(view, listener)
            R.layout.item_auctions_filters -> AuctionsFiltersViewHolder(view, listener)
            R.layout.item_auctions_tabs -> TabsViewHolder(view, listener)
            R.layout.item_auctions_empty_filters -> EmptyFiltersViewHolder(view, listener)
            R.layout.item_auctions_empty_search -> EmptySearchViewHolder(view, listener)
            R.layout.item_auctions_notify_me -> NotifyMeViewHolder(view, listener)
            // The state row expects StateView's own click interface, so this object forwards its
            // retry and diagnostics taps to the adapter's listener.
            R.layout.item_state_view -> StateViewViewHolder(view, object : StateView.OnClickListener {
                override fun onRetryClick() = listener.onRetryClick()

                override fun onRunDiagnosticsClick() = listener.onRunDiagnosticsClick()
            })
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * The base adapter runs first. The as? cast gives null for every holder except an auction row,
     * so only auction rows are told they were attached.
     */
    override fun onViewAttachedToWindow(holder: ItemViewHolder<*>) {
        super.onViewAttachedToWindow(holder)
        (holder as? AuctionItemViewHolder)?.onViewAttachedToWindow()
    }

    /**
     * This is the reverse order of attach: the auction row is told first, and the base adapter
     * handles the detach afterwards.
     */
    override fun onViewDetachedFromWindow(holder: ItemViewHolder<*>) {
        (holder as? AuctionItemViewHolder)?.onDetachedFromWindow()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The tabs of the list (live, coming, finished ...); a tab without auctions is disabled
     * unless the server shows it empty.
     */
    class TabsViewHolder(view: View, private val listener: Listener) : ItemViewHolder<AuctionsItem.Tabs>(view) {
        private val binding = ItemAuctionsTabsBinding.bind(view)

        /**
         * The row is rebuilt from scratch on each bind. Old tab views are removed, so a recycled
         * holder never keeps tabs from an earlier item, and one TextView is inflated per tab in
         * list order. A hidden item still builds its tabs but takes no space, because it is GONE
         * rather than INVISIBLE.
         */
        override fun onBind(item: AuctionsItem.Tabs) {
            binding.root.visibility = if (item.show) View.VISIBLE else View.GONE
            binding.llTabs.removeAllViews()
            val inflater = LayoutInflater.from(binding.llTabs.context)
            item.tabs.forEach { tab ->
                val tabView = inflater.inflate(R.layout.item_auctions_tabs_item, binding.llTabs, false) as TextView
                // The count is shown only when it is positive. A tab named Live with found 12
                // reads "Live (12)"; with found 0 it reads just "Live".
                tabView.text = if (tab.tab.found > 0) "${tab.tab.name} (${tab.tab.found})" else tab.tab.name
                tabView.isSelected = tab.selected
                tabView.isEnabled = tab.enabled
                // The tab model itself is passed to the listener, not a position, so the click
                // stays correct even after the list is rebuilt.
                tabView.setOnClick { listener.onTabClick(tab.tab) }
                binding.llTabs.addView(tabView)
            }
        }
    }

    class EmptyFiltersViewHolder(view: View, private val listener: Listener) : ItemViewHolder<AuctionsItem.EmptySearchForFilters>(view) {
        private val binding = ItemAuctionsEmptyFiltersBinding.bind(view)

        /**
         * Click listeners are set once per holder. The subscribe click reads whichever item is
         * bound at tap time, and does nothing before the first bind, while item is still null.
         */
        init {
            binding.bSubscribe.setOnClick {
                item?.let { listener.onSubscribeToFilterResultsClick(it.subscriptionId, it.canUnsubscribe) }
            }
            binding.bSearchOnMarketplace.setOnClick { listener.onSearchOnMarketplaceClick() }
        }

        override fun onBind(item: AuctionsItem.EmptySearchForFilters) {
            // A null subscription id means there is no subscription yet, so the button offers
            // notification. Any id switches it to the subscribed text.
            binding.bSubscribe.text = getString(
                if (item.subscriptionId == null) R.string.auction_notify_new_results else R.string.auction_subscribed
            )
            // The button is enabled to subscribe, and stays enabled once subscribed only when
            // canUnsubscribe is true. For example, id 5 with canUnsubscribe false gives a disabled
            // button.
            binding.bSubscribe.isEnabled = item.subscriptionId == null || item.canUnsubscribe
        }
    }

    class EmptySearchViewHolder(view: View, private val listener: Listener) : ItemViewHolder<AuctionsItem.EmptySearchForQuery>(view) {
        private val binding = ItemAuctionsEmptySearchBinding.bind(view)

        init {
            binding.bSearchOnMarketplace.setOnClick { listener.onSearchOnMarketplaceClick() }
        }

        override fun onBind(item: AuctionsItem.EmptySearchForQuery) {
            // The query the user typed is formatted into the title string, so the text follows the
            // current item on each bind.
            binding.tvTitle.text = getString(R.string.auction_nothing_found_for, item.query)
        }
    }

    class NotifyMeViewHolder(view: View, private val listener: Listener) : ItemViewHolder<AuctionsItem.NotifyMe>(view) {
        private val binding = ItemAuctionsNotifyMeBinding.bind(view)

        init {
            binding.root.setOnClick { listener.onNotifyMeClick() }
        }

        override fun onBind(item: AuctionsItem.NotifyMe) {
            binding.tvTitle.setText(item.title)
            binding.tvText.setText(item.text)
            // The top padding is derived from the bottom padding, not the current top, so repeated
            // binds of a recycled row do not keep growing it. A bottom of 16 gives a top of 32
            // with extraPaddingTop, and 16 without it.
            val top = if (item.extraPaddingTop) binding.root.paddingBottom * 2 else binding.root.paddingBottom
            binding.root.setPadding(binding.root.paddingLeft, top, binding.root.paddingRight, binding.root.paddingBottom)
        }
    }
}
