/*
 * Turns the advert details rows into views. onCreateViewHolder() picks a holder by layout id. Each
 * holder's onBind() fills its views from an AdvertItem and sends clicks to the listener as Action
 * objects. Some rows, such as the gallery position and the deliveries and stores toggles, write
 * their state back into the item, so a rebind shows the same state. The top banner holder owns a
 * native ad that onViewRecycled() releases. Advert rows keep the advert and sponsored cells of the
 * shared adapters, and only the grid and sponsored cells do not span the full width.
 */
package ng.jiji.app.ui.advert

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.databinding.ItemAdvertDetailsAdTopBannerBinding
import ng.jiji.app.databinding.ItemAdvertDetailsButtonBinding
import ng.jiji.app.databinding.ItemAdvertDetailsChatBinding
import ng.jiji.app.databinding.ItemAdvertDetailsDeliveriesBinding
import ng.jiji.app.databinding.ItemAdvertDetailsDescriptionBinding
import ng.jiji.app.databinding.ItemAdvertDetailsGalleryBinding
import ng.jiji.app.databinding.ItemAdvertDetailsGroupAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsIconsAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsInfoBinding
import ng.jiji.app.databinding.ItemAdvertDetailsMarketPriceBinding
import ng.jiji.app.databinding.ItemAdvertDetailsMoreAdsBinding
import ng.jiji.app.databinding.ItemAdvertDetailsSellerBinding
import ng.jiji.app.databinding.ItemAdvertDetailsSoldAbuseBinding
import ng.jiji.app.databinding.ItemAdvertDetailsStoresBinding
import ng.jiji.app.databinding.ItemAdvertDetailsTagsAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsTextAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsValuesAttributeBinding
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setHtmlWithLinks
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.ui.util.fixAvatarUrl
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.fromHtml

/**
 * The advert details list: the advert's own rows (AdvertItem), the similar adverts and sponsored
 * cards between them, and the loading row. View types are layout ids.
 */
class AdvertItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {

    /**
     * The page's single listener. Besides generic actions it receives the advert and sponsored
     * cell callbacks, and three calls that need something an Action does not carry: the failed
     * banner, or a view to anchor a hint on.
     */
    interface OnClickListener : OnActionListener, AdvertViewHolder.Listener, SponsoredAdCellListener {
        fun onAdTopBannerFailedToLoad()
        fun onShowViewForHint(appHint: AppHint, view: View)
        fun onShowEstimatedLoanPriceViewHint(view: View)

        // The seller's opinion rows report through these; they become actions of this list.
        fun onOpinionLikeClick(item: OpinionItem) = onAction(OnOpinionLikeClick(item.opinion.id))
        fun onOpinionReplyClick(item: OpinionItem) = onAction(OnOpinionReplyClick(item.opinion.id))
        fun onOpinionRepliesClick(item: OpinionItem) = onAction(OnOpinionRepliesClick(item.opinion.id))
        fun onOpinionMoreClick(item: OpinionItem) = onAction(OnOpinionMoreClick(item.opinion.id))
    }

    /**
     * Actions sent through listener.onAction. Objects are plain clicks; classes carry what the
     * receiver needs: a contact type, list style, opinion id, suggestion, owner action, link or
     * media position.
     */
    class OnContactButtonClick(val type: String) : Action
    class OnContactButtonLongClick(val type: String) : Action
    object OnViewAdsClick : Action
    object OnMarketPriceClick : Action
    object OnViewAllOpinionsClick : Action
    class OnAdvertListStyleClick(val mode: String) : Action
    object OnMoreSimilarClick : Action
    object OnPriceHistoryClick : Action
    object OnShowAuctionPriceClick : Action
    object OnLeaveFeedbackClick : Action
    object OnMarkUnavailableClick : Action
    object OnReportAbuseClick : Action
    object OnPostAdLikeThisClick : Action
    object OnMakeAnOfferClick : Action
    object OnStartChatClick : Action
    class OnShowStoresClick(val show: Boolean) : Action
    class OnOpinionLikeClick(val id: Long) : Action
    class OnOpinionReplyClick(val id: Long) : Action
    class OnOpinionRepliesClick(val id: Long) : Action
    class OnOpinionMoreClick(val id: Long) : Action
    class OnChatSuggestionClick(val suggest: ChatSuggest) : Action
    class OnMyAdvertActionClick(val action: String) : Action
    object OnDownloadCvClick : Action
    object OnChangePhoneClick : Action
    class OnTextLinkClick(val link: String) : Action
    class OnMediaPositionChanged(val position: Int) : Action
    object OnLowPromotionBannerClick : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is the row's layout resource id, so it can be inflated before the holder
        // is chosen.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_details_ad_top_banner -> TopBannerViewHolder(view).fullSpan()
            R.layout.item_advert_details_gallery -> GalleryViewHolder(view).fullSpan()
            R.layout.item_advert_details_button -> ButtonViewHolder(view).fullSpan()
            R.layout.item_advert_details_market_price -> MarketPriceViewHolder(view).fullSpan()
            R.layout.item_advert_details_more_ads -> MoreAdsViewHolder(view).fullSpan()
            R.layout.item_advert_details_info -> InfoViewHolder(view).fullSpan()
            R.layout.item_advert_details_description -> DescriptionViewHolder(view).fullSpan()
            R.layout.item_advert_details_sold_abuse -> SoldAbuseViewHolder(view).fullSpan()
            R.layout.item_advert_details_deliveries -> DeliveriesViewHolder(view).fullSpan()
            R.layout.item_advert_details_stores -> StoresViewHolder(view).fullSpan()
            R.layout.item_advert_details_seller -> SellerViewHolder(view).fullSpan()
            R.layout.item_advert_details_chat -> ChatViewHolder(view).fullSpan()
            R.layout.item_advert_details_icons_attribute -> IconsAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_values_attribute -> ValuesAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_group_attribute -> GroupAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_tags_attribute -> TagsAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_text_attribute -> TextAttributeViewHolder(view).fullSpan()
            // Grid adverts, with or without image, take one column; their list variants below span
            // the full width.
            R.layout.item_advert_grid,
            R.layout.item_advert_grid_no_image -> AdvertViewHolder(view, listener)
            R.layout.item_advert_list,
            R.layout.item_advert_list_no_image -> AdvertViewHolder(view, listener).fullSpan()
            R.layout.item_advert_list_special -> AdvertSpecialViewHolder(view, listener).fullSpan()
            // These three sponsored cells are also left without fullSpan(), unlike the rest of the
            // advert's rows.
            R.layout.item_admob_ad -> AdMobViewHolder(view, listener)
            R.layout.item_facebook_ad -> FacebookAdViewHolder(view, listener)
            R.layout.item_facebook_ad_grid -> FacebookAdGridViewHolder(view, listener)
            R.layout.item_admob_ad_web -> AdMobWebViewHolder(view).fullSpan()
            // The base class builds the loading holder, which is then made to span the full width.
            R.layout.item_loading -> super.onCreateViewHolder(parent, viewType).fullSpan()
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder<*>) {
        super.onViewRecycled(holder)
        (holder as? TopBannerViewHolder)?.release()
    }

    /**
     * Chooses the hint shown on a contact button for apply, chat, show-phone and make-offer
     * buttons; any other type gets no hint.
     */
    private fun hintOf(contactType: String): AppHint? = when (contactType) {
        AdvertResponse.Advert.ContactButton.TYPE_APPLY -> AppHint.ADVERT_APPLY
        AdvertResponse.Advert.ContactButton.TYPE_CHAT -> AppHint.ADVERT_CHAT
        AdvertResponse.Advert.ContactButton.TYPE_SHOW_PHONE -> AppHint.ADVERT_SHOW_PHONE
        AdvertResponse.Advert.ContactButton.TYPE_MAKE_OFFER -> AppHint.ADVERT_MAKE_OFFER
        else -> null
    }

    inner class TopBannerViewHolder(view: View) : ItemViewHolder<AdvertItem.AdmobTopBanner>(view) {
        private val binding = ItemAdvertDetailsAdTopBannerBinding.bind(view)
        /**
         * Set on the first bind and cleared by release(), so a row issues at most one ad request
         * while it is bound.
         */
        private var requested = false
        /**
         * The ad on screen, kept so it can be destroyed when replaced or when the row is recycled.
         */
        private var nativeAd: NativeAd? = null

        override fun onBind(item: AdvertItem.AdmobTopBanner) {
            // One request per row until it is recycled: a rebind keeps the ad (or the failure) of
            // the first one.
            if (requested) return
            requested = true
            // The unit id and an empty request are used. A failure empties the container and tells
            // the listener; a loaded ad destroys any earlier one before taking its place.
            AdLoader.Builder(ctx, TOP_BANNER_UNIT_ID)
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        binding.flAdContainer.removeAllViews()
                        listener.onAdTopBannerFailedToLoad()
                    }
                })
                .forNativeAd { ad ->
                    nativeAd?.destroy()
                    nativeAd = ad
                    // A minimal native ad view showing only the headline; registering the headline
                    // view before setNativeAd ties it to the ad.
                    val adView = NativeAdView(ctx)
                    val headline = TextView(ctx).apply { text = ad.headline }
                    adView.addView(headline)
                    adView.headlineView = headline
                    adView.setNativeAd(ad)
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.addView(adView)
                }
                .build()
                .loadAd(AdRequest.Builder().build())
        }

        /**
         * Destroys the shown ad when the row is recycled; the next bind requests a new one.
         */
        fun release() {
            // Destroying and clearing the ad and resetting the request flag return the row to its
            // unbound state.
            nativeAd?.destroy()
            nativeAd = null
            binding.flAdContainer.removeAllViews()
            requested = false
        }
    }

    inner class GalleryViewHolder(view: View) : ItemViewHolder<AdvertItem.Gallery>(view) {
        private val binding = ItemAdvertDetailsGalleryBinding.bind(view)
        /**
         * One media adapter per gallery row, reused for every advert bound to it.
         */
        private val mediaAdapter = MediaItemsAdapter(listener)

        init {
            binding.rvMedia.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            binding.rvMedia.adapter = mediaAdapter
            PagerSnapHelper().attachToRecyclerView(binding.rvMedia)
            binding.rvMedia.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Acts only when a swipe settles.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val item = item ?: return
                    val count = item.mediaItems.size
                    // The first fully visible cell; NO_POSITION while the list is between cells or
                    // empty.
                    val first = (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                    if (count == 0 || first == RecyclerView.NO_POSITION) return
                    // The media list loops over a large virtual range, so a virtual index maps
                    // back to a real one by remainder: with 3 media, cell 499 is media 1.
                    val position = first % count
                    // The position is stored on the item, so a rebind scrolls back to it, and it
                    // is reported only when it really changes.
                    if (position != item.mediaPosition) {
                        item.mediaPosition = position
                        showCounter(item)
                        listener.onAction(OnMediaPositionChanged(position))
                    }
                }
            })
            binding.tvPriceHistory.setOnClick { listener.onAction(OnPriceHistoryClick) }
            binding.tvAuctionPrice.setOnClick { listener.onAction(OnShowAuctionPriceClick) }
            binding.tvLowPromotion.setOnClick { listener.onAction(OnLowPromotionBannerClick) }
            binding.tvLoan.setOnClick { listener.onShowEstimatedLoanPriceViewHint(it) }
        }

        private fun showCounter(item: AdvertItem.Gallery) {
            binding.tvMediaCounter.isVisible = item.mediaItems.size > 1
            // One-based, e.g. position 2 of 5 media shows "3/5"; hidden when there are fewer than
            // two.
            binding.tvMediaCounter.text = "${item.mediaPosition + 1}/${item.mediaItems.size}"
        }

        override fun onBind(item: AdvertItem.Gallery) {
            val advert = item.advert
            val count = item.mediaItems.size
            binding.rvMedia.isVisible = count > 0
            // With several media the list loops: it starts in the middle of the virtual range, on
            // the current media.
            mediaAdapter.enableSwipe = count > 1
            // The list is replaced on every bind; with no media the list view is hidden above.
            mediaAdapter.submitList(item.mediaItems)
            // Posted so the scroll runs after this bind pass. A single media needs no scroll,
            // since swiping is off.
            binding.rvMedia.post {
                if (count > 1) {
                    val middle = MediaItemsAdapter.MAX_COUNT / 2
                    // Subtracting the remainder lands on a multiple of count, and adding
                    // mediaPosition puts the current media there: for a middle of 500, count 3 and
                    // position 1, 500 − 2 + 1 = 499, and 499 % 3 = 1, which the scroll listener
                    // reads back as 1.
                    binding.rvMedia.scrollToPosition(middle - middle % count + item.mediaPosition)
                }
            }
            showCounter(item)

            binding.tvTitle.text = advert.title
            // The structured price text wins when it is non-empty; otherwise the formatted price
            // is shown.
            binding.tvPrice.text = advert.priceObj?.view?.takeIf { it.isNotEmpty() } ?: advert.formattedPrice
            val oldPrice = advert.discount?.oldPrice?.view
            binding.tvOldPrice.isVisible = !oldPrice.isNullOrEmpty()
            binding.tvOldPrice.text = oldPrice
            binding.tvOldPrice.strikeThrough()
            // Nulls are dropped before joining: regions "Lagos", "Ikeja" with published "1h" give
            // "Lagos, Ikeja • 1h", and a missing region leaves "1h" alone.
            binding.tvRegion.text = listOfNotNull(
                advert.regionsDisplay?.joinToString(", ")?.takeIf { it.isNotEmpty() } ?: advert.region,
                advert.published,
            ).joinToString(" • ")

            binding.tvPriceHistory.isVisible = advert.priceHistory == true
            binding.tvAuctionPrice.isVisible = advert.auctionPrice != null
            // The label text is followed by the auction price decoded from HTML.
            binding.tvAuctionPrice.text = advert.auctionPrice?.let { getString(R.string.ad_car45_title) + " " + it.fromHtml() }
            // A loan is shown only when it exists and is marked available.
            val loan = advert.loan?.takeIf { it.available }
            binding.tvLoan.isVisible = loan != null
            binding.tvLoan.text = loan?.title
            val banner = advert.lowPromotionBanner
            binding.tvLowPromotion.isVisible = banner != null
            binding.tvLowPromotion.text = banner?.let { "${it.bannerText} ${it.urlTitle}" }

            // The owner's actions on this advert, each one a button.
            binding.llMyActions.removeAllViews()
            // Only an advert flagged true as the user's own gets owner buttons; a null flag counts
            // as not.
            if (advert.isUserAd == true) {
                // Buttons follow the order of the advert's actions; actions missing from
                // MY_ADVERT_ACTIONS are skipped.
                advert.actions.orEmpty()
                    .mapNotNull { action -> MY_ADVERT_ACTIONS[action]?.let { action to it } }
                    .forEach { (action, titleResId) ->
                        binding.llMyActions.addView(
                            MaterialButton(ctx).apply {
                                setText(titleResId)
                                setOnClick { listener.onAction(OnMyAdvertActionClick(action)) }
                            },
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        )
                    }
            }

            bindContactButton(binding.bContactLeft, item.contactButtonLeft, item)
            bindContactButton(binding.bContactRight, item.contactButtonRight, item)
            // Only the left button's enabled state is set from the item.
            binding.bContactLeft.isEnabled = item.buttonLeftEnabled
            // The row of buttons is hidden when the advert has no contact buttons at all.
            binding.llContacts.isVisible = item.contactButtonLeft != null || item.contactButtonRight != null
        }

        /**
         * Shows a button for a contact, or hides it when there is none, and requests its hint on
         * every bind.
         */
        private fun bindContactButton(button: MaterialButton, contact: AdvertResponse.Advert.ContactButton?, item: AdvertItem.Gallery) {
            button.isVisible = contact != null
            if (contact == null) return
            // The revealed number replaces the show-phone label.
            button.text = if (contact.type == AdvertResponse.Advert.ContactButton.TYPE_SHOW_PHONE && item.showContactPhone && item.contactPhone.isNotEmpty()) {
                item.contactPhone
            } else {
                contact.text
            }
            button.setOnClick { listener.onAction(OnContactButtonClick(contact.type)) }
            // Returning true consumes the long press, so no click follows it.
            button.setOnLongClickListener {
                listener.onAction(OnContactButtonLongClick(contact.type))
                true
            }
            hintOf(contact.type)?.let { listener.onShowViewForHint(it, button) }
        }
    }

    inner class ButtonViewHolder(view: View) : ItemViewHolder<AdvertItem.Button>(view) {
        private val binding = ItemAdvertDetailsButtonBinding.bind(view)

        init {
            binding.bAction.setOnClick {
                // The action is chosen by the button's label resource; a label outside these four
                // makes the click do nothing.
                val action = when (item?.titleResId) {
                    R.string.download_cv -> OnDownloadCvClick
                    R.string.make_offer -> OnMakeAnOfferClick
                    R.string.post_similar_ad -> OnPostAdLikeThisClick
                    R.string.find_more_similar -> OnMoreSimilarClick
                    else -> null
                }
                action?.let { listener.onAction(it) }
            }
        }

        override fun onBind(item: AdvertItem.Button) {
            binding.bAction.setText(item.titleResId)
            // Only the make-offer button asks for a hint.
            if (item.titleResId == R.string.make_offer) {
                listener.onShowViewForHint(AppHint.ADVERT_MAKE_OFFER, binding.bAction)
            }
        }
    }

    inner class MarketPriceViewHolder(view: View) : ItemViewHolder<AdvertItem.MarketPrice>(view) {
        private val binding = ItemAdvertDetailsMarketPriceBinding.bind(view)

        init {
            binding.llMarketPrice.setOnClick { listener.onAction(OnMarketPriceClick) }
        }

        override fun onBind(item: AdvertItem.MarketPrice) {
            binding.tvMarketPrice.text = item.price
        }
    }

    inner class MoreAdsViewHolder(view: View) : ItemViewHolder<AdvertItem.MoreAds>(view) {
        private val binding = ItemAdvertDetailsMoreAdsBinding.bind(view)

        init {
            binding.ivStyleGrid.setOnClick { listener.onAction(OnAdvertListStyleClick(STYLE_GALLERY)) }
            binding.ivStyleList.setOnClick { listener.onAction(OnAdvertListStyleClick(STYLE_LIST)) }
        }

        override fun onBind(item: AdvertItem.MoreAds) {
            binding.tvTitle.setText(item.titleResId)
            // The active style is tinted primary and the other neutral; any value other than
            // STYLE_LIST counts as the gallery style.
            val list = item.advertListStyle == STYLE_LIST
            binding.ivStyleGrid.imageTintList = getColorStateList(if (list) R.color.neutral50 else R.color.primary50)
            binding.ivStyleList.imageTintList = getColorStateList(if (list) R.color.primary50 else R.color.neutral50)
        }
    }

    inner class InfoViewHolder(view: View) : ItemViewHolder<AdvertItem.Info>(view) {
        private val binding = ItemAdvertDetailsInfoBinding.bind(view)

        init {
            binding.bChangePhone.setOnClick { listener.onAction(OnChangePhoneClick) }
        }

        override fun onBind(item: AdvertItem.Info) {
            binding.tvCvSent.isVisible = item.showCvSent
            // Non-null, non-empty estimate lines are joined one per line; a null estimation or no
            // lines hides the view.
            val estimation = item.reviewEstimation?.let {
                listOfNotNull(it.usuallyEstimation, it.moderationTimeLeft, it.maxEstimation)
                    .filter { text -> text.isNotEmpty() }
                    .joinToString("\n")
            }
            binding.tvReviewEstimation.isVisible = !estimation.isNullOrEmpty()
            binding.tvReviewEstimation.text = estimation
            binding.llChangePhone.isVisible = item.showChangePhone
        }
    }

    inner class DescriptionViewHolder(view: View) : ItemViewHolder<AdvertItem.Description>(view) {
        private val binding = ItemAdvertDetailsDescriptionBinding.bind(view)

        init {
            // Expanding is kept by the row only; it opens the whole text once.
            binding.tvShowMore.setOnClick {
                binding.tvDescription.maxLines = Int.MAX_VALUE
                binding.tvShowMore.isVisible = false
            }
        }

        /**
         * Links in the HTML description are handed to the listener instead of being opened here.
         */
        override fun onBind(item: AdvertItem.Description) {
            binding.tvDescription.setHtmlWithLinks(item.description) { link ->
                listener.onAction(OnTextLinkClick(link))
            }
            if (item.showFullDescription) {
                binding.tvDescription.maxLines = Int.MAX_VALUE
                binding.tvShowMore.isVisible = false
            } else {
                // Collapsed: the text is capped at COLLAPSED_DESCRIPTION_LINES (10) lines, and
                // "show more" depends on the laid-out text.
                binding.tvDescription.maxLines = COLLAPSED_DESCRIPTION_LINES
                // Posted because the line count and layout exist only after the text has been laid
                // out; until then the layout may be null, which counts as nothing hidden.
                binding.tvDescription.post {
                    // Shown when the text has more lines than the cap or its last visible line is
                    // cut by an ellipsis.
                    binding.tvShowMore.isVisible = binding.tvDescription.lineCount > COLLAPSED_DESCRIPTION_LINES ||
                        (binding.tvDescription.layout?.let { it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false)
                }
            }
        }
    }

    inner class SoldAbuseViewHolder(view: View) : ItemViewHolder<AdvertItem.SoldAbuse>(view) {
        private val binding = ItemAdvertDetailsSoldAbuseBinding.bind(view)

        init {
            binding.bMarkUnavailable.setOnClick { listener.onAction(OnMarkUnavailableClick) }
            binding.bReportAbuse.setOnClick { listener.onAction(OnReportAbuseClick) }
        }

        override fun onBind(item: AdvertItem.SoldAbuse) {
            // A null flag means the report is not offered for this advert.
            binding.bMarkUnavailable.isVisible = item.soldReported != null
            // Once sold is reported the button stays visible but disabled, with the "marked"
            // label.
            binding.bMarkUnavailable.isEnabled = item.soldReported != true
            binding.bMarkUnavailable.setText(if (item.soldReported == true) R.string.advert_marked_unavailable else R.string.advert_mark_unavailable)
            // Same rules for abuse: null hides it, true disables it with the "reported" label.
            binding.bReportAbuse.isVisible = item.abuseReported != null
            binding.bReportAbuse.isEnabled = item.abuseReported != true
            binding.bReportAbuse.setText(if (item.abuseReported == true) R.string.advert_abuse_reported else R.string.advert_report_abuse)
        }
    }

    inner class DeliveriesViewHolder(view: View) : ItemViewHolder<AdvertItem.Deliveries>(view) {
        private val binding = ItemAdvertDetailsDeliveriesBinding.bind(view)

        init {
            // The open state lives on the item, so a rebind of the same list keeps it.
            binding.tvTitle.setOnClick {
                // The click flips the flag on the item and rebinds this row alone.
                item?.let {
                    it.showDeliveries = !it.showDeliveries
                    onBind(it)
                }
            }
        }

        override fun onBind(item: AdvertItem.Deliveries) {
            binding.tvTitle.text = getString(R.string.advert_delivery_options, item.deliveryItems.size)
            binding.llItems.isVisible = item.showDeliveries
            // Rows are rebuilt on each bind so a toggle or rebind never duplicates them; they are
            // built even while hidden.
            binding.llItems.removeAllViews()
            item.deliveryItems.forEach {
                binding.llItems.addView(textRow(
                    getString(R.string.advert_delivery_row, it.delivery.region, it.delivery.fee, it.delivery.days)
                ))
            }
        }
    }

    inner class StoresViewHolder(view: View) : ItemViewHolder<AdvertItem.Stores>(view) {
        private val binding = ItemAdvertDetailsStoresBinding.bind(view)

        init {
            binding.tvTitle.setOnClick {
                item?.let {
                    it.showStores = !it.showStores
                    // Unlike deliveries, the new stores state is also reported to the listener.
                    listener.onAction(OnShowStoresClick(it.showStores))
                    onBind(it)
                }
            }
        }

        override fun onBind(item: AdvertItem.Stores) {
            binding.tvTitle.text = getString(R.string.advert_stores, item.storeItems.size)
            binding.llItems.isVisible = item.showStores
            binding.llItems.removeAllViews()
            item.storeItems.forEach {
                val store = it.store
                // One text block per store: region and address, weekdays, hours joined by " - "
                // and tips, with null or empty lines dropped.
                binding.llItems.addView(textRow(
                    listOfNotNull(
                        "${store.region}, ${store.address}",
                        store.weekdays,
                        store.time?.joinToString(" - "),
                        store.tips,
                    ).filter { line -> line.isNotEmpty() }.joinToString("\n")
                ))
            }
        }
    }

    inner class SellerViewHolder(view: View) : ItemViewHolder<AdvertItem.Seller>(view) {
        private val binding = ItemAdvertDetailsSellerBinding.bind(view)
        /**
         * Opinion rows report through the listener's default opinion methods, which turn them into
         * opinion actions.
         */
        private val opinionsAdapter = SellerOpinionItemsAdapter(listener)

        init {
            binding.rvOpinions.layoutManager = LinearLayoutManager(ctx)
            binding.rvOpinions.adapter = opinionsAdapter
            // Both the seller block and the view-ads button open the seller's adverts.
            binding.llSeller.setOnClick { listener.onAction(OnViewAdsClick) }
            binding.bViewAds.setOnClick { listener.onAction(OnViewAdsClick) }
            binding.bViewAllFeedback.setOnClick { listener.onAction(OnViewAllOpinionsClick) }
            binding.bLeaveFeedback.setOnClick { listener.onAction(OnLeaveFeedbackClick) }
        }

        override fun onBind(item: AdvertItem.Seller) {
            binding.vAvatar.loadImage(fixAvatarUrl(item.userInfo.userAvatarUrl), ImageLoadConfig.avatar())
            binding.tvName.text = item.userInfo.userName
            binding.tvVerified.isVisible = item.verifiedLabel != null
            // A verified label without a value falls back to the standard verified text.
            binding.tvVerified.text = item.verifiedLabel?.value ?: getString(R.string.verified_id)
            binding.tvRegistered.isVisible = !item.userRegistered.isNullOrEmpty()
            binding.tvRegistered.text = item.userRegistered?.let { getString(R.string.advert_user_registered_on_jiji, it) }
            binding.tvLastSeen.isVisible = !item.lastSeen.isNullOrBlank()
            binding.tvLastSeen.text = item.lastSeen?.let { getString(R.string.last_seen, it) }
            binding.tvResponseTime.isVisible = !item.userResponseTime.isNullOrEmpty()
            binding.tvResponseTime.text = item.userResponseTime

            binding.bViewAds.text = getString(R.string.advert_view_seller_ads, item.advertCount)
            // The count of opinions left comes from opinionsTotal, not from the rows shown, which
            // may be fewer.
            binding.tvFeedback.text = if (item.opinionsTotal > 0) {
                getString(R.string.users_left_feedback, item.opinionsTotal)
            } else {
                getString(R.string.no_users_feedback)
            }
            opinionsAdapter.submitList(item.opinionsItems)
            binding.rvOpinions.isVisible = item.opinionsItems.isNotEmpty()
            binding.bViewAllFeedback.isVisible = item.opinionsTotal > 0
            binding.bViewAllFeedback.text = getString(R.string.advert_view_all_feedback, item.opinionsTotal)
            binding.bLeaveFeedback.isVisible = item.showLeaveFeedback
            // The read-feedback hint is anchored on the view-all button only when there is
            // feedback to read.
            if (item.opinionsTotal > 0) {
                listener.onShowViewForHint(AppHint.ADVERT_READ_FEEDBACK, binding.bViewAllFeedback)
            }
        }
    }

    inner class ChatViewHolder(view: View) : ItemViewHolder<AdvertItem.Chat>(view) {
        private val binding = ItemAdvertDetailsChatBinding.bind(view)

        init {
            binding.bStartChat.setOnClick { listener.onAction(OnStartChatClick) }
        }

        override fun onBind(item: AdvertItem.Chat) {
            binding.tvTitle.setText(if (item.isJob) R.string.advert_chat_with_employer else R.string.advert_chat_with_seller)
            // Chips are rebuilt on each bind; a suggestion without a label shows its template.
            binding.cgSuggestions.removeAllViews()
            item.suggestionItems.forEach { suggestion ->
                binding.cgSuggestions.addView(
                    com.google.android.material.chip.Chip(ctx).apply {
                        text = suggestion.suggest.label ?: suggestion.suggest.template
                        setOnClick { listener.onAction(OnChatSuggestionClick(suggestion.suggest)) }
                    }
                )
            }
            binding.cgSuggestions.isVisible = item.suggestionItems.isNotEmpty()
        }
    }

    inner class IconsAttributeViewHolder(view: View) : ItemViewHolder<AdvertItem.IconsAttribute>(view) {
        private val binding = ItemAdvertDetailsIconsAttributeBinding.bind(view)

        override fun onBind(item: AdvertItem.IconsAttribute) {
            binding.flItems.removeAllViews()
            item.iconsItems.forEach {
                binding.flItems.addView(cell(it.value, null, it.image))
            }
        }
    }

    inner class ValuesAttributeViewHolder(view: View) : ItemViewHolder<AdvertItem.ValuesAttribute>(view) {
        private val binding = ItemAdvertDetailsValuesAttributeBinding.bind(view)

        override fun onBind(item: AdvertItem.ValuesAttribute) {
            binding.flItems.removeAllViews()
            item.valueItems.forEach {
                binding.flItems.addView(cell(it.value, it.title, null))
            }
        }
    }

    inner class GroupAttributeViewHolder(view: View) : ItemViewHolder<AdvertItem.GroupAttribute>(view) {
        private val binding = ItemAdvertDetailsGroupAttributeBinding.bind(view)

        override fun onBind(item: AdvertItem.GroupAttribute) {
            binding.tvTitle.text = item.title
            binding.llItems.removeAllViews()
            item.items.forEach {
                // The caption is company and period on separate lines, empties dropped; when both
                // are empty, cell() adds no caption.
                binding.llItems.addView(cell(it.position, listOf(it.company, it.period).filter { s -> s.isNotEmpty() }.joinToString("\n"), null))
            }
        }
    }

    inner class TagsAttributeViewHolder(view: View) : ItemViewHolder<AdvertItem.TagsAttribute>(view) {
        private val binding = ItemAdvertDetailsTagsAttributeBinding.bind(view)

        override fun onBind(item: AdvertItem.TagsAttribute) {
            binding.tvTitle.text = item.title
            binding.cgTags.removeAllViews()
            item.values.forEach {
                binding.cgTags.addView(
                    LinearLayout(ctx).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        // Each tag is an optional 16dp icon followed by its title.
                        it.image?.let { image ->
                            addView(ImageView(ctx).apply { loadImage(image) }, LinearLayout.LayoutParams(dp(16), dp(16)))
                        }
                        addView(TextView(ctx).apply {
                            text = it.title
                            setPadding(dp(4), dp(2), dp(8), dp(2))
                        })
                    }
                )
            }
        }
    }

    inner class TextAttributeViewHolder(view: View) : ItemViewHolder<AdvertItem.TextAttribute>(view) {
        private val binding = ItemAdvertDetailsTextAttributeBinding.bind(view)

        override fun onBind(item: AdvertItem.TextAttribute) {
            binding.tvTitle.text = item.title
            binding.tvValue.text = item.value
        }
    }

    /**
     * Scales dp by screen density and truncates, e.g. 16 at density 2.75 gives 44 px.
     */
    private fun RecyclerView.ViewHolder.dp(value: Int): Int =
        (value * itemView.resources.displayMetrics.density).toInt()

    private fun RecyclerView.ViewHolder.textRow(text: String): TextView =
        TextView(ctx).apply {
            this.text = text
            setPadding(0, dp(6), 0, dp(6))
        }

    /**
     * A cell of an attribute block: an optional icon, the value and an optional caption under it.
     */
    private fun RecyclerView.ViewHolder.cell(value: String, caption: String?, image: String?): View =
        LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(4), dp(4), dp(12), dp(4))
            image?.let { addView(ImageView(ctx).apply { loadImage(it) }, LinearLayout.LayoutParams(dp(24), dp(24))) }
            addView(TextView(ctx).apply { text = value })
            // An empty caption is treated like none and adds no view.
            caption?.takeIf { it.isNotEmpty() }?.let {
                addView(TextView(ctx).apply {
                    text = it
                    setTextColor(itemView.context.getColor(R.color.text_secondary))
                })
            }
        }

    companion object {
        const val STYLE_LIST = "list"
        const val STYLE_GALLERY = "gallery"
        /**
         * The collapsed description's line cap, also the threshold for showing "show more".
         */
        private const val COLLAPSED_DESCRIPTION_LINES = 10
        /**
         * Unit id for the native top banner request.
         */
        private const val TOP_BANNER_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

        /** The owner's actions that the advert page offers, with their labels. */
        private val MY_ADVERT_ACTIONS = linkedMapOf(
            AdvertResponse.Advert.ACTION_EDIT to R.string.edit,
            AdvertResponse.Advert.ACTION_TOP to R.string.my_ads_get_top,
            AdvertResponse.Advert.ACTION_PUBLISH to R.string.advert_publish,
            AdvertResponse.Advert.ACTION_REACTIVATE to R.string.my_ads_reactivate_ad,
            AdvertResponse.Advert.ACTION_RENEW to R.string.my_ads_renew_ad,
            AdvertResponse.Advert.ACTION_DISCOUNT_APPLY to R.string.advert_discount_apply,
            AdvertResponse.Advert.ACTION_CLOSE to R.string.close_ad,
        )
    }
}
