/*
 * Request body with a seller id and a nullable hide_content flag.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

data class HideUserContentRequest(
    @SerializedName("seller_id")
    val sellerId: Int,

    @SerializedName("hide_content")
    val hideContent: Boolean?
)
