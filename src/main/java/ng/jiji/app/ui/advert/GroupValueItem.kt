package ng.jiji.app.ui.advert

/**
 * One entry of a group attribute (a job of a CV): company, position and period.
 */
data class GroupValueItem(
    val company: String,
    val position: String,
    val period: String
)
