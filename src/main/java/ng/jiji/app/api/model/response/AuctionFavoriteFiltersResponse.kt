/*
 * Holds the filter options read from the "options" key, where each filter carries its name, a
 * label and both popular and possible values as strings.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class AuctionFavoriteFiltersResponse(
	@SerializedName("options") val filters: ArrayList<Filter>
) {
	data class Filter(
		@SerializedName("filter_name") val filterName: String,
		@SerializedName("label") val label: String,
		@SerializedName("popular_values") val popularValues: List<String>,
		@SerializedName("possible_values") val possibleValues: List<String>,
	)
}
