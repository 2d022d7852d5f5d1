/*
 * Lists the kinds of rows on the inspections screen: the schedule button, upcoming bookings, and
 * the header, rows and footer of past bookings.
 */
package ng.jiji.app.pages.auction.inspections.ui

import ng.jiji.app.pages.auction.booking.domain.InspectionBooking

sealed class InspectionViewItem {

    object ScheduleButton: InspectionViewItem()

    class FutureInspection(val booking: InspectionBooking): InspectionViewItem()

    /**
     * collapsed starts equal to collapsible, so a non-collapsible header never starts collapsed.
     */
    class PastInspectionsHeader(val collapsible: Boolean = true, var collapsed: Boolean = collapsible): InspectionViewItem()
    class PastInspection(val booking: InspectionBooking): InspectionViewItem()
    object PastInspectionsFooter: InspectionViewItem()
}
