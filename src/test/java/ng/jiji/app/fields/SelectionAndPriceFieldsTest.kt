/*
 * Fields are built from CustomAttributesProvider descriptions and driven by direct calls, with no
 * views attached. A select field loses its choice when its values arrive as null after a reload. A
 * price field's listener reads the new type when it is called.
 */
package ng.jiji.app.fields

import ng.jiji.app.fields.fields.PriceField
import ng.jiji.app.fields.fields.SelectField
import ng.jiji.bl_entities.fields.FieldValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Form fields of the app's own forms, without views attached. */
@RunWith(RobolectricTestRunner::class)
class SelectionAndPriceFieldsTest {

    @Test
    fun aSelectWaitingForValuesGetsNoneAndDropsItsChoice() {
        val field = SelectField(CustomAttributesProvider.strField("make", "Make"))
        field.setValue(FieldValue(3, "Toyota", "Toyota"))
        // no values provider: the reload waits for the values to be set
        field.updatePossibleValuesSavingState()
        // Null values after the reload clear the Toyota choice, so the field value becomes null.
        field.setPossibleValues(null)
        assertNull(field.value)
    }

    @Test
    fun theListenerHearsOfANewTypeAndReadsIt() {
        val field = PriceField(CustomAttributesProvider.priceAmountField("price", "Price", "Price", "NGN"), "NGN", "₦", null)
        val heard = ArrayList<Int>()
        field.setValueChangedListener { heard.add((it as PriceField).priceType) }
        field.onPriceChanged(0, 4)
        field.onPriceChanged(5000, 1)
        // Each call's second argument is what priceType already returns inside the listener,
        // giving 4 and then 1.
        assertEquals(listOf(4, 1), heard)
    }
}
