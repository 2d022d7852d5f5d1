/*
 * A Robolectric test of ListingCTRTracker that uses fake list items and an in-memory storage
 * recording each saveImpressions call. It runs one listing from start to finish and checks what
 * reaches storage: the page type, the listing id, the send flag, and the order of impression and
 * click records. It also checks that the tracker is no longer initialized after finishing.
 */
package ng.jiji.analytics.impressions

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The impressions and clicks of advert lists that are sent to the server. */
@RunWith(RobolectricTestRunner::class)
class ListingCTRTrackerTest {

    /**
     * A fake item on page 1 that is never top; its listing id is optional.
     */
    private class Ad(private val id: Long, private val pos: Int, private val listing: String? = null) : IListingItem {
        override fun getId() = id
        override fun getXListingID() = listing
        override fun getListPosition() = pos
        override fun getListPageNum() = 1
        override fun getEventParams(): String? = null
        override fun isTop() = false
    }

    private class Storage : IImpressionsStorage {
        /**
         * Each call is kept as a triple, so the test can unpack it in one line.
         */
        val saved = mutableListOf<Triple<IListingParams, List<IImpressionItem>, Boolean>>()
        override fun saveImpressions(listing: IListingParams, impressions: List<IImpressionItem>, sendNow: Boolean) {
            saved += Triple(listing, impressions, sendNow)
        }
    }

    @Test
    fun visibleAdsAndClicksAreSavedPerListing() {
        val storage = Storage()
        val tracker = ListingCTRTracker(RuntimeEnvironment.getApplication(), storage)
        assertFalse(tracker.isListingInitialized())

        tracker.startNewListing("category", null)
        tracker.trackVisibleAds(listOf(Ad(1, 0, "X1"), Ad(2, 1)), true)
        tracker.trackVisibleAds(listOf(Ad(2, 1), Ad(3, 2)), true) // ad 1 left the screen
        tracker.trackAdClick(Ad(3, 2))
        assertTrue(tracker.isListingInitialized())
        tracker.finishListing(true)

        val (listing, impressions, sendNow) = storage.saved.single()
        assertEquals("category", listing.pageType)
        // The expected id is ad 1's "X1", even though startNewListing was given null.
        assertEquals("X1", listing.listingId)
        assertTrue(sendNow)
        // Expected order: ad 1 when it left view, the click on ad 3, then ads 2 and 3, which were
        // still visible at finish.
        assertEquals(listOf(1L, 3L, 2L, 3L), impressions.map { it.id })
        assertEquals(listOf(false, true, false, false), impressions.map { it.isClick })
        assertFalse(tracker.isListingInitialized())

        // With no listing open, a second finish adds nothing to storage.
        tracker.finishListing(false) // nothing left to save
        assertEquals(1, storage.saved.size)
    }
}
