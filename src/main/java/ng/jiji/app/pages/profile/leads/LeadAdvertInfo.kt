package ng.jiji.app.pages.profile.leads

import com.google.gson.annotations.SerializedName

/**
 * One of the user's adverts with the count of its leads (and of the new ones among them).
 */
data class LeadAdvertInfo(
    @SerializedName("advert_id") val advertId: Long,
    @SerializedName("title") val advertTitle: String,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("leads_count") val leadsCount: Int,
    @SerializedName("new_leads_count") val newLeadsCount: Int
)
