/*
 * Parses a KYC form response with Gson and checks that getFormFieldParams returns only the fields
 * of the form whose doc_type matches the given id.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The KYC form gives the fields of the chosen ID type only.
 */
@RunWith(RobolectricTestRunner::class)
class KycFormResponseTest {

    @Test
    fun fieldsFollowTheChosenIdType() {
        // There are two forms: doc_type 5 has one field carrying a DataRequired rule, and doc_type
        // 6 has two fields with names only.
        val form = Gson().fromJson(
            """{"main": [{"id": 1, "name": "doc_type", "values": [{"id": 5, "value": "Passport"}, {"id": 6, "value": "Driver's licence"}]}],
                "forms": [
                  {"doc_type": 5, "fields": [{"name": "doc_number", "title": "Passport number", "input_type": "input",
                     "validation": [{"type": "DataRequired", "error_message": "Required"}]}]},
                  {"doc_type": 6, "fields": [{"name": "licence_number"}, {"name": "date_birth"}]}],
                "need_id_card_photo": true}""",
            KycFormResponse::class.java
        )

        // Id 5 selects the form whose only field carries DataRequired, which is what the title
        // check below relies on.
        val passport = form.getFormFieldParams(5)
        assertEquals(listOf("doc_number"), passport.map { it.name })
        // A required field's title is marked with "*".
        assertEquals("Passport number*", passport[0].title)
        assertEquals(listOf("licence_number", "date_birth"), form.getFormFieldParams(6).map { it.name })
        // Id 7 matches no form, so the call returns an empty list instead of throwing, and it does
        // not fall back to the main fields.
        assertTrue(form.getFormFieldParams(7).isEmpty())
    }
}
