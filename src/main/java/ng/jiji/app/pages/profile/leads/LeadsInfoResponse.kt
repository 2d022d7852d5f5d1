/*
 * A Gson response whose leadsStats getter sorts the raw stats list into known types and the rest.
 * The split is recomputed on every read.
 */
package ng.jiji.app.pages.profile.leads

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.response.BaseResponse

/**
 * The lead counts per type; types this app does not know are kept apart.
 */
class LeadsInfoResponse(
    @SerializedName("stats") val stats: List<LeadStats>?
) : BaseResponse() {

    val leadsStats: ProfileLeadsStats
        get() {
            val known = mutableMapOf<LeadType, LeadStats>()
            val unknown = mutableListOf<LeadStats>()
            stats.orEmpty().forEach { stat ->
                val type = LeadType.fromSlug(stat.type)
                // A repeated type keeps only its last entry, and a null stats list gives an empty
                // map.
                if (type != null) known[type] = stat else unknown += stat
            }
            // The unknown list is null, not empty, when every type was recognised.
            return ProfileLeadsStats(known, unknown.takeIf { it.isNotEmpty() })
        }
}
