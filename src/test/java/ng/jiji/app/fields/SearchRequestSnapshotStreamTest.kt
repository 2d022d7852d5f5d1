/*
 * A NumbersRangeField's value is written into SearchRequest.filters through a new
 * SearchRequestSnapshotStream each time. Bounds inside the field's limits become strings, and
 * bounds equal to the limits leave no keys. A filter is then read back into the field.
 */
package ng.jiji.app.fields

import androidx.core.util.Pair
import ng.jiji.app.fields.fields.NumbersRangeField
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.FilterRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The range filter picker writes its range into the search request through this stream. */
@RunWith(RobolectricTestRunner::class)
class SearchRequestSnapshotStreamTest {

    @Test
    fun rangeBoundsGoToTheFiltersAndLimitsAreDropped() {
        val params = FilterParams(filterName = "price")
        val field = NumbersRangeField(params, FilterRange("price_min", 0), FilterRange("price_max", 1_000_000))
        val request = SearchRequest()

        field.setValue(Pair(500L, 2000L))
        SearchRequestSnapshotStream(request).write(field)
        assertEquals("500", request.filters["price_min"])
        assertEquals("2000", request.filters["price_max"])

        // Bounds 0 and 1,000,000 equal the field's own limits, so both keys are removed rather
        // than written.
        field.setValue(Pair(0L, 1_000_000L))
        SearchRequestSnapshotStream(request).write(field)
        assertFalse(request.filters.containsKey("price_min"))
        assertFalse(request.filters.containsKey("price_max"))

        // Only the lower key is set, and the read takes 700 from it as the field's first bound.
        request.filters["price_min"] = "700"
        SearchRequestSnapshotStream(request).read(field)
        assertEquals(700L, field.value!!.first)
    }
}
