/*
 * The calls a booking summary page takes. It can show the booking, open a place or a route in
 * Google Maps by coordinates, open a PDF file, report a cancelled inspection, and open an editing
 * page from a request.
 */
package ng.jiji.app.pages.auction.summary.ui

import java.io.File
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

interface IInspectionBookingSummaryView : IBasePageView {

    fun showBookingDetails(booking: InspectionBooking)

    fun openLocationInGoogleMaps(latitude: Double, longitude: Double, title: String)

    fun openRouteInGoogleMaps(latitude: Double, longitude: Double, title: String)

    fun openPDF(pdfFile: File)

    fun showInspectionCancelled()

    fun openEditBooking(request: PageRequest)
}
