/*
 * Models a Gson-parsed response that lists auction filters with a status and a total. Several
 * fields also accept alternate JSON keys. Each Filter carries popular and possible values,
 * optional min/max range bounds and prefill options. Its values getter merges the two value lists
 * into one, setting flags, ids and units on the same FieldValue instances each time it is read.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName
import ng.jiji.bl_entities.fields.FieldValue

data class AuctionFiltersResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("total")
    val total: Int?,
    @SerializedName("schema")
    val filters: List<Filter>?
) {
    data class Filter(
        @SerializedName("attr_id")
        val id: Int?,
        @SerializedName(value = "slug", alternate = ["filter_name"])
        val slug: String,
        @SerializedName(value = "label", alternate = ["attr_name"])
        val label: String,
        @SerializedName("filter_placeholder")
        val placeholder: String?,
        @SerializedName("unit")
        val unit: String?,
        @SerializedName("visual_type")
        val visualType: String,
        @SerializedName("filter_type")
        val filterType: String?,
        @SerializedName("parent_slug")
        val parentSlug: String?,
        @SerializedName("for_header")
        val forHeader: Boolean,
        @SerializedName("value")
        val value: Any?,
        @SerializedName("popular_values")
        val popularValues: List<FieldValue>?,
        @SerializedName(value = "possible_values", alternate = ["values"])
        val possibleValues: List<FieldValue>?,
        @SerializedName("filter_data")
        val range: RangeFilterParams?,
        @SerializedName("prefill_options")
        var prefillOptions: List<PrefillOption>?,
    ) {
        // Popular values first, then possible values whose names are not already popular;
        // fills in missing raw ids and the filter's unit.
        val values: List<FieldValue>
            get() {
                // Names of popular values, used to drop duplicates: popular [A] and possible [A,
                // B] yield A (popular) then B.
                val usedPopularValues = (popularValues ?: emptyList<FieldValue>()).map { it.name }.toSet()
                return ((popularValues ?: emptyList<FieldValue>()).map { it.apply { isPopular = true } } + (possibleValues ?: emptyList<FieldValue>()).filter { it.name !in usedPopularValues }
                    .map { it.apply { isPopular = false } }).onEach {
                    // Only a missing rawId is filled; deriving it from the name's hash keeps it
                    // stable across reads for the same name.
                    if (it.rawId == null) {
                        it.rawId = it.name.hashCode()
                    }
                    // A null or empty filter unit leaves each value's own unit unchanged.
                    unit?.takeIf { u ->
                        u.isNotEmpty()
                    }?.let { u ->
                        it.unit = u
                    }
                }
            }
    }
    data class RangeParams(
        @SerializedName("fieldname")
        val slug: String?,
        @SerializedName("default")
        val limitRaw: Any?,
    ) {
        /**
         * Gson reads an untyped JSON number as a Double, so a default of 1500.0 becomes 1500; a
         * non-numeric default gives null.
         */
        val limit: Long?
            get() = (limitRaw as? Number)?.toLong()
    }
    /**
     * Bound settings for a range filter, one per end, each naming a field and its default.
     */
    data class RangeFilterParams(
        @SerializedName("min")
        val min: RangeParams?,
        @SerializedName("max")
        val max: RangeParams?,
    )

    data class PrefillOption(
        @SerializedName("label")
        val label: String?,
        @SerializedName("from")
        val from: Int?,
        @SerializedName("to")
        val to: Int?,
        @SerializedName("item_count")
        var itemCount: Int?,
    )
}
