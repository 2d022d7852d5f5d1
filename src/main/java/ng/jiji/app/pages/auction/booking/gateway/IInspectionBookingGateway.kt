/*
 * Declares the server calls of the car inspection booking. They cover the form's lists (regions,
 * centers, day schedules, condition check list), a single booking, sending and cancelling a
 * booking, the past and future booking lists, and the phone change. Every call answers through its
 * callback rather than a return value.
 */
package ng.jiji.app.pages.auction.booking.gateway

import java.io.File
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback

interface IInspectionBookingGateway {

    /**
     * The regions with inspection centers, by region id: the ids of their parent regions.
     */
    fun loadInspectionRegions(callback: INetworkRequestCallback<Map<Int, List<Int>>>)

    fun loadInspectionCenters(regionId: Int, callback: INetworkRequestCallback<List<InspectionCenter>>)

    fun loadInspectionCenterDaysSchedule(centerId: Int, callback: INetworkRequestCallback<List<InspectionCenterDaySchedule>>)

    fun loadInspectionCheckList(callback: INetworkRequestCallback<List<VehicleCondition>>)

    fun loadInspectionBooking(bookingId: Int, callback: INetworkRequestCallback<InspectionBooking>)

    /**
     * Writes the confirmation into destFile, which the caller creates; the callback receives the
     * file.
     */
    fun downloadBookingConfirmationPDF(bookingId: Int, destFile: File, callback: INetworkRequestCallback<File>)

    /**
     * Takes the form's fields one by one: bookingId is null for a new booking, type is the
     * condition id, and the model passes the time as its millisecond timestamp in text.
     */
    fun bookInspection(bookingId: Int?, centerId: Int, type: String, dateTime: String, callback: INetworkRequestCallback<InspectionBooking>)

    fun cancelBooking(bookingId: Int, callback: INetworkRequestCallback<BaseApiResponse>)

    fun loadPastInspections(callback: INetworkRequestCallback<InspectionsResponse>)

    fun loadFutureInspections(callback: INetworkRequestCallback<InspectionsResponse>)

    /**
     * url is a next-page address, such as the nextUrl of an earlier InspectionsResponse.
     */
    fun loadMoreInspections(url: String, callback: INetworkRequestCallback<InspectionsResponse>)

    fun changeUserPhone(phone: String, callback: INetworkRequestCallback<ChangeSettingsApiResponse>)
}
