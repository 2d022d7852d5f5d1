/*
 * Single-field request body that sends a language string under "language".
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class SetLanguageRequest(
    @SerializedName("language") val language: String
)
