/*
 * Turns each layout resource id, used directly as the view type, into a view holder for a seller's
 * page: an info header, a filter bar, advert cells in grid or list form, sponsored ad cells and a
 * state view. Other view types fall through to the base adapter. The header, filter bar, list and
 * special adverts, web ads and the state view are made full span. Grid adverts and the AdMob and
 * Facebook native cells take a single column. Every holder reports user input through the one
 * listener passed to the constructor, so that listener must implement each holder's callback
 * interface. The info holder stores the measured description line count on its bound item, so
 * later binds of that item skip measuring.
 */
package ng.jiji.app.ui.seller

import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSellerFiltersBinding
import ng.jiji.app.databinding.ItemSellerInfoBinding
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.StateView
import ng.jiji.imageloader.ImageLoadConfig

class SellerItemsAdapter(
	val listener: Listener
) : ItemsListAdapter() {

	/**
	 * Merges the callback interfaces the holders below are handed; seller-specific events arrive
	 * as SellerAction values through onAction.
	 */
	interface Listener :
		StateView.OnClickListener,
		SponsoredAdCellListener,
		AdvertViewHolder.Listener,
		OnActionListener

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
		// Since the view type is a layout id, the view is inflated before the matching branch
		// wraps it in a holder.
		val view = parent.inflateAsChild(viewType)
		return when (viewType) {
			R.layout.item_seller_info -> {
				view.let {
					SellerInfoViewHolder(it).fullSpan()
				}
			}
			R.layout.item_seller_filters -> {
				view.let {
					SellerFiltersViewHolder(it).fullSpan()
				}
			}
			// Grid advert layouts are left without full span so each fills one column, unlike the
			// list layouts below.
			R.layout.item_advert_grid, R.layout.item_advert_grid_no_image -> {
				view.let {
					AdvertViewHolder(it, listener)
				}
			}
			R.layout.item_advert_list, R.layout.item_advert_list_no_image -> {
				view.let {
					AdvertViewHolder(it, listener).fullSpan()
				}
			}
			R.layout.item_advert_list_special -> {
				view.let {
					AdvertSpecialViewHolder(it, listener).fullSpan()
				}
			}
			R.layout.item_admob_ad -> {
				view
					.let { AdMobViewHolder(it, listener) }
			}
			R.layout.item_facebook_ad -> {
				view.let {
					FacebookAdViewHolder(it, listener)
				}
			}
			R.layout.item_facebook_ad_grid -> {
				view.let {
					FacebookAdGridViewHolder(it, listener)
				}
			}
			R.layout.item_admob_ad_web -> {
				view
					.let { AdMobWebViewHolder(it) }
					.fullSpan()
			}
			R.layout.item_state_view -> {
				view
					.let { StateViewViewHolder(it, listener) }
					.fullSpan()
			}
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}

	/**
	 * Click handlers are attached once in init and send fixed actions, so onBind only changes
	 * text, visibility and clickability.
	 */
	inner class SellerInfoViewHolder(val view: View)
		: ItemViewHolder<SellerItem.SellerInfo>(view) {

		val binding = ItemSellerInfoBinding.bind(view)

		init {
			// A short tap sends CallClick(false), while a long press sends PhoneLongClick and
			// returns true to consume the event.
			binding.bCall.setOnClick { listener.onAction(SellerAction.CallClick(false)) }
			binding.bCall.setOnLongClickListener {
				listener.onAction(SellerAction.PhoneLongClick)
				true
			}
			binding.bWhatsapp.setOnClick { listener.onAction(SellerAction.WhatsAppClick) }
			binding.vWebSite.setOnClick { listener.onAction(SellerAction.WebSiteClick) }
			binding.bLeaveFeedback.setOnClick { listener.onAction(SellerAction.LeaveFeedbackClick) }
			binding.vDescription.setOnClick { listener.onAction(SellerAction.DescriptionClick) }
			binding.vFeedback.setOnClick { listener.onAction(SellerAction.ViewFeedbackClick) }
		}

		override fun onBind(item: SellerItem.SellerInfo) {
			item.info.avatarUrl?.let {
				binding.ivAvatar.loadImage(it, ImageLoadConfig.avatar())
			}
			binding.bLeaveFeedback.isVisible = item.info.canLeaveOpinion

			// With no phones the call button is hidden; with revealPhone set, the first number
			// replaces the call label, e.g. phones ["0801"] shows "0801".
			binding.bCall.isVisible = item.info.userPhones.isNotEmpty()
			if (item.revealPhone && item.info.userPhones.isNotEmpty())
				binding.bCall.text = item.info.userPhones.first()
			else binding.bCall.text = getString(R.string.call)

			binding.bWhatsapp.isVisible = !item.info.whatsAppUrl.isNullOrEmpty()

			// Joins the last-seen text (skipped when blank) and the response-time message with " •
			// ". When only one is present it shows alone with no separator, and when both are
			// missing the line is hidden.
			listOf(
				item.info.lastSeen?.takeIf { it.isNotBlank() }
					?.let { getString(R.string.last_seen, it) },
				item.info.userResponseTime?.message
			)
				.filterNotNull()
				.takeIf { it.isNotEmpty() }
				?.let {
					binding.tvDetails.isVisible = true
					binding.tvDetails.text = it.joinToString(" • ")
				}
				?: run { binding.tvDetails.isVisible = false }

			binding.tvName.text = item.info.userName
			item.info.feedbackStats
				?.apply {
					// Missing counts are taken as zero, so good 3, neutral 1, bad null totals 4.
					// The stats line then lists only the positive counts, in good, neutral, bad
					// order.
					val count = (bad ?: 0) + (good ?: 0) + (neutral ?: 0)
					binding.vFeedback.isVisible = true
					if (count > 0) {
						binding.tvFeedback.text = getString(
							R.string.users_left_feedback, count)
						binding.tvFeedbackStats.text =
							listOf(
								good?.takeIf { it > 0 }?.let { getString(R.string.feedback_count_good, it) },
								neutral?.takeIf { it > 0 }?.let { getString(R.string.feedback_count_neutral, it) },
								bad?.takeIf { it > 0 }?.let { getString(R.string.feedback_count_bad, it) },
							).filterNotNull().joinToString(", ")
						binding.tvViewFeedback.isVisible = true
						binding.ivArrow.isVisible = true
						binding.vFeedback.isClickable = true
					} else {
						binding.tvFeedback.text = getString(
							R.string.no_users_feedback)
						binding.tvFeedbackStats.text = getString(
							R.string.from_other_users)
						binding.tvViewFeedback.isVisible = false
						binding.ivArrow.isVisible = false
						binding.vFeedback.isClickable = false
					}
				}
				?: run { binding.vFeedback.isVisible = false }

			if (item.info.description.isEmpty()) binding.vDescription.isVisible = false
			else {
				binding.vDescription.isVisible = true
				binding.tvDescription.text = item.info.description

				// A null count means the description was never measured. The first bind shows up
				// to 100 lines and records the real count after layout. It then collapses to two
				// lines and is clickable only if the count exceeded two.
				val descriptionLineCount = item.info.descriptionLineCount
				if (descriptionLineCount == null) {
					binding.vDescription.isClickable = false
					binding.tvDescription.maxLines = 100

					// measure the full description once to know whether it can be expanded
					binding.tvDescription.doOnLayout {
						if (item.info.descriptionLineCount == null) {
							val lineCount = binding.tvDescription.lineCount
							// Because the count is written onto the item itself, later binds of
							// the same item take the else branch and reuse it.
							item.info.descriptionLineCount = lineCount
							// The collapse to two lines is posted so it runs after the layout
							// callback that read the full line count.
							binding.tvDescription.post {
								binding.tvDescription.maxLines = 2
								binding.vDescription.isClickable = lineCount > 2
							}
						}
					}
				} else {
					binding.tvDescription.maxLines = 2
					binding.vDescription.isClickable =
						descriptionLineCount > 2
				}
			}

			if (item.info.siteUrl.isEmpty()) binding.vWebSite.isVisible = false
			else {
				binding.tvWebSite.text = item.info.siteUrl
				// This long-click listener is only set when a site URL is present.
				binding.vWebSite.setOnLongClickListener {
					listener.onAction(SellerAction.WebSiteLongClick)
					true
				}
				binding.vWebSite.isVisible = true
			}

			// A label of type "id_verify" shows the badge with the label's value, or the default
			// text when that value is null. No labels or no match hides the badge.
			item.info.labels
				?.find { it.type == "id_verify" }
				.let {
					if (it == null) binding.tvVerifiedId.isVisible = false
					else {
						binding.tvVerifiedId.isVisible = true
						binding.tvVerifiedId.text = it.value
							?: getString(R.string.verified_id)
					}
				}
		}
	}

	inner class SellerFiltersViewHolder(val view: View)
		: ItemViewHolder<SellerItem.SellerFilters>(view) {

		val binding = ItemSellerFiltersBinding.bind(view)

		init {
			binding.vCategoryFilter.setOnClick { listener.onAction(SellerAction.OnCategoryClick) }
			binding.vSortFilter.setOnClick { listener.onAction(SellerAction.SortFilterClick) }
			binding.ivStyleGrid.setOnClick { listener.onAction(SellerAction.ListStyleClick("gallery")) }
			binding.ivStyleList.setOnClick { listener.onAction(SellerAction.ListStyleClick("list")) }
		}

		override fun onBind(item: SellerItem.SellerFilters) {
			binding.vCategoryFilter.isVisible = item.showCategoryFilter
			// The spacer is shown exactly when the category filter is hidden.
			binding.vSpace.isVisible = !item.showCategoryFilter

			binding.tvCategory.text = item.categoryTitle
			binding.tvSortFilter.text =
				item.sort?.titleResId
					?.let { getString(it) }

			// Any style other than "gallery", including null, highlights the list icon and dims
			// the grid icon.
			if (item.displayStyle == "gallery") {
				binding.ivStyleGrid.imageTintList =
					getColorStateList(R.color.primary50)
				binding.ivStyleList.imageTintList =
					getColorStateList(R.color.neutral50)
			} else {
				binding.ivStyleGrid.imageTintList =
					getColorStateList(R.color.neutral50)
				binding.ivStyleList.imageTintList =
					getColorStateList(R.color.primary50)
			}
			binding.ivStyleGrid.setImageDrawable(
				binding.ivStyleGrid.drawable
			)
			binding.ivStyleList.setImageDrawable(
				binding.ivStyleList.drawable
			)
		}
	}
}
