/*
 * Builds one form holding every kind of value, then checks two things: how the form flattens into
 * posted name/value pairs, and how it comes back after a trip through a parcelled Bundle. Each
 * test calls sample() separately, so the equality checks compare two independent instances.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The post-ad form's values: what is posted for each kind, and the hand-over between screens. */
@RunWith(RobolectricTestRunner::class)
class FormValuesTest {

    /**
     * Five entries, one of each Value kind: text, a number, a select holding id 7 with its label,
     * a multi holding ids 1 and 3 with their labels, and a group holding one nested form.
     */
    private fun sample() = FormValues().apply {
        this["title"] = Value.Str("title", "Red bike")
        this["price"] = Value.Num("price", 15000L)
        this["brand"] = Value.Select("brand", 7, "Giant")
        this["colors"] = Value.Multi("colors", listOf(1, 3), listOf("Red", "Blue"))
        this["jobs"] = Value.Group("jobs", listOf(FormValues().apply { this["company"] = Value.Str("company", "Acme") }))
    }

    @Test
    fun postedParamsByKindAndNullClearsAValue() {
        val values = sample()
        // Pairs come out in insertion order. A multi value repeats its ids under "colors[]", and a
        // nested group's entry is posted as jobs[0][company], with the group's index in brackets.
        assertEquals(
            listOf(
                "title" to "Red bike", "price" to "15000", "brand" to "7",
                "colors[]" to "1", "colors[]" to "3", "jobs[0][company]" to "Acme",
            ),
            values.params()
        )
        assertEquals("Red, Blue", values["colors"]!!.userReadableValue())

        values["brand"] = null
        assertNull(values["brand"])
        // The six expected pairs above lose the one for brand, which leaves five.
        assertEquals(5, values.params().size)
    }

    @Test
    fun survivesTheBundleBetweenScreens() {
        val bundle = Bundle().apply { putParcelable("values", sample()) }
        val parcel = Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        // The parcel is rewound to the start so that createFromParcel reads what writeToParcel
        // wrote.
        parcel.setDataPosition(0)
        // The class loader is set before getParcelable so that the restored Bundle can find
        // FormValues when it unparcels the value.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = FormValues::class.java.classLoader }
        assertEquals(sample(), restored.getParcelable<FormValues>("values"))
        parcel.recycle()
    }
}
