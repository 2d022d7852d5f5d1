/*
 * Checks that three settings-form field views load a value from JSON and write it back under the
 * key named by their field_attr_name attribute. The address view also takes separate latitude and
 * longitude keys for its location. The region view saves an id and shows a name. The checkbox
 * saves a boolean.
 */
package ng.jiji.app.views.form

import ng.jiji.app.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings form views read and save their values under the attribute names of the layout. */
@RunWith(RobolectricTestRunner::class)
class FormFieldViewsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds the attribute set that gives a field view its key, the way inflating it from a layout
     * would.
     */
    private fun attrs(name: String) =
        Robolectric.buildAttributeSet().addAttribute(R.attr.field_attr_name, name).build()

    @Test
    fun valuesGoToTheirAttributesAndUnknownOnesAreLeftOut() {
        val address = FieldAddressAttr(context, attrs("company_address"))
        address.setLatitudeAttrName("lat")
        address.setLongitudeAttrName("lng")
        // The value is read under the view's own key, and the saved copy below comes back without
        // its surrounding spaces.
        address.initValue(JSONObject().put("company_address", " 5 Main St "))
        // Only the latitude is given, so the location stays incomplete.
        address.initLocation(JSONObject().put("lat", 6.5))
        val region = FieldCachedSelectAttr(context, attrs("region_id"))
        // A region is read from an object with an id and a name: the id, 14, is what gets saved,
        // and the name is what the view shows.
        region.initValue(JSONObject().put("id", 14).put("name", "Lagos"))
        val show = FieldCheckboxAttr(context, attrs("show_address"))
        show.initValue(true)

        val saved = JSONObject()
        address.saveToJSON(saved)
        region.saveToJSON(saved)
        show.saveToJSON(saved)
        assertEquals("5 Main St", saved.getString("company_address"))
        assertEquals(14, saved.getInt("region_id"))
        assertEquals("Lagos", region.text.toString())
        assertEquals(true, saved.getBoolean("show_address"))

        // half a location is not saved, nor is a region when none is chosen
        val location = JSONObject()
        address.saveLocation(location)
        assertEquals(0, location.length())
        region.initValue(null)
        region.saveToJSON(saved)
        assertFalse(saved.has("region_id"))
    }
}
