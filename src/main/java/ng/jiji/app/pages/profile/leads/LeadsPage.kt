/*
 * Binds the views, hands the request to the injected presenter and calls present(); the presenter
 * then drives the page through IView. Four rows show the counts for each LeadType, and tapping a
 * row opens the leads of that type. The advert list asks the presenter for more as the user
 * scrolls. The search field sends every edit to the presenter with a delay. On pause, the first
 * visible position and the presenter's state are written into the request, and
 * restoreScrollPosition reads the position back.
 */
package ng.jiji.app.pages.profile.leads

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener

/**
 * The user's clients: the lead counts per type (a row opens the leads of that type) and the
 * adverts with leads, searchable by title (an advert opens its leads).
 */
class LeadsPage : BasePage(R.layout.fragment_leads), LeadsPresenter.IView {

    /**
     * Set by LeadsPage_MembersInjector. Reading it before then throws
     * UninitializedPropertyAccessException, which is why presenter() wraps the read.
     */
    @Inject
    lateinit var presenter: LeadsPresenter

    private lateinit var list: RecyclerView
    private lateinit var loading: View
    private lateinit var error: View
    private lateinit var empty: View
    /**
     * Created together with the page, before any view exists. A tap opens a page request for that
     * advert's leads.
     */
    private val adapter = LeadAdvertsAdapter { advert -> open(makeAdvertLeadsRequest(advert.advertId)) }
    /**
     * Only the four types bound in onViewCreated get a row; showLeadsInfo goes through this map,
     * so a type without an entry is never shown.
     */
    private val statsViews = mutableMapOf<LeadType, TextView>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page needs a request; a null one throws here.
        presenter.setInitialData(request!!)

        statsViews[LeadType.CALLBACK_REQUEST] = view.findViewById(R.id.leads_callback_requests)
        statsViews[LeadType.START_CHAT] = view.findViewById(R.id.leads_chats)
        statsViews[LeadType.PHONE_VIEW] = view.findViewById(R.id.leads_phone_views)
        statsViews[LeadType.SAVE_AD_TO_FAV] = view.findViewById(R.id.leads_saved_ads)
        loading = view.findViewById(R.id.leads_loading)
        error = view.findViewById(R.id.leads_error)
        empty = view.findViewById(R.id.leads_empty)
        // Tapping the error view asks the presenter to load the advert list again.
        error.setOnClickListener { presenter.reloadAdverts() }

        val layoutManager = LinearLayoutManager(context)
        list = view.findViewById(R.id.leads_list)
        list.layoutManager = layoutManager
        list.adapter = adapter
        list.addOnScrollListener(EndlessLinearOnScrollListener(layoutManager).withLazyLoadListener {
            presenter.loadMoreAdverts()
        })

        val search = view.findViewById<EditText>(R.id.leads_search)
        // The search saved in the request's extra is put back before the watcher is attached, so
        // restoring it does not start a search by itself.
        search.setText(request?.extra)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit is forwarded, including a cleared field (an empty string).
                presenter.applySearchFilter(s?.toString(), delayed = true)
            }
        })

        presenter.present()
    }

    override fun onPause() {
        request?.let { request ->
            request.pageAdapterPosition = (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            presenter.saveState(request)
        }
        super.onPause()
    }

    // the navigation asks for it (screen tracking) before the page is attached and injected
    override fun presenter(): LeadsPresenter? = runCatching { presenter }.getOrNull()

    override fun getPageName(): String = "Leads"

    override fun getTitle(): CharSequence = getString(R.string.profile_my_clients)

    override fun showLoadingState(isLoading: Boolean) {
        loading.isVisible = isLoading
        // Starting a load hides the error; ending one changes nothing else.
        if (isLoading) error.isVisible = false
    }

    override fun showLoadingError() {
        loading.isVisible = false
        error.isVisible = true
    }

    override fun showLeadsInfo(stats: ProfileLeadsStats, animated: Boolean) {
        statsViews.forEach { (type, view) ->
            val stat = stats.stats[type]
            // The when covers every LeadType, so adding a type fails to compile until it has a
            // string here.
            val textRes = when (type) {
                LeadType.CALLBACK_REQUEST -> R.string.leads_callback_requests
                LeadType.START_CHAT -> R.string.leads_chats
                LeadType.PHONE_VIEW -> R.string.leads_phone_views
                LeadType.SAVE_AD_TO_FAV -> R.string.leads_saved_ads
            }
            // A type missing from the stats shows 0 and 0. Its row still opens, passing a null
            // stat to the presenter.
            view.text = getString(textRes, stat?.totalCount ?: 0, stat?.newCount ?: 0)
            view.setOnClickListener { presenter.openLeadByType(type, stat) }
        }
    }

    override fun showLeadAdverts(leadAdverts: List<LeadAdvertInfo>, highlight: String?) {
        adapter.setAdverts(leadAdverts, highlight)
        // The empty view shows only if the list is empty and no load is showing, so an empty
        // result set during loading keeps it hidden.
        empty.isVisible = leadAdverts.isEmpty() && !loading.isVisible
    }

    override fun restoreScrollPosition() {
        request?.let { list.scrollToPosition(it.pageAdapterPosition) }
    }

    /**
     * makeAdvertLeadsRequest opens the advert-leads layout and stores the advert id in the
     * request's Int id field, so advert 42 gives a request with id 42.
     */
    companion object {
        /**
         * The leads of one of the user's adverts (its id is the request's id).
         */
        fun makeAdvertLeadsRequest(advertId: Long): PageRequest =
            PageRequest(R.layout.fragment_advert_leads).apply { id = advertId.toInt() }
    }
}
