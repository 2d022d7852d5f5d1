package ng.jiji.app.ui.search

import ng.jiji.app.R
import ng.jiji.app.api.model.response.TopSearchesResponse
import ng.jiji.app.ui.base.adapter.Item

/**
 * The adapter's view item.
 */
sealed class SearchItem : Item {

    /**
     * Title label item.
     *
     * @param titleResId Label string resource id.
     */
    data class Title(val titleResId: Int) : SearchItem() {

        override val type = R.layout.item_search_title

        /**
         * The resource id is the only field, so matching ids imply equal content.
         */
        override fun idSameAs(other: Item): Boolean =
            other is Title && this.titleResId == other.titleResId

        override fun contentSameAs(other: Item) = true
    }

    /**
     * Last used search item.
     *
     * @param text Search text.
     */
    data class LastSearch(val text: String) : SearchItem() {

        override val type = R.layout.item_search_last_search

        /**
         * The text is the only field, so matching text implies equal content.
         */
        override fun idSameAs(other: Item): Boolean =
            other is LastSearch && text == other.text

        override fun contentSameAs(other: Item) = true
    }

    /**
     * Horizontal list of last seen adverts.
     *
     * @param items Item view models.
     */
    data class ViewedAdverts(val items: List<SearchItem>) : SearchItem() {

        override val type = R.layout.item_search_viewed_adverts

        /**
         * Every ViewedAdverts matches every other, so a list should hold at most one; changes to
         * its adverts show up through contentSameAs as an update of the same row.
         */
        override fun idSameAs(other: Item): Boolean =
            other is ViewedAdverts

        override fun contentSameAs(other: Item) =
            other is ViewedAdverts && items == other.items
    }

    /**
     * Last seen advert item.
     *
     * @param id Advert id.
     * @param imgUrl Image link.
     * @param title Advert title.
     * @param price Advert price.
     */
    data class ViewedAdvert(
        val id: Long,
        val imgUrl: String,
        val title: String,
        val price: String
    ) : SearchItem() {

        override val type = R.layout.item_search_last_adverts_advert

        override fun idSameAs(other: Item): Boolean =
            other is ViewedAdvert && id == other.id

        /**
         * id is left out because idSameAs has already matched it.
         */
        override fun contentSameAs(other: Item) =
            other is ViewedAdvert && imgUrl == other.imgUrl && title == other.title && price == other.price

    }

    /**
     * "Show all viewed adverts" item.
     */
    object ShowAllViewedAdverts : SearchItem() {

        override val type = R.layout.item_search_last_adverts_show_all

        override fun idSameAs(other: Item): Boolean =
            other is ShowAllViewedAdverts

        override fun contentSameAs(other: Item) = true

    }

    /**
     * A single top search item.
     *
     * @param topSearch Search data.
     */
    data class TopSearch(val topSearch: TopSearchesResponse.TopSearch) : SearchItem() {

        override val type = R.layout.item_search_top_search

        /**
         * Identity is label plus url; no other field of the top search ever makes contentSameAs
         * differ.
         */
        override fun idSameAs(other: Item): Boolean =
            other is TopSearch && this.topSearch.label == other.topSearch.label && this.topSearch.url == other.topSearch.url

        override fun contentSameAs(other: Item) = true
    }

    /**
     * A list of top searches.
     *
     * @param topSearches Top search data items.
     */
    data class TopSearches(val topSearches: List<TopSearchesResponse.TopSearch>) : SearchItem() {

        override val type = R.layout.item_search_top_searches

        /**
         * The whole list is the identity, so changing even one entry makes this a different item
         * rather than an updated one, and contentSameAs can always be true.
         */
        override fun idSameAs(other: Item): Boolean =
            other is TopSearches && this.topSearches == other.topSearches

        override fun contentSameAs(other: Item) = true
    }

}
