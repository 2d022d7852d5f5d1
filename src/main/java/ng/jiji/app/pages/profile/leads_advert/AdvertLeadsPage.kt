/*
 * Finds the loading and empty views and the list, hands the request to the injected presenter and
 * calls present(). The presenter then reports loading state and leads through IView, and taps on a
 * lead go back to presenter.onLeadClick. presenter() returns the field directly, so calling it
 * before injection throws.
 */
package ng.jiji.app.pages.profile.leads_advert

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage

/**
 * The buyers interested in one of the user's adverts.
 */
class AdvertLeadsPage : BasePage(R.layout.fragment_advert_leads), AdvertLeadsPresenter.IView {

    @Inject
    lateinit var presenter: AdvertLeadsPresenter

    private lateinit var loading: View
    private lateinit var empty: View
    /**
     * The lambda reads presenter only when a row is tapped, so the adapter can be built before
     * injection.
     */
    private val adapter = AdvertLeadsAdapter { lead -> presenter.onLeadClick(lead) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null request throws here.
        presenter.setInitialData(request!!)
        loading = view.findViewById(R.id.leads_loading)
        empty = view.findViewById(R.id.leads_empty)
        view.findViewById<RecyclerView>(R.id.leads_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AdvertLeadsPage.adapter
        }
        presenter.present()
    }

    override fun presenter(): AdvertLeadsPresenter = presenter

    override fun getPageName(): String = "AdvertLeads"

    override fun getTitle(): CharSequence = getString(R.string.profile_my_clients)

    override fun showLoadingState(isLoading: Boolean) {
        loading.isVisible = isLoading
    }

    override fun showLeads(leads: List<AdvertLeadItem>) {
        adapter.setLeads(leads)
        // Set from the list alone, whatever the loading state.
        empty.isVisible = leads.isEmpty()
    }
}
