package ng.jiji.app.pages.opinions.base

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.bl_entities.opinion.OpinionItem

/**
 * The feedback rows of the received and sent feedback pages, under the page's headers: the
 * user's own feedback in the my-feedback row (status, edit), others in the feedback row, each
 * with up to maxReplies - 1 replies. Clicks go to the page's listener with the item as tag.
 */
class OpinionsAdapter(
    listener: View.OnClickListener,
    private val maxReplies: Int,
) : BaseHeaderFooterAdapter<OpinionItemViewHolder>(listener) {

    private var items: List<OpinionItem> = emptyList()
    private var receivedFeedback = false

    /**
     * Rows of feedback the user received: they offer the appeal and the report menu.
     */
    fun setReceivedFeedback(received: Boolean) {
        receivedFeedback = received
    }

    fun setItems(items: List<OpinionItem>?) {
        this.items = items.orEmpty()
        notifyDataSetChanged()
    }

    /**
     * Redraws the row of this feedback (with its replies).
     */
    fun notifyItemUpdated(item: OpinionItem) {
        val index = items.indexOfFirst { it === item || it.id == item.id }
        if (index >= 0) notifyItemChanged(getAdapterPosition(index))
    }

    override fun itemsCount(): Int = items.size

    override fun layoutForItem(itemIndex: Int): Int =
        if (items[itemIndex].isMy) MyOpinionViewHolder.LAYOUT else OpinionItemViewHolder.LAYOUT

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): OpinionItemViewHolder {
        val view = inflate(viewType, parent)
        return if (viewType == MyOpinionViewHolder.LAYOUT) {
            MyOpinionViewHolder(view, listener, maxReplies)
        } else {
            OpinionItemViewHolder(view, listener, maxReplies)
        }
    }

    override fun onBindItemViewHolder(holder: OpinionItemViewHolder, itemIndex: Int) {
        holder.fill(items[itemIndex], receivedFeedback)
    }
}
