/*
 * Binds one feedback entry, and its replies nested inside it, into the views of a RecyclerView
 * row. The entry point is fill, which stores the OpinionItem in view tags, runs the fill helpers
 * in order, and then overrides the text and images if the author's content is blocked or the
 * feedback is hidden. Replies are drawn by inflating child holders of this same kind, or
 * MyOpinionViewHolder for the user's own replies, each one level deeper, with a "show more" row
 * once the maxReplies budget runs out. The comment's measured line count and its expanded flag are
 * stored on the OpinionItem, so rebinding the same item reuses them. Set showExpandedPhotos and
 * maxReplies before calling fill, because fill reads them and passes them on to child holders.
 */
package ng.jiji.app.pages.opinions.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textview.MaterialTextView

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.animations.AnimUtils
import ng.jiji.app.views.extensions_view.setTextColorRes
import ng.jiji.app.views.image.AvatarImageView
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionImage
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.bl_entities.opinion.OpinionItem.FeedbackAppealStatus.DECLINED
import ng.jiji.bl_entities.opinion.OpinionItem.FeedbackAppealStatus.ON_REVIEW
import ng.jiji.bl_entities.opinion.OpinionItem.FeedbackAppealStatus.SATISFIED
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.texts.TextUtils

@Suppress("UNUSED_VARIABLE", "SameParameterValue")
open class OpinionItemViewHolder(
    view: View,
    protected val listener: View.OnClickListener?,
    var maxReplies: Int
) : RecyclerView.ViewHolder(view) {

    /**
     * The views found with a nullable type are optional, so a layout without them yields null and
     * every use goes through a safe call.
     */
    protected val date: TextView = view.findViewById(R.id.date)
    @JvmField protected val feedbackIcon: ImageView = view.findViewById(R.id.feedback_icon)
    @JvmField protected val feedbackUserName: TextView = view.findViewById(R.id.feedback_user)
    @JvmField protected val userPhoto: AvatarImageView = view.findViewById(R.id.ivProfilePhoto)
    @JvmField protected val likesCount: TextView = view.findViewById(R.id.likes_count)
    @JvmField protected val likesCountIcon: View = view.findViewById(R.id.likes_count_icon)
    protected val comment: MaterialTextView = view.findViewById(R.id.feedback_text)
    protected val showMore: View = view.findViewById(R.id.show_more)
    @JvmField protected val like: View = view.findViewById(R.id.like)
    @JvmField protected val reply: View = view.findViewById(R.id.reply)
    protected val appeal = view.findViewById<View?>(R.id.appeal)
    @JvmField val removed = view.findViewById<View?>(R.id.removed)
    protected val feedbackAppealSatisfied = view.findViewById<View?>(R.id.appealAcceptedStatusIcon)
    protected val feedbackAppealOnReview = view.findViewById<View?>(R.id.appealModeratedStatusIcon)
    protected val feedbackAppealDeclined = view.findViewById<View?>(R.id.appealDeclinedStatusIcon)
    protected val feedbackBlock: View? = itemView.findViewById(R.id.feedback_block)
    protected val repliesContainer: LinearLayout? = itemView.findViewById(R.id.replies_container)
    protected val imageContainer: ViewGroup? =  itemView.findViewById(R.id.imageContainer)
    protected val hasImagesView: View? =  itemView.findViewById(R.id.has_attached_picture)
    @JvmField protected val ivToolbar: View? = itemView.findViewById(R.id.ivToolbar)

    /**
     * Nesting depth of this holder. Top-level rows are 1, and fillReplies gives each child holder
     * level + 1.
     */
    private var level = 1

    /**
     * When false, fillImages only shows an "has attached picture" indicator instead of inflating
     * image grids. The value is copied to every reply holder.
     */
    var showExpandedPhotos = true


    /**
     * One shared listener handles like, reply, appeal and the feedback block. The OpinionItem that
     * fill puts in each view's tag tells the listener which entry was clicked.
     */
    init {
        // showMore.tag is non-null only while fillComment has collapsed the comment, so tapping an
        // uncollapsed comment does nothing here.
        comment.setOnClickListener {
            if (showMore.tag != null) expandComment(
                showMore.tag as OpinionItem
            )
        }
        // 100 is the "uncollapsed" value used throughout. Collapsing sets DEFAULT_COMMENT_LINES
        // instead.
        comment.maxLines = 100
        showMore.setOnClickListener { expandComment(it.tag as OpinionItem) }
        like.setOnClickListener(listener)
        reply.setOnClickListener(listener)
        appeal?.setOnClickListener(listener)
        feedbackBlock?.setOnClickListener(listener)
    }


    /**
     * Marks the item expanded so a later rebind keeps it open. If the comment already shows its
     * full 100 lines, the tap is passed on as a click on feedbackBlock; otherwise it lifts the
     * limit.
     */
    private fun expandComment(item: OpinionItem?) {
        item?.isExpanded = true
        showMore.visibility = View.GONE
        if (comment.maxLines >= 100) feedbackBlock?.callOnClick() else comment.maxLines = 100
    }


    /**
     * Run order matters: the helpers fill everything first, and the blocked or hidden branch below
     * then overwrites the comment, images and name they set. Moving that branch earlier would let
     * the helpers undo it.
     */
    open fun fill(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {

        reply.tag = opinionItem
        feedbackBlock?.tag = opinionItem

        fillLikes(opinionItem)
        fillIcon(opinionItem)
        fillDate(opinionItem)
        fillUserName(opinionItem)
        fillComment(opinionItem)
        fillImages(opinionItem)
        val avatarUrl = opinionItem.avatarUrl
        userPhoto.loadImage(avatarUrl, ImageLoadConfig.avatar())
        fillReplies(opinionItem, isReceivedFeedback)
        fillFeedbackAppeal(opinionItem, isReceivedFeedback)

        // Blocking works by user id and hiding by feedback id. Either one replaces the comment
        // with a placeholder; only blocking also replaces the author name.
        val userContentBlocked = JijiApp.app().userContentManager().isUserContentBlocked(opinionItem.userId)
        val feedbackHidden = JijiApp.app().userContentManager().isFeedbackHidden(opinionItem.id)

        if (userContentBlocked || feedbackHidden) {

            // Images are cleared and the comment is forced uncollapsed, so a hidden entry shows
            // neither attachments nor a "show more" control.
            imageContainer?.removeAllViews()
            hasImagesView?.visibility = View.GONE

            comment.maxLines = 100
            showMore.visibility = View.GONE

            comment.setText(R.string.feedback_hidden_comment)
            comment.setTextColorRes(R.color.text_secondary)

            if (userContentBlocked) {
                feedbackUserName.setText(R.string.feedback_blocked_user)
            }

        } else {
            // The colour must be reset in the else branch because recycled views may still carry
            // the secondary colour from a hidden entry.
            comment.setTextColorRes(R.color.text_primary)
        }

        // The report/hide menu is offered only for other people's feedback, and not on the
        // received-feedback screen.
        ivToolbar?.visibility =  if(opinionItem.isMy || isReceivedFeedback)
            View.GONE
        else
            View.VISIBLE

        ivToolbar?.setOnClickListener {
            SmallDialogs.Builder(
                context,
                R.layout.dialog_bottom_feedback_report,
                true
            )
                .withButtons(
                    intArrayOf(
                        R.id.llHideThisFeedback,
                        R.id.llHideAllUserFeedbacks
                    )
                ) {
                    // Each dialog button gets the OpinionItem as its tag before being forwarded.
                    // The shared listener then tells "hide this" from "hide all" by button id and
                    // the entry by tag.
                    it.tag = opinionItem
                    listener?.onClick(it)
                }
                .withLabel(
                    R.id.tvHideAllUserFeedbacks,
                    getString(R.string.feedback_hide_all_user_feedback, opinionItem.userName))
                .show()
        }

    }

    /**
     * With expanded photos, the layout is picked by image count: 2 to 5 images get a matching
     * grid. One image, or more than five, uses the single-image layout showing only the first URL;
     * for example, 7 images show just images[0].
     */
    private fun fillImages(opinionItem: OpinionItem) {
        val images = opinionItem.images
        // The collapsed mode only toggles the indicator and returns early, leaving imageContainer
        // as it was.
        if (!showExpandedPhotos) {
            hasImagesView?.visibility = if (images.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
            return
        }

        hasImagesView?.visibility = View.GONE
        imageContainer?.removeAllViews()

        if (!images.isNullOrEmpty() && showExpandedPhotos) {
            val inflater = LayoutInflater.from(itemView.context)
            val view: View

            // The container carries the item as its tag, so a tap on any image reaches the
            // listener with the entry attached.
            imageContainer?.tag = opinionItem
            imageContainer?.setOnClickListener(listener)

            when (images.size) {
                2 -> {
                    view = inflater.inflate(R.layout.opinion_two_images, imageContainer, false).apply {
                        val views = arrayOf<ImageView>(
                            this.findViewById(R.id.ivFirst),
                            this.findViewById(R.id.ivSecond),
                        )
                        loadImage(images, *views)
                    }
                }
                3 -> {
                    view = inflater.inflate(R.layout.opinion_three_images, imageContainer, false).apply {
                        val views = arrayOf<ImageView>(
                            this.findViewById(R.id.ivFirst),
                            this.findViewById(R.id.ivSecond),
                            this.findViewById(R.id.ivThird),
                        )
                        loadImage(images, *views)
                    }
                }
                4 -> {
                    view = inflater.inflate(R.layout.opinion_four_images, imageContainer, false).apply {
                        val views = arrayOf<ImageView>(
                            this.findViewById(R.id.ivFirst),
                            this.findViewById(R.id.ivSecond),
                            this.findViewById(R.id.ivThird),
                            this.findViewById(R.id.ivFour),
                        )
                            loadImage(images, *views)
                    }
                }
                5 -> {
                    view = inflater.inflate(R.layout.opinion_five_images, imageContainer, false).apply {
                        val views = arrayOf<ImageView>(
                            this.findViewById(R.id.ivFirst),
                            this.findViewById(R.id.ivSecond),
                            this.findViewById(R.id.ivThird),
                            this.findViewById(R.id.ivFour),
                            this.findViewById(R.id.ivFive),
                        )
                        loadImage(images, *views)
                    }
                }
                else -> {
                    view = inflater.inflate(R.layout.opinion_one_image, imageContainer, false).apply {
                        val iv = findViewById<ImageView>(R.id.iv)
                        iv!!.loadImage(images.firstOrNull()?.url)
                    }
                }
            }

            // The container is emptied again right before adding, so it holds exactly one inflated
            // grid.
            imageContainer?.removeAllViews()
            imageContainer?.addView(view)
        }
    }


    /**
     * Pairs images and views by position. If there are fewer images than views, the out-of-range
     * access is caught and the remaining views stay unloaded; for example, 2 images and 3 views
     * load the first two.
     */
    fun loadImage(images: List<OpinionImage>, vararg views: ImageView) {
        var index = 0
        for (view in views) {
            try {
                view.loadImage(images[index ++].url)
            } catch (e: Exception) {
                // ignore
            }
        }

    }


    /**
     * Layouts without a replies container skip replies entirely.
     */
    private fun fillReplies(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {

        if (repliesContainer == null) {
            return
        }

        repliesContainer.removeAllViews()

        val replies = opinionItem.replies
        if (replies == null || replies.isEmpty()) {
            repliesContainer.visibility = View.GONE
            return
        }

        // left is a budget that is pre-decremented per reply. With maxReplies = 3 and 5 replies,
        // left starts at 3, so replies 1 and 2 show and reply 3 becomes the show-more row. If all
        // replies fit but hasMoreReplies is set, left = size, so the last loaded reply is swapped
        // for show-more. Otherwise Int.MAX_VALUE shows everything.
        var left = if (maxReplies < replies.size) {
            maxReplies
        } else if (opinionItem.hasMoreReplies) replies.size else Int.MAX_VALUE

        val ctx = itemView.context
        val inflater = LayoutInflater.from(ctx)

        // unread starts as the total reply count and drops by each shown reply plus its own
        // sub-replies. For example, total 10 minus shown replies with 1 and 0 sub-replies gives 10
        // - 2 - 1 = 7 for the show-more row.
        var unread = opinionItem.replyCount
        for (reply in replies) {
            // A reply with forceDisplay is shown even after the budget is spent; left keeps
            // falling, so later replies still hit the show-more branch.
            if (--left > 0 || reply.forceDisplay) {
                val holder = if (reply.isMy) {
                    inflater.inflate(MyOpinionViewHolder.LAYOUT, repliesContainer, false).run {
                        MyOpinionViewHolder(this, listener, maxReplies).apply {
                            this.showExpandedPhotos = this@OpinionItemViewHolder.showExpandedPhotos
                        }
                    }
                } else {
                    inflater.inflate(LAYOUT, repliesContainer, false).run {
                        OpinionItemViewHolder(this, listener, maxReplies).apply {
                            this.showExpandedPhotos = this@OpinionItemViewHolder.showExpandedPhotos
                        }
                    }
                }
                // level must be set before fill, because the child's own fillReplies reads it to
                // decide on margin trimming.
                holder.level = level + 1
                holder.fill(reply, isReceivedFeedback)
                // From depth 3 on, this holder's replies container loses its left margin, so
                // deeper threads stop indenting further. Reassigning layoutParams makes the view
                // apply the changed margin.
                if (level >= 3) {
                    val lp = repliesContainer.layoutParams
                    if (lp is ViewGroup.MarginLayoutParams) {
                        lp.leftMargin = 0
                        repliesContainer.layoutParams = repliesContainer.layoutParams
                    }
                }
                repliesContainer.addView(holder.itemView)
                unread -= (reply.replyCount + 1)
            } else {
                // Only one show-more row is added. The break stops the loop, so replies after the
                // cut-off are not inflated.
                inflater.inflate(OpinionShowMoreRepliesViewHolder.LAYOUT, repliesContainer, false).run {
                    val holder = OpinionShowMoreRepliesViewHolder(this, listener)
                    holder.fill(
                        reply,
                        if (unread > 0) unread else opinionItem.replyCount
                    )
                    repliesContainer.addView(holder.itemView)
                }
                break
            }
        }

        repliesContainer.visibility = View.VISIBLE
    }


    /**
     * Decides whether the comment is shown collapsed to DEFAULT_COMMENT_LINES with a "show more"
     * control. A positive cached count is reused directly. A zero count with a blank comment also
     * skips measuring.
     */
    private fun fillComment(opinionItem: OpinionItem) {

        comment.text = TextUtils.html(opinionItem.comment)
        // Clearing the tag first means the comment click handler stays inactive unless collapsing
        // sets it again below.
        showMore.tag = null

        if (opinionItem.calculatedLinesCount <= 0 &&
            !(opinionItem.calculatedLinesCount == 0 && opinionItem.comment.isBlank())
        ) {
            // The limit is lifted before measuring so lineCount reports the full text length
            // rather than a previous collapsed limit.
            comment.maxLines = 100

            // The line count can be read right away only when layout is finished and none is
            // pending. The maxLines change is posted so it does not run inside the current layout
            // pass.
            if (comment.isLaidOut && !comment.isLayoutRequested) {
                val numLines = comment.lineCount
                opinionItem.calculatedLinesCount = numLines
                comment.post {
                    // Example: a 5-line comment that is not expanded gets maxLines 2 and a visible
                    // showMore carrying the item. A 2-line comment stays full.
                    if (!opinionItem.isExpanded && numLines > DEFAULT_COMMENT_LINES) {
                        comment.maxLines = DEFAULT_COMMENT_LINES
                        showMore.visibility = View.VISIBLE
                        showMore.tag = opinionItem
                    } else {
                        comment.maxLines = 100
                        showMore.visibility = View.GONE
                    }
                }

            } else {
                // if comment view is not laid out yet, then wait for it to happen
                @Suppress("UNUSED_ANONYMOUS_PARAMETER")
                comment.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, l: Int, t: Int, r: Int, b: Int,
                        oldL: Int, oldT: Int, oldR: Int, oldB: Int
                    ) {
                        // The listener removes itself on its first call, so it measures exactly
                        // once even if the view lays out again.
                        view.removeOnLayoutChangeListener(this)
                        val numLines = comment.lineCount
                        opinionItem.calculatedLinesCount = numLines
                        comment.post {
                            if (!opinionItem.isExpanded && numLines > DEFAULT_COMMENT_LINES) {
                                comment.maxLines = DEFAULT_COMMENT_LINES
                                showMore.visibility = View.VISIBLE
                                showMore.tag = opinionItem
                            } else {
                                comment.maxLines = 100
                                showMore.visibility = View.GONE
                            }
                        }
                    }
                })
            }

        } else {
            // The cached path gives the same result as the measured path, using
            // calculatedLinesCount instead of a fresh lineCount.
            if (opinionItem.isExpanded || opinionItem.calculatedLinesCount <= DEFAULT_COMMENT_LINES) {
                comment.maxLines = 100
                showMore.visibility = View.GONE
            } else {
                comment.maxLines = DEFAULT_COMMENT_LINES
                showMore.visibility = View.VISIBLE
                showMore.tag = opinionItem
            }
        }
    }


    protected fun fillDate(opinionItem: OpinionItem) {
        // Edited entries show their date followed by the localized "edited" label, separated by "
        // | ".
        if (opinionItem.edited) {
            val edited:String = date.context.getString(R.string.edited)
            date.text = "%s | %s".format(opinionItem.date, edited)
        } else {
            date.text = opinionItem.date
        }
    }


    /**
     * The count and its icon are hidden when there are no likes. like always gets the item as its
     * tag and is re-enabled for the shared listener.
     */
    protected open fun fillLikes(opinionItem: OpinionItem) {
        if (opinionItem.likesCount > 0) {
            likesCount.text = opinionItem.likesCount.toString()
            likesCount.visibility = View.VISIBLE
            likesCount.alpha = 1f
            likesCountIcon.visibility = View.VISIBLE

        } else {
            likesCount.visibility = View.GONE
            likesCountIcon.visibility = View.GONE
        }
        like.isSelected = opinionItem.liked
        like.tag = opinionItem
        like.isEnabled = true
    }

    protected open fun fillIcon(opinionItem: OpinionItem) {
        // Rating strings map to three icons. The empty string maps to resource 0, which leaves the
        // icon empty, and any other value falls back to the positive icon.
        val iconRes = when (opinionItem.rating) {
            "positive" -> R.drawable.ic_positive
            "neutral" -> R.drawable.ic_neutral
            "negative" -> R.drawable.ic_negative
            "excellent" -> R.drawable.ic_positive
            "good" -> R.drawable.ic_positive
            "bad" -> R.drawable.ic_negative
            "" -> 0
            else -> R.drawable.ic_positive
        }
        feedbackIcon.setImageResource(iconRes)
    }


    protected open fun fillUserName(opinionItem: OpinionItem) {
        val context = feedbackUserName.context
        // A reply shows its author in bold, followed by a greyed "reply to" label and the name of
        // the author being answered.
        if (opinionItem.replyOpinionUserName == null) {
            feedbackUserName.text = TextUtils.htmlFormat(
                "<b>%s</b>",
                opinionItem.userName
            )
        } else {
            feedbackUserName.text = TextUtils.htmlFormat(
                    "<b>%s</b> &nbsp; <font color=\"#99B2BF\">%s %s</font>",
                    opinionItem.userName,
                    context.resources.getString(R.string.reply_to),
                    opinionItem.replyOpinionUserName
            )
        }
    }


    /**
     * Used after a like toggle instead of fillLikes, so the count animates in when liked and out
     * when unliked. Setting alpha to 0 on zero likes keeps a later animation starting from hidden.
     */
    fun showLikeChanged(opinionItem: OpinionItem) {
        like.isEnabled = true
        like.isSelected = opinionItem.liked

        if (opinionItem.likesCount > 0) {
            likesCount.text = opinionItem.likesCount.toString()
            likesCount.visibility = View.VISIBLE
            likesCount.alpha = 1f
            if (opinionItem.liked) {
                AnimUtils.somethingAdded(likesCount)
            } else {
                AnimUtils.somethingRemoved(likesCount)
            }
            likesCountIcon.visibility = View.VISIBLE
        } else {
            likesCount.visibility = View.GONE
            likesCount.alpha = 0f
            likesCountIcon.visibility = View.GONE
        }
    }


    /**
     * Appeal controls appear only on the received-feedback screen. Status icons are matched by
     * identity against the enum constants returned by parse, so at most one of the three is
     * visible. removed is hidden in both branches.
     */
    fun fillFeedbackAppeal(opinionItem: OpinionItem, isReceivedFeedback: Boolean) {
        val status = OpinionItem.FeedbackAppealStatus.parse(opinionItem.appealStatus)

        if (opinionItem.comment.contains("Very fast delivery")) {
            println("breakpoint")
        }

        appeal?.let {
            it.tag = opinionItem
            it.setOnClickListener(listener)
            // The appeal button needs all three conditions: appealing is allowed, the feedback was
            // received, and the appeal is not already SATISFIED.
            it.visibility =
                    if (opinionItem.canAppeal && isReceivedFeedback && status !== SATISFIED) View.VISIBLE
                    else View.GONE
        }

        if (isReceivedFeedback) {
            removed?.tag = opinionItem
            removed?.visibility = View.GONE

            feedbackAppealSatisfied?.let {
                it.setOnClickListener(listener)
                it.visibility =
                        if (status === SATISFIED) View.VISIBLE else View.GONE
            }

            feedbackAppealOnReview?.let {
                it.setOnClickListener(listener)
                it.visibility =
                        if (status === ON_REVIEW) View.VISIBLE else View.GONE
            }

            feedbackAppealDeclined?.let {
                it.setOnClickListener(listener)
                it.visibility =
                    if (status === DECLINED) View.VISIBLE else View.GONE
            }

        } else {

            feedbackAppealSatisfied?.visibility = View.GONE
            feedbackAppealOnReview?.visibility = View.GONE
            feedbackAppealDeclined?.visibility = View.GONE
            removed?.visibility = View.GONE
        }
    }

    /**
     * The same value serves as both delay and fade length, so the row waits duration ms, fades to
     * transparent over another duration ms, then runs runnable. For example, 300 ends at about 600
     * ms.
     */
    fun startDisappearAnimation(duration: Long, runnable: Runnable) {
        itemView.animate().setStartDelay(duration).setDuration(duration).withEndAction(runnable).alpha(0f).start()
    }

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.item_feedback_new
        /**
         * Collapse threshold: comments with more lines than this start collapsed to this many
         * lines.
         */
        private const val DEFAULT_COMMENT_LINES = 2
    }
}
