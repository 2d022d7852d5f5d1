package ng.jiji.analytics.impressions

/**
 * A listing entry whose impressions and clicks are counted.
 */
interface IListingItem {
    fun getId(): Long
    fun getXListingID(): String?
    fun getListPosition(): Int
    fun getListPageNum(): Int
    fun getEventParams(): String?
    fun isTop(): Boolean
}
