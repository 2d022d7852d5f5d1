/*
 * Turns the inspection API answers into the domain types and back. Centers, conditions and time
 * slots are mapped field by field. Bookings are built from either the loaded booking or the send
 * answer, and the list answer keeps its counts and next-page URL. A booking also travels as Gson
 * JSON: serializeBooking writes the text kept in page requests and in the form cache, and
 * deserializeBooking reads it back.
 */
package ng.jiji.app.pages.auction.booking.model

import com.google.gson.Gson
import javax.inject.Inject
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionCentersApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionCheckListApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionsApiResponse
import ng.jiji.app.pages.auction.booking.gateway.InspectionsResponse
import ng.jiji.app.pages.auction.booking.gateway.SendInspectionBookingAPIResponse
import org.json.JSONObject

/**
 * Server answers of the inspection booking into its domain objects, and a booking to and from the
 * text a page request carries.
 */
class InspectionBookingConverter @Inject constructor(
    private val gson: Gson,
) {

    /**
     * The API's address becomes the center's title, which the pickers show.
     */
    fun fromNetwork(center: InspectionCentersApiResponse.InspectionCenterResponse) =
        InspectionCenter(center.id, center.address, center.coords, center.phones)

    /**
     * The same mapping for the center nested in a booking answer; it is private because only the
     * booking mappers use it.
     */
    private fun fromNetwork(center: InspectionBookingApiResponse.InspectionCenterResponse) =
        InspectionCenter(center.id, center.address, center.coords, center.phones)

    /**
     * The API's condition text becomes the title; each document is copied with its format and
     * photos.
     */
    fun fromNetwork(condition: InspectionCheckListApiResponse.Conditions) = VehicleCondition(
        condition.id,
        condition.condition,
        condition.docs.map { VehicleCondition.Doc(it.doc, it.format, it.photos) }
    )

    /**
     * The date and time text stay as the API gives them; timeStamp is kept unchanged.
     */
    private fun fromNetwork(date: InspectionBookingApiResponse.InspectionBookingDateResponse) =
        InspectionReservationDateTime(date.date, date.time, date.timeStamp)

    /**
     * The condition carries only its id and title here; its documents come with the check list.
     */
    fun fromNetwork(booking: InspectionBookingApiResponse.InspectionBookingResponse) = InspectionBooking(
        id = booking.id,
        regionId = booking.regionId,
        centerId = booking.center.id,
        center = fromNetwork(booking.center),
        conditionId = booking.type,
        condition = VehicleCondition(booking.type, booking.typeTitle ?: booking.type, emptyList()),
        dateTime = fromNetwork(booking.date),
        canEdit = booking.canEdit,
    )

    /**
     * The send answer may lack the center or the date, and both then become null; no condition
     * object or region title is set, so the presenter takes those from the form.
     */
    fun fromNetwork(booking: SendInspectionBookingAPIResponse) = InspectionBooking(
        id = booking.id,
        regionId = booking.regionId,
        centerId = booking.center?.id,
        center = booking.center?.let { fromNetwork(it) },
        conditionId = booking.type,
        dateTime = booking.date?.let { fromNetwork(it) },
        canEdit = booking.canEdit,
    )

    /**
     * Each booking on the page is mapped like a loaded booking; nextUrl is passed on for
     * loadMoreInspections.
     */
    fun fromNetwork(response: InspectionsApiResponse) = InspectionsResponse(
        results = response.results.map { fromNetwork(it) },
        futureCount = response.futureCount,
        pastCount = response.pastCount,
        nextUrl = response.nextUrl,
    )

    /**
     * A new booking has no id; an edited one names the booking it changes.
     */
    fun toBookInspectionRequest(bookingId: Int?, centerId: Int, type: String, dateTime: String): JSONObject =
        JSONObject()
            .putOpt("booking_id", bookingId)
            .put("center_id", centerId)
            .put("type", type)
            .put("date_time", dateTime)

    /**
     * The same text feeds deserializeBooking, both for page state and for the cached form.
     */
    fun serializeBooking(booking: InspectionBooking): String = gson.toJson(booking)

    /**
     * A missing or unreadable text gives an empty booking (all unknown, to be loaded).
     */
    fun deserializeBooking(json: String?): InspectionBooking =
        json?.let { runCatching { gson.fromJson(it, InspectionBooking::class.java) }.getOrNull() }
            ?: InspectionBooking(canEdit = null)
}
