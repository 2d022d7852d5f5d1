/*
 * Checks that Text values come back equal after being written to a Parcel and read back, both for
 * a resource id with arguments and for plain text.
 */
package ng.jiji.app.model

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page's messages survive its saved state. */
@RunWith(RobolectricTestRunner::class)
class TextTest {
    private fun roundTrip(text: Text): Text {
        val parcel = Parcel.obtain()
        text.writeToParcel(parcel, 0)
        // Writing leaves the position at the end, so without this rewind the read would start past
        // the data.
        parcel.setDataPosition(0)
        return Text.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun resourceTextAndArgumentsSurviveAParcel() {
        assertEquals(Text(null, 42, listOf("a", "b")), roundTrip(Text(42, listOf("a", "b"))))
        assertEquals(Text("plain"), roundTrip(Text("plain")))
    }
}
