/*
 * Renders a seller's opinions as list rows, each bound from an OpinionItem. Every row uses one
 * layout, so onCreateViewHolder ignores the view type. Two mapping helpers turn the opinion's
 * rating string into an icon and a tint, and the view holder wires its buttons once, at creation,
 * to the listener, reading the currently bound item at tap time so recycled rows report the right
 * opinion.
 */
package ng.jiji.app.ui.advert

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertDetailsSellerOpinionBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class SellerOpinionItemsAdapter(val listener: AdvertItemsAdapter.OnClickListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = parent.inflateAsChild(R.layout.item_advert_details_seller_opinion)
        return ViewHolder(v)
    }

    /**
     * Unknown or null ratings fall back to the neutral icon; for example "excellent" gives the
     * positive icon.
     */
    private fun getIconResId(rating: String?): Int = when (rating) {
        "good", "positive", "excellent" -> R.drawable.ic_feedback_positive
        "bad", "negative" -> R.drawable.ic_feedback_negative
        "neutral" -> R.drawable.ic_feedback_neutral
        else -> R.drawable.ic_feedback_neutral
    }

    /**
     * Unlike the icon mapping, an unknown or null rating gets text_secondary here, not the neutral
     * colour.
     */
    private fun getRatingColor(rating: String?): Int = when (rating) {
        "good", "positive", "excellent" -> R.color.primary50
        "bad", "negative" -> R.color.error50
        "neutral" -> R.color.secondary50
        else -> R.color.text_secondary
    }

    inner class ViewHolder(v: View) : ItemViewHolder<OpinionItem>(v) {

        private val binding = ItemAdvertDetailsSellerOpinionBinding.bind(v).apply {
            bLike.setOnClick {
                // Clicks with no bound item do nothing; otherwise the current opinion is passed to
                // the matching listener method.
                getItem()?.let { opinionItem -> listener.onOpinionLikeClick(opinionItem) }
            }
            bReply.setOnClick {
                getItem()?.let { opinionItem -> listener.onOpinionReplyClick(opinionItem) }
            }
            bReplies.setOnClick {
                getItem()?.let { opinionItem -> listener.onOpinionRepliesClick(opinionItem) }
            }
            cvMore.setOnClick {
                getItem()?.let { opinionItem -> listener.onOpinionMoreClick(opinionItem) }
            }
        }

        override fun onBind(item: OpinionItem) {
            binding.apply {
                vAvatar.loadImage(item.opinion.userAvatarUrl, ImageLoadConfig.avatar())
                tvName.text = item.opinion.userName
                ivRating.setImageDrawable(AppCompatResources.getDrawable(ctx, getIconResId(item.opinion.rating)))
                ivRating.setColorFilter(ctx.getColorCompat(getRatingColor(item.opinion.rating)))
                // One colour drives both the like button text and the like-count icon tint.
                val likeColor = ctx.getColorCompat(if (item.liked) R.color.primary50 else R.color.text_secondary)
                bLike.setTextColor(likeColor)
                tvMessage.text = item.opinion.comment

                // The like count and its icon are hidden together when there are no likes, so
                // likesCount 0 hides both.
                ivLikesCount.visibility = if (item.opinion.likesCount > 0) View.VISIBLE else View.GONE
                ivLikesCount.setColorFilter(likeColor)
                ivLikesCount.setImageDrawable(
                    AppCompatResources.getDrawable(
                        ctx,
                        if (item.liked) R.drawable.ic_liked else R.drawable.ic_like
                    )
                )
                tvLikesCount.visibility = if (item.opinion.likesCount > 0) View.VISIBLE else View.GONE
                tvLikesCount.text = item.opinion.likesCount.toString()

                tvDate.text = item.opinion.date

                // Visibility follows the item's replyCount, while the label below reads the
                // opinion's own replyCount.
                llReplies.visibility = if (item.replyCount > 0) View.VISIBLE else View.GONE
                // Exactly one reply builds "1 " plus the lowercased singular string; any other
                // count uses the plural format string.
                bReplies.text = if (item.opinion.replyCount == 1) {
                    String.format("%d %s", item.opinion.replyCount, getString(R.string.reply).lowercase())
                } else {
                    getString(R.string.replies, item.opinion.replyCount)
                }

                // A null image list counts as zero pictures, which hides the pictures block.
                val picturesCount = item.opinion.images?.size ?: 0
                llImages.visibility = if (picturesCount > 0) View.VISIBLE else View.GONE
                tvImages.text = if (picturesCount == 1) {
                    ctx.getString(R.string.picture, picturesCount)
                } else {
                    ctx.getString(R.string.pictures, picturesCount)
                }

                // The more button appears only for opinions the viewer can block.
                cvMore.visibility = if (!item.canBlock) View.GONE else View.VISIBLE
            }
        }
    }
}
