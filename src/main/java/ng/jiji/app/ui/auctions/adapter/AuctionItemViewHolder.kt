/*
 * Fills one full auction card in a list from an AuctionsItem.AuctionFull: title, image, a line of
 * location and attributes, a countdown timer, the bid count and highest bid, the user's bid
 * status, the bid and notify-me buttons, and a status label. Almost every choice is driven by the
 * auction's state and its status string ("waiting", "active", "finished" or none). onBind sets
 * every view, because the holder is reused across items. timerAuctionInfo remembers the last state
 * given to the timer, so onBind stops the timer only when that state changed.
 * onViewAttachedToWindow restarts the timer and onDetachedFromWindow stops it, so the adapter must
 * forward those calls; user actions go out through Listener.
 */
package ng.jiji.app.ui.auctions.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionFullBinding
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.DoubleAttr
import ng.jiji.app.ui.auctions.IntAttr
import ng.jiji.app.ui.auctions.OnTimerFinished
import ng.jiji.app.ui.auctions.StringAttr
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx

class AuctionItemViewHolder(
    view: View,
    private val listener: Listener,
) : ItemViewHolder<AuctionsItem.AuctionFull>(view) {

    private val binding = ItemAuctionFullBinding.bind(view)

    /**
     * Last state handed to the timer, whether from onBind or onViewAttachedToWindow; compared by
     * equality in onBind, and may be null.
     */
    private var timerAuctionInfo: Auction.State? = null

    init {
        // Both click handlers read item when the click happens, so they act on the most recently
        // bound item and do nothing before the first bind.
        binding.vAuction.setOnClick {
            item?.let { listener.onAction(AuctionFinishedItemViewHolder.OnAuctionClick(it.auction)) }
        }
        binding.bBid.setOnClick { item?.let { listener.onBidClick(it.auction) } }
    }

    override fun onBind(item: AuctionsItem.AuctionFull) {
        val auction = item.auction
        val auctionState = auction.state

        binding.tvTitle.text = auction.title

        // A null state stands for an unscheduled auction, which gets the cropped "soon"
        // placeholder; any scheduled auction gets the generic centred placeholder.
        val imageOptions = when {
            auctionState == null -> ImageLoadConfig.defaultConfig()
                .placeholder(R.drawable.im_soon_auction, ImageView.ScaleType.CENTER_CROP)
            else -> ImageLoadConfig.defaultConfig()
                .placeholder(R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE)
        }
        binding.ivAuctionImage.loadImage(auction.image, imageOptions)

        // Only double, int and string values become text; any other kind is dropped. A unit is
        // appended after a space, so an IntAttr of 150 with unit "km" gives "150 km".
        val attrs = auction.attrs.mapNotNull {
            when (val attr = it.value) {
                is DoubleAttr -> "${attr.value}"
                is IntAttr -> "${attr.value}"
                is StringAttr -> attr.value
                else -> null
            }?.let { v -> if (it.unit != null) "$v ${it.unit}" else v }
        }
        // The registration region is added only when it is set and differs from the region, so the
        // same place never appears twice.
        val location = listOfNotNull(
            auction.region,
            auction.registrationRegion.takeIf { it != null && it != auction.region }
        )
        // For example, region "A", a different registration region "B" and attrs ["150 km"] give
        // "A • B • 150 km".
        binding.tvAttributes.text = (location + attrs).joinToString(" • ")

        if (auctionState != null) {
            // When the state equals the last bound one, the stop is skipped; startTimer is still
            // called with the same values.
            if (timerAuctionInfo != auctionState) {
                binding.vTimer.stopTimer()
            }
            binding.vTimer.startTimer(
                auctionState.start,
                auctionState.end,
                auctionState.status,
                auction.guid,
                object : OnTimerFinished {
                    // Reports the auction captured at this bind, together with the status the
                    // timer supplies.
                    override fun onTimerFinished(guid: String, status: String) {
                        listener.onStatusTimerFinished(auction, status)
                    }
                },
            )
            binding.vTimer.isVisible = true
            binding.ivTimer.isVisible = true
        } else {
            binding.vTimer.stopTimer()
            binding.vTimer.isVisible = false
            binding.ivTimer.isVisible = false
        }
        // Stored after the timer branch, even when null, so the next bind compares against this
        // state.
        timerAuctionInfo = auctionState

        val auctionStatus = auctionState?.status
        // The bid section is shown only for active or finished auctions; any other status, or a
        // null state, hides all of it in the else branch.
        if (auctionStatus == "active" || auctionStatus == "finished") {
            // displaying bids count
            binding.tvBidsCount.text = when (auction.bid?.bidsCount) {
                // With no bid data or zero bids, an active auction reads "no bids yet" and a
                // finished one "no bids". A count of 1 uses the singular template; e.g. 3 bids
                // uses the plural one.
                null, 0 -> getString(
                    when (auctionState?.status) {
                        "active" -> R.string.no_bids_yet
                        else -> R.string.no_bids
                    }
                )
                1 -> getString(R.string.bids_count_one_tmpl, auction.bid?.bidsCount.toString())
                else -> getString(R.string.bids_count_tmpl, auction.bid?.bidsCount.toString())
            }
            binding.vBidsCount.isVisible = true

            val highestBid = auction.bid?.maxBid
            if (highestBid != null) {
                binding.vHighestBid.isVisible = true
                binding.tvHighestBid.text =
                    getString(R.string.highest_bid_amount, highestBid.amount)
                binding.ivHighestBid.isVisible = true
                // A highest bid that belongs to the user gets its own background colour.
                if (highestBid.isMy) {
                    binding.vHighestBid.setCardBackgroundColor(getColor(R.color.primary10))
                } else {
                    binding.vHighestBid.setCardBackgroundColor(getColor(R.color.neutral5))
                }
            } else {
                binding.vHighestBid.isVisible = false
            }

            binding.vWatching.isVisible = false

            // Must run after its children's visibility is set above, because lBids is shown only
            // if at least one child is visible.
            binding.lBids.isVisible = binding.lBids.children.any { it.isVisible }
        } else {
            binding.vBidsCount.isVisible = false
            binding.vHighestBid.isVisible = false
            binding.vWatching.isVisible = false
            binding.lBids.isVisible = false
        }

        // Ownership takes precedence over any bid state. For other users, holding the highest bid
        // wins; having bid without holding the highest bid shows the outbid message.
        if (auction.isOwner) {
            binding.vBidStatus.isVisible = true
            binding.vBidStatus.setCardBackgroundColor(getColor(R.color.error50))
            binding.tvBidStatus.text = getString(R.string.label_your_car)
        } else {
            val maxBid = auction.bid?.maxBid
            if (maxBid != null && maxBid.isMy) {
                binding.vBidStatus.isVisible = true
                binding.vBidStatus.setCardBackgroundColor(getColor(R.color.primary50))
                binding.tvBidStatus.text = getString(R.string.auction_your_bid_is_highest)
            } else if (auction.bid?.isUserBid == true) {
                binding.vBidStatus.isVisible = true
                binding.vBidStatus.setCardBackgroundColor(getColor(R.color.error50))
                binding.tvBidStatus.text = getString(R.string.auction_someone_outbid_you)
            } else {
                binding.vBidStatus.isVisible = false
            }
        }

        // Bidding is offered only on active auctions the user does not own. The label depends on
        // whether the user has bid before.
        if (auctionState?.status == "active" && !auction.isOwner) {
            if (auction.bid?.isUserBid == true) {
                binding.bBid.text = getString(R.string.place_new_bid)
            } else {
                binding.bBid.text = getString(R.string.place_a_bid)
            }
            binding.bBid.setTextColor(getColor(R.color.primary50))
            binding.bBid.isVisible = true
        } else {
            binding.bBid.isVisible = false
        }

        // The notify-me button shows for every status except active and finished, including a null
        // state. Its click handler is replaced on each bind, so it subscribes or unsubscribes
        // according to the current isSubscribed value.
        if (listOf("active", "finished").contains(auctionState?.status)) {
            binding.bNotifyMe.isVisible = false
        } else {
            binding.bNotifyMe.isVisible = true
            if (auction.isSubscribed) {
                binding.bNotifyMe.text = getString(R.string.auction_subscribed)
                binding.bNotifyMe.icon = ContextCompat.getDrawable(ctx, R.drawable.ic_notify_filled)
                binding.bNotifyMe.setOnClick { listener.onUnsubscribeAuctionClick(auction) }
            } else {
                binding.bNotifyMe.text = getString(R.string.auction_notify_me_when_it_s_on)
                binding.bNotifyMe.icon = ContextCompat.getDrawable(ctx, R.drawable.ic_notify)
                binding.bNotifyMe.setOnClick { listener.onSubscribeAuctionClick(auction) }
            }
        }

        // Only an extended active auction gets the tinted, padded pill. Every other case resets
        // the colour and padding, which a reused view may still carry from an earlier item.
        if (item.extended && auctionState?.status == "active") {
            binding.vStatus.setCardBackgroundColor(getColor(R.color.secondary5))
            binding.tvStatus.setPadding(8.dpToPx(), 2.dpToPx(), 8.dpToPx(), 2.dpToPx())
        } else {
            binding.vStatus.setCardBackgroundColor(Color.TRANSPARENT)
            binding.tvStatus.setPadding(0, 0, 0, 0)
        }
        // An unknown status or a null state falls back to the "soon" label.
        binding.tvStatus.text = when (auctionState?.status) {
            "waiting" -> getString(R.string.auction_waiting_status)
            "active" -> if (item.extended) {
                "🔥 " + getString(R.string.auction_extra_time_status)
            } else {
                "🔥 " + getString(R.string.auction_started_status)
            }
            "finished" -> getString(R.string.auction_ended_status)
            else -> getString(R.string.auction_soon)
        }
    }

    /**
     * Starts the timer again without stopping it first and records the state, so a later onBind
     * with the same state skips its stop.
     */
    fun onViewAttachedToWindow() {
        item?.auction?.let { auction ->
            val auctionState = auction.state
            timerAuctionInfo = auctionState

            if (auctionState != null) {
                binding.vTimer.startTimer(
                    auctionState.start,
                    auctionState.end,
                    auctionState.status,
                    auction.guid,
                    object : OnTimerFinished {
                        override fun onTimerFinished(guid: String, status: String) {
                            listener.onStatusTimerFinished(auction, status)
                        }
                    },
                )
                binding.vTimer.isVisible = true
                binding.ivTimer.isVisible = true
            } else {
                binding.vTimer.stopTimer()
                binding.vTimer.isVisible = false
                binding.ivTimer.isVisible = false
            }

            // The hint fires once per item: the flag is cleared on the item before the listener is
            // called, so later attaches skip it.
            if (item?.showNotifyMeViewHint == true) {
                item?.showNotifyMeViewHint = false
                listener.onNotifyMeViewAttached(binding.bNotifyMe)
            }
        }
    }

    /**
     * Stops the countdown while the card is off screen; onViewAttachedToWindow starts it again.
     */
    fun onDetachedFromWindow() {
        binding.vTimer.stopTimer()
    }

    /**
     * Clicks on the card go through the inherited onAction; the methods below carry the bid,
     * subscription, timer-end and hint events.
     */
    interface Listener : OnActionListener {
        fun onBidClick(auction: Auction)
        fun onNotifyMeViewAttached(view: View)
        fun onStatusTimerFinished(auction: Auction, status: String)
        fun onSubscribeAuctionClick(auction: Auction)
        fun onUnsubscribeAuctionClick(auction: Auction)
    }

}
