package ng.jiji.app.pages.auction.booking.model

import com.google.gson.Gson
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingApiResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A booking from the server, the booking request, and the booking a page request carries.
 */
@RunWith(RobolectricTestRunner::class)
class InspectionBookingConverterTest {

    private val converter = InspectionBookingConverter(Gson())

    @Test
    fun bookingIsReadSentAndCarriedBetweenPages() {
        val response = Gson().fromJson(
            """{"status": "ok", "result": {"booking_id": 7, "region_id": 3, "type": "foreign_used",
                "type_title": "Foreign used", "can_edit": true,
                "center": {"id": 11, "address": "1 Main street", "phones": ["0800"]},
                "when": {"date": "Mon, 5 Mar", "time": "10:00", "timestamp": 1709632800000}}}""",
            InspectionBookingApiResponse::class.java
        )

        val booking = converter.fromNetwork(response.result)

        assertEquals(7, booking.id)
        assertEquals(11, booking.center?.id)
        assertEquals("1 Main street", booking.center?.title)
        assertEquals("foreign_used", booking.conditionId)
        assertEquals("Foreign used", booking.condition?.title)
        assertEquals(1709632800000L, booking.dateTime?.timestamp)

        // A new booking names no booking; a change names the one it changes.
        assertFalse(converter.toBookInspectionRequest(null, 11, "foreign_used", "1").has("booking_id"))
        assertEquals(7, converter.toBookInspectionRequest(7, 11, "foreign_used", "1").getInt("booking_id"))

        assertEquals(booking, converter.deserializeBooking(converter.serializeBooking(booking)))
        // A page opened without a booking (or with a broken one) starts empty and loads it.
        assertNull(converter.deserializeBooking("not json").id)
        assertNull(converter.deserializeBooking(null).canEdit)
    }
}
