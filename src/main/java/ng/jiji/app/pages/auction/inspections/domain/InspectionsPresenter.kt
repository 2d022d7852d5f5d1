/*
 * Loads the user's coming and past inspections in parallel, appends each page to its list and
 * rebuilds the whole row list after every response. Both loads run only on the first present after
 * setInitialData; later calls just redraw. Each list keeps its own next-page URL and in-flight
 * flag, so each fetches one further page at a time.
 */
package ng.jiji.app.pages.auction.inspections.domain

import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.pages.auction.inspections.ui.InspectionViewItem
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * The user's car inspections: the button to book one, the coming ones, then the past ones behind
 * a header that shows or hides them (always shown when there are no coming ones). Both lists load
 * further pages as their ends come into view.
 */
class InspectionsPresenter @Inject constructor(
    view: IInspectionsView,
    private val model: IInspectionBookingModel,
    private val converter: InspectionBookingConverter,
) : BasePresenter<IInspectionsView>(view) {

    val futureInspections = mutableListOf<InspectionBooking>()
    private val pastInspections = mutableListOf<InspectionBooking>()
    private var futureNextUrl: String? = null
    private var pastNextUrl: String? = null
    /**
     * Only matters while there are coming inspections, since otherwise the header is not
     * collapsible.
     */
    private var pastCollapsed = true
    private var loadingFuture = false
    private var loadingPast = false
    private var loaded = false

    /**
     * Resets the flag so the next present reloads both lists from scratch; the request is not
     * read.
     */
    fun setInitialData(request: PageRequest?) {
        loaded = false
    }

    fun present() {
        if (!loaded) {
            loaded = true
            futureInspections.clear()
            pastInspections.clear()
            loadingFuture = true
            model.loadFutureInspections(callback(past = false))
            loadingPast = true
            model.loadPastInspections(callback(past = true))
        } else {
            show()
        }
    }

    private fun callback(past: Boolean) = INetworkRequestCallback<InspectionsResponse> { response ->
        if (past) loadingPast = false else loadingFuture = false
        if (isFinishing) return@INetworkRequestCallback
        // A failed page leaves the old URL in place, so the same page can be asked for again.
        if (!response.isSuccess || response.result == null) {
            handleError(response.status, response.errorBody)
            return@INetworkRequestCallback
        }
        val result = response.result
        if (past) {
            // Pages are appended, never replaced; the first load relies on present having cleared
            // both lists.
            pastInspections += result.results
            pastNextUrl = result.nextUrl
        } else {
            futureInspections += result.results
            futureNextUrl = result.nextUrl
        }
        show()
    }

    private fun show() {
        val items = mutableListOf<InspectionViewItem>(InspectionViewItem.ScheduleButton)
        futureInspections.forEach { items += InspectionViewItem.FutureInspection(it) }
        if (pastInspections.isNotEmpty()) {
            // Example: with 2 coming and 3 past inspections and pastCollapsed true, the rows are
            // the button, the 2 coming ones and a collapsed header. With no coming ones, the
            // header is not collapsible, so all 3 past rows show.
            val collapsible = futureInspections.isNotEmpty()
            val header = InspectionViewItem.PastInspectionsHeader(collapsible, collapsible && pastCollapsed)
            items += header
            if (!header.collapsed) {
                pastInspections.forEach { items += InspectionViewItem.PastInspection(it) }
                // The footer is added only while a further past page exists.
                if (pastNextUrl != null) items += InspectionViewItem.PastInspectionsFooter
            }
        }
        view.showInspections(items)
    }

    fun togglePastInspectionsExpanded(item: InspectionViewItem.PastInspectionsHeader) {
        if (!item.collapsible) return
        // The new state is the opposite of what the tapped header showed, not of the stored flag.
        pastCollapsed = !item.collapsed
        show()
    }

    fun loadMorePastInspections() {
        // A null URL means there is no further page; a load already running also blocks a second
        // one.
        val url = pastNextUrl ?: return
        if (loadingPast) return
        loadingPast = true
        model.loadMoreInspections(url, callback(past = true))
    }

    fun loadMoreFutureInspections() {
        val url = futureNextUrl ?: return
        if (loadingFuture) return
        loadingFuture = true
        model.loadMoreInspections(url, callback(past = false))
    }

    fun openInspectionDetails(inspection: InspectionBooking) {
        // The booking reaches the summary page serialized into the request's extra.
        view.open(PageRequest(R.layout.fragment_inspection_booking_summary).apply {
            setExtra(converter.serializeBooking(inspection))
        })
    }
}
