package ng.jiji.app.pages.opinions.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.base.LoadMoreScrollListener
import ng.jiji.app.pages.opinions.OpinionRating
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.utils.json.JSON

/**
 * The base of the received and sent feedback pages: the list of feedbacks with their replies
 * under the page's headers, loaded page by page as it scrolls, and the row actions (like, reply,
 * edit, more replies, the seller's feedback, appeal, rating tabs) handed to the presenter.
 */
abstract class BaseOpinionListPage : BasePage(), IBaseOpinionListView {

    protected lateinit var list: RecyclerView
    protected lateinit var adapter: OpinionsAdapter
    private var loadingView: View? = null

    abstract override fun presenter(): BaseOpinionsListPresenter<*>

    /**
     * Replies shown under a feedback before the "more replies" row: the ones the server sends.
     */
    protected open fun getMaxReplies(): Int = BaseOpinionsListPresenter.OPINIONS_REPLIES_LIMIT + 1

    protected open fun createAdapter(): OpinionsAdapter = OpinionsAdapter(this, getMaxReplies())

    /**
     * Adds the page's header rows to the adapter; the base page has none.
     */
    protected open fun setupHeaders() = Unit

    protected fun bindSubviews(view: View) {
        list = view.findViewById(R.id.list)
        loadingView = view.findViewById(R.id.loading)
        adapter = createAdapter()
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        list.addOnScrollListener(object : LoadMoreScrollListener() {
            override fun onLoadMore() {
                presenter().loadMoreOpinions()
            }
        })
        setupHeaders()
    }

    /**
     * The loaded opinions and paging go into the request, for setInitialData when the page comes back.
     */
    override fun saveViewState() {
        super.saveViewState()
        request?.let { presenter().saveState(it) }
    }

    override fun showItems(items: List<OpinionItem>) {
        adapter.setItems(items)
    }

    override fun showItemUpdated(item: OpinionItem) {
        adapter.notifyItemUpdated(item)
    }

    override fun showLoadingState(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showLoadingError() {
        showInstantMessage(2000, R.string.connection_error)
    }

    override fun showEditReply(item: OpinionItem) {
        OpinionDialogs.showEditReply(context, item, object : OpinionDialogs.OnOpinionReplyTextEdited {
            override fun onReplyTextEdited(reply: OpinionItem?, text: String) {
                reply?.let { presenter().editReply(it, text, it.id.toLong()) }
            }
        })
    }

    override fun showCreateReply(item: OpinionItem) {
        OpinionDialogs.showCreateReply(requireContext(), item, object : OpinionDialogs.OnOpinionReplyTextEdited {
            override fun onReplyTextEdited(reply: OpinionItem?, text: String) {
                // A reply to a reply names it as the parent; a reply to a feedback has none.
                reply?.let { presenter().createReply(it, text, if (it.type == OpinionListTree.REPLY) it.id.toLong() else null) }
            }
        })
    }

    override fun showFeedbackDisabledDialog() {
        SmallDialogs.confirm(
            context, getString(R.string.feedback_disabled), getString(R.string.feedback_enable_hint),
            getString(R.string.feedback_enable)
        ) { _, _ -> presenter().enableProfileFeedback() }
    }

    override fun openSellerOpinions(item: OpinionItem, opinionId: Int) {
        val sellerId = if (item.type == OpinionListTree.REPLY) item.replyOpinionUserId else item.userId
        open(RequestBuilder.makeSellerOpinions(sellerId, item.advertId, opinionId.toLong(), null, null))
    }

    private fun openAppeal(item: OpinionItem) {
        val request = PageRequest(R.layout.fragment_feedback_appeal_page)
        request.params = JSON.mapToJSON(
            mapOf(
                FeedbackAppealPresenter.FEEDBACK_ID_KEY to item.id,
                FeedbackAppealPresenter.FILES_ADDED_KEY to 0,
                FeedbackAppealPresenter.OPINION_ITEM_TYPE_KEY to item.type,
                FeedbackAppealPresenter.OPINION_ITEM_KEY to item.toJSON(),
            )
        )
        open(request)
    }

    override fun onClick(v: View) {
        val tag = v.tag
        when {
            tag is OpinionRating -> presenter().selectOpinionRating(tag)
            // the top bar's tabs: the other one (not activated) takes this page's place
            v.id == R.id.feedback || v.id == R.id.sent_opinions -> if (!v.isActivated) router?.openWithAnim(
                if (v.id == R.id.feedback) RequestBuilder.makeReceivedOpinions() else RequestBuilder.makeSentOpinions(),
                NavigationParams.PUSH_REPLACE()
            )
            tag !is OpinionItem -> super.onClick(v)
            v.id == R.id.like -> presenter().toggleLikeOpinion(tag)
            v.id == R.id.reply -> presenter().replyOpinion(tag)
            v.id == R.id.edit_feedback -> presenter().editFeedback(tag)
            v.id == R.id.expand_replies -> presenter().expandReplies(tag)
            v.id == R.id.appeal -> openAppeal(tag)
            v.id == R.id.feedback_block -> presenter().openSellerOpinions(tag)
            else -> super.onClick(v)
        }
    }
}
