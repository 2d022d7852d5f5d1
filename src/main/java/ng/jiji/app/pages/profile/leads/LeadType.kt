package ng.jiji.app.pages.profile.leads

import com.google.gson.annotations.SerializedName

/**
 * The kinds of interest buyers show in the user's adverts, under the names the server gives them.
 */
enum class LeadType(val slug: String) {
    @SerializedName("callback_request")
    CALLBACK_REQUEST("callback_request"),
    @SerializedName("start_chat")
    START_CHAT("start_chat"),
    @SerializedName("phone_view")
    PHONE_VIEW("phone_view"),
    @SerializedName("save_ad_to_fav")
    SAVE_AD_TO_FAV("save_ad_to_fav");

    companion object {
        fun fromSlug(slug: String?): LeadType? = values().firstOrNull { it.slug == slug }
    }
}
