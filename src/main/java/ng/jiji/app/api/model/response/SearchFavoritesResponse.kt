package ng.jiji.app.api.model.response

import android.net.Uri
import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.URL

/**
 * totalCount is read as the server sends it and is not checked against the size of searches.
 */
class SearchFavoritesResponse (
        @SerializedName("results")
        val searches: List<Search>,

        @SerializedName("total_count")
        val totalCount: Int
    ): BaseResponse() {

    data class Search(
        @SerializedName("data")
        val data: Data,

        @SerializedName("id")
        val id: Long
    ) {

        /**
         * Every field is nullable, and a null field is simply skipped by the link builders;
         * filters maps a param key to its list of Params.
         */
        data class Data(
            @SerializedName("category_id")
            val categoryId: Int?,

            @SerializedName("filters")
            val filters: Map<String, List<Param>>?,

            @SerializedName("region_id")
            val regionId: Int?,

            @SerializedName("is_auction")
            val isAuction: Boolean?,

            @SerializedName("tabs")
            val tabs: List<String>?,

            @SerializedName("sort")
            val sort: String?,

            @SerializedName("term")
            val term: String?,

            @SerializedName("price_min")
            val priceMin: Long?,

            @SerializedName("price_max")
            val priceMax: Long?
        ) {
            data class Param (
                @SerializedName("value") private val _value: String,
                @SerializedName("value_id") private val _valueId: String?
            ) {
                // A value may be a JSON-like string array ["a","b"] or a single plain value
                val values: List<String>?
                    get() {
                        // Bracketed input is treated as an array, e.g. ["a","b"], while anything
                        // else falls through to the single-value case.
                        if (_value.startsWith("[") && _value.endsWith("]")) {
                            // An empty array such as "[]" or "[ ]" yields null, so callers add
                            // nothing for that param.
                            if (_value.substring(1, _value.length - 1).isBlank()) return null
                            // Trace for ["a","b"]: stripping the leading [" and trailing "] leaves
                            // a","b, which splits on "," into [a, b]; ["a"] becomes [a].
                            val array = _value.replace("[\"", "").replace("\"]", "").replace("\",\"]", "").split("\",\"")
                            return if (array.isNotEmpty()) array else null
                        }
                        // A plain value such as red comes back as the one-item list [red].
                        return listOf(_value)
                    }
            }
        }



        fun toAuctionDeeplink(): String {
            val params = mutableListOf<Pair<String, String>>()
            // Flattens filters so that each expanded value becomes its own pair, e.g. brand →
            // ["a","b"] gives brand=a and brand=b.
            data.filters?.forEach { _param ->
                _param.value.forEach { filter ->
                    filter.values?.forEach { _value ->
                        params += _param.key.to(_value)
                    }
                }
            }
            // The id is only added when positive, so zero or negative ids leave it out.
            if (id > 0) {
                params += "id".to(id.toString())
            }
            // URL.AUCTION is passed android.util.Pair items, so the Kotlin pairs are converted
            // first.
            val android_params = params.map { pair ->
                android.util.Pair(pair.first, pair.second)
            }
            return URL.AUCTION(android_params)
        }

        fun toAdvertsDeeplink(): String {
            val builder = Uri.Builder().scheme("jiji").authority("content").appendPath("search")
            if (id > 0) {
                builder.appendQueryParameter("id", id.toString())
            }
            data.categoryId?.let { categoryId ->
                builder.appendQueryParameter("category_id", categoryId.toString())
            }
            data.regionId?.let { regionId ->
                builder.appendQueryParameter("region_id", regionId.toString())
            }
            // The search term is sent under the key query, not term.
            data.term?.let { term ->
                builder.appendQueryParameter("query", term)
            }
            data.sort?.let { sort ->
                builder.appendQueryParameter("sort", sort)
            }

            data.priceMin?.let { priceMin ->
                builder.appendQueryParameter("price_min", priceMin.toString())
            }

            data.priceMax?.let { priceMax ->
                builder.appendQueryParameter("price_max", priceMax.toString())
            }


            // Filters go last and a key may repeat, once for each value.
            data.filters?.forEach { _param ->
                _param.value.forEach { filter ->
                    filter.values?.forEach { _value ->
                        builder.appendQueryParameter(_param.key, _value)
                    }
                }
            }
            return builder.toString()
        }

    }

}
