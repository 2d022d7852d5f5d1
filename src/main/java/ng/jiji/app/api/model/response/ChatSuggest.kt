package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ng.jiji.app.api.model.Field

/**
 * A ready message to send about an advert. The template has placeholders filled from the fields
 * (keyed by placeholder name); type "make_an_offer" opens the offer form instead.
 */
@Parcelize
data class ChatSuggest(
    @SerializedName("type") val type: String?,
    @SerializedName("label") val label: String?,
    @SerializedName("template") val template: String?,
    @SerializedName("fields") val fields: Map<String, Field>?,
) : Parcelable
