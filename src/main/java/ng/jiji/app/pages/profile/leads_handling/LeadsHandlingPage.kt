/*
 * Fragment page for the leads of one type over all adverts. After the view is created it hands the
 * page request to the presenter, binds the loading, empty and count views and a list backed by one
 * adapter, and starts the presenter. The presenter then calls back into the show methods below,
 * first for the counts and spinner, later for the list.
 */
package ng.jiji.app.pages.profile.leads_handling

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadItem
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsAdapter

/**
 * The leads of one type over all the user's adverts.
 */
class LeadsHandlingPage : BasePage(R.layout.fragment_leads_handling), LeadsHandlingPresenter.IView {

    @Inject
    lateinit var presenter: LeadsHandlingPresenter

    private lateinit var loading: View
    private lateinit var empty: View
    private lateinit var counts: TextView
    /**
     * Built with the page, so showLeads always has an adapter to fill; onViewCreated attaches it
     * to the list.
     */
    private val adapter = AdvertLeadsAdapter(null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // request!! throws if the page has no request; the presenter needs it before present to
        // know the type and counts.
        presenter.setInitialData(request!!)
        loading = view.findViewById(R.id.leads_loading)
        empty = view.findViewById(R.id.leads_empty)
        counts = view.findViewById(R.id.leads_counts)
        view.findViewById<RecyclerView>(R.id.leads_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LeadsHandlingPage.adapter
        }
        // Runs last because present calls showCounts and showLoadingState at once, and the
        // lateinit views above must already be set or reading them throws.
        presenter.present()
    }

    override fun presenter(): LeadsHandlingPresenter = presenter

    override fun getPageName(): String = "LeadsHandling"

    override fun getTitle(): CharSequence = getString(R.string.profile_my_clients)

    override fun showLoadingState(isLoading: Boolean) {
        loading.isVisible = isLoading
    }

    override fun showCounts(newCount: Int, processedCount: Int) {
        // Hidden when both counts are zero; e.g. 2 new and 0 processed gives 2 and shows the line.
        counts.isVisible = newCount + processedCount > 0
        counts.text = getString(R.string.leads_handling_counts, newCount, processedCount)
    }

    override fun showLeads(leads: List<AdvertLeadItem>) {
        adapter.setLeads(leads)
        // The empty placeholder shows only for an empty list, and is set after the adapter has the
        // new list.
        empty.isVisible = leads.isEmpty()
    }
}
