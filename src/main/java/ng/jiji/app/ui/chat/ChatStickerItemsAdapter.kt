/*
 * Shows sticker cells in a list. Each holder fetches its sticker's SVG through the shared
 * StickerLoader and forwards taps to onStickerClick with the bound item.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.CellStickerBinding
import ng.jiji.app.pages.chat.model.StickerLoader
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class ChatStickerItemsAdapter(
    val stickerLoader: StickerLoader,
    val onStickerClick: (ChatItem.StickerItem) -> Unit
) : ItemsListAdapter() {

    inner class ViewHolder(view: View) : ItemViewHolder<ChatItem.StickerItem>(view) {

        val binding = CellStickerBinding.bind(view)

        override fun onBind(item: ChatItem.StickerItem) {
            // The SVG arrives through a callback, and its result is drawn into svgView at the
            // pixel size of the sticker_size dimension.
            stickerLoader.getStickerSVG(item.stickerId) { value ->
                binding.svgView.setSVGSymbol(value.result, item.stickerId, binding.svgView.resources.getDimensionPixelSize(R.dimen.sticker_size))
            }

            binding.sticker.setOnClick { onStickerClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // Every view type gets this same ViewHolder, so any inflated view must contain the
        // CellStickerBinding views.
        return ViewHolder(inflateAsChild(parent, viewType))
    }
}
