package ng.jiji.app.views.fields.price

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A typed price is grouped by thousands and reported once per change of the amount. */
@RunWith(RobolectricTestRunner::class)
class PriceTextWatcherTest {

    @Test
    fun typedDigitsAreGroupedAndEachNewAmountIsReported() {
        val reported = mutableListOf<Long>()
        val watcher = object : PriceTextWatcher() {
            override fun onPriceChanged(price: Long) {
                reported.add(price)
            }
        }
        val input = EditText(RuntimeEnvironment.getApplication())
        input.addTextChangedListener(watcher)

        input.setText("1500000")
        assertEquals("1,500,000", input.text.toString())
        assertEquals(1500000L, watcher.price)

        // anything but digits is dropped
        input.setText("2a,5 0-0")
        assertEquals("2,500", input.text.toString())

        // the amount shown after setPrice is not a change
        watcher.price = 7000
        input.setText(PriceTextWatcher.formattedPrice(7000))
        assertEquals("7,000", input.text.toString())

        input.setText("")
        assertEquals(0L, watcher.price)
        assertEquals(listOf(1500000L, 2500L, 0L), reported)
    }
}
