/*
 * Checks LeadsCache, built on the Robolectric application context. Stats saved from a Gson-parsed
 * response come back split into known LeadType keys and unknown entries, and the advert rows
 * survive a JSON round trip.
 */
package ng.jiji.app.pages.profile.leads

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The leads page's counts per type (kept for the next visit) and its advert rows kept in the page request. */
@RunWith(RobolectricTestRunner::class)
class LeadsCacheTest {

    private val cache = LeadsCache(RuntimeEnvironment.getApplication())

    @Test
    fun countsAreSplitByTypeAndKeptForTheNextVisit() {
        // A fresh cache has no stats yet, so loadStats returns null before the first save.
        assertNull(cache.loadStats())
        val response = Gson().fromJson(
            """{"status":"ok","stats":[{"type":"phone_view","total_count":10,"new_count":3},
               {"type":"start_chat","total_count":4,"new_count":0},{"type":"other","total_count":1,"new_count":1}]}""",
            LeadsInfoResponse::class.java
        )
        cache.saveStats(response)

        val stats = cache.loadStats()!!
        // phone_view and start_chat map to LeadType keys. "other" matches none, so it lands in
        // unknownStats instead of being dropped.
        assertEquals(setOf(LeadType.PHONE_VIEW, LeadType.START_CHAT), stats.stats.keys)
        assertEquals(3, stats.stats[LeadType.PHONE_VIEW]!!.newCount)
        assertEquals(listOf("other"), stats.unknownStats!!.map { it.type })
    }

    @Test
    fun advertRowsSurviveThePageRequest() {
        val adverts = listOf(LeadAdvertInfo(7L, "Phone", null, 5, 2), LeadAdvertInfo(8L, "Car", "https://img", 1, 0))
        // One advert has a null image and the other a URL, so both cases go through advertsToJson
        // and come back equal.
        assertEquals(adverts, cache.advertsFromJson(cache.advertsToJson(adverts)))
    }
}
