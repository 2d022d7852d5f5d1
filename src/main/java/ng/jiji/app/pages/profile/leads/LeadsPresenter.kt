/*
 * Presents a paged list of lead adverts together with lead statistics. setInitialData restores
 * cached adverts and paging state from a PageRequest, and saveState writes the same four values
 * back. present shows that cache at once, then fetches stats and reloads the first page from the
 * model. Later pages follow the nextUrl returned by the previous response. A search filter narrows
 * the shown list locally, then triggers a remote reload.
 */
package ng.jiji.app.pages.profile.leads

import javax.inject.Inject

import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.ui.chats.ChatsFragment
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.Strings

import org.json.JSONObject

class LeadsPresenter @Inject constructor(
    view: IView,
    private val model: ILeadsModel
) : BasePresenter<LeadsPresenter.IView>(view) {

    interface IView : IBasePageView {
        fun showLoadingState(isLoading: Boolean)
        fun showLoadingError()
        fun showLeadsInfo(stats: ProfileLeadsStats, animated: Boolean = true)
        fun showLeadAdverts(leadAdverts: List<LeadAdvertInfo>, highlight: String?)
        fun restoreScrollPosition()
    }

    /**
     * Null means the next request fetches a first page rather than following a page link.
     */
    private var nextUrl: String? = null
    private var searchText: String? = null
    private var hasMoreAdverts: Boolean = true
    /**
     * Set while a page request is in flight, so only one runs at a time.
     */
    private var isLoadingAdverts: Boolean = false
    private var advertsLoadTask: ICancellable? = null
    private val leadAdverts: MutableList<LeadAdvertInfo> = mutableListOf()

    /**
     * Must run before present so the cached list and paging state are in place.
     */
    fun setInitialData(request: PageRequest) {
        leadAdverts += model.loadLocalAdverts(request.data)
        hasMoreAdverts = request.canFetchMore()
        nextUrl = request.extraUrl
        searchText = request.extra
    }

    /**
     * Cached stats are shown without animation so the screen is filled before the network answers.
     */
    fun present() {
        model.loadLocalStats()?.let { stats ->
            view?.showLeadsInfo(stats, animated = false)
        }
        view?.showLeadAdverts(leadAdverts, searchText)
        if (leadAdverts.isNotEmpty()) {
            view?.restoreScrollPosition()
        }
        loadLeadsStats()
        reloadAdverts()
    }

    /**
     * Resets paging and drops any in-flight request; clearing isLoadingAdverts stops the cancelled
     * request from blocking the new one.
     */
    fun reloadAdverts() {
        nextUrl = null
        leadAdverts.clear()
        hasMoreAdverts = true

        try {
            advertsLoadTask?.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        advertsLoadTask = null
        isLoadingAdverts = false

        loadMoreAdverts()
    }

    fun loadMoreAdverts() {
        // Lets scroll handlers call this repeatedly; calls after the last page or during a load do
        // nothing.
        if (!hasMoreAdverts || isLoadingAdverts) {
            return
        }

        isLoadingAdverts = true
        view?.showLoadingState(true)

        val callback = INetworkRequestCallback<LeadAdvertsResponse> { response ->
            isLoadingAdverts = false

            // The flag is cleared before this check so it never stays stuck when the page is
            // closing.
            if (isFinishing) {
                return@INetworkRequestCallback
            }

            view?.showLoadingState(false)

            if (handleError(response.status, response.errorBody)) {
                return@INetworkRequestCallback
            }

            nextUrl = response.result.nextUrl
            // A null or empty link such as "" marks the last page, so further loadMoreAdverts
            // calls return at once.
            hasMoreAdverts = !nextUrl.isNullOrEmpty()
            leadAdverts += response.result.adverts

            view?.showLeadAdverts(leadAdverts, searchText)
        }

        // A local copy allows a smart cast of the mutable property.
        val nextUrl = this.nextUrl
        // A page link wins over search text; with neither, the plain first page is requested.
        advertsLoadTask = if (nextUrl != null) {
            model.loadMoreRemoteAdverts(nextUrl, callback)
        } else {
            val search = searchText
            if (search != null) {
                model.searchRemoteAdverts(search, callback)
            } else {
                model.loadRemoteAdverts(callback)
            }
        }
    }

    /**
     * Stats load independently of adverts and show no loading state.
     */
    fun loadLeadsStats() {
        model.loadRemoteLeadsInfo(INetworkRequestCallback<LeadsInfoResponse> { response ->
            if (handleError(response.status, response.errorBody)) {
                return@INetworkRequestCallback
            }
            view?.showLeadsInfo(response.result.leadsStats)
        })
    }

    fun saveState(request: PageRequest) {
        request.data = model.saveLocalAdverts(leadAdverts)
        request.setCanFetchMore(hasMoreAdverts)
        request.extraUrl = nextUrl
        request.extra = searchText
    }

    /**
     * S_ERROR is consumed here and stops the callback; other statuses defer to the base class.
     */
    override fun handleError(status: Status, errorBody: JSONObject?): Boolean {
        if (status === Status.S_ERROR) {
            if (!isFinishing) {
                view?.showLoadingError()
            }
            return true
        }
        return super.handleError(status, errorBody)
    }

    fun applySearchFilter(search: String?, delayed: Boolean = false) {
        // Blank text is stored as null. The view gets a case-insensitive title filter at once, so
        // "car" keeps "Used Car".
        searchText = if (search.isNullOrBlank()) null else search

        view?.showLeadAdverts(
            leadAdverts = if (search == null) leadAdverts
            else leadAdverts.filter { it.advertTitle.contains(search, true) },
            highlight = searchText
        )

        if (delayed) {
            // re-apply with a reload once the search text has stayed the same for a second
            handler.postDelayed({
                if (!isFinishing) {
                    if (Strings.compare(searchText, search, true)) {
                        // A non-delayed call reloads from the network, and since nextUrl is reset
                        // this goes through the search request.
                        applySearchFilter(searchText, false)
                    }
                }
            }, 1000L)
        } else {
            reloadAdverts()
        }
    }

    fun openLeadByType(leadType: LeadType, leadStats: LeadStats?) {
        // Processed count is total minus new; for example, total 10 and new 3 gives 7. Without
        // stats, params stay null.
        val params: JSONObject? = leadStats?.run {
            JSONObject()
                .put("new_count", newCount)
                .put("processed_count", totalCount - newCount)
        }

        // As a when expression without else, this must cover every LeadType.
        val request = when (leadType) {
            LeadType.CALLBACK_REQUEST -> RequestBuilder.makeLeadsByType(58, params)
            LeadType.START_CHAT -> ChatsFragment.makePageRequest()
            LeadType.PHONE_VIEW -> RequestBuilder.makeLeadsByType(56, params)
            LeadType.SAVE_AD_TO_FAV -> RequestBuilder.makeLeadsByType(67, params)
        }

        view?.open(request)
    }

}
