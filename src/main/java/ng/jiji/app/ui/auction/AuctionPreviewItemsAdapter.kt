/*
 * Adapter for a strip of auction media previews. The item_auction_preview view type gets this
 * file's ViewHolder, and any other type falls back to the base adapter. Each holder loads its
 * image center-cropped with no placeholder, shows a selection overlay when selected and play icons
 * for videos. Taps are reported to the listener by adapter position.
 */
package ng.jiji.app.ui.auction

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionPreviewBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class AuctionPreviewItemsAdapter(
    val listener: OnClickListener,
) : ItemsListAdapter() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder<*> {
        if (viewType == R.layout.item_auction_preview) return ViewHolder(
            parent.inflateAsChild(
                viewType
            )
        )
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Inner so each holder can reach the adapter's listener.
     */
    inner class ViewHolder(
        view: View
    ) : ItemViewHolder<PreviewItem>(view) {
        private val binding: ItemAuctionPreviewBinding =
            ItemAuctionPreviewBinding.bind(view)

        init {
            binding.vBackground.setOnClick {
                // The position is read at tap time, so it stays current after items move, and it
                // can be NO_POSITION while the holder is being removed.
                listener.onClick(bindingAdapterPosition)
            }
        }

        override fun onBind(item: PreviewItem) {
            binding.ivPhoto
                .loadImage(
                    item.url,
                    ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.CENTER_CROP)
                )

            binding.cvSelected.visibility = if (item.selected) View.VISIBLE else View.GONE
            // The play background and icon both follow isVideo, so they appear together.
            binding.ivPlayBackground.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            binding.ivPlayIcon.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        }
    }

    interface OnClickListener {
        fun onClick(position: Int)
    }
}
