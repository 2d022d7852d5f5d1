package ng.jiji.app.pages.opinions.base

import ng.jiji.app.pages.opinions.OpinionRating
import ng.jiji.bl_entities.opinion.OpinionItem

/**
 * The opinions of a list page as a tree: the feedbacks (type 1) are the roots, the replies
 * (type 2) hang under the feedback they answer (opinion_id) or under the reply they answer
 * (parent_reply_id). The server sends pages of both kinds flat; this keeps them together.
 */
class OpinionListTree(items: List<OpinionItem>?) {

    private val roots = mutableListOf<OpinionItem>()
    private var newestFirst = false

    init {
        setRootItems(items)
    }

    /**
     * Whether replies are listed newest first (they then page from the newest on).
     */
    fun setRepliesOrder(newestFirst: Boolean) {
        this.newestFirst = newestFirst
    }

    fun isNewestFirst(): Boolean = newestFirst

    fun isEmpty(): Boolean = roots.isEmpty()

    fun getOpinions(): List<OpinionItem> = roots.toList()

    /**
     * A new first page: the tree holds these items only.
     */
    fun setRootItems(items: List<OpinionItem>?) {
        roots.clear()
        addRootItems(items)
    }

    /**
     * The next page: feedbacks already in the tree are not added twice, replies join their
     * feedback (a reply whose feedback is not loaded is dropped).
     */
    fun addRootItems(items: List<OpinionItem>?) {
        items ?: return
        for (item in items) {
            if (item.type == REPLY) {
                val opinion = roots.find { it.id == item.replyOpinionId } ?: continue
                val parent = if (item.parentReplyId > 0) findReply(opinion, item.parentReplyId) ?: opinion else opinion
                parent.replies = (parent.replies.orEmpty().filter { it.id != item.id }) + item
            } else if (roots.none { it.id == item.id }) {
                roots.add(item)
            }
        }
    }

    /**
     * The feedbacks with the rating (all with none).
     */
    fun getFilteredOpinions(filter: OpinionRating?): List<OpinionItem> =
        if (filter == null) roots.toList() else roots.filter { it.rating == filter.slug }

    /**
     * The feedback row that shows the item: the item itself or the feedback of a reply.
     */
    fun findRootItem(item: OpinionItem): OpinionItem? =
        if (item.type == REPLY) findParentOpinion(item) else roots.find { it.id == item.id }

    fun findParentOpinion(reply: OpinionItem): OpinionItem? = roots.find { it.id == reply.replyOpinionId }

    fun findParentReply(reply: OpinionItem): OpinionItem? =
        findParentOpinion(reply)?.let { findReply(it, reply.parentReplyId) }

    private fun findReply(parent: OpinionItem, replyId: Int): OpinionItem? {
        for (reply in parent.replies.orEmpty()) {
            if (reply.id == replyId) return reply
            findReply(reply, replyId)?.let { return it }
        }
        return null
    }

    /**
     * More replies of the item after those shown.
     */
    fun appendMoreReplies(item: OpinionItem, replies: List<OpinionItem>?) {
        val shown = item.replies.orEmpty()
        item.replies = shown + replies.orEmpty().filter { reply -> shown.none { it.id == reply.id } }
    }

    fun replaceReplies(item: OpinionItem, replies: List<OpinionItem>?) {
        item.replies = replies.orEmpty()
    }

    /**
     * The user's new reply to the item (a feedback or a reply): shown first when the newest
     * come first, else last.
     */
    fun addNewReply(reply: OpinionItem, item: OpinionItem) {
        val replies = item.replies.orEmpty()
        item.replies = if (newestFirst) listOf(reply) + replies else replies + reply
        item.replyCount += 1
    }

    companion object {
        const val REPLY = 2
    }
}
