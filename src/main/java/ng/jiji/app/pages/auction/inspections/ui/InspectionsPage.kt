/*
 * Hosts the inspections list screen. Once the view exists, it gives the page request to the
 * injected presenter and asks it to present, and the presenter sends rows back through
 * showInspections. The binder built here turns row taps into presenter calls or into navigation to
 * a new booking. It also uses row binding as the signal to load further pages of future or past
 * inspections.
 */
package ng.jiji.app.pages.auction.inspections.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.common.page.base.view.BaseRecyclerViewPage
import ng.jiji.app.pages.auction.inspections.domain.IInspectionsView
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter
import ng.jiji.app.views.bars.BarAppearance

class InspectionsPage
    : BaseRecyclerViewPage<InspectionViewItem, RecyclerView.ViewHolder>(R.layout.fragment_inspections)
    , IInspectionsView {

    // Must be injected before onViewCreated runs, or reading this lateinit property throws.
    @Inject lateinit var presenter: InspectionsPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial data is set before present so that presenting works from the request this page
        // was opened with.
        presenter.setInitialData(request)
        presenter.present()
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        setRecyclerView(view.findViewById(R.id.recyclerView))
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun showInspections(sections: List<InspectionViewItem>) {
        showItems(sections)
    }

    override fun createBinder(): InspectionsViewBinder {
        return InspectionsViewBinder(
            scheduleNewListener = { open(RequestBuilder.makeInspectionBooking(null)) },
            inspectionClickListener = { inspection ->
                presenter.openInspectionDetails(inspection)
                },
            togglePastInspectionsExpanded = { item ->
                presenter.togglePastInspectionsExpanded(item)
                },
            displayListener = { item, index ->
                if (item is InspectionViewItem.PastInspectionsFooter) {
                    // Binding the footer is the signal to fetch the next page of past inspections;
                    // this fires on every bind of the footer, including rebinds while scrolling.
                    presenter.loadMorePastInspections()
                } else if (item is InspectionViewItem.FutureInspection && index == presenter.futureInspections.size) {
                    // Compares the adapter position with the presenter's current count of future
                    // inspections; for example, with 3 loaded, binding a future row at position 3
                    // asks for more.
                    presenter.loadMoreFutureInspections()
                }
            }
        )
    }

    override fun getTitle(): String = getString(R.string.car_inspections)

    override fun getBottomBarAppearance(): BarAppearance = BarAppearance.HIDDEN

    override fun getPageName(): String = "Inspections"
}
