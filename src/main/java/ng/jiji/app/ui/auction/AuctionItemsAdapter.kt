/*
 * Builds and binds the rows of one auction's page; the view type of each row is a layout id mapped
 * to an inner holder. Every holder sends user events to the single Listener, mostly as Action
 * objects through onAction. Some holders write UI state back into their bound item before
 * reporting: photo position, bid list shown, comments expanded. Because that state lives in the
 * item, a later bind restores it. Others, such as damages and features, only report, and their
 * view changes when the row is bound again. Photo strips share setupPager, which snaps to one
 * photo per page and reports the index it settles on.
 */
package ng.jiji.app.ui.auction

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.advert.MediaItemsAdapter
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.AuctionBidView
import ng.jiji.app.ui.auctions.AuctionTimerView
import ng.jiji.app.ui.auctions.OnAuctionBidListener
import ng.jiji.app.ui.auctions.OnTimerFinished
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.api.model.response.AttrValue as AdvertAttrValue

/**
 * The rows of an auction's page (AuctionItem): photos, live state, the bid form, bids, market
 * price, attributes, damages and inspection features.
 */
class AuctionItemsAdapter(
    private val listener: Listener,
) : ItemsListAdapter() {

    /**
     * The adapter's only outlet. OnTimerFinished and OnAuctionBidListener are handed straight to
     * the timer and bid views. The three feature methods are reached through
     * featureGroupsListener.
     */
    interface Listener : OnActionListener, OnTimerFinished, OnAuctionBidListener {
        fun onFeatureExpanded(keyName: String, position: Int, expand: Boolean)
        fun featurePhotosIconClicked(imagesBtnData: AdFeatureGroup)
        fun featurePhotoClicked(image: AdFeatureImage?, images: List<AdFeatureImage>?)
    }

    /**
     * Events sent through onAction. Positions are indexes into the bound item's media or preview
     * list. Objects are used where the event carries no data.
     */
    class OnMediaPositionChanged(val position: Int) : Action
    class OnPreviewClick(val position: Int) : Action
    class OnSubscribeClick(val subscribe: Boolean) : Action
    class OnSubscribeSimilarClick(val subscribe: Boolean) : Action
    object OnDamagesExpandClick : Action
    class OnDamagePhotoPositionChanged(val position: Int) : Action
    object OnDamagePhotoClick : Action
    object OnDamagesInfoClick : Action
    object OnFeaturesExpandClick : Action
    class OnMarketPriceClick(val url: String) : Action
    object OnPlaceBidClick : Action

    /**
     * Adapts the feature list's callbacks to Listener, one call each. One instance is shared by
     * every FeaturesViewHolder this adapter creates.
     */
    private val featureGroupsListener = object : FeatureGroupsAdapter.Listener {
        override fun onFeatureExpanded(title: String, itemIndex: Int, expanded: Boolean) =
            listener.onFeatureExpanded(title, itemIndex, expanded)

        override fun featurePhotosIconClicked(group: AdFeatureGroup) = listener.featurePhotosIconClicked(group)

        override fun featurePhotoClicked(image: AdFeatureImage, photos: List<AdFeatureImage>) =
            listener.featurePhotoClicked(image, photos)
    }

    /**
     * Unlike the listing adapter, every view type is inflated here first, including ones that fall
     * through to the base adapter. The state row gets a lambda that forwards its actions to
     * onAction.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_auction_main_info -> MainInfoViewHolder(view)
            R.layout.item_auction_status -> StatusViewHolder(view)
            R.layout.item_auction_place_bid -> PlaceBidViewHolder(view)
            R.layout.item_auction_bids -> BidsViewHolder(view)
            R.layout.item_auction_damages -> DamagesViewHolder(view)
            R.layout.item_auction_damages_info -> DamagesInfoViewHolder(view)
            R.layout.item_auction_subscribe_similar -> SubscribeSimilarViewHolder(view)
            R.layout.item_auction_market_price -> MarketPriceViewHolder(view)
            R.layout.item_auction_features -> FeaturesViewHolder(view)
            R.layout.item_auction_attrs -> AttributesViewHolder(view)
            R.layout.item_auction_comments -> CommentsViewHolder(view)
            R.layout.item_state_view -> StateViewViewHolder(view) { action -> listener.onAction(action) }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * A photo strip with its previews under it; the shown photo follows swipes and preview taps.
     */
    private fun RecyclerView.setupPager(mediaAdapter: MediaItemsAdapter, onPosition: (Int) -> Unit) {
        // The strip scrolls horizontally, and PagerSnapHelper settles it on one photo per swipe.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter = mediaAdapter
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state is handled, so one position is reported per settled swipe
                // rather than per scroll frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // NO_POSITION comes back when no photo is fully visible, for example with an empty
                // strip. That case is ignored.
                val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (first != RecyclerView.NO_POSITION) onPosition(first)
            }
        })
    }

    inner class MainInfoViewHolder(view: View) : ItemViewHolder<AuctionItem.MainInfo>(view) {
        private val rvMedia: RecyclerView = view.findViewById(R.id.rvMedia)
        private val rvPreviews: RecyclerView = view.findViewById(R.id.rvPreviews)
        private val tvMediaCounter: TextView = view.findViewById(R.id.tvMediaCounter)
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val tvDetails: TextView = view.findViewById(R.id.tvDetails)
        private val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        /**
         * The main photos report taps straight to the Listener. The damage strip below passes a
         * lambda instead.
         */
        private val mediaAdapter = MediaItemsAdapter(listener)
        private val previewAdapter = AuctionPreviewItemsAdapter(object : AuctionPreviewItemsAdapter.OnClickListener {
            override fun onClick(position: Int) {
                // A preview tap jumps without animation and reports the index. This path doesn't
                // write item.mediaPosition or refresh the counter.
                rvMedia.scrollToPosition(position)
                listener.onAction(OnPreviewClick(position))
            }
        })

        init {
            // A stale or out-of-range position is dropped, and so is a settle on the page already
            // recorded. Otherwise the position is stored in the item so a rebind returns to it.
            // For example, swiping to the third of five photos stores 2, and the counter reads
            // "3/5".
            rvMedia.setupPager(mediaAdapter) { position ->
                val item = item ?: return@setupPager
                if (position != item.mediaPosition && position < item.mediaItems.size) {
                    item.mediaPosition = position
                    showCounter(item)
                    listener.onAction(OnMediaPositionChanged(position))
                }
            }
            rvPreviews.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            rvPreviews.adapter = previewAdapter
        }

        private fun showCounter(item: AuctionItem.MainInfo) {
            // Hidden for zero or one photo. The text is still set, so an empty list leaves "1/0"
            // in the hidden view.
            tvMediaCounter.isVisible = item.mediaItems.size > 1
            tvMediaCounter.text = "${item.mediaPosition + 1}/${item.mediaItems.size}"
        }

        override fun onBind(item: AuctionItem.MainInfo) {
            mediaAdapter.submitList(item.mediaItems)
            previewAdapter.submitList(item.previewItems)
            // Previews appear only when there is more than one to choose from.
            rvPreviews.isVisible = item.previewItems.size > 1
            // Restores the photo kept in the item, so a rebind after a live update doesn't jump
            // back to the first photo.
            rvMedia.scrollToPosition(item.mediaPosition)
            showCounter(item)
            tvTitle.text = item.ad.title
            // Lot and grade come first, then each label value, joined by " • ". Two labels give
            // four parts and three separators.
            tvDetails.text = listOf(
                getString(R.string.auction_lot_tmpl, item.ad.lot),
                getString(R.string.auction_grade_tmpl, item.ad.grade),
            ).plus(item.ad.labels.map { it.value }).joinToString(" • ")
            tvPrice.text = item.ad.price.title
        }
    }

    inner class StatusViewHolder(view: View) : ItemViewHolder<AuctionItem.Status>(view) {
        private val tvStatus: TextView = view.findViewById(R.id.tvStatus)
        private val vTimer: AuctionTimerView = view.findViewById(R.id.vTimer)
        private val tvBidsCount: TextView = view.findViewById(R.id.tvBidsCount)
        private val tvHighestBid: TextView = view.findViewById(R.id.tvHighestBid)
        private val bNotify: TextView = view.findViewById(R.id.bNotify)

        init {
            // Sends the opposite of the current subscription but doesn't change the item. The
            // button text changes only when a new item is bound.
            bNotify.setOnClick { item?.let { listener.onAction(OnSubscribeClick(!it.isSubscribed)) } }
        }

        override fun onBind(item: AuctionItem.Status) {
            val state = item.state
            // An unknown status falls back to the "soon" text. During ACTIVE, timeExtended chooses
            // between the extra time and started texts.
            tvStatus.text = when (state.status) {
                Auction.WAITING -> getString(R.string.auction_waiting_status)
                Auction.ACTIVE -> "🔥 " + getString(if (item.timeExtended) R.string.auction_extra_time_status else R.string.auction_started_status)
                Auction.FINISHED -> getString(R.string.auction_ended_status)
                else -> getString(R.string.auction_soon)
            }
            // Restarted on every bind with the item's times. The Listener is passed so the timer
            // can report its end.
            vTimer.startTimer(state.start, state.end, state.status, item.ad.guid, listener)
            // No bids reads differently while ACTIVE. One bid uses the singular template with a
            // literal "1", and any other count uses the plural template.
            tvBidsCount.text = when (item.bidders.bidsCount) {
                0 -> getString(if (state.status == Auction.ACTIVE) R.string.no_bids_yet else R.string.no_bids)
                1 -> getString(R.string.bids_count_one_tmpl, "1")
                else -> getString(R.string.bids_count_tmpl, item.bidders.bidsCount.toString())
            }
            val maxBid = item.bidders.maxBid
            // Without a highest bid the line is hidden and its old text is left. With one, isMy
            // picks the "yours is highest" text.
            tvHighestBid.isVisible = maxBid != null
            maxBid?.let {
                tvHighestBid.text = getString(
                    if (it.isMy) R.string.auction_your_bid_is_highest else R.string.highest_bid_amount,
                    it.amount
                )
            }
            // The notify button is offered only before the auction starts.
            bNotify.isVisible = state.status == Auction.WAITING
            bNotify.text = getString(if (item.isSubscribed) R.string.auction_subscribed else R.string.auction_notify_me_when_it_s_on)
        }
    }

    inner class PlaceBidViewHolder(view: View) : ItemViewHolder<AuctionItem.PlaceBid>(view) {
        private val bidView: AuctionBidView = view.findViewById(R.id.auction_bid_view)
        private val tvProbability: TextView = view.findViewById(R.id.tvProbability)
        /**
         * Null until the first bind. When the holder is recycled for another auction, the guid
         * differs and the form is set up again.
         */
        private var boundGuid: String? = null

        init {
            bidView.setListener(listener)
        }

        override fun onBind(item: AuctionItem.PlaceBid) {
            // The form is set up once per auction, so typing is not reset by live updates.
            if (boundGuid != item.ad.guid) {
                boundGuid = item.ad.guid
                bidView.auctionId = item.ad.id
                bidView.auctionGuid = item.ad.guid
                // The current highest bid value seeds the form. The minimum bid falls back to the
                // price's minimum when the ad has none.
                bidView.displayBidView(item.bidders.maxBid?.value, item.ad.minBid ?: item.ad.price.minBid, item.ad.guid, item.settings)
                bidView.displaySuggests(item.ad.price.value)
            }
            // Only a non-null error is passed on. A null bidError doesn't touch what the form
            // shows.
            item.bidError?.let { bidView.setError(it) }
            val probability = item.probabilityData
            tvProbability.isVisible = !probability?.text.isNullOrEmpty()
            tvProbability.text = probability?.text
            // Color.parseColor throws on a string it can't read. runCatching turns that into null,
            // so the previous text colour stays.
            probability?.color?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { tvProbability.setTextColor(it) }
        }
    }

    inner class BidsViewHolder(view: View) : ItemViewHolder<AuctionItem.Bids>(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val ivExpand: ImageView = view.findViewById(R.id.ivExpand)
        private val llBids: LinearLayout = view.findViewById(R.id.llBids)

        init {
            // Flips showBids in the item and reports it. The rows themselves change only when the
            // item is bound again.
            val toggle = View.OnClickListener {
                val item = item ?: return@OnClickListener
                item.showBids = !item.showBids
                // The page shows one auction, so no auction id is needed to tell which history.
                listener.onBidHistoryExpanded(0, item.showBids)
            }
            tvTitle.setOnClickListener(toggle)
            ivExpand.setOnClickListener(toggle)
        }

        override fun onBind(item: AuctionItem.Bids) {
            // Same count texts as the status row, except that no bids always uses the plain
            // no_bids text.
            tvTitle.text = when (item.bidsInfo.bidsCount) {
                0 -> getString(R.string.no_bids)
                1 -> getString(R.string.bids_count_one_tmpl, "1")
                else -> getString(R.string.bids_count_tmpl, item.bidsInfo.bidsCount.toString())
            }
            // No expand icon when there are no bids to show.
            ivExpand.isVisible = item.bidItems.isNotEmpty()
            ivExpand.setImageResource(if (item.showBids) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            // Rows are rebuilt from scratch on each bind. When collapsed, the list is cleared and
            // hidden before returning, so no rows are left over from an earlier bind.
            llBids.removeAllViews()
            llBids.isVisible = item.showBids
            if (!item.showBids) return
            val inflater = LayoutInflater.from(llBids.context)
            item.bidItems.forEach { bidItem ->
                val row = inflater.inflate(R.layout.item_auction_bids_bid, llBids, false)
                val bid = bidItem.bid
                row.findViewById<TextView>(R.id.tvUser).text =
                    if (bid.isMy) getString(R.string.auction_your_bid) else bid.userName.orEmpty()
                // The amount is formatted with the currency_symbol string and the bid's amount
                // through auction_amount_tmpl.
                row.findViewById<TextView>(R.id.tvAmount).text =
                    getString(R.string.auction_amount_tmpl, getString(R.string.currency_symbol), bid.amount)
                // Relative to now, counted in whole minutes at least. A bid five minutes old reads
                // like "5 minutes ago"; anything under a minute doesn't show seconds.
                row.findViewById<TextView>(R.id.tvDate).text =
                    DateUtils.getRelativeTimeSpanString(bid.created, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                // Each bid item decides whether a splitter is drawn under its row.
                row.findViewById<View>(R.id.vSplitter).isVisible = bidItem.showSplitter
                llBids.addView(row)
            }
        }
    }

    inner class DamagesViewHolder(view: View) : ItemViewHolder<AuctionItem.Damages>(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val ivExpand: ImageView = view.findViewById(R.id.ivExpand)
        private val llContent: View = view.findViewById(R.id.llContent)
        private val rvMedia: RecyclerView = view.findViewById(R.id.rvMedia)
        private val rvPreviews: RecyclerView = view.findViewById(R.id.rvPreviews)
        /**
         * Tapping a damage photo sends no index. The current index reaches the Listener through
         * OnDamagePhotoPositionChanged.
         */
        private val mediaAdapter = MediaItemsAdapter { listener.onAction(OnDamagePhotoClick) }
        private val previewAdapter = AuctionPreviewItemsAdapter(object : AuctionPreviewItemsAdapter.OnClickListener {
            override fun onClick(position: Int) {
                rvMedia.scrollToPosition(position)
                listener.onAction(OnDamagePhotoPositionChanged(position))
            }
        })

        init {
            // Only reports the tap: isExpanded isn't flipped here, so the section opens or closes
            // when an updated item is bound.
            val toggle = View.OnClickListener { listener.onAction(OnDamagesExpandClick) }
            tvTitle.setOnClickListener(toggle)
            ivExpand.setOnClickListener(toggle)
            rvMedia.setupPager(mediaAdapter) { position ->
                val item = item ?: return@setupPager
                // Same guard as the main photos, but there is no counter to refresh.
                if (position != item.photoPosition && position < item.mediaItems.size) {
                    item.photoPosition = position
                    listener.onAction(OnDamagePhotoPositionChanged(position))
                }
            }
            rvPreviews.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            rvPreviews.adapter = previewAdapter
        }

        override fun onBind(item: AuctionItem.Damages) {
            tvTitle.text = item.title
            ivExpand.setImageResource(if (item.isExpanded) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            // Photos are still submitted while collapsed, so opening the section needs no new
            // list.
            llContent.isVisible = item.isExpanded
            mediaAdapter.submitList(item.mediaItems)
            previewAdapter.submitList(item.previewItems)
            // Returns the strip to the photo kept in the item after each bind.
            rvMedia.scrollToPosition(item.photoPosition)
        }
    }

    inner class DamagesInfoViewHolder(view: View) : ItemViewHolder<AuctionItem.DamagesInfo>(view) {
        private val tvDescription: TextView = view.findViewById(R.id.tvDescription)

        init {
            // The whole row is the tap target; only the description's visibility is bound.
            view.setOnClick { listener.onAction(OnDamagesInfoClick) }
        }

        override fun onBind(item: AuctionItem.DamagesInfo) {
            tvDescription.isVisible = item.showDamagesInfoDescription
        }
    }

    inner class SubscribeSimilarViewHolder(view: View) : ItemViewHolder<AuctionItem.SubscribeSimilar>(view) {
        private val bSubscribe: TextView = view.findViewById(R.id.bSubscribe)

        init {
            // Sends the opposite of the current state without changing the item. The label follows
            // the next bind.
            bSubscribe.setOnClick { item?.let { listener.onAction(OnSubscribeSimilarClick(!it.subscribed)) } }
        }

        override fun onBind(item: AuctionItem.SubscribeSimilar) {
            bSubscribe.text = getString(if (item.subscribed) R.string.auction_subscribed else R.string.auction_notify_similar)
        }
    }

    inner class MarketPriceViewHolder(view: View) : ItemViewHolder<AuctionItem.MarketPrice>(view) {
        private val tvPrice: TextView = view.findViewById(R.id.tvPrice)
        private val tvSpeed: TextView = view.findViewById(R.id.tvSpeed)
        private val bShowCars: TextView = view.findViewById(R.id.bShowCars)

        init {
            // A tap does nothing when there is no valuation or it has no url.
            bShowCars.setOnClick { item?.priceValuation?.url?.let { listener.onAction(OnMarketPriceClick(it)) } }
        }

        override fun onBind(item: AuctionItem.MarketPrice) {
            // The price line and the button are shown separately. A valuation without a url shows
            // the price but no button.
            tvPrice.isVisible = item.priceValuation != null
            tvPrice.text = item.priceValuation?.value
            bShowCars.isVisible = !item.priceValuation?.url.isNullOrEmpty()
            tvSpeed.isVisible = item.avgSpeedOfSale != null
            // Without a speed value the line is hidden and keeps its old text.
            item.avgSpeedOfSale?.let { tvSpeed.text = getString(R.string.auction_avg_speed_of_sale_tmpl, it) }
        }
    }

    inner class FeaturesViewHolder(view: View) : ItemViewHolder<AuctionItem.FeatureGroup>(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val ivExpand: ImageView = view.findViewById(R.id.ivExpand)
        private val rvGroups: RecyclerView = view.findViewById(R.id.rvGroups)
        /**
         * Each holder has its own adapter for the feature groups. Their callbacks all go to the
         * shared featureGroupsListener.
         */
        private val groupsAdapter = FeatureGroupsAdapter(featureGroupsListener)

        init {
            rvGroups.layoutManager = LinearLayoutManager(view.context)
            rvGroups.adapter = groupsAdapter
            val toggle = View.OnClickListener { listener.onAction(OnFeaturesExpandClick) }
            tvTitle.setOnClickListener(toggle)
            ivExpand.setOnClickListener(toggle)
        }

        override fun onBind(item: AuctionItem.FeatureGroup) {
            ivExpand.setImageResource(if (item.isExpanded) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            // The groups are submitted even when collapsed; only the list's visibility follows
            // isExpanded.
            rvGroups.isVisible = item.isExpanded
            groupsAdapter.submitList(item.features)
        }
    }

    inner class AttributesViewHolder(view: View) : ItemViewHolder<AuctionItem.Attributes>(view) {
        private val llAttrs: LinearLayout = view.findViewById(R.id.llAttrs)

        override fun onBind(item: AuctionItem.Attributes) {
            // Rows are rebuilt on every bind, so no rows are left over from a recycled item.
            llAttrs.removeAllViews()
            val inflater = LayoutInflater.from(llAttrs.context)
            item.attrs.forEach { attrItem ->
                val row = inflater.inflate(R.layout.item_auction_attr, llAttrs, false)
                row.findViewById<TextView>(R.id.tvName).text = attrItem.attr.name
                // Nulls are dropped before joining. An IntValue of 150 with unit "hp" gives "150
                // hp". A value of an unhandled type with no unit gives an empty string.
                row.findViewById<TextView>(R.id.tvValue).text = listOfNotNull(
                    attrValueText(attrItem.attr.value), attrItem.attr.unit
                ).joinToString(" ")
                llAttrs.addView(row)
            }
        }

        /**
         * Booleans are shown through the yes and no strings. Any other subtype, or null, gives
         * null.
         */
        private fun attrValueText(value: AdvertAttrValue?): String? = when (value) {
            is AdvertAttrValue.StringValue -> value.value
            is AdvertAttrValue.IntValue -> value.value.toString()
            is AdvertAttrValue.BoolValue -> getString(if (value.value) R.string.yes else R.string.no)
            else -> null
        }
    }

    inner class CommentsViewHolder(view: View) : ItemViewHolder<AuctionItem.CommentsFeature>(view) {
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val ivExpand: ImageView = view.findViewById(R.id.ivExpand)
        private val llComments: LinearLayout = view.findViewById(R.id.llComments)

        init {
            // Unlike the other sections, the toggle is handled here alone. It flips isExpanded in
            // the item and redraws at once, without telling the Listener. The state lasts as long
            // as that item object is the one bound.
            val toggle = View.OnClickListener {
                val item = item ?: return@OnClickListener
                item.isExpanded = !item.isExpanded
                bindItem(item)
            }
            tvTitle.setOnClickListener(toggle)
            ivExpand.setOnClickListener(toggle)
        }

        override fun onBind(item: AuctionItem.CommentsFeature) = bindItem(item)

        private fun bindItem(item: AuctionItem.CommentsFeature) {
            tvTitle.text = item.title
            ivExpand.setImageResource(if (item.isExpanded) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            llComments.removeAllViews()
            llComments.isVisible = item.isExpanded
            if (!item.isExpanded) return
            val inflater = LayoutInflater.from(llComments.context)
            item.comments.forEach { comment ->
                val row = inflater.inflate(R.layout.item_auction_feature_comment, llComments, false)
                row.findViewById<TextView>(R.id.tvName).text = comment.feature.name
                // Each value goes on its own line, and a null values list gives empty text.
                row.findViewById<TextView>(R.id.tvValues).text =
                    comment.feature.values.orEmpty().joinToString("\n") { it.value }
                // Each comment decides whether a splitter is drawn under its row.
                row.findViewById<View>(R.id.vSplitter).isVisible = comment.showSplitter
                llComments.addView(row)
            }
        }
    }
}
