/*
 * Lists chat quick-reply suggestions. Each row shows the suggestion's label and reports a tap to
 * the onAction callback as a ChatAction.SuggestClick carrying the bound item.
 */
package ng.jiji.app.ui.chat

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemChatSuggestBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick

class ChatSuggestsItemsAdapter(
    val onAction: (ChatAction) -> Unit
) : ItemsListAdapter() {

    inner class ViewHolder(view: View) : ItemViewHolder<ChatItem.SuggestItem>(view) {

        val binding = ItemChatSuggestBinding.bind(view)

        override fun onBind(item: ChatItem.SuggestItem) {
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            binding.vSuggest.setOnClick { onAction(ChatAction.SuggestClick(item)) }
            binding.tvSuggest.setText(item.suggest.label)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(inflateAsChild(parent, viewType))
    }
}
