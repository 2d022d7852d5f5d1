package ng.jiji.utils.json

import org.json.JSONObject

/**
 * The value under [key] as text, or null when it is missing or JSON null.
 */
fun JSONObject.stringOrNull(key: String): String? = JSON.optString(this, key)
