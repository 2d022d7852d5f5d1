package ng.jiji.app.api.model.request

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The map as a JSON request body, e.g. mapOf("code" to "1234") gives {"code":"1234"}.
 */
fun Map<String, Any?>.toRequest(): RequestBody =
    JSONObject(this).toString().toRequestBody("application/json; charset=utf-8".toMediaType())
