/*
 * Models the quick-filter chips above an advert list as a sealed family of adapter items, all
 * drawn with the same view_quick_filter layout. Each subtype pairs a filter slug with the value or
 * values the user picked, held in mutable var fields, and exposes selected so the UI can show
 * whether the filter is active. Adapter diffing uses idSameAs, which matches items by subtype and
 * slug keys, and contentSameAs, which uses data-class equality, so a changed value re-renders an
 * existing chip instead of replacing it.
 */
package ng.jiji.app.ui.adverts.filters

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region

sealed class QuickFilterItem : Item {

    /**
     * Every subtype returns the same layout id, so all quick filters share one view type.
     */
    override val type: Int
        get() = R.layout.view_quick_filter

    /**
     * Data-class equals compares every constructor property, including the mutable value fields,
     * so any difference in the chosen value makes the content differ.
     */
    override fun contentSameAs(other: Item) = other == this

    abstract val slug: String

    /**
     * Nullable because Select, MultiSelect, Slider and PriceRange take it from the caller, while
     * Sort and SearchPeriod narrow it to a non-null drawable.
     */
    abstract val iconRes: Int?

    abstract val selected: Boolean

    /**
     * Identity depends only on slug, so with the default slug two CategoryFilter items count as
     * the same chip whatever Category they hold.
     */
    data class CategoryFilter(
        override val slug: String = "category_id",
        val labelRes: Int = R.string.category,
        val label: String? = null,
        override val iconRes: Int? = 0,
        val fixedTopCategoryId: Int? = null,
        val adsCounts: Map<Int, Int>?,
        var value: Category?,
    ) : QuickFilterItem() {
        override fun idSameAs(other: Item): Boolean = other is CategoryFilter && slug == other.slug
        override val selected: Boolean
            get() = value != null
    }

    /**
     * Like CategoryFilter, it is selected as soon as a Region is set, and identity ignores the
     * value.
     */
    data class RegionFilter(
        override val slug: String = "region_id",
        val labelRes: Int = R.string.location,
        val label: String? = null,
        override val iconRes: Int? = R.drawable.ic_filter_location,
        val allowChooseTopLevelRegion: Boolean = true,
        val adsCounts: Map<Int, Int>?,
        val categoryId: Int?,
        var value: Region?,
    ) : QuickFilterItem() {
        override fun idSameAs(other: Item): Boolean = other is RegionFilter && slug == other.slug
        override val selected: Boolean
            get() = value != null
    }

    /**
     * Sort and SearchPeriod offer a fixed list in possibleValues and are selected only once one
     * entry is chosen.
     */
    data class Sort(
        override val slug: String,
        @StringRes
        val labelRes: Int = R.string.sort_order,
        @DrawableRes
        override val iconRes: Int = R.drawable.ic_filter_sort,
        val possibleValues: List<SortOrder>,
        var value: SortOrder? = null,
        var hint: AppHint? = null,
    ) : QuickFilterItem() {
        override fun idSameAs(other: Item): Boolean = other is Sort && slug == other.slug
        override val selected: Boolean
            get() = value != null
    }

    data class SearchPeriod(
        override val slug: String,
        @StringRes
        val labelRes: Int = R.string.any_time,
        @DrawableRes
        override val iconRes: Int = R.drawable.ic_filter_time,
        val possibleValues: List<SearchTimePeriod>,
        var value: SearchTimePeriod? = null,
        var hint: AppHint? = null,
    ) : QuickFilterItem() {
        override fun idSameAs(other: Item): Boolean = other is SearchPeriod && slug == other.slug
        override val selected: Boolean
            get() = value != null
    }

    data class Select(
        override val slug: String,
        val label: CharSequence,
        val placeholder: CharSequence?,
        val parentFilterSlug: String?,
        override val iconRes: Int?,
        val possibleValues: List<IFieldValue>,
        var value: IFieldValue?,
        var hint: AppHint? = null,
    ) : QuickFilterItem() {
        override fun idSameAs(other: Item): Boolean = other is Select && slug == other.slug
        override val selected: Boolean
            get() = value != null
    }

    /**
     * An empty set counts as unselected, the same as null, so clearing every choice deactivates
     * the chip.
     */
    data class MultiSelect(
        override val slug: String,
        val label: CharSequence,
        val placeholder: CharSequence?,
        val parentFilterSlug: String?,
        override val iconRes: Int?,
        val possibleValues: List<IFieldValue>,
        var values: Set<IFieldValue>?,
    ) : QuickFilterItem() {
        override fun idSameAs(other: Item): Boolean = other is MultiSelect && slug == other.slug
        override val selected: Boolean
            get() = values?.isNotEmpty() == true
    }

    data class Slider(
        override val slug: String,
        val slugMin: String,
        val slugMax: String,
        val label: CharSequence,
        override val iconRes: Int?,
        val possibleMin: Long?,
        val possibleMax: Long?,
        var minValue: Long? = null,
        var maxValue: Long? = null,
    ) : QuickFilterItem() {
        /**
         * A Slider with the same slug but a different min or max key pair is treated as a
         * different item.
         */
        override fun idSameAs(other: Item): Boolean = other is Slider
            && slug == other.slug
            && slugMin == other.slugMin
            && slugMax == other.slugMax
        /**
         * Either bound alone marks it active: minValue 1000 with maxValue null gives selected
         * true.
         */
        override val selected: Boolean
            get() = minValue != null || maxValue != null
    }

    data class PriceRange(
        override val slug: String,
        val slugMin: String,
        val slugMax: String,
        val label: CharSequence,
        override val iconRes: Int?,
        val currencySymbol: String?,
        val possibleMin: Long?,
        val possibleMax: Long?,
        val possibleValues: List<Pair<Long, Long>>?,
        var minValue: Long? = null,
        var maxValue: Long? = null,
    ) : QuickFilterItem() {
        /**
         * Unlike Slider, slug is not compared, so two price ranges with different slugs but the
         * same min and max keys count as the same item.
         */
        override fun idSameAs(other: Item): Boolean = other is PriceRange
            && slugMin == other.slugMin
            && slugMax == other.slugMax
        override val selected: Boolean
            get() = minValue != null || maxValue != null
    }
}
