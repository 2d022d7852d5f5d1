package ng.jiji.analytics.impressions

/**
 * Keeps the impressions of finished listings until they are sent to the server.
 */
interface IImpressionsStorage {

    /**
     * Stores the impressions of one listing.
     *
     * @param sendNow the listing was left (the user went to another page): send what is stored
     * without waiting for the next upload
     */
    fun saveImpressions(listing: IListingParams, impressions: List<IImpressionItem>, sendNow: Boolean)
}
