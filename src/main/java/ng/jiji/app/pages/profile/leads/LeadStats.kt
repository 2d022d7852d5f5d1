package ng.jiji.app.pages.profile.leads

import com.google.gson.annotations.SerializedName

/**
 * How many leads of one type there are, and how many of them the user has not handled yet.
 */
data class LeadStats(
    @SerializedName("type") val type: String?,
    @SerializedName("total_count") val totalCount: Int,
    @SerializedName("new_count") val newCount: Int
)
