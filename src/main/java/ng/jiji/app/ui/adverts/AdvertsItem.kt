/*
 * Defines the kinds of row that make up the adverts list, each bound to its own layout resource.
 * Every row answers two questions: idSameAs says whether another item fills the same slot, and
 * contentSameAs says whether it would draw the same. Most kinds match any instance of their own
 * class by id. Top selection rows and in-list filters also compare their slug or filter name.
 * Content always uses data class equality over every constructor field.
 */
package ng.jiji.app.ui.adverts

import ng.jiji.app.R
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.filters.ITopSelectionValue

/**
 * Sealed, so a when over AdvertsItem must name each direct subtype declared here, with
 * TopSelectionItem counting as one branch.
 */
sealed interface AdvertsItem: Item {

    data class BannersCarousel(
        val banners: List<CategoryBanner>,
        val selectedIndex: Int,
        val isLooped: Boolean,
        val screenWidth: Int,
    ): AdvertsItem {
        /**
         * The layout resource id doubles as the view type, so rows of one kind share a layout.
         */
        override val type: Int = R.layout.item_looped_banners

        override fun idSameAs(other: Item): Boolean = other is BannersCarousel
        /**
         * Equality covers selectedIndex and screenWidth as well, so moving to another banner or
         * changing width counts as changed content.
         */
        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class DisplayStyleItem(
        val style: String,
        val sortFilter: QuickFilterItem.Sort? = null,
        val periodFilter: QuickFilterItem.SearchPeriod? = null,
    ): AdvertsItem {
        override val type: Int = R.layout.item_display_style

        override fun idSameAs(other: Item): Boolean = other is DisplayStyleItem
        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class ListingResultsInfo(
        val totalFound: Int,
        val region: String?,
        val category: String?,
    ): AdvertsItem {
        override val type: Int = R.layout.item_search_info

        override fun idSameAs(other: Item): Boolean = other is ListingResultsInfo
        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class ExtendInfo(
        val totalFound: Int?,
        val text: String?,
        val extendUrl: String?,
        var showExtendButton: Boolean,
    ): AdvertsItem {
        override val type: Int = R.layout.item_extended_ads_button

        override fun idSameAs(other: Item): Boolean = other is ExtendInfo
        override fun contentSameAs(other: Item): Boolean = other == this
    }

    /**
     * Not sealed, unlike its parent; Icons and Texts hold the same four fields and differ only in
     * layout.
     */
    interface TopSelectionItem: AdvertsItem {
        val filterSlug: String
        val possibleValues: List<ITopSelectionValue>
        val chosenValues: Set<ITopSelectionValue>
        val isMultiSelect: Boolean

        data class Icons(
            override val filterSlug: String,
            override val possibleValues: List<ITopSelectionValue>,
            override val chosenValues: Set<ITopSelectionValue>,
            override val isMultiSelect: Boolean,
        ): TopSelectionItem {
            override val type: Int = R.layout.item_top_selection_icons

            /**
             * Keyed by class and slug, so an Icons row and a Texts row with the same slug are
             * still different rows.
             */
            override fun idSameAs(other: Item): Boolean =
                other is Icons && filterSlug == other.filterSlug
            override fun contentSameAs(other: Item): Boolean =
                other == this
        }

        data class Texts(
            override val filterSlug: String,
            override val possibleValues: List<ITopSelectionValue>,
            override val chosenValues: Set<ITopSelectionValue>,
            override val isMultiSelect: Boolean,
        ): TopSelectionItem {
            override val type: Int = R.layout.item_top_selection_texts

            override fun idSameAs(other: Item): Boolean =
                other is Texts && filterSlug == other.filterSlug
            override fun contentSameAs(other: Item): Boolean =
                other == this
        }
    }

    data class InListFilter(
        val pos: Int,
        val title: String,
        val filterName: String,
        val values: List<FilterValue>
    ): AdvertsItem {
        override val type: Int = R.layout.item_internal_filters

        /**
         * pos is left out of the id but is part of content, so moving a filter keeps the row and
         * only redraws it.
         */
        override fun idSameAs(other: Item): Boolean = other is InListFilter && filterName == other.filterName
        override fun contentSameAs(other: Item): Boolean = other == this
    }

    data class QuickFilters(
        val filters: List<QuickFilterItem>,
        val activeCount: Int,
        val loadingError: Boolean,
    ): AdvertsItem {
        override val type: Int = R.layout.item_quick_filters_panel

        /**
         * A single panel, as any two QuickFilters count as one row; a change in activeCount or
         * loadingError is a content change.
         */
        override fun idSameAs(other: Item): Boolean = other is QuickFilters
        override fun contentSameAs(other: Item): Boolean = other == this
    }
}
