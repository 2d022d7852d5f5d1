package ng.jiji.analytics.events

/**
 * What the analytics events read from an advert.
 */
interface IAdInfo {
    val adID: Long
    val adGUID: String?
    val title: String
    val priceAmount: Long
    val categoryId: Int
    val xListingID: String?
    val disableFbEvents: Boolean?
        get() = null
    val eventParams: String?
        get() = null
}
