/*
 * Binds draft image items to image views that show the picture and a progress indicator. Each tap
 * or popup choice is turned into a ChatAction and passed to onAction.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.databinding.ItemChatDraftImageBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.view.PopupDialog
import ng.jiji.app.utils.loadImage

class ChatDraftImagesAdapter(
    val onAction: (ChatAction) -> Unit
) : ItemsListAdapter() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> = ViewHolder(
        parent.inflateAsChild(viewType)
    )

    inner class ViewHolder(view: View) : ItemViewHolder<ChatItem.DraftImageItem>(view) {

        val binding = ItemChatDraftImageBinding.bind(view)

        override fun onBind(item: ChatItem.DraftImageItem) {
            binding.ivImage.loadImage(item.path)
            // The progress view stays visible while remoteImageId is null and hides once the item
            // has an id.
            binding.vProgress.isVisible = item.remoteImageId == null
            binding.vImage.setOnClick {
                onAction(ChatAction.DraftImageClick(item))
            }
            // A long press opens a popup with Delete and View. Choosing View sends the same
            // DraftImageClick that a plain tap sends.
            binding.vImage.setOnLongClickListener {
                PopupDialog(ctx, listOf(
                    ChatImagePopupItem.Delete,
                    ChatImagePopupItem.View
                )) {
                    when(it) {
                        ChatImagePopupItem.Delete -> onAction(ChatAction.DeleteImageClick(item))
                        ChatImagePopupItem.View -> onAction(ChatAction.DraftImageClick(item))
                    }
                }.show(binding.root)
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                true
            }
        }
    }
}
