package ng.jiji.app.ui.saved

import ng.jiji.app.R
import ng.jiji.app.api.model.response.FavoritesAdsResponse
import ng.jiji.app.api.model.response.SearchFavoritesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * The rows of the saved page: a saved advert, a saved search (with its category, region and filter
 * values in words) or the empty placeholder of a tab.
 */
sealed class SavedItem : Item {

    override fun contentSameAs(other: Item): Boolean = other == this

    data class Advert(val advert: FavoritesAdsResponse.Advert) : SavedItem() {
        override val type = R.layout.item_saved_advert

        override fun idSameAs(other: Item): Boolean = other is Advert && other.advert.id == advert.id
    }

    data class Search(
        val search: SearchFavoritesResponse.Search,
        val categoryName: String,
        val regionName: String,
        val filterValues: List<String>,
    ) : SavedItem() {
        override val type = R.layout.item_saved_search

        override fun idSameAs(other: Item): Boolean = other is Search && other.search.id == search.id
    }

    /**
     * @param tab SavedViewModel.TAB_ADS or TAB_SEARCHES
     */
    data class Empty(val tab: String) : SavedItem() {
        override val type = R.layout.item_saved_empty

        override fun idSameAs(other: Item): Boolean = other is Empty && other.tab == tab
    }
}
