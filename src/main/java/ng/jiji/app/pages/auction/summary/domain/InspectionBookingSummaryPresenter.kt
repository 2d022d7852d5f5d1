/*
 * Drives the inspection booking summary screen. setInitialData deserializes the booking from the
 * page request, and present shows it, loading fuller details when canEdit is still null. The other
 * actions log an analytics event keyed by booking id, then open a view target, copy the id to the
 * clipboard, or call the model and report the network result through the view. Network callbacks
 * pass the status and error body to handleError and skip their own handling when it returns true.
 * The booking property is shared state that must be set before any other call.
 */
package ng.jiji.app.pages.auction.summary.domain

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import javax.inject.Inject

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.model.IInspectionBookingModel
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter
import ng.jiji.app.pages.auction.summary.ui.IInspectionBookingSummaryView
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.Status

class InspectionBookingSummaryPresenter @Inject constructor(
    view: IInspectionBookingSummaryView,
    private val converter: InspectionBookingConverter,
    private val model: IInspectionBookingModel,
) : BasePresenter<IInspectionBookingSummaryView>(view) {

    /**
     * The loaded result in loadBookingDetails replaces this value; reading it before
     * setInitialData throws UninitializedPropertyAccessException.
     */
    lateinit var booking: InspectionBooking

    fun setInitialData(request: PageRequest) {
        booking = converter.deserializeBooking(request.getExtra())
    }

    fun present() {
        view?.showBookingDetails(booking)

        // Bookings that already carry canEdit skip the reload, but the first render above happens
        // either way.
        if (booking.canEdit == null) {
            // load booking details
            loadBookingDetails()
        }
    }

    private fun loadBookingDetails() {
        // Throws if the deserialized booking has no id, because the id is force-unwrapped.
        model.loadInspectionBooking(
            bookingId = booking.id!!,
            callback = INetworkRequestCallback {
                if (!handleError(it.status, it.errorBody)) {
                    booking = it.result
                    view?.showBookingDetails(booking)
                }
            }
        )
    }

    fun openCheckList() {
        JijiApp.app().eventsManager.log(
            Event.ReadInspectionChecklist(booking.id!!)
        )
        view?.open(RequestBuilder.makeInspectionCheckList(booking.conditionId!!))
    }

    fun openLocationInMaps() {
        JijiApp.app().eventsManager.log(
            Event.InspectionCenterMapView(booking.id!!)
        )
        // Nothing opens when the center or its coords are null; a missing title becomes an empty
        // string.
        booking.center?.coords?.apply {
            view.openLocationInGoogleMaps(latitude, longitude, booking.center?.title ?: "")
        }
    }

    fun showRouteInMaps() {
        JijiApp.app().eventsManager.log(
            Event.InspectionCenterRouteView(booking.id!!)
        )
        booking.center?.coords?.apply {
            view.openRouteInGoogleMaps(latitude, longitude, booking.center?.title ?: "")
        }
    }

    fun copyBookingReference() {
        JijiApp.app().eventsManager.log(Event.InspectionCopyBooking(booking.id!!))

        val clipData = ClipData.newPlainText(
            view.getString(R.string.booking_id_buffer_label),
            booking.id.toString()
        )
        val clipboard = view.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(clipData)

        view.showInstantMessage(1000, R.string.booking_id_copied)
    }

    fun downloadBookingConfirmation() {
        // Returning here also skips the analytics event below.
        val bookingId = booking.id ?: return // cannot download confirmation if there's no booking placed

        val eventsManager = JijiApp.app().eventsManager
        eventsManager.log(Event.InspectionDownloadBookingConfirmation(
            carReservationId = booking.id!!
        ))

        model.downloadBookingConfirmationPDF(
            bookingId = bookingId,
            callback = INetworkRequestCallback { response ->
                if (response.error != null) {
                    // Transport errors are shown as an instant message only while the screen is
                    // not finishing, and they never reach handleError.
                    if (!this.isFinishing) {
                        view.showInstantMessage(1000, response.error?.message.orEmpty())
                    }
                    return@INetworkRequestCallback
                }

                if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback
                view?.openPDF(response.result)
            }
        )
    }

    fun cancelBooking() {
        val bookingId = booking.id ?: return // cannot cancel if there's no booking placed

        val eventsManager = JijiApp.app().eventsManager
        eventsManager.log(Event.InspectionCancelBookingSubmit(
            carReservationId = booking.id!!
        ))

        model.cancelBooking(
            bookingId = bookingId,
            callback = INetworkRequestCallback {
                if (handleError(it.status, it.errorBody)) return@INetworkRequestCallback
                // A not-found status that handleError leaves unhandled is reported as an accepted
                // inspection that cannot be cancelled, not as a successful cancellation.
                if (it.status == Status.S_NOT_FOUND) {
                    view?.showInstantMessage(-1, R.string.accepted_inspection_cannot_be_cancelled)
                } else {
                    view?.showInspectionCancelled()
                }
            }
        )
    }

    fun editBooking() {
        JijiApp.app().eventsManager.log(Event.CarInspectionEditClicked(
            carReservationId = booking.id!!
        ))

        // Caches the current booking as the reservation form before opening the edit page.
        model.saveReservationFormToCache(booking)
        view.openEditBooking(
            request = RequestBuilder.makeEditInspectionBooking(booking.id!!)
        )
    }

}
