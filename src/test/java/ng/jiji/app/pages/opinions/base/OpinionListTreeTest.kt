/*
 * Builds an OpinionListTree from a flat mix of feedback and reply items, then checks grouping, a
 * second page without duplicates, the rating filter, the parent lookups and the reply order.
 * opinion() makes items of type 1. reply() makes items of type 2 that name their feedback by
 * opinion_id and, when nested, their parent reply by parent_reply_id.
 */
package ng.jiji.app.pages.opinions.base

import ng.jiji.app.pages.opinions.OpinionRating
import ng.jiji.bl_entities.opinion.OpinionItem
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpinionListTreeTest {

    private fun opinion(id: Int, rating: String) =
        OpinionItem(JSONObject().put("id", id).put("type", 1).put("rating", rating))

    private fun reply(id: Int, opinionId: Int, parentReplyId: Int = 0) =
        OpinionItem(JSONObject().put("id", id).put("type", 2).put("opinion_id", opinionId).put("parent_reply_id", parentReplyId))

    /**
     * A flat page becomes feedbacks with their replies (and replies of replies); a later page
     * adds no feedback twice; the rating filter and the lookups the presenters use follow.
     */
    @Test
    fun pagesBuildFeedbacksWithTheirReplies() {
        val good = opinion(1, "good")
        val bad = opinion(2, "bad")
        // Reply 12 points at opinion 3, which never arrives. The assertions only check that it
        // does not land under opinion 1.
        val tree = OpinionListTree(listOf(good, bad, reply(10, 1), reply(11, 1, parentReplyId = 10), reply(12, 3)))
        // The second page repeats id 1 as a new object, yet getOpinions lists id 1 once, and the
        // replies stay on the first object, good.
        tree.addRootItems(listOf(opinion(1, "good"), opinion(4, "neutral")))

        assertEquals(listOf(1, 2, 4), tree.getOpinions().map { it.id })
        assertEquals(listOf(10), good.replies!!.map { it.id })
        assertEquals(listOf(11), good.replies!![0].replies!!.map { it.id })
        // Only opinion 2 is rated "bad", so the NEGATIVE filter returns it alone.
        assertEquals(listOf(2), tree.getFilteredOpinions(OpinionRating.NEGATIVE).map { it.id })

        val nested = good.replies!![0].replies!![0]
        assertSame(good, tree.findRootItem(nested))
        assertSame(good.replies!![0], tree.findParentReply(nested))

        // With true, a newly added reply goes in front of the existing ones, which gives the order
        // 13, 10.
        tree.setRepliesOrder(true)
        tree.addNewReply(reply(13, 1), good)
        assertEquals(listOf(13, 10), good.replies!!.map { it.id })
        // replyCount is 1 after one addNewReply call, so the reply that came with the page is not
        // counted in it.
        assertEquals(1, good.replyCount)
    }
}
