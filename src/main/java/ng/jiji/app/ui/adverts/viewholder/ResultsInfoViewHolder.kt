/*
 * Builds the one-line results header for advert listings from the match count and optional
 * category and region phrases. Margins are set once at construction, and each bind rebuilds the
 * title text and parses it as HTML.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSearchInfoBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.fromHtml

class ResultsInfoViewHolder(view: View) : ItemViewHolder<AdvertsItem.ListingResultsInfo>(view) {
  val binding = ItemSearchInfoBinding.bind(view)

  init {
    binding.title.layoutParams = (binding.title.layoutParams as ViewGroup.MarginLayoutParams)
      .apply {
        // Tablets get 24 dp side margins, other devices 10 dp, and the right margin copies the
        // left.
        leftMargin = (if (isTablet) 24 else 10).dpToPx()
        rightMargin = leftMargin
      }
  }

  override fun onBind(item: AdvertsItem.ListingResultsInfo) {
    // A zero count uses the fixed no-ads text, adding the category phrase only when a category is
    // set; any other count goes through plurals, so totalFound 5 picks the form for 5 and inserts
    // 5.
    val found = if (item.totalFound == 0) {
      if (item.category != null)
        getString(R.string.no_ads_found) + getString(R.string.in_category, item.category!!)
      else getString(R.string.no_ads_found)
    } else itemView.resources.getQuantityString(R.plurals.found_ads, item.totalFound, item.totalFound)
    // Without a region the suffix is empty.
    val region = item.region?.let { getString(R.string.in_region, it) } ?: ""
    binding.title.text = "$found${region}".fromHtml()
  }
}
