/*
 * Drives the page of leads of one type. setInitialData reads the type and the two counts from the
 * page request and must run before present. present shows the counts at once, then loads the leads
 * of that type and hands them to the view.
 */
package ng.jiji.app.pages.profile.leads_handling

import javax.inject.Inject
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.profile.leads.ILeadsModel
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadItem
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * The leads of one type (the request's id, a notification type code) with the counts the leads
 * page handed over in the request's params (new_count, processed_count).
 */
class LeadsHandlingPresenter @Inject constructor(
    view: IView,
    private val model: ILeadsModel
) : BasePresenter<LeadsHandlingPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun showLoadingState(isLoading: Boolean)
        fun showCounts(newCount: Int, processedCount: Int)
        fun showLeads(leads: List<AdvertLeadItem>)
    }

    private var type: Int = 0
    private var newCount: Int = 0
    private var processedCount: Int = 0

    fun setInitialData(request: PageRequest) {
        type = request.id
        // A request with no params gives 0 for both counts, so showCounts always gets numbers.
        newCount = request.params?.optInt("new_count") ?: 0
        processedCount = request.params?.optInt("processed_count") ?: 0
    }

    fun present() {
        // The counts come from the request, not from the server reply, so they show before the
        // load and the load never changes them.
        view.showCounts(newCount, processedCount)
        view.showLoadingState(true)
        model.loadLeadsByType(type, INetworkRequestCallback { response ->
            if (isFinishing) return@INetworkRequestCallback
            // The spinner hides for any reply that arrives while the page is live, error or not;
            // the list shows only when handleError does not take the reply.
            view.showLoadingState(false)
            if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback
            view.showLeads(response.result.leads)
        })
    }
}
