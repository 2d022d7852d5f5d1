package ng.jiji.app.views.fields.ranges

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The two thumbs of a range slider stay within its bounds and on their own side of each other. */
@RunWith(RobolectricTestRunner::class)
class RangeSliderViewTest {

    @Test
    fun thumbsStayInBoundsAndDoNotCross() {
        val slider = RangeSliderView(RuntimeEnvironment.getApplication())
        val changes = mutableListOf<String>()
        slider.setOnThumbValueChangeListener { _, _, index, value, isUser -> changes += "$index=$value/$isUser" }
        // max first, as the range inputs do: a min is kept at or below the max
        slider.setMax(50000, true, true)
        slider.setMin(1000, true, true)
        // the thumbs were at 0 and 100: the low one is moved up to the new min, and the high one,
        // left below the min, with it
        assertEquals(1000, slider.getThumb(0).value)
        assertEquals(1000, slider.getThumb(1).value)

        slider.getThumb(1).value = 90000
        assertEquals(50000, slider.getThumb(1).value)
        slider.getThumb(0).value = 60000
        assertEquals("low thumb stops at the high one", 50000, slider.getThumb(0).value)
        slider.getThumb(0).value = 20000
        slider.getThumb(1).value = 10000
        assertEquals("high thumb stops at the low one", 20000, slider.getThumb(1).value)

        // a smaller max moves the thumbs above it down
        slider.setMax(15000, true, true)
        assertEquals(15000, slider.getThumb(0).value)
        assertEquals(15000, slider.getThumb(1).value)
        assertEquals(
            listOf("0=1000/false", "1=1000/false", "1=50000/false", "0=50000/false", "0=20000/false", "1=20000/false",
                "0=15000/false", "1=15000/false"),
            changes
        )
    }
}
