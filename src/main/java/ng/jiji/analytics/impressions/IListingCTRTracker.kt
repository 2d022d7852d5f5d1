package ng.jiji.analytics.impressions

/**
 * Collects the impressions and clicks of one listing at a time.
 */
interface IListingCTRTracker : IImpressionsListener<IImpressionItem> {

    /** Starts a new listing; the impressions collected so far are dropped unless finished first. */
    fun startNewListing()

    /**
     * Ends the current listing and hands its impressions to the storage.
     *
     * @param leavingPage the user is leaving the page, so the storage sends them at once
     */
    fun finishListing(leavingPage: Boolean)
}
