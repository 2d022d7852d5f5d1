/*
 * Binds a collapsed row that stands for an opinion's replies. It shows the author's name and
 * avatar and a reply count, and always hides likes. The whole row takes the click listener and
 * carries the item in its tag.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.imageloader.ImageLoadConfig

class OpinionReplyCollapsedViewHolder(view: View, listener: View.OnClickListener?) :
    OpinionItemViewHolder(view, listener!!, 0) {

    private val replyCount: TextView = view.findViewById(R.id.reply_count)

    init {
        itemView.setOnClickListener(listener)
    }

    /**
     * Hides every like view, whatever the item holds.
     */
    override fun fillLikes(opinionItem: OpinionItem) {
        like.visibility = View.GONE
        likesCount.visibility = View.GONE
        likesCountIcon.visibility = View.GONE
    }

    /**
     * Replaces the base binding instead of calling super, so only name, avatar and count are
     * filled. A replyCount of 3 shows the formatted replies string, and zero or less hides the
     * count.
     */
    override fun fill(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {
        itemView.tag = opinionItem
        fillUserName(opinionItem)
        (userPhoto as ImageView).loadImage(opinionItem.avatarUrl, ImageLoadConfig.avatar())
        if (opinionItem.replyCount > 0) {
            replyCount.setText(
                replyCount.context.getString(R.string.replies, opinionItem.replyCount)
            )
            replyCount.visibility = View.VISIBLE
        } else {
            replyCount.visibility = View.GONE
        }
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_feedback_new_reply_collapsed
    }
}
