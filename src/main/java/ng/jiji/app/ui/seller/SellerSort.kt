/*
 * Seller page sort orders, each pairing a string key with the title resource the filter bar shows.
 */
package ng.jiji.app.ui.seller

import androidx.annotation.StringRes

import ng.jiji.app.R

enum class SellerSort(
	val key: String,
	@StringRes val titleResId: Int
) {
	BY_ACTUAL("sort_by_actual", R.string.newest_first),
	BY_PRICE_ASC("sort_by_price_acs", R.string.cheapest_first),
	BY_PRICE_DESC("sort_by_price_desc", R.string.expensive_first),
}
