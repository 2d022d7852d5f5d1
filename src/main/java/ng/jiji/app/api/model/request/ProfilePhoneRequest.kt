/*
 * Wraps a phone number in a nested settings object, so it serializes under settings then phone.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class ProfilePhoneRequest(
        @SerializedName("settings")
        val settings: Settings
) {
        /**
         * Lets callers pass a bare phone string, which is wrapped in Settings.
         */
        constructor(phone: String) : this(Settings(phone))

        data class Settings(
                @SerializedName("phone")
                val phone: String
        )
}
