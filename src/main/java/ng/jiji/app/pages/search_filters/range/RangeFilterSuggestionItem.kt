/*
 * Describes one suggested range for a range filter list, with a label, an optional ad count and
 * optional bounds, and defines how list rows are matched.
 */
package ng.jiji.app.pages.search_filters.range

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

data class RangeFilterSuggestionItem(val text: String,
                                     val adsCount: Int?,
                                     val from: Int?,
                                     val to: Int?
): Item {

    override val type: Int = R.layout.item_range_fillter_suggestion

    override fun idSameAs(other: Item): Boolean {
        // Identity is the label alone, so a suggestion with the same text but new bounds is
        // treated as the same row with changed content.
        return other is RangeFilterSuggestionItem && other.text == text
    }

    override fun contentSameAs(other: Item): Boolean {
        return other is RangeFilterSuggestionItem && other == this
    }
}
