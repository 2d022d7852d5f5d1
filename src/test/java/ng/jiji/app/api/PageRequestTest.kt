/*
 * The first test drives isDataExpired with a 60-second window through the expired flag and
 * creationTime. The second sends a CustomPageRequest through PageRequestConverter's JSON and back,
 * checking each field on the copy. It then converts a plain request and checks that a clone's
 * arguments are independent of the original.
 */
package ng.jiji.app.api

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A page's request survives the trip through JSON (the sign-in redirect, the saved state), and its
 * data expires as pages expect.
 */
@RunWith(RobolectricTestRunner::class)
class PageRequestTest {

    @Test
    fun dataExpiresFromTheTimeItCountsFrom() {
        val request = PageRequest(7)
        assertFalse(request.isDataExpired(60_000))
        request.setDataExpired(true)
        assertTrue(request.isDataExpired(60_000))
        // Resetting creationTime to now makes the data fresh again even though the flag was set:
        // flag true, age 0 ms, window 60000 gives false.
        request.creationTime = System.currentTimeMillis()
        assertFalse(request.isDataExpired(60_000))
        request.setDataExpired(false)
        assertFalse(request.isDataExpired(60_000))
    }

    @Test
    fun requestSurvivesJsonAndCloneIsIndependent() {
        val request = CustomPageRequest(5, false).apply {
            id = 42
            extra = "extra"
            params = JSONObject().put("reason", "seller_verify")
            args = JSONObject().put("X-Listing-ID", "L1")
            setData(JSONObject().put("title", "Phone"))
            addArgument("ARG_ADVERT_ID", "42")
        }

        // The JSON is turned into a string and parsed again, so only what survives the text form
        // is checked.
        val copy = PageRequestConverter.fromJSON(JSONObject(PageRequestConverter.asJSON(request).toString()))

        assertTrue(copy is CustomPageRequest)
        assertEquals(5, copy.layout)
        assertEquals(42, copy.id)
        assertEquals("extra", copy.extra)
        assertTrue(copy.shouldDownload())
        assertEquals("seller_verify", copy.params.getString("reason"))
        assertEquals("L1", (copy as CustomPageRequest).args.getString("X-Listing-ID"))
        assertEquals("Phone", copy.data[0].getString("title"))
        assertEquals("42", copy.getArgument("ARG_ADVERT_ID"))
        assertEquals(request.viewModelTag, copy.viewModelTag)

        // A plain request's JSON comes back as a plain PageRequest, and its unset extra stays
        // null.
        val plain = PageRequestConverter.fromJSON(PageRequest(9).asJSON())
        assertFalse(plain is CustomPageRequest)
        assertNull(plain.extra)

        val clone = PageRequestConverter.clone(request)
        // Removing the argument from the clone must leave the original's "42" in place, which
        // shows the two argument maps are separate objects.
        clone.arguments.remove("ARG_ADVERT_ID")
        assertNotSame(request.arguments, clone.arguments)
        assertEquals("42", request.getArgument("ARG_ADVERT_ID"))
    }
}
