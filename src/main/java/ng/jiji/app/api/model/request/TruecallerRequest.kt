package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * The signed profile the Truecaller app hands over, checked by the server.
 */
class TruecallerRequest(
    @SerializedName("payload") val payload: String,
    @SerializedName("signature") val signature: String,
    @SerializedName("signature_algorithm") val signatureAlgorithm: String,
)
