/*
 * Implements the booking model over the gateway, the prefs and the profile manager. Most calls go
 * straight to the gateway. The PDF download first makes its target file, bookInspection turns the
 * form into the gateway's separate fields, and the form cache is the converter's JSON kept in
 * InspectionBookingPrefs.
 */
package ng.jiji.app.pages.auction.booking.model

import java.io.File
import javax.inject.Inject
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.Profile
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.gateway.ChangeSettingsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.IInspectionBookingGateway
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs
import ng.jiji.bl_entities.response.BaseApiResponse
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.files.FileUtils

/**
 * The inspection booking's data: the server calls, the cached form and the user's profile.
 */
class InspectionBookingModel @Inject constructor(
    private val fileUtils: FileUtils,
    private val gateway: IInspectionBookingGateway,
    private val prefs: InspectionBookingPrefs,
    private val converter: InspectionBookingConverter,
    private val profileManager: ProfileManager,
) : IInspectionBookingModel {

    /**
     * Read from the profile manager on every access, so a refreshed profile is seen at once.
     */
    override val profile: Profile?
        get() = profileManager.profile

    /**
     * This and the other load calls pass their callback on unchanged; the gateway answers it.
     */
    override fun loadInspectionRegions(callback: INetworkRequestCallback<Map<Int, List<Int>>>) =
        gateway.loadInspectionRegions(callback)

    override fun loadInspectionCenters(regionId: Int, callback: INetworkRequestCallback<List<InspectionCenter>>) =
        gateway.loadInspectionCenters(regionId, callback)

    override fun loadInspectionCenterDaysSchedule(centerId: Int, callback: INetworkRequestCallback<List<InspectionCenterDaySchedule>>) =
        gateway.loadInspectionCenterDaysSchedule(centerId, callback)

    override fun loadInspectionCheckList(callback: INetworkRequestCallback<List<VehicleCondition>>) =
        gateway.loadInspectionCheckList(callback)

    override fun loadInspectionBooking(bookingId: Int, callback: INetworkRequestCallback<InspectionBooking>) =
        gateway.loadInspectionBooking(bookingId, callback)

    /**
     * The confirmation goes to the downloads as "inspection_<id>.pdf".
     */
    override fun downloadBookingConfirmationPDF(bookingId: Int, callback: INetworkRequestCallback<File>) {
        // Example: booking 42 asks for a file named "inspection_42.pdf".
        val file = fileUtils.createFileForDownload("inspection_$bookingId.pdf")
        // Without a file, the callback gets an error at once and no request is made.
        if (file == null) {
            callback.onResult(NetworkResponse.error(IllegalStateException("No place to save the file")))
            return
        }
        gateway.downloadBookingConfirmationPDF(bookingId, file, callback)
    }

    /**
     * A booking is sent only with its center, condition and time.
     */
    override fun bookInspection(booking: InspectionBooking, callback: INetworkRequestCallback<InspectionBooking>) {
        // The center object's id wins; the bare id serves a form that carries only ids, such as
        // one built from the send answer.
        val centerId = booking.center?.id ?: booking.centerId
        // The condition is resolved the same way; its id is sent as the type.
        val type = booking.condition?.id ?: booking.conditionId
        val time = booking.dateTime
        // Any missing part ends in an error response through the callback, not in an exception.
        if (centerId == null || type == null || time == null) {
            callback.onResult(NetworkResponse.error(IllegalArgumentException("The booking form is not complete")))
            return
        }
        // The time goes out as its millisecond timestamp in text, e.g. 5000 becomes "5000"; a null
        // booking id books anew.
        gateway.bookInspection(booking.id, centerId, type, time.timestamp.toString(), callback)
    }

    override fun cancelBooking(bookingId: Int, callback: INetworkRequestCallback<BaseApiResponse>) =
        gateway.cancelBooking(bookingId, callback)

    override fun loadPastInspections(callback: INetworkRequestCallback<InspectionsResponse>) =
        gateway.loadPastInspections(callback)

    override fun loadFutureInspections(callback: INetworkRequestCallback<InspectionsResponse>) =
        gateway.loadFutureInspections(callback)

    override fun loadMoreInspections(url: String, callback: INetworkRequestCallback<InspectionsResponse>) =
        gateway.loadMoreInspections(url, callback)

    override fun changeUserPhone(phone: String, callback: INetworkRequestCallback<ChangeSettingsApiResponse>) =
        gateway.changeUserPhone(phone, callback)

    /**
     * Stored as the converter's JSON; a later save overwrites it.
     */
    override fun saveReservationFormToCache(booking: InspectionBooking) {
        prefs.reservationForm = converter.serializeBooking(booking)
    }

    /**
     * Null only when nothing is stored; stored text that cannot be read still gives an empty
     * booking.
     */
    override fun loadReservationFormFromCache(): InspectionBooking? =
        prefs.reservationForm?.let { converter.deserializeBooking(it) }

    /**
     * Removes the key, so the next load returns null.
     */
    override fun clearReservationFormCache() {
        prefs.reservationForm = null
    }
}
