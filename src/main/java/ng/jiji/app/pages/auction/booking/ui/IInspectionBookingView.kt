/*
 * The calls the booking presenter makes on its page. They open the pickers for region, center,
 * time and condition, draw the form and the profile, report a bad phone, and open the phone
 * confirmation and summary pages.
 */
package ng.jiji.app.pages.auction.booking.ui

import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition

interface IInspectionBookingView : IBasePageView {

    /**
     * regionIds are the keys of the presenter's regions map, that is, the regions with centers.
     */
    fun showLocationPicker(regionIds: List<Int>, selectedRegionId: Int?)

    fun showInspectionCenterPicker(inspectionCenters: List<InspectionCenter>, selectedCenter: InspectionCenter?)

    fun showInspectionDateTimePicker(
        inspectionTimeSlots: List<InspectionCenterDaySchedule>,
        center: InspectionCenter,
        selectedDateTime: InspectionReservationDateTime?,
    )

    fun showVehicleConditionPicker(conditions: List<VehicleCondition>, selectedCondition: VehicleCondition?)

    fun openInspectionSummary(request: PageRequest)

    fun showInspectionBooking(booking: InspectionBooking)

    /**
     * The presenter passes true in both of its calls, so the page books once the phone is
     * confirmed.
     */
    fun openConfirmPhone(phone: String, bookInspectionWhenConfirmed: Boolean)

    /**
     * isEmpty is true when the phone is blank or missing, and false when it is only malformed.
     */
    fun showPhoneInvalid(isEmpty: Boolean)

    /**
     * phone is the typed one when set, else the profile's; userName is null when the profile has
     * no name.
     */
    fun showProfile(phone: String?, isValidPhone: Boolean, isPhoneConfirmed: Boolean, userName: String?)
}
