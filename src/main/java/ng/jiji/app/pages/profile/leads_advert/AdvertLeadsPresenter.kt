/*
 * Loads and shows the buyers interested in one advert. setInitialData must run before present,
 * since present loads leads for the stored advert id, which is 0 until then.
 */
package ng.jiji.app.pages.profile.leads_advert

import javax.inject.Inject
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.leads.ILeadsModel
import ng.jiji.app.ui.chat.ChatFragment
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * The buyers interested in one of the user's adverts (the request's id); a row opens the chat
 * with that buyer about the advert.
 */
class AdvertLeadsPresenter @Inject constructor(
    view: IView,
    private val model: ILeadsModel
) : BasePresenter<AdvertLeadsPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun showLoadingState(isLoading: Boolean)
        fun showLeads(leads: List<AdvertLeadItem>)
    }

    /**
     * Set only by setInitialData; onLeadClick also uses it, so the chat opens for the same advert
     * the list came from.
     */
    private var advertId: Long = 0

    fun setInitialData(request: PageRequest) {
        advertId = request.id.toLong()
    }

    fun present() {
        view.showLoadingState(true)
        model.loadAdvertLeads(advertId, INetworkRequestCallback { response ->
            if (isFinishing) return@INetworkRequestCallback
            // Reached only while the page is live; the spinner hides for a failed reply too,
            // before handleError decides whether the list shows.
            view.showLoadingState(false)
            if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback
            view.showLeads(response.result.leads)
        })
    }

    fun onLeadClick(lead: AdvertLeadItem) {
        // The chat request pairs this advert with the tapped lead's user id.
        view.open(ChatFragment.makePageRequest(advertId, lead.user.userId))
    }
}
