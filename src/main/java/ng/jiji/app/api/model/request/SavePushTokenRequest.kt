/*
 * Request body holding a new push token and an optional previous one.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

class SavePushTokenRequest(
    @SerializedName("token") val token: String,
    @SerializedName("old_token") val oldToken: String?

)
