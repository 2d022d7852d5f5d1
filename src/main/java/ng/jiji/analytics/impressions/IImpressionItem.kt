package ng.jiji.analytics.impressions

/**
 * One impression (or click) of a listing item: where it stood in the list and how long it was
 * shown, in seconds since the epoch.
 */
interface IImpressionItem {
    val id: Long
    val listPosition: Int
    val listPageNum: Int
    val isTop: Boolean
    val isClick: Boolean
    val eventParams: String?
    val startTimestamp: Long
    val endTimestamp: Long
}
