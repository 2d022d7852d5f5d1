/*
 * The data layer the booking pages call. It repeats the gateway's server calls and adds the user's
 * profile, the kept booking form, and sending a booking as a whole InspectionBooking. Unlike the
 * gateway's, the PDF download takes no file, because the model chooses it.
 */
package ng.jiji.app.pages.auction.booking.model

import java.io.File
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.gateway.ChangeSettingsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback

interface IInspectionBookingModel {

    /**
     * Null when there is no profile; the presenter then treats the phone as missing.
     */
    val profile: Profile?

    fun loadInspectionRegions(callback: INetworkRequestCallback<Map<Int, List<Int>>>)

    fun loadInspectionCenters(regionId: Int, callback: INetworkRequestCallback<List<InspectionCenter>>)

    fun loadInspectionCenterDaysSchedule(centerId: Int, callback: INetworkRequestCallback<List<InspectionCenterDaySchedule>>)

    fun loadInspectionCheckList(callback: INetworkRequestCallback<List<VehicleCondition>>)

    fun loadInspectionBooking(bookingId: Int, callback: INetworkRequestCallback<InspectionBooking>)

    /**
     * The file is chosen here; if none can be made, the callback gets an error.
     */
    fun downloadBookingConfirmationPDF(bookingId: Int, callback: INetworkRequestCallback<File>)

    /**
     * A form missing its center, condition or time fails through the callback without a request.
     */
    fun bookInspection(booking: InspectionBooking, callback: INetworkRequestCallback<InspectionBooking>)

    fun cancelBooking(bookingId: Int, callback: INetworkRequestCallback<BaseApiResponse>)

    fun loadPastInspections(callback: INetworkRequestCallback<InspectionsResponse>)

    fun loadFutureInspections(callback: INetworkRequestCallback<InspectionsResponse>)

    fun loadMoreInspections(url: String, callback: INetworkRequestCallback<InspectionsResponse>)

    fun changeUserPhone(phone: String, callback: INetworkRequestCallback<ChangeSettingsApiResponse>)

    /**
     * One form is kept at a time: saving replaces it, and clearing removes it.
     */
    fun saveReservationFormToCache(booking: InspectionBooking)

    fun loadReservationFormFromCache(): InspectionBooking?

    fun clearReservationFormCache()
}
