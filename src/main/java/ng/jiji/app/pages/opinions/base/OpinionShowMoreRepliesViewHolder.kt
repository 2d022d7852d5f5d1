package ng.jiji.app.pages.opinions.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFeedbackShowMoreRepliesBinding
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.imageloader.ImageLoadConfig

/**
 * The "more replies" row under a shown reply: its author and the count of replies not shown.
 * A tap reaches the listener with the reply as the view's tag (the page loads the rest).
 */
class OpinionShowMoreRepliesViewHolder(view: View, listener: View.OnClickListener?) : RecyclerView.ViewHolder(view) {

    private val binding = ItemFeedbackShowMoreRepliesBinding.bind(view)

    init {
        binding.expandReplies.setOnClickListener(listener)
    }

    fun fill(reply: OpinionItem, count: Int) {
        binding.expandReplies.tag = reply
        binding.feedbackUser.text = reply.userName
        binding.ivProfilePhoto.loadImage(reply.avatarUrl, ImageLoadConfig.avatar())
        binding.replyCount.text = itemView.context.getString(R.string.replies, count)
    }

    companion object {
        val LAYOUT: Int = R.layout.item_feedback_show_more_replies
    }
}
