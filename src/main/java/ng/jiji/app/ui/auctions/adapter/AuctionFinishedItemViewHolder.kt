/*
 * Binds a compact item for a finished auction and reports taps on it as OnAuctionClick through the
 * listener, which AuctionsViewModel.onAction routes to its auction-click handling.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import android.widget.ImageView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionFinishedBinding
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * A finished auction: its photo, title and the highest bid it got.
 */
class AuctionFinishedItemViewHolder(
    view: View,
    private val listener: OnActionListener,
) : ItemViewHolder<AuctionsItem.AuctionCompact>(view) {

    private val binding = ItemAuctionFinishedBinding.bind(view)

    init {
        // The listener is set once and reads whichever item is bound at tap time, so a tap before
        // any bind does nothing.
        binding.root.setOnClick {
            item?.let { listener.onAction(OnAuctionClick(it.auction)) }
        }
    }

    override fun onBind(item: AuctionsItem.AuctionCompact) {
        val auction = item.auction
        binding.tvTitle.text = auction.title
        binding.ivAuctionImage.loadImage(
            auction.image,
            ImageLoadConfig.defaultConfig().placeholder(R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE)
        )
        binding.tvStatus.text = getString(R.string.auction_ended_status)
        val maxBid = auction.bid?.maxBid
        // Without a max bid, the no-bids text is shown; otherwise the max bid's amount is put into
        // the highest-bid text.
        binding.tvHighestBid.text = if (maxBid != null) {
            getString(R.string.highest_bid_amount, maxBid.amount)
        } else {
            getString(R.string.no_bids)
        }
    }

    /**
     * A tap on an auction of the list (finished or not).
     */
    class OnAuctionClick(val auction: Auction) : Action
}
