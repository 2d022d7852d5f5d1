package ng.jiji.app.pages.opinions.base

import ng.jiji.app.mvp.view.IBaseView
import ng.jiji.bl_entities.opinion.OpinionItem

/**
 * What the feedback list presenters ask of their page.
 */
interface IBaseOpinionListView : IBaseView {

    fun showItems(items: List<OpinionItem>)

    /** Redraws the row of this feedback. */
    fun showItemUpdated(item: OpinionItem)

    fun showLoadingState(loading: Boolean)

    fun showLoadingError()

    fun showEditReply(item: OpinionItem)

    fun showCreateReply(item: OpinionItem)

    /** Feedback is switched off in the user's settings: offers to switch it on. */
    fun showFeedbackDisabledDialog()

    /** The seller's feedback page, at the feedback with this id. */
    fun openSellerOpinions(item: OpinionItem, opinionId: Int)
}
