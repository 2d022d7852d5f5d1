/*
 * Reads a profile's loan offer from JSON and writes it back under the same four keys. A field
 * takes its value only when the key is present and not JSON null; otherwise booleans fall back to
 * false and strings to null. showPopup is the only field that can be changed after parsing, and
 * toJSON writes its current value.
 */
package ng.jiji.app.pages.profile.profile

import org.json.JSONException
import org.json.JSONObject

class ProfileLoanInfo(data: JSONObject) {

    val canApply: Boolean = if (data.has(KEY_CAN_APPLY) && !data.isNull(KEY_CAN_APPLY))
        data.getBoolean(KEY_CAN_APPLY) else false

    val status: String? = if (data.has(KEY_STATUS) && !data.isNull(KEY_STATUS))
        data.getString(KEY_STATUS) else null

    var showPopup: Boolean = if (data.has(KEY_SHOW_POPUP) && !data.isNull(KEY_SHOW_POPUP))
        data.getBoolean(KEY_SHOW_POPUP) else false

    val formUrl: String? = if (data.has(KEY_FORM_URL) && !data.isNull(KEY_FORM_URL))
        data.getString(KEY_FORM_URL) else null

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject()
            .put(KEY_CAN_APPLY, canApply)
            .put(KEY_STATUS, status)
            .put(KEY_SHOW_POPUP, showPopup)
            .put(KEY_FORM_URL, formUrl)
    }

    private companion object {
        const val KEY_CAN_APPLY = "can_apply"
        const val KEY_STATUS = "status"
        const val KEY_SHOW_POPUP = "show_popup"
        const val KEY_FORM_URL = "form_url"
    }
}
