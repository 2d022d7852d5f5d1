/*
 * Lead statistics keyed by lead type, plus an optional separate list.
 */
package ng.jiji.app.pages.profile.leads

data class ProfileLeadsStats(
    val stats: Map<LeadType, LeadStats>,
    val unknownStats: List<LeadStats>? = null
)
