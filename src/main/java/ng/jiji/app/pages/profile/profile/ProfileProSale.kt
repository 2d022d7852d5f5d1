/*
 * Holds whether the profile's pro sale is on, read from JSON and written back under the same key;
 * a missing or null value counts as enabled.
 */
package ng.jiji.app.pages.profile.profile

import org.json.JSONException
import org.json.JSONObject

class ProfileProSale(data: JSONObject) {

    val enabled: Boolean =
        if (data.has(KEY_ENABLED) && !data.isNull(KEY_ENABLED)) data.getBoolean(KEY_ENABLED) else true

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {
        return JSONObject()
            .put(KEY_ENABLED, enabled)
    }

    private companion object {
        const val KEY_ENABLED = "enabled"
    }
}
