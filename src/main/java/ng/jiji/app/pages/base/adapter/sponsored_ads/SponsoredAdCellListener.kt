package ng.jiji.app.pages.base.adapter.sponsored_ads

/**
 * Told each time a sponsored cell is bound, so that the next ad can be prepared.
 */
interface SponsoredAdCellListener {
    fun onSponsoredAdWatched(item: SponsoredAdItem)
}
