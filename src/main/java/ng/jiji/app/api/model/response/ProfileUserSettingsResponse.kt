/*
 * Maps a settings reply whose result field has no fixed type: a String there is read as a success
 * message, a JSON object as per-field errors, and settings carries the returned Profile.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

import ng.jiji.app.model.Profile

data class ProfileUserSettingsResponse(
    @SerializedName("settings") val settings: Profile?,
    @SerializedName("result") val result: Any?,
    @SerializedName("type") val type: String?
) : BaseResponse() {

    fun getSuccessMessage(): String? {
        return (result as? String)
    }

    // Flattens each error entry to one message: joined list, first nested value, or the raw value as text.
    fun getErrors(): Map<String, String>? {
        // Returns null when result is not an object, for example a success string. So {"email":
        // ["taken", "bad"]} becomes email mapped to "taken\nbad", and {"cpc": {"a": "low"}}
        // becomes cpc mapped to "low".
        val errors = (result as? Map<String, Any?>) ?: return null
        return errors.mapValues { entry ->
            (entry.value as? List<String>)?.joinToString("\n")
                ?: (entry.value as? Map<String, String>)?.values?.firstOrNull()
                ?: "${entry.value}"
        }
    }

    companion object {
        const val ERROR_TYPE_EMAIL = "email"
        const val ERROR_TYPE_CPC = "cpc"
        const val ERROR_TYPE_WHATSAPP_PHONE = "whatsapp_phone"
    }
}
