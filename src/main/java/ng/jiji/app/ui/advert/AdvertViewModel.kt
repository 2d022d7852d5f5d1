/*
 * Shows one advert's detail screen as a single list of adapter items, and runs every user action
 * on that screen as an API call or a UI event. After onCreateViewModel resets the screen state
 * from the arguments, onShow calls loadAdvert when there is no advert yet. A successful load
 * stores the advert, then starts the chat-suggestion, seller-opinion and sponsored-source loads,
 * each of which writes its own field and calls showItems. showItems rebuilds the whole list from
 * those fields every time, so any handler that changes a field must call it again for the change
 * to appear. onLoadMore pages in similar ads, then same-category ads, or CVs for the user's own
 * advert. Most network handlers set a loading state first and clear it in their callback, and
 * several return at once while a loading state is already set.
 */
package ng.jiji.app.ui.advert

import android.net.Uri
import android.util.Range
import androidx.lifecycle.asLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.AdInfoImp
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RegexUtils
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.FaqResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.api.model.response.ReportAdvertResponse
import ng.jiji.app.api.model.response.ReportSellerResponse
import ng.jiji.app.api.response.ChatSuggestionsResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.storage.NotificationCenter
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionItem
import ng.jiji.app.ui.auction.AuctionItemsAdapter
import ng.jiji.app.ui.auction.PreviewItem
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.faq.FaqViewModel
import ng.jiji.app.ui.followers.FollowersViewModel
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowConfirmPostInspectionAdDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowConfirmTopAdDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowReactivateAndTopDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowRenewAndTopDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowTopAndPublishDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowUseTopDialog
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.files.FileDestination
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.texts.TemplateString
import org.json.JSONObject

/**
 * Every dependency comes through the constructor. There are two IAdvertViewsTracker instances:
 * globalViewsTracker counts advert and contact views and supplies the session page-view count sent
 * with the advert request, while adViewsTracker only answers whether a listed ad was already
 * viewed, so it can be marked in the similar-ads rows.
 */
class AdvertViewModel @Inject constructor(
	private val api: Api,
	private val jijiApi: JijiApi,
	private val sessionManager: ISessionManager,
	private val categoriesProvider: CategoriesProvider,
	private val globalViewsTracker: IAdvertViewsTracker,
	private val profileManager: ProfileManager,
	private val eventsManager: IEventsManager,
	private val gsonProvider: GsonProvider,
	private val hintsPrefs: HintsPrefs,
	private val configProvider: ConfigProvider,
	private val converter: AdvertsConverter,
	private val adViewsTracker: IAdvertViewsTracker,
	private val appPreferences: AppPreferences,
	private val ctrTracker: ListingCTRTracker,
	private val sponsoredAdsManager: SponsoredAdsManager,
	private val userContentManager: UserContentManager,
	private val fileUtils: FileUtils,
) : BaseViewModel() {

	/**
	 * The ARG_ keys name the string arguments read in onCreateViewModel. The PARAM_ keys name
	 * query parameters, although loadOpinions and loadCategoriesAds write the same keys as string
	 * literals.
	 */
	companion object {
		const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
		const val ARG_X_LISTING_ID = "ARG_X_LISTING_ID"
		const val ARG_REFERRAL = "ARG_REFERRAL"
		const val ARG_REFERRAL_POSITION = "ARG_REFERRAL_POSITION"
		const val ARG_TITLE = "ARG_TITLE"
		const val ARG_CPC_CAMPAIGN_PARAMS = "ARG_CPC_CAMPAIGN_PARAMS"
		const val ARG_EVENT_PARAMS = "ARG_EVENT_PARAMS"
		const val OPINIONS_COUNT = 2

		const val PARAM_IS_ADULT = "is_adult"
		const val PARAM_REGION_ID = "region_id"
		const val PARAM_REFERRAL = "referral"
		const val PARAM_POS = "pos"
		const val PARAM_REPLY_LIMIT = "reply_limit"
		const val PARAM_WITH_APPEALED = "with_appealed"
		const val PARAM_SIZE = "size"
		const val PARAM_SESSION_PAGE_VIEWS = "session_page_views"
		const val PARAM_AD_ATTR_VIEW = "ad_attr_view"

		/**
		 * This is the default location that onMakeOfferClick reports to analytics when it is
		 * called without an explicit location.
		 */
		const val SOURCE_PRICE_VALUATION = "price_valuation"
	}

	/**
	 * This is 0 when the argument is missing or is not a number. It is still sent to the advert,
	 * hide, report and CV endpoints as given.
	 */
	private var advertId = 0L
	private var referral: String = ""
	/**
	 * This stays null when the argument is absent or not an integer. The "pos" request parameter
	 * and the analytics position are only filled when it is set.
	 */
	private var referralPosition: Int? = null
	// Передается в диалог чата вместе с параметрами кампании.
	private var xListingID: String? = null
	/**
	 * These campaign parameters are forwarded unchanged to most calls that change something:
	 * favorite, hide, callback, CV apply, report, opinion like and reply. They also go to the chat
	 * dialog.
	 */
	private var cpcCampaignParams: String? = null
	private var eventParams: String? = null

	/** advert data */
	private var advert: AdvertResponse.Advert? = null
	private var fullAdvert = false
	/**
	 * These are the seller opinions from the first page. Like, reply and hide handlers change the
	 * objects in this list in place, and showItems shows at most two of them.
	 */
	private var opinions: List<OpinionsResponse.Opinion>? = null
	/**
	 * This holds the sum of all values in the opinions response's stats map. For example, stats of
	 * 10 and 2 give 12. The Seller item shows 0 instead when the advert's blocks hide opinions.
	 */
	private var opinionsTotal: Int = 0
	/**
	 * For this field and the next two, null means the list has not been loaded yet and an empty
	 * list means it loaded with no results. onLoadMore and the hasSimilar and hasJobCvs checks in
	 * showItems depend on that difference.
	 */
	private var categoriesAdItems: List<AdItem>? = null
	private var similarAdItems: List<AdItem>? = null
	private var userJobAppliedCVsItems: List<AdItem>? = null

	/** advert seller chat suggests */
	private var chatSuggestions: List<ChatSuggest>? = null
	/**
	 * This caches the price history. While it is null, onPriceHistoryClick fetches it; once set,
	 * later clicks open the dialog straight from this value.
	 */
	private var priceHistory: List<PriceHistoryResponse.Price>? = null
	/**
	 * This is the seller's advert count from the opinions response. It is passed to the Seller
	 * item and to the contact seller dialog.
	 */
	private var advertCount = 0
	/**
	 * This starts at -1, becomes the response's opinionId, or 0 when the response has none, and is
	 * passed to the leave-opinion page.
	 */
	private var myOpinionId = -1
	private var userInfo: OpinionsResponse.UserInfo? = null
	/**
	 * These two fields keep the damages section's expanded state and its selected preview across
	 * rebuilds. The adapter actions update them, and onGalleryResult also updates the position.
	 */
	private var showDamages:  Boolean = false
	private var damagePhotoPosition = 0
	/**
	 * This is the selected gallery page. onMediaPositionChanged records it without a rebuild, and
	 * onAdvertGalleryResult rebuilds only when the page changed.
	 */
	private var mediaPosition = 0
	/**
	 * This is a first-visible-position pair, set through exactPosition. onShow scrolls to it once
	 * and then sets it to null.
	 */
	private var initialListPosition: Pair<Int, Int>? = null
	/**
	 * These flags are copied into the Deliveries, Stores and Gallery items. The stores flag is set
	 * from an adapter action, and showContactPhone is set by onShowPhoneClick.
	 */
	private var showDelivery = false
	private var showStores = false
	private var showContactPhone = false
	/**
	 * This is resolved from the advert's category on load. It is compared with 47 (passed as isJob
	 * and used to allow CV loading), 140 (suppresses soldReported) and 110 (picks the salary offer
	 * text).
	 */
	private var topCategoryId: Int? = null

	/**
	 * The state lives in a StateFlow, and the view observes it as LiveData. onVisibleItemsChanged
	 * reads the last built list back from its value.
	 */
	private val _uiState = MutableStateFlow(UiState())
	val uiState = _uiState.asLiveData()

	/**
	 * This is read once from the "list_style" preference and defaults to "list". Only
	 * onAdvertListStyleClick changes it, storing the new value back under the same key.
	 */
	var advertListStyle: String = appPreferences.restoreString("list_style") ?: "list"
		private set
	/**
	 * This is set from outside the view model. When the style is not "list", showItems multiplies
	 * each sponsored source's period by it, so the spacing counts grid rows rather than single
	 * cells.
	 */
	var columnsCount = 1
	/**
	 * onCreateViewModel sets this from the app_admob_advert_banner flag. onAdTopBannerFailedToLoad
	 * clears it, so that banner stays out of later rebuilds.
	 */
	private var showAdTopBanner = true
	/** sponsored ads sources */
	private var adsSources: List<AdsSource> = emptyList()

	/**
	 * Every field is reset here, so a reused instance starts a new advert with no data left from
	 * the last one. A missing arguments map gives advertId 0 and empty strings.
	 */
	override fun onCreateViewModel(arguments: HashMap<String, String>?) {
		advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0
		referral = arguments?.get(ARG_REFERRAL) ?: ""
		referralPosition = arguments?.get(ARG_REFERRAL_POSITION)?.toIntOrNull()
		xListingID = arguments?.get(ARG_X_LISTING_ID)
		cpcCampaignParams = arguments?.get(ARG_CPC_CAMPAIGN_PARAMS)
		eventParams = arguments?.get(ARG_EVENT_PARAMS)
		advert = null
		fullAdvert = false
		mediaPosition = 0
		initialListPosition = null
		showDelivery = false
		showStores = false
		topCategoryId = null
		showAdTopBanner = Flags.isActive("app_admob_advert_banner")
		showContactPhone = false
		opinions = null
		opinionsTotal = 0
		myOpinionId = -1
		userInfo = null
		chatSuggestions = null
		similarAdItems = null
		categoriesAdItems = null
		userJobAppliedCVsItems = null
		priceHistory = null
		advertCount = 0
		showDamages = false
		damagePhotoPosition = 0

		// Only the title from the arguments and the referral are shown before the advert arrives.
		// isFavorite is null until loadAdvert fills it.
		_uiState.update {
			it.copy(title = arguments?.get(ARG_TITLE) ?: "", referral = referral, isFavorite = null, items = emptyList())
		}
	}

	/**
	 * A new CTR listing named "similars" is started on every show, before any similar ads can be
	 * tracked.
	 */
	override fun onShow() {
		// Start a new CTR listing for similar adverts.
		ctrTracker.startNewListing("similars", null)

		// On the first show the advert is loaded. On later shows only the sponsored sources are
		// refreshed, which can rebuild the list once they initialise.
		if (advert == null) loadAdvert()
		else adsSources = refreshCategorySpecificSponsoredAdsSources()

		// The saved position is sent once and then cleared, so a later show does not scroll again.
		initialListPosition?.also {
			event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
			initialListPosition = null
		}
	}

	/**
	 * Clearing the advert first makes the next onShow reload too, even if the request below is
	 * skipped by loadAdvert's loading guard.
	 */
	fun onRefresh() {
		advert = null
		loadAdvert()
	}

	private fun loadAdvert() {
		// This returns without a request while any loading state is set. The top, close, publish,
		// reactivate and renew callbacks reset loading to NONE before calling loadAdvert, so their
		// reloads get through this guard.
		if (loading != Loading.NONE) return

		launch {
			// Blocking loading is set and any earlier error cleared before the request is built.
			_viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }

			// The query carries the referral, the optional position, the session page-view count,
			// a fixed ad_attr_view value, the adult flag when flag app_19549 is active, and every
			// entry of sessionManager.utMs with its key turned into a string.
			val params: Map<String?, String?> = HashMap<String?, String?>().apply {
				put(PARAM_REFERRAL, referral)
				referralPosition?.also { put(PARAM_POS, it.toString()) }
				put(PARAM_SESSION_PAGE_VIEWS, globalViewsTracker.viewedAdvertsCount.toString())
				put(PARAM_AD_ATTR_VIEW, "3")
				if (Flags.isActive("app_19549")) put(PARAM_IS_ADULT, profileManager.isAdult().toString())
				putAll(sessionManager.utMs?.map { it.key.toString() to it.value } ?: listOf())
			}
			// The advert id, X-Listing-ID and campaign parameters go to the endpoint separately
			// from the query map.
			api.advert(advertId, xListingID, cpcCampaignParams, params) { response ->
				showLoading(Loading.NONE)

				// The callback returns here when checkResponseSuccess reports the response as a
				// failure.
				if (!checkResponseSuccess(response!!)) return@advert

				if (response.result.isSuccess()) {
					val item = response.result.result

					// Another user's advert that asks for a redirect, or is closed, is not shown.
					// A toast plus a switch to the similar-ads screen replaces it, and the advert
					// field stays null.
					if (item.isUserAd == false && item.redirectToSimilars == true) {
						event(ShowToastMessage(null, R.string.reboost_ad_redirect))
						event(SavedViewModel.ShowSimilarFragment(item.id, item.title ?: ""))
					} else if (item.isUserAd == false && item.isOpen == false) {
						event(ShowToastMessage(null, R.string.sold_ad_redirect))
						event(SavedViewModel.ShowSimilarFragment(item.id, item.title ?: ""))
					} else {
						// Only this branch stores the advert. onLoadMore, the handlers and
						// showItems all depend on it being set here.
						advert = item
						topCategoryId = categoriesProvider.getTopCategoryIdNullable(item.categoryId)
						fullAdvert = true

						// These three loads run independently, and each calls showItems when it
						// finishes. The list therefore grows as each result arrives, in whatever
						// order they come.
						loadChatSuggestions()
						loadOpinions()
						adsSources = refreshCategorySpecificSponsoredAdsSources()
						// Visiting an advert in top category 47 is reported to NotificationCenter.
						if (topCategoryId == 47) NotificationCenter.jobVisited()

						// The same AdInfoImp feeds both the view event and the global view
						// tracker. An auction price adds a separate tag event.
						val info = toAdInfo(item)
						eventsManager.log(ng.jiji.analytics.events.Event.ViewedAdvert(info, referral, referralPosition?.toString()))
						globalViewsTracker.trackAdvertView(info, referral, referralPosition?.toString())
						if (item.auctionPrice != null)
							eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent("show_auction_price", item.id.toString(), "show_auction_price"))

						// The advert is saved to the viewed history as Gson JSON under its
						// requested id.
						UserHistory.adViewed(advertId, item?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) })

						_uiState.update {
							it.copy(favCount = item.favCount, isFavorite = item.isFav)
						}

						// This first build uses only the advert. Items that depend on opinions,
						// suggestions or similar ads appear in later builds.
						showItems()

						// When flag app_19549 is active and the profile is not an adult, an advert
						// whose category slug is "sexual-wellness" triggers the age confirmation
						// after the list is shown.
						if (Flags.isActive("app_19549") && !profileManager.isAdult()) {
							item.categoryId?.also { id ->
								categoriesProvider.getCategoryNullable(id)?.also {
									if (it.slug == "sexual-wellness")
										event(AdvertsViewModel.ShowAgeConfirmation)
								}
							}
						}

					}
				} else {
					// A response that passes checkResponseSuccess but whose result is not
					// successful only shows a generic message, and the advert stays null.
					event(ShowMessageRes(R.string.bad_request))
				}
			}
		}
	}

    /**
     * The advert placement's sources are narrowed to "period" sources from admob, admob_web or
     * facebook that have a start and a period. A flagged source also needs its flag to begin with
     * "app_" and be active. The filtered list is returned at once, while initialisation runs
     * separately and rebuilds the list only when it reports success.
     */
    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        val originAdsSources = this.sponsoredAdsManager.getAdsSources("android_ad_advert")
        // A null source list from the manager becomes an empty list, so the method returns empty
        // and skips initialisation.
        val advertAdsSources = originAdsSources?.toMutableList() ?: mutableListOf()
        val resultAdsSources: List<AdsSource> = advertAdsSources
            .filter {
                it.type == "period"
            }
            .filter {
                it.source == "admob" ||
                  it.source == "admob_web" ||
                  it.source == "facebook"
            }
            // a flagged source is used only when its flag is an active "app_" flag
            .filter {
                it.start != null && it.period != null &&
                  (it.flag?.let { flag -> flag.startsWith("app_") && Flags.isActive(flag) } ?: true)
            }
        // The share link is passed to initializeAdsSources. It is an empty string when no advert
        // is loaded.
        val url = this.advert?.shareLink ?: ""
        if (resultAdsSources.isNotEmpty()) {
            this.sponsoredAdsManager.initializeAdsSources(resultAdsSources, url) { success ->
                if (success) showItems()
            }
        }
        return resultAdsSources
    }

    private fun loadChatSuggestions() {
        // Without a loaded advert the method returns, and without a category id no request is
        // made.
        val categoryId: Int? = (this.advert ?: return).categoryId
        if (categoryId != null) {
            this.api.getChatSuggestions(categoryId, INetworkRequestCallback<ChatSuggestionsResponse> { result ->
                if (result.isSuccess() && result.result.isSuccess) {
                    // A null suggestions list is stored as empty, so the Chat item can still
                    // appear without suggestion chips.
                    chatSuggestions = result.result.suggestions ?: listOf()
                    showItems()
                }
            })
        }
    }

    private fun showItems() {
        // The list is built on the main thread, where the state fields are set, so one build ends
        // before the next starts and the last list sent is the newest.
        launch {
            // Items are added top to bottom in display order. The video, when present, becomes the
            // first media item, before the images.
            val items: MutableList<Item> = mutableListOf()
            advert?.let { advert ->
                val images = mutableListOf<MediaItem>()
                advert.video?.let { video ->
                    images += MediaItem.Video(video.id ?: "", video.preview ?: "")
                }
                advert.images?.map { image ->
                    MediaItem.Image(image.id, image.url)
                }?.run {
                    images += this
                }
                // The top banner is left out while the ADVERT_APPLY hint should still show, even
                // when the banner flag is on. The banner is told whether there are no media items.
                val shouldShowHint = hintsPrefs.shouldShowHint(AppHint.ADVERT_APPLY)
                if (showAdTopBanner &&
                    !shouldShowHint
                ) {
                    items += AdvertItem.AdmobTopBanner(images.isEmpty())
                }
                // The Info item appears when at least one of three facts holds: a CV was sent, a
                // review estimation exists, or the current user is unreachable.
                val isSentCv = advert.isSentCv == true
                val isUserUnreachable = profileManager.isUserUnreachable()
                if (
                    isSentCv ||
                    advert.reviewEstimation != null ||
                    isUserUnreachable
                ) {
                    items += AdvertItem.Info(
                        isSentCv,
                        advert.reviewEstimation,
                        isUserUnreachable
                    )
                }
                // The left contact button is set only when there are exactly two buttons, and the
                // right one is always the last. For example, [chat, show_phone] gives left chat
                // and right show_phone, while [chat] alone gives no left button and right chat.
                items += AdvertItem.Gallery(
                    advert = advert,
                    mediaItems = images,
                    mediaPosition = mediaPosition,
                    contactButtonLeft = advert
                        .contactButtons
                        ?.takeIf { it.size == 2 }
                        ?.run { firstOrNull() },
                    contactButtonRight = advert
                        .contactButtons
                        ?.run { lastOrNull() },
                    isJob = topCategoryId == 47,
                    showContactPhone = showContactPhone,
                    buttonLeftEnabled = !(advert.contactButtons
                        ?.takeIf { it.size == 2 }
                        ?.run { firstOrNull()?.type == "loan" && advert.loan?.sent == true } ?: false),
                    contactPhone = advert.userPhones.firstOrNull() ?: ""
                )
                if (advert.canDownloadPdf == true) {
                    items += AdvertItem.Button(R.string.download_cv)
                }
                // The market price row appears only when the valuation has a value.
                advert.priceValuation?.value?.let { valuation ->
                    items += AdvertItem.MarketPrice(valuation)
                }
                // The chat block needs three things: the advert is not the user's own, its blocks
                // allow starting a chat or are absent, and loadChatSuggestions has finished.
                if (advert.isUserAd != true &&
                    (advert.blocks == null || advert.blocks.startChat) &&
                    chatSuggestions != null
                ) {
                    items += AdvertItem.Chat(
                        chatSuggestions?.map { chatSuggest ->
                            ChatSuggestionItem(chatSuggest)
                        } ?: emptyList(),
                        topCategoryId == 47
                    )
                }
                // Icon attributes become one row, and the row is left out when there are none.
                val iconAttributes = advert.iconAttributes
                    ?.map { iconAttribute ->
                        IconAttributeItem(
                            iconAttribute.image,
                            iconAttribute.value
                        )
                    }
                    ?: emptyList()
                if (iconAttributes.isNotEmpty()) {
                    items += AdvertItem.IconsAttribute(iconAttributes)
                }
                // All "value" attributes are merged into one row. An entry uses its single value,
                // or its values joined by ", " (["Red", "Blue"] gives "Red, Blue"), or an empty
                // string.
                advert.attributes
                    .filter { it.groupType == "value" }
                    .map {
                        ValuesValueItem(
                            it.value ?: it.values?.joinToString(", ") ?: "",
                            it.title
                        )
                    }
                    .run {
                        if (isNotEmpty()) {
                            items += AdvertItem.ValuesAttribute(this)
                        }
                    }
                // Each "tags" attribute gets its own row. Every tag value is paired with its icon
                // from valueIcons, or null when that map has no entry for it.
                advert.attributes
                    .filter { it.groupType == "tags" }
                    .forEach {
                        items += AdvertItem.TagsAttribute(
                            it.title,
                            it.values
                                ?.map { value ->
                                    AdvertItem.TagsAttribute.Value(
                                        value,
                                        it.valueIcons?.get(value)
                                    )
                                }
                                ?: emptyList()
                        )
                    }
                // Each "text" attribute gets its own row, with an empty string when the value is
                // null.
                advert.attributes
                    .filter { it.groupType == "text" }
                    .forEach {
                        items += AdvertItem.TextAttribute(
                            it.title,
                            it.value ?: ""
                        )
                    }
                // Report attribute group types the app can't render
                val unknownAttributes = advert.attributes
                    .map { it.groupType }
                    .toSet()
                    .subtract(setOf("text", "value", "tags", "group"))
                // Any group type outside the four handled ones is reported once per build as a
                // non-fatal Crashlytics exception that lists those types.
                if (unknownAttributes.isNotEmpty()) {
                    val message = "Unknown attributes: " +
                            unknownAttributes.joinToString(",");
                    FirebaseCrashlytics.getInstance()
                        .recordException(Exception(message))
                }
                // For each "group" attribute, every entry is a list of values. Company, position
                // and period are picked out by their icon names.
                advert.attributes
                    .filter { it.groupType == "group" }
                    .forEach {
                        val groups: MutableList<GroupValueItem> = mutableListOf()
                        it.group?.forEach { map ->
                            val company = map.firstOrNull { v -> v.icon == "company" }?.value ?: ""
                            val position = map.firstOrNull { v -> v.icon == "position" }?.value ?: ""
                            val period = map.firstOrNull { v -> v.icon == "period" }?.value ?: ""
                            // An entry with all three fields empty is left out and reported to
                            // Crashlytics. A group with no valid entries adds no row.
                            if (company.isNotEmpty() || position.isNotEmpty() || period.isNotEmpty()) {
                                groups += GroupValueItem(company, position, period)
                            } else {
                                FirebaseCrashlytics.getInstance()
                                    .recordException(Exception("Incorrect group"))
                            }
                        }
                        if (groups.isNotEmpty()) {
                            items += AdvertItem.GroupAttribute(
                                it.title,
                                groups
                            )
                        }
                    }

                // Each delivery option is keyed by its id. The expanded state comes from
                // showDelivery.
                advert.delivery
                    ?.map { DeliveryItem(it.id, it) }
                    ?.run {
                        if (isNotEmpty()) {
                            items += AdvertItem.Deliveries(
                                this,
                                showDelivery
                            )
                        }
                    }

                // Store items are numbered 0, 1, 2 and so on in list order, and the counter is
                // local so it restarts on every build.
                var i = 0
                val storeItems = mutableListOf<StoreItem>()
                advert.stores?.forEach {
                    storeItems += StoreItem(i++, it)
                }
                if (storeItems.isNotEmpty()) {
                    items += AdvertItem.Stores(storeItems, showStores)
                }

                // An empty or null description adds no row.
                if (!advert.description.isNullOrEmpty()) {
                    items += AdvertItem.Description(advert.description, false)
                }

                // All feature groups except the "comments" and "photos" styles go into one
                // FeatureGroup. The indexes count only the remaining groups, so the third group
                // overall gets index 1 when the first is "comments".
                advert.features?.let { features ->
                    items += AuctionItem.FeatureGroup(
                        features
                            .filter {
                                it.style != "comments" &&
                                        it.style != "photos"
                            }
                            .mapIndexed { index, featureGroup ->
                                AuctionItem.FeatureGroupItem(
                                    featureGroup,
                                    featureGroup.items
                                        ?.map { featureItem -> AuctionItem.FeatureItem(featureItem) }
                                        ?: emptyList(),
                                    index,
                                    false
                                )
                            },
                        false
                    )
                }
                // Each "comments" feature group becomes its own InspectionComments row.
                advert.features?.let { features ->
                    features
                        .filter { it.style == "comments" }
                        .forEach { featureGroup ->
                            items += AdvertItem.InspectionComments(
                                featureGroup.title,
                                featureGroup.items
                                    ?.map { AuctionItem.CommentsFeatureItem(it) }
                                    ?: emptyList()
                            )
                        }
                }
                // Only the first item of each "photos" group supplies images. Their list positions
                // serve as image ids, and only the preview at damagePhotoPosition is marked
                // selected.
                advert.features?.let { features ->
                    features
                        .filter { it.style == "photos" }
                        .forEach { featureGroup ->
                            val images = featureGroup.items?.firstOrNull()?.images ?: emptyList()
                            if (images.isNotEmpty()) {
                                items += AuctionItem.Damages(
                                    featureGroup.title,
                                    images.mapIndexed { j, image ->
                                        MediaItem.Image(
                                            j.toLong(),
                                            image.url
                                        )
                                    },
                                    images.mapIndexed { j, image ->
                                        PreviewItem(
                                            image.url,
                                            j == damagePhotoPosition
                                        )
                                    },
                                    damagePhotoPosition,
                                    showDamages
                                )
                            }
                        }
                }
                // The make-offer button is left out for the user's own advert and when the blocks
                // turn it off.
                if (advert.isUserAd != true &&
                    (advert.blocks == null || advert.blocks.makeAnOffer)
                ) {
                    items += AdvertItem.Button(R.string.make_offer)
                }
                // When the advert has no blocks, opinions count as shown.
                val opinionsHidden = advert.blocks?.run { !opinions } ?: false
                // The Seller row waits for loadOpinions, since userInfo is only set there.
                userInfo?.let {
                    val userId = profileManager.getUserId()
                    // Opinions are shown unless the blocks hide them: hidden feedback is removed
                    // first, then at most two remain. The flag built for each one is true only for
                    // another user's opinion on an advert that is not the user's own.
                    items += AdvertItem.Seller(
                        it,
                        advertCount,
                        if (opinionsHidden)
                            emptyList()
                        else
                            opinions
                                ?.filter { opinion ->
                                    !userContentManager.isFeedbackHidden(opinion.id.toInt())
                                }
                                ?.take(2)
                                ?.map { opinion ->
                                    OpinionItem(
                                        opinion,
                                        opinion.liked,
                                        opinion.replyCount,
                                        opinion.userId != userId &&
                                                advert.isUserAd != true,
                                    )
                                }
                                ?: emptyList(),
                        advert.userRegistered,
                        advert.lastSeen,
                        advert.userResponseTime?.message,
                        if (opinionsHidden) 0 else opinionsTotal,
                        advert.canLeaveOpinion == true,
                        advert.labels?.firstOrNull { it.type == "id_verify" }
                    )
                }
                // In top category 140 the sold report is ignored, so that category's row depends
                // on the abuse report alone.
                val soldReported = if (topCategoryId != 140) advert.soldReported else null
                if (soldReported != null ||
                    advert.abuseReported != null
                ) {
                    items += AdvertItem.SoldAbuse(soldReported, advert.abuseReported)
                }
                // The post-similar-ad button is always present once an advert is loaded.
                items += AdvertItem.Button(R.string.post_similar_ad)

                // Hidden only once both lists are loaded and empty
                val hasSimilar = advert.isUserAd == false &&
                        similarAdItems?.run {
                            // For example, similar null gives true; similar empty with categories
                            // null gives true; similar and categories both empty give false;
                            // similar with one ad gives true whatever categories holds.
                            isNotEmpty() || categoriesAdItems?.isNotEmpty() ?: true
                        } ?: true

                // For the user's own advert in top category 47, the CV section shows while the CVs
                // are unloaded or non-empty. It drops out once an empty list is stored.
                val hasJobCvs = advert.isUserAd == true &&
                        topCategoryId == 47 &&
                        userJobAppliedCVsItems
                            ?.run { isNotEmpty() }
                            ?: true

                // The similar section takes priority. The CV section can only show for the user's
                // own adverts, where hasSimilar is false.
                if (hasSimilar) {
                    items += AdvertItem.MoreAds(
                        R.string.similar_ads,
                        advertListStyle
                    )
                    // Sponsored placement counts positions in the combined similar-plus-category
                    // list, and a sponsored row goes before the ad at its position. With start 2
                    // and period 5 in list style, rows land before indexes 2, 7 and 12. In another
                    // style with columnsCount 2 the period becomes 10, giving 2, 12 and 22.
                    val style = advertListStyle
                    ((similarAdItems ?: emptyList())
                        .plus(categoriesAdItems ?: emptyList()))
                        .forEachIndexed { index, adItem ->
                            // Sponsored ads go at their start index and then every period rows
                            adsSources.forEach { source ->
                                if (
                                    source.start != null && source.start == index ||
                                    source.period != null && index >= (source.start ?: 0) &&
                                    (index - (source.start ?: 0)) % (source.period * (if (style == "list") 1 else columnsCount)) == 0
                                ) {
                                    // When the converter returns null, return@forEach skips only
                                    // this source at this index. The other sources and the ad
                                    // itself are still added.
                                    items += converter.toSponsoredAdItem(
                                        source,
                                        index,
                                        style,
                                        advert.shareLink,
                                        sponsoredAdsManager.getAd(source, index)
                                    ) ?: return@forEach
                                }
                            }
                            items += converter.toAdvertItem(
                                adItem,
                                style,
                                adViewsTracker.isViewedAdvert(adItem.id)
                            )
                        }
                    // The "find more" button replaces the loading row only after both lists are
                    // loaded. Until then the trailing LoadingItem shows that onLoadMore still has
                    // work.
                    if (similarAdItems != null && categoriesAdItems != null) {
                        items += AdvertItem.Button(R.string.find_more_similar)
                    } else {
                        items += LoadingItem()
                    }
                } else if (hasJobCvs) {
                    items += AdvertItem.MoreAds(
                        R.string.cvs_applied_to_your_job,
                        advertListStyle
                    )
                    val style = advertListStyle
                    // The CVs use the same conversion as similar ads but get no sponsored rows. A
                    // LoadingItem follows while they are unloaded.
                    for (adItem in (userJobAppliedCVsItems ?: emptyList())) {
                        items += converter.toAdvertItem(
                            adItem,
                            style,
                            adViewsTracker.isViewedAdvert(adItem.id)
                        )
                    }
                    if (userJobAppliedCVsItems == null) {
                        items += LoadingItem()
                    }
                }
            }
            // The list is copied into the current state value in place, without a new emission, so
            // onVisibleItemsChanged can index it. The ShowItems event is what delivers the list to
            // the view.
            val itemsList = items.toList()
            _uiState.value.items = itemsList
            event(ShowItems(itemsList))
        }
    }

    /**
     * Only the first page is requested, with one reply per opinion and appealed opinions included.
     * Nothing happens when the advert has no seller id.
     */
    private fun loadOpinions() {
        val userId = advert?.userId
        if (userId != null) {
            showLoading(Loading.NON_BLOCKING)

            val params = HashMap<String, String>()
            params["reply_limit"] = "1"
            params["with_appealed"] = "1"

            api.opinions(
                userId.toInt(), 1, params,
            ) { response ->
                showLoading(Loading.NONE)
                if (response.isSuccess && response.result.isSuccess) {
                    userInfo = response.result.userInfo
                    opinions = response.result.opinions
                    opinionsTotal = response.result.stats.values.sum()
                    // When the response has no own-opinion id, 0 is stored, not the initial -1.
                    myOpinionId = response.result.opinionId ?: 0
                    advertCount = response.result.advertCount
                    showItems()
                }
            }
        }
    }

    /**
     * Each call starts at most one load, in a fixed order: similar ads, then category ads for
     * other users' adverts, or applied CVs for the user's own advert in top category 47. The
     * loading guard keeps one load running at a time.
     */
    fun onLoadMore() {
        if (loading != Loading.NONE) return
        if (advert?.isUserAd == false && similarAdItems == null) {
            loadSimilarAds()
        } else if (advert?.isUserAd == false && categoriesAdItems == null) {
            loadCategoriesAds()
        } else if (advert?.isUserAd == true && topCategoryId == 47 && userJobAppliedCVsItems == null) {
            loadUserJobAppliedCVs()
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun loadSimilarAds() {
        launch {
            showLoading(Loading.NON_BLOCKING)
            // The adult filter is only sent while the feature flag is active
            val adult = profileManager.isAdult().let {
                // The adult value is sent only while flag app_19549 is active, and null is sent
                // otherwise.
                if (Flags.isActive("app_19549")) it
                else null
            }
            val response = jijiApi.similarAds(advertId, adult)
            showLoading(Loading.NONE)
            if (response is NetworkResult.Success) {
                // The listing id comes from the X-Listing-ID header. It is attached to every
                // converted ad, together with its index and page 1.
                val listingId = response.headers["X-Listing-ID"]
                val ads = response.result.adverts.orEmpty()
                    .mapIndexed { index, advert ->
                        converter.toAdItem(
                            advert,
                            listingId,
                            index,
                            1,
                        )
                    }
                similarAdItems = ads
                // When there are no similar ads, the category ads load at once, without waiting
                // for another scroll.
                if (ads.isNotEmpty()) {
                    showItems()
                } else {
                    loadCategoriesAds()
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun loadCategoriesAds() {
        // The category list uses the advert's slug and longest tag. The region id is added only
        // when it is greater than 0.
        showLoading(Loading.NON_BLOCKING)
        val categorySlug = advert?.categorySlug
        val regionId = advert?.regionId ?: 0
        val params = HashMap<String, String>()
        if (regionId > 0) {
            params["region_id"] = regionId.toString()
        }
        api.advertList(
            categorySlug, advert?.longestTag, 1, params,
        ) { response ->
            showLoading(Loading.NONE)
            if (response.isSuccess) {
                val ads = response.result.results.orEmpty()
                // The listing header is matched without regard to case here.
                val listingId = response.responseHeaders
                    ?.firstOrNull { it.key.equals("X-Listing-ID", ignoreCase = true) }
                    ?.value
                // Category ads replace any earlier list. Their indexes restart at 0, although
                // showItems places them after the similar ads.
                categoriesAdItems =
                    ads.mapIndexed { index, advert ->
                        converter.toAdItem(
                            advert,
                            listingId,
                            index,
                            1,
                        )
                    }
                showItems()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    private fun loadUserJobAppliedCVs() {
        // Only page 1 of the CVs for this advert is requested.
        api.userJobAppliedCVs(
            advertId, 1,
        ) { response ->
            showLoading(Loading.NONE)
            if (response.isSuccess) {
                val ads = response.result.results.orEmpty()
                val listingId = response.responseHeaders
                    ?.firstOrNull { it.key.equals("X-Listing-ID", ignoreCase = true) }
                    ?.value

                userJobAppliedCVsItems =
                    ads.mapIndexed { index, advert ->
                        converter.toAdItem(
                            advert,
                            listingId,
                            index,
                            1,
                        )
                    }
                showItems()
            } else {
                // A failure stores an empty list. onLoadMore then stops asking for CVs, and the
                // next rebuild leaves the CV section out.
                userJobAppliedCVsItems = emptyList()
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    fun onFavoriteClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        val advert = this.advert ?: return
        showLoading(Loading.NON_BLOCKING)

        // These original values are captured so either failure path can restore them.
        val wasFav = advert.isFav
        val oldFavCount = advert.favCount
        val adFavCount = if (advert.isFav) {
            (advert.favCount - 1).coerceAtLeast(0)
        } else {
            advert.favCount + 1
        }
        advert.isFav = !advert.isFav
        advert.favCount = adFavCount

        _uiState.update {
            it.copy(
                favCount = adFavCount,
                isFavorite = advert.isFav,
            )
        }

        api.favoritesAds(
            advertId,
            advert.xListingID,
            cpcCampaignParams,
        ) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.result.isSuccess) {
                    // The server count is written only to the advert, so the UI state keeps its
                    // local count until the next update.
                    advert.favCount = response.result.adFavCount
                    if (advert.isFav) {
                        // The local favorite id set is updated, and its new size goes out with the
                        // ShowSubscribed event.
                        BadgePrefs.addIdToSavedFavAdIds(advertId.toString())
                    } else {
                        BadgePrefs.removeIdFromSavedFavAdIds(advertId.toString())
                    }
                    val totalSavedItemsCount = BadgePrefs.getSavedFavAdIds().size

                    event(
                        AdvertsViewModel.ShowSubscribed(
                            advert.isFav,
                            totalSavedItemsCount,
                        ),
                    )
                } else {
                    // Both failure paths restore the original favorite state. Only this one adds a
                    // generic message.
                    revertFavorite(advert, wasFav, oldFavCount)
                    showMessage(R.string.bad_request)
                }
            } else {
                revertFavorite(advert, wasFav, oldFavCount)
            }
        }
    }

    /**
     * The advert object and the UI state get the same restored values.
     */
    private fun revertFavorite(advert: AdvertResponse.Advert, isFav: Boolean, favCount: Int) {
        advert.isFav = isFav
        advert.favCount = favCount
        _uiState.update { it.copy(favCount = favCount, isFavorite = isFav) }
    }

    /**
     * The user's own advert only offers Share. For another user's advert, the follow or unfollow
     * entry follows isUserFollowed, and the hide and report entries are added after it.
     */
    fun onToolbarMoreClick() {
        val isUserAd = advert?.isUserAd ?: false
        val isUserFollowed = advert?.isUserFollowed ?: false
        val items = buildList {
            add(AdvertToolbarItem.Share)
            if (!isUserAd) {
                if (isUserFollowed) {
                    add(AdvertToolbarItem.UnfollowSeller)
                } else {
                    add(AdvertToolbarItem.FollowSeller)
                }
                add(AdvertToolbarItem.HideAd)
                add(AdvertToolbarItem.HideAds)
                add(AdvertToolbarItem.ReportAbuse)
            }
        }
        event(
            ShowAdvertActionsDialog(items),
        )
    }

    fun onShareClick() {
        // Nothing happens without a loaded advert with a share link.
        val shareLink = advert?.shareLink ?: return
        event(
            ShareLink(shareLink),
        )
    }

    /**
     * The current follow state decides the call: a followed seller is unfollowed and an unfollowed
     * one is followed. Nothing happens while the seller id or the state is unknown.
     */
    fun onFollowSellerClick() {
        if (!checkAuthorized(UserAction.TAB_FAV)) return
        val userId: Int? = advert?.userId
        val userFollowed: Boolean? = advert?.isUserFollowed
        if (userId != null && userFollowed != null) {
            showLoading(Loading.BLOCKING)
            if (userFollowed) {
                api.unfollowUser(
                    userId,
                ) { response ->
                    showLoading(Loading.NONE)
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            // Only the flag on the advert changes. The toolbar menu reads it the
                            // next time it is opened.
                            advert?.isUserFollowed = false
                            showMessage(R.string.youre_not_following_seller_anymore)
                        } else {
                            showMessage(R.string.bad_request)
                        }
                    }
                }
            } else {
                api.followUser(
                    userId,
                ) { response ->
                    showLoading(Loading.NONE)
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            advert?.isUserFollowed = true
                            showMessage(R.string.youre_following_seller_now)
                        } else {
                            showMessage(R.string.bad_request)
                        }
                    }
                }
            }
        }
    }

    /**
     * After a successful hide, a toast is shown and the home screen opened.
     */
    fun onHideAdClick() {
        showLoading(Loading.BLOCKING)

        api.hideAdvert(advertId, cpcCampaignParams) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) {
                return@hideAdvert
            }
            if (response.result.isSuccess) {
                event(
                    ShowToastMessage(
                        messageRes = R.string.you_wont_see_this_ad_anymore
                    )
                )
                event(ShowHomeFragment)
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    /**
     * The hideContent flag is sent to the API and also picks which confirmation text is shown
     * before returning home.
     */
    fun onHideSellerAdsClick(hideContent: Boolean) {
        val userId = advert?.userId ?: return
        showLoading(Loading.BLOCKING)

        api.hideUserContent(userId, hideContent) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) {
                return@hideUserContent
            }
            if (response.result.isSuccess) {
                if (hideContent) {
                    event(
                        ShowMessageRes(
                            messageRes = R.string.you_wont_see_content_from_this_user,
                            iconRes = R.drawable.ic_ok
                        )
                    )
                } else {
                    event(
                        ShowMessageRes(
                            messageRes = R.string.you_wont_see_ads_from_this_seller,
                            iconRes = R.drawable.ic_ok
                        )
                    )
                }
                event(ShowHomeFragment)
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    /**
     * Only opinions from the loaded first page can be found, and other ids are ignored.
     */
    private fun onOpinionMoreClick(opinionId: Long) {
        val opinion = opinions?.find { it.id == opinionId } ?: return
        event(ShowFeedbackReportDialog(opinion))
    }

    fun onHideFeedbackClick(opinionId: Long) {
        showLoading(Loading.BLOCKING)
        // The callback does not read the response. It records the feedback as hidden, and the
        // rebuild then drops it through the isFeedbackHidden filter.
        api.hideFeedback(opinionId) {
            showLoading(Loading.NONE)
            userContentManager.hideOneFeedback(opinionId)
            event(
                ShowMessageRes(
                    messageRes = R.string.you_wont_see_this_feedback_anymore,
                    iconRes = R.drawable.ic_ok
                )
            )
            showItems()
        }
    }

    /**
     * Hiding all of a user's feedback also sets sellerReported on the advert and removes that
     * user's opinions from the loaded page.
     */
    fun onHideUserFeedbacksClick(userId: Int) {
        showLoading(Loading.BLOCKING)
        api.hideUserContent(userId, true) { response ->
            showLoading(Loading.NONE)

            if (!checkResponseSuccess(response)) {
                return@hideUserContent
            }
            if (response.isSuccess && response.result.isSuccess) {
                event(
                    ShowMessageRes(
                        messageRes = R.string.you_wont_see_feedback_from_this_user,
                        iconRes = R.drawable.ic_ok
                    )
                )
                advert?.sellerReported = true
                opinions = opinions?.filter { it.userId != userId }
                showItems()
            } else {
                showMessage(R.string.bad_request)
            }
        }
    }

    /**
     * This routes adapter actions to handlers. The stores, damages-expand and damage-position
     * cases only record state, without a rebuild, so the next rebuild keeps what the view already
     * shows. Unknown actions are ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is AdvertItemsAdapter.OnContactButtonClick -> onContactButtonClick(action.type)
            is AdvertItemsAdapter.OnContactButtonLongClick -> onContactButtonLongClick(action.type)
            is AdvertItemsAdapter.OnViewAdsClick -> onViewAdsClick()
            is AdvertItemsAdapter.OnMarketPriceClick -> onMarketPriceClick()
            is AdvertItemsAdapter.OnViewAllOpinionsClick -> onViewAllOpinionsClick()
            is AdvertItemsAdapter.OnAdvertListStyleClick -> onAdvertListStyleClick(action.mode)
            is AdvertItemsAdapter.OnMoreSimilarClick -> onMoreSimilarClick()
            is AdvertItemsAdapter.OnPriceHistoryClick -> onPriceHistoryClick()
            is AdvertItemsAdapter.OnShowAuctionPriceClick -> onShowAuctionPriceClick()
            is AdvertItemsAdapter.OnLeaveFeedbackClick -> onLeaveFeedbackClick()
            is AdvertItemsAdapter.OnMarkUnavailableClick -> onMarkUnavailableClick()
            is AdvertItemsAdapter.OnReportAbuseClick -> onReportAdvertAbuseClick()
            is AdvertItemsAdapter.OnPostAdLikeThisClick -> onPostAdLikeThisClick()
            is AdvertItemsAdapter.OnMakeAnOfferClick -> onMakeOfferClick("button")
            is AdvertItemsAdapter.OnStartChatClick -> showChatDialog()
            is AdvertItemsAdapter.OnShowStoresClick -> {
                showStores = action.show
            }
            is AdvertItemsAdapter.OnOpinionLikeClick -> onOpinionLikeClick(action.id)
            is AdvertItemsAdapter.OnOpinionReplyClick -> onOpinionReplyClick(action.id)
            is AdvertItemsAdapter.OnOpinionRepliesClick -> onOpinionRepliesClick(action.id)
            is AdvertItemsAdapter.OnOpinionMoreClick -> onOpinionMoreClick(action.id)
            is AdvertItemsAdapter.OnChatSuggestionClick -> onChatSuggestionClick(action.suggest)
            is AdvertItemsAdapter.OnMyAdvertActionClick -> onMyAdvertActionClick(action.action)
            is AdvertItemsAdapter.OnDownloadCvClick -> onDownloadCvClick()
            is AdvertItemsAdapter.OnChangePhoneClick -> onChangePhoneClick()
            is AuctionItemsAdapter.OnDamagesExpandClick -> {
                showDamages = !showDamages
            }
            is AuctionItemsAdapter.OnDamagePhotoPositionChanged -> {
                damagePhotoPosition = action.position
            }
            is AuctionItemsAdapter.OnDamagePhotoClick -> onDamagePhotoClick()
            is AdvertItemsAdapter.OnTextLinkClick -> onTextLinkClick(action.link)
            is AdvertItemsAdapter.OnMediaPositionChanged -> onMediaPositionChanged(action.position)
            is MediaItemsAdapter.OnMediaClick -> onMediaClick()
            is AdvertItemsAdapter.OnLowPromotionBannerClick -> onLowPromotionBannerClick()
            else -> {
            }
        }
    }

    private fun onLowPromotionBannerClick() {
        // Nothing happens without a banner, or while another load runs.
        val banner = advert?.lowPromotionBanner ?: return

        if (loading != Loading.NONE) {
            return
        }

        launch {
            showLoading(Loading.BLOCKING, Error.NONE)
            val result = jijiApi.faq(banner.faqId)
            showLoading(Loading.NONE)

            (result.handleErrors { onLowPromotionBannerClick() } as? NetworkResult.Success<FaqResponse>)?.let { success ->
                val response = success.result
                if (response.isSuccess) {
                    event(FaqViewModel.ShowWebFragment(response.result.title, response.result.content))
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun onTextLinkClick(link: String) {
        // Only "tel" links get special handling, and every other scheme opens as an in-app deep
        // link.
        when (Uri.parse(link).scheme) {
            "tel" -> {
                // The description call click is always logged before the phones are checked.
                advert?.let {
                    toAdInfo(it)?.let { adInfo ->
                        eventsManager.log(
                            ng.jiji.analytics.events.Event.DescriptionCallContact(adInfo, referral, referralPosition?.toString())
                        )
                    }
                }

                val phones = advert?.userPhones.orEmpty()

                if (phones.isNotEmpty()) {
                    // With several phones, or while flag app_19106 is active, the contact dialog
                    // opens. A single phone is logged as shown and handed to onPhoneSelected.
                    if (phones.size > 1 || Flags.isActive("app_19106")) {
                        showContactSellerDialog()
                    } else {
                        advert?.let {
                            toAdInfo(it)?.let { adInfo ->
                                eventsManager.log(
                                    ng.jiji.analytics.events.Event.ShowContact(adInfo, referral, referralPosition?.toString())
                                )
                                globalViewsTracker.trackAdvertContactsView(
                                    adInfo,
                                    referral,
                                    referralPosition?.toString()
                                )
                            }
                        }
                        onPhoneSelected(phones.first())
                    }
                }
            }
            else -> {
                event(AdvertsViewModel.OpenDeeplink(link, DeepLinkSource.IN_APP_PAGE))
            }
        }
    }

    private fun onContactButtonClick(type: String) {
        // Each contact button type maps to one handler, the WhatsApp click is logged first, and
        // unknown types do nothing.
        when (type) {
            "loan" -> onApplyForLoanClick()
            "chat" -> showChatDialog()
            "apply" -> onApplyClick()
            "show_phone" -> onShowPhoneClick()
            "whatsapp" -> {
                eventsManager.log(ng.jiji.analytics.events.Event.AdvertWhatsAppClick(advertId))
                onWhatsAppClick()
            }
            "make_offer" -> onMakeOfferClick("contact_button")
            "request_callback" -> onRequestCallbackClick()
            else -> {
            }
        }
    }

        private fun onContactButtonLongClick(type: String) {
            // A long press copies the first phone only after it has been revealed, and the copy is
            // logged with the seller id.
            fun showPhoneClick() {
                if (showContactPhone) {
                    val userPhones = advert?.userPhones.orEmpty()

                    val phone = userPhones.firstOrNull()

                    if (phone != null) {
                        advert?.userId?.let { eventsManager.log(AnalyticsEvent.CopyPhoneClipboard(it)) }

                        onPhoneCopyClick(phone)
                    }
                }
            }

            when (type) {
                "show_phone" -> showPhoneClick()
            }
        }

    /**
     * A single phone is revealed on the first click, which logs the contact view and rebuilds with
     * showContactPhone set. A second click calls onPhoneSelected. Several phones, or flag
     * app_19106, open the contact dialog instead.
     */
    private fun onShowPhoneClick() {
        if (checkAuthorized(UserAction.SHOW_PHONE)) {
            val phones = this.advert?.userPhones ?: emptyList()
            if (phones.isNotEmpty()) {
                if (phones.size > 1 || Flags.isActive("app_19106")) {
                    showContactSellerDialog()
                } else {
                    if (showContactPhone) {
                        onPhoneSelected(phones.first())
                    } else {
                        advert?.let { toAdInfo(it) }?.let { adInfo ->
                            eventsManager.log(AnalyticsEvent.ShowContact(adInfo, referral, referralPosition?.toString()))
                            globalViewsTracker.trackAdvertContactsView(adInfo, referral, referralPosition?.toString())
                        }
                        showContactPhone = true
                        showItems()
                    }
                }
            }
        }
    }

    /**
     * The contact view is logged on every opening. Avatar and name come from the opinions response
     * and are empty strings before it arrives.
     */
    private fun showContactSellerDialog() {
        val phones = this.advert?.userPhones ?: emptyList()

        this.advert?.let { toAdInfo(it) }?.let { adInfo ->
            eventsManager.log(AnalyticsEvent.ShowContact(adInfo, referral, referralPosition?.toString()))
            globalViewsTracker.trackAdvertContactsView(adInfo, referral, referralPosition?.toString())
        }

        val avatarUrl = this.userInfo?.userAvatarUrl.orEmpty()
        val userName = this.userInfo?.userName.orEmpty()
        val activeAds: String = ""
        val isJob = this.topCategoryId == 47
        val registered = this.advert?.userRegistered ?: ""

        event(ShowContactSellerDialog(phones, isJob, avatarUrl, userName, registered, activeAds, this.advertCount))
    }

    /**
     * The call is logged only when an advert is loaded, but the call panel opens either way.
     */
    fun onPhoneSelected(phone: String) {
        this.advert?.let { toAdInfo(it) }?.let {
            eventsManager.log(AnalyticsEvent.CallContact(it, referral, referralPosition?.toString()))
        }

        event(OpenCallPanel(phone))
    }

    fun onPhoneCopyClick(phone: String) {
        event(CopyPhone(phone))
    }

    /**
     * Without a profile, the profile is cleared and a ResolveAuthErrorForRequest event carrying
     * the blocked action is sent, so the caller stops.
     */
    private fun checkAuthorized(userAction: UserAction): Boolean {
        if (profileManager.hasProfile()) {
            return true
        }
        profileManager.clearProfile()
        event(ResolveAuthErrorForRequest(false, userAction))
        return false
    }

    /**
     * With no CVs, the user goes to create one for this advert. Otherwise the choice dialog gets
     * an id-to-title map in the order the server returned, since LinkedHashMap keeps insertion
     * order.
     */
    private fun onApplyClick() {
        if (checkAuthorized(UserAction.APPLY)) {
            showLoading(Loading.BLOCKING)
            api.getMyCVs(this.advertId, INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response!!)) {
                    val myCVs = response.result.results ?: emptyList()
                    if (myCVs.isEmpty()) {
                        val ap = PostAdFragment.makeCVPageRequest(null, this.advertId, this.topCategoryId, this.advert?.title)
                        event(OpenPage(ap))
                    } else {
                        val idToTitle = LinkedHashMap<Long, String>()
                        for (cv in myCVs) {
                            idToTitle[cv.id] = cv.title.orEmpty()
                        }
                        event(ShowChooseCvDialog(idToTitle))
                    }
                }
            })
        }
    }

    /**
     * An id of 0 means a new CV. Any other id is either applied at once, or opened for editing
     * when apply is false.
     */
    fun onSelectCvResult(id: Long, apply: Boolean) {
        if (id == 0L) {
            val ap = PostAdFragment.makeCVPageRequest(null, this.advertId, this.topCategoryId, this.advert?.title)
            event(OpenPage(ap))
        } else {
            if (apply) {
                userApplyCv(id)
            } else {
                val ap = PostAdFragment.makeCVPageRequest(id, this.advertId)
                event(OpenPage(ap))
            }
        }
    }

    private fun userApplyCv(cvId: Long) {
        showLoading(Loading.BLOCKING)

        // An empty string is sent when the advert has no listing id.
        val listingId = this.advert?.xListingID.orEmpty()

        api.userApplyCv(advertId, cvId, listingId, cpcCampaignParams, INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                if (response.result.isSuccess) {

                    this.advert?.let { toAdInfo(it) }?.let { adInfo ->
                        eventsManager.log(AnalyticsEvent.AppliedCV(adInfo, referral, referralPosition?.toString()))
                    }

                    showMessage(R.string.cv_applied)
                    // Setting isSentCv makes the Info item appear in the rebuild.
                    this.advert?.isSentCv = true
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    private fun onRequestCallbackClick() {
        if (checkAuthorized(UserAction.SELLER_CALLBACK)) {
            // The dialog starts with the profile's name and phone, or empty strings.
            val name = profileManager.profile?.fullName.orEmpty()
            val phone = profileManager.profile?.phone.orEmpty()
            event(ShowRequestCallbackDialog(name, phone))
        }
    }

    private fun onApplyForLoanClick() {
        if (checkAuthorized(UserAction.APPLY_FOR_LOAN)) {

            val phone = profileManager.profile?.phone.orEmpty()

            // A missing or unconfirmed phone leads to phone confirmation first.
            // onConfirmPhoneResult then marks it confirmed and calls this method again.
            if (phone.isEmpty() || profileManager.profile?.phoneConfirmed != true) {

                event(ShowConfirmPhoneDialog(advertId, phone))

            } else {

                event(ShowAdvertLoanFragment(advertId))
            }
        }
    }

    fun onConfirmRequestCallbackClick(name: String, phone: String) {
        // Taking the loading slot blocks a second submit while the first is running.
        if (loading != Loading.NONE) return
        showLoading(Loading.NON_BLOCKING)
        api.advertCallBack(advertId, name, phone, this.xListingID, cpcCampaignParams, INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                val message = response.result.message.orEmpty()

                if (response.result.isSuccess) {
                    // On success the "request_callback" button is removed, so the rebuilt Gallery
                    // can no longer offer it.
                    this.advert?.let { it.contactButtons = it.contactButtons?.filter { button -> button.type != "request_callback" } }

                    this.showItems()

                    this.advert?.let {
                        eventsManager.log(AnalyticsEvent.RequestedCallback(toAdInfo(it), referral, referralPosition?.toString()))
                    }

                    event(ShowMessage(message, 0, R.drawable.ic_ok))
                } else {
                    // The server's message is preferred, with the generic text only when it is
                    // empty.
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        })
    }

    private fun onPriceHistoryClick() {
        // The cached history opens the dialog at once, and a null cache starts the load.
        priceHistory.let { history ->
            if (history == null) {
                loadPriceHistory()
            } else {
                event(ShowPriceHistoryDialog(advert?.title.orEmpty(), history, advert?.isFav ?: false, profileManager.hasProfile()))
            }
        }
    }

    private fun loadPriceHistory() {
        // A load already running blocks this one. Errors show a generic message through the
        // onError callback.
        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.BLOCKING)
            val response = jijiApi.priceHistory(advertId)
            showLoading(Loading.NONE)

            val priceHistory: PriceHistoryResponse = (handleErrors(
                response = response,
                onError = { showMessage(R.string.bad_request) }
            ) as? NetworkResult.Success<PriceHistoryResponse>)?.result ?: return@launch

            if (priceHistory.isSuccess.not()) {
                showMessage(R.string.bad_request)
                return@launch
            }

            // The response data is cached before the dialog opens, so later clicks skip the
            // request.
            this@AdvertViewModel.priceHistory = priceHistory.data
            event(
                ShowPriceHistoryDialog(
                    advert?.title ?: "",
                    this@AdvertViewModel.priceHistory ?: emptyList(),
                    advert?.isFav ?: false,
                    profileManager.hasProfile()
                )
            )
        }
    }

    private fun onShowAuctionPriceClick() {
        // Authorization is checked before the loading guard, so a logged-out user is always sent
        // to log in.
        if (checkAuthorized(UserAction.SHOW_AUCTION_PRICE).not()) return

        if (loading != Loading.NONE) return

        launch {
            showLoading(Loading.NON_BLOCKING)
            val response = jijiApi.profileInfo(ProfileScope.ACCOUNT.slug)
            showLoading(Loading.NONE)

            val info: ProfileInfoResponse = (handleErrors(
                response,
                onError = { showMessage(R.string.bad_request) }
            ) as? NetworkResult.Success<ProfileInfoResponse>)?.result ?: return@launch

            // An unsuccessful account response stops here without any message.
            if (info.isSuccess.not()) return@launch

            val auctionEnabled = info.accountInfo?.auctionEnabled ?: false
            val auctionPrice = advert?.auctionPrice ?: ""

            // Users with auction enabled get the price dialog. Users for whom auction is only
            // visible get the same dialog with enabled false, logged under a different tag. Anyone
            // else gets no dialog.
            if (auctionEnabled) {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                        "show_auction_price",
                        advert?.id?.toString() ?: "",
                        "dialog_open_auction"
                    )
                )

                event(
                    ShowAuctionPriceDialog(
                        auctionPrice,
                        auctionEnabled
                    )
                )
            } else if (info.accountInfo?.auctionVisible == true) {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.SimpleTagEvent(
                        "show_auction_price",
                        advert?.id?.toString() ?: "",
                        "dialog_get_access"
                    )
                )

                event(
                    ShowAuctionPriceDialog(
                        auctionPrice,
                        auctionEnabled
                    )
                )
            }
        }
    }

    /**
     * The help request sends the profile phone and a fixed topic value. The server message is
     * shown on failure, or a generic message when it is empty.
     */
    fun onAuctionGetAccessClick() {
        if (loading != Loading.NONE) return

        launch {
            eventsManager.log(
                ng.jiji.analytics.events.Event.SimpleTagEvent(
                    "show_auction_price",
                    advert?.id?.toString() ?: "",
                    "get_access"
                )
            )

            showLoading(Loading.BLOCKING)
            val response = jijiApi.requestHelp(
                profileManager.getProfile()?.phone,
                "8"
            )
            showLoading(Loading.NONE)

            val result: BaseResponse = (handleErrors(response) as? NetworkResult.Success<BaseResponse>)?.result
                ?: return@launch

            if (result.isSuccess) {
                event(ShowRequestHelpSentDialog)
            } else if (result.message.isNullOrEmpty()) {
                event(BaseViewModel.ShowMessageRes(R.string.bad_request))
            } else {
                event(BaseViewModel.ShowMessage(result.message!!))
            }
        }
    }

    /**
     * The click is logged, then the auctions screen opens.
     */
    fun onAuctionClick() {
        eventsManager.log(
            ng.jiji.analytics.events.Event.SimpleTagEvent(
                "show_auction_price",
                advert?.id?.toString() ?: "",
                "open_auction"
            )
        )
        event(SavedViewModel.ShowAuctionsFragment)
    }

    private fun onMarketPriceClick() {
        val advert = this.advert ?: return
        val priceValuation = advert.priceValuation ?: return

        // Without a price the advert is never compared as below the valuation range
        val advertPrice = advert.priceObj?.value ?: Long.MAX_VALUE
        val lowestPrice = priceValuation.priceRange.min().toInt()
        val markedAsOverpriced = advertPrice < lowestPrice


        event(
            ShowPriceValuationDialog(
                advert.title ?: "",
                priceValuation,
                markedAsOverpriced,
                advert.isFav,
                profileManager.hasProfile()
            )
        )
    }

    /**
     * These are the owner's actions on the advert, and each one needs a loaded advert except edit.
     */
    private fun onMyAdvertActionClick(action: String) {
        when (action) {
            "top" -> advert?.let { onTopAdClick(it) }

            "publish" -> advert?.let { onPublishClick(it) }

            "reactivate" -> advert?.let { onReactivateClick(it) }

            "renew" -> advert?.let { onRenewClick(it) }

            "edit" -> {
                val advert = this.advert
                // Edit first offers the loan dialog for ads with isCfIcs, then warns about losing
                // an active discount, and otherwise opens the editor.
                if (advert != null && advert.isCfIcs == true) {
                    event(MyAdsViewModel.ShowAdOffersLoanDialog(advert.id))
                } else if (this.advert?.discount != null) {
                    event(MyAdsViewModel.ShowConfirmLoseDiscountDialog(advertId))
                } else {
                    event(MyAdsViewModel.ShowPostAdFragment(advertId))
                }
            }

            "discount_apply" -> advert?.let { onDiscountClick(it) }

            "close" -> advert?.let { event(ShowConfirmCloseAdDialog(it)) }
        }
    }

    /**
     * Once the user accepts losing the discount, the editor opens without any further check.
     */
    fun onConfirmLoseDiscountClick(advertId: Long) {
        event(MyAdsViewModel.ShowPostAdFragment(advertId))
    }

    /*
     * Handles the top, close, publish, reactivate and renew actions for one advert. Each action that
     * calls the network sets a blocking loading state and clears the error first, then resets loading
     * when the callback arrives.
     */
    // region My Ads - Top Ad
    private fun onTopAdClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.profileCheckTop(
            advert.id,
            INetworkRequestCallback<ProfileCheckTopResponse> { response: NetworkResponse<ProfileCheckTopResponse>? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    if (response.result.canActivate) {
                        // The confirm dialog gets the advert's topsCount plus 1, so a missing
                        // count gives 1.
                        val balance = advert.topsCount ?: 0
                        event(ShowConfirmTopAdDialog(advert, balance + 1))
                    } else {
                        // When the server says the top cannot be activated, the premium picker
                        // opens for this advert.
                        showBuyPremiumFragment(PickerOrigin.TOPAD, advert.id.toInt())
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        )
    }

    fun onConfirmTopAdClick(advertId: Long) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertTop(
            advertId,
            INetworkRequestCallback<AdvertTopResponse> { response: NetworkResponse<AdvertTopResponse>? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    // A successful response with no value items opens the premium picker.
                    // Otherwise the advert reloads and any server message is shown.
                    if ((response.result.values?.items ?: emptyList()).isEmpty()) {
                        showBuyPremiumFragment(PickerOrigin.TOPAD, advertId.toInt())
                    } else {
                        loadAdvert()
                        val message = response.result.message ?: ""
                        if (message.isNotEmpty()) {
                            event(ShowMessage(message, iconRes = R.drawable.ic_ok))
                        }
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        )
    }
    // endregion

    fun onConfirmCloseAdClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertClose(
            advert.id,
            INetworkRequestCallback<BaseResponse> { response: NetworkResponse<BaseResponse>? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    // The advert reloads after closing, so the list shows its new state.
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_closed, iconRes = R.drawable.ic_ok))
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        )
    }

    // region My Ads - Publish
    private fun onPublishClick(advert: Advert) {
        // A draft held for inspection booking needs confirmation first, and every other draft is
        // published at once.
        if (advert.draftReason?.type == "inspection_booking") {
            event(ShowConfirmPostInspectionAdDialog(advert))
        } else {
            advertPublish(advert)
        }
    }

    fun onConfirmPostInspectionAd(advert: Advert) {
        advertPublish(advert)
    }

    private fun advertPublish(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertPublish(
            advert.id,
            INetworkRequestCallback<AdvertPublishResponse> { response: NetworkResponse<AdvertPublishResponse>? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_published, iconRes = R.drawable.ic_ok))
                } else {
                    // When publishing fails, a useTop response offers top-and-publish. Otherwise
                    // the premium picker opens if the server sent a package order, and a generic
                    // message shows when it did not.
                    if (response.result.useTop == true) {
                        // suggest to use top
                        event(ShowTopAndPublishDialog(advert.id))
                    } else {
                        // suggest to buy premium
                        if (!response.result.packagesOrder.isNullOrEmpty()) {
                            showBuyPremiumFragment(
                                pickerOrigin = PickerOrigin.PUBLISH_DRAFT,
                                advertId = advert.id.toInt(),
                                packages = response.result.packages,
                                packagesOrder = response.result.packagesOrder,
                                messages = response.result.messages
                            )
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        )
    }
    // endregion

    // region My Ads - ReActivate
    private fun onReactivateClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertReactivate(
            advert.id,
            INetworkRequestCallback<AdvertPublishResponse> { response: NetworkResponse<AdvertPublishResponse>? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_reactivated, iconRes = R.drawable.ic_ok))
                    // After a reactivation the advert reloads, and a top may be suggested.
                    // suggestUseTop sets its own blocking state for that check.
                    suggestUseTop(advert.id, ShowUseTopDialog(advert.id))
                } else {
                    // This failure handling matches advertPublish but uses the reactivate dialog
                    // and the PAID_RENEW picker origin.
                    if (response.result.useTop == true) {
                        // suggest to use top
                        event(ShowReactivateAndTopDialog(advert.id))
                    } else {
                        // suggest to buy premium
                        if (!response.result.packagesOrder.isNullOrEmpty()) {
                            showBuyPremiumFragment(
                                pickerOrigin = PickerOrigin.PAID_RENEW,
                                advertId = advert.id.toInt(),
                                packages = response.result.packages,
                                packagesOrder = response.result.packagesOrder,
                                messages = response.result.messages
                            )
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        )
    }
    // endregion

    // region renew
    private fun onRenewClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertRenew(
            advert.id,
            INetworkRequestCallback<AdvertPublishResponse> { response: NetworkResponse<AdvertPublishResponse>? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_renewed, iconRes = R.drawable.ic_ok))
                    // After a renewal the same top suggestion follows as for a reactivation.
                    suggestUseTop(advert.id, ShowUseTopDialog(advert.id))
                } else {
                    // Failure goes through the same branches as reactivation, with the renew
                    // dialog.
                    if (response.result.useTop == true) {
                        // suggest to use top
                        event(ShowRenewAndTopDialog(advert.id))
                    } else {
                        // suggest to buy premium
                        if (!response.result.packagesOrder.isNullOrEmpty()) {
                            showBuyPremiumFragment(
                                pickerOrigin = PickerOrigin.PAID_RENEW,
                                advertId = advert.id.toInt(),
                                packages = response.result.packages,
                                packagesOrder = response.result.packagesOrder,
                                messages = response.result.messages
                            )
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        )
    }
    // endregion

    // region utils
    private fun suggestUseTop(advertId: Long, event: Event) {
        // The top check runs only when the renew promo hint is due and premium services are on.
        // The event passed in is sent only when the server says a top can be activated.
        if (hintsPrefs.shouldShowTopPromoOnRenew() && configProvider.prefs.isPremiumServicesEnabled) {
            _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
            api.profileCheckTop(
                advertId,
                INetworkRequestCallback<ProfileCheckTopResponse> { response: NetworkResponse<ProfileCheckTopResponse>? ->
                    _viewState.update { it.copy(loading = Loading.NONE) }
                    if (checkResponseSuccess(response!!)) {
                        if (response.result.isSuccess) {
                            if (response.result.canActivate) {
                                // The parameter shadows the name, but calling it still reaches the
                                // view model's event function, which receives the event passed in.
                                event(event)
                            }
                        }
                    }
                }
            )
        }
    }
    // endregion

    // region main functions
    private fun showBuyPremiumFragment(
        pickerOrigin: PickerOrigin,
        advertId: Int,
        packages: Map<String, Package>? = null,
        packagesOrder: List<String?>? = null,
        messages: Map<String, String>? = null,
    ) {
        // The picker gets a My Ads page set to its "active" tab. Packages, order and messages are
        // added as Gson JSON, or as null when absent, and payment is marked required.
        val pageRequest =
            RequestBuilder.makePremiumPicker(pickerOrigin, advertId, MyAdsFragment.makePageRequest().apply {
                addArgument("ARG_SELECTED_TAB", "active")
            })
        pageRequest.addArgument(
            "ARG_JSON_PACKAGES", packages?.let { gsonProvider.gson.toJson(it, Map::class.java) }
        )
        pageRequest.addArgument(
            "ARG_JSON_PACKAGES_ORDER",
            packagesOrder?.let { gsonProvider.gson.toJson(it, List::class.java) }
        )
        pageRequest.addArgument(
            "ARG_MESSAGES", messages?.let { gsonProvider.gson.toJson(it, Map::class.java) }
        )
        pageRequest.addArgument("ARG_PAYMENT_REQUIRED", true.toString())

        event(OpenPage(pageRequest))
    }
    // endregion

    private fun onDiscountClick(advert: AdvertResponse.Advert) {
        showLoading(Loading.BLOCKING)
        // The discount page opens only when the profile info includes discount settings. A missing
        // block or a failed call shows a generic message.
        launch {
            val slug = ProfileScope.ADVERT_DISCOUNT_INFO.slug
            val response = jijiApi.profileInfo(slug!!)
            showLoading(Loading.NONE)

            val result = response.handleErrors { showMessage(R.string.bad_request) }
            if (result is NetworkResult.Success) {
                val advertDiscountInfo = result.result.advertDiscountInfo
                if (advertDiscountInfo == null) {
                    showMessage(R.string.bad_request)
                } else {
                    event(MyAdsViewModel.ShowDiscountFragment(
                        advert,
                        advertDiscountInfo,
                        advert.discount?.percent,
                        advert.discount?.dateStart,
                        advert.discount?.getDuration(),
                    ))
                }
            }
        }
    }

    fun onDiscountResult(advertId: Long, discount: ProfileDiscountsResponse.Discount?, applyOther: Boolean) {
        // Results for another advert are ignored. A null discount removes the advert's discount,
        // and nothing more happens.
        if (advert?.id != advertId) return
        val newDiscount = if (discount != null) {
            AdvertResponse.Discount(
                discount.percent,
                discount.oldPrice,
                discount.dateStart,
                discount.dateEnd
            )
        } else {
            null
        }
        this.advert?.discount = newDiscount
        // Only a new discount with applyOther set goes on to offer the same start, duration and
        // percent to other ads.
        if (!applyOther || newDiscount == null) return
        val data = SaveDiscountRequest.Discount(
            newDiscount.dateStart,
            newDiscount.getDuration(),
            newDiscount.percent
        )
        event(MyAdsViewModel.ShowDiscountAdsFragment(data))
    }

    fun onShowAdsClick() {
        // Without a valuation URL, an empty string is parsed. The list page request is asserted
        // non-null.
        val url = advert?.priceValuation?.url ?: ""
        val pageRequest = RequestBuilder.makeAdvertList(Uri.parse(url).toString(), "price_valuation")!!
        event(OpenPage(pageRequest))
    }

    private fun onChatSuggestionClick(suggest: ChatSuggest) {
        // A make-offer suggestion opens the offer dialog. A suggestion with fields opens a form
        // first, and one without fields opens the chat with its template, or its label, or empty
        // text.
        if (suggest.type == "make_an_offer") {
            onMakeOfferClick("chat_suggestion")
        }
        else if (!suggest.fields.isNullOrEmpty()) {
            event(ChatViewModel.ShowQuickMessageFieldsForm(suggest))
        }
        else {
            val text: String = suggest.template
                ?: suggest.label
                ?: ""
            showChatDialog(text)
        }
    }

    fun onQuickMessageFormFilled(suggest: ChatSuggest, formValues: FormValues, currencySymbol: String) {
        // Each form value gets its unit prefixed with no space. Price fields use the currency
        // symbol, for example "KSh" with "5000" gives "KSh5000", while other fields use the
        // field's unit or nothing.
        val values = formValues.values.mapValues {
            val field = suggest.fields?.get(it.key)
            val unit = if (field?.inputType == "price") {
                currencySymbol
            } else {
                field?.unit ?: ""
            }
            unit + it.value.userReadableValue()
        }
        // The filled values replace the placeholders in the suggestion template, and the result
        // becomes the chat's prefilled text.
        val template = TemplateString(suggest.template).format(values).toString()
        showChatDialog(template)
    }

    private fun showChatDialog(template: String = "") {
        // After the authorization check, the chat needs a loaded advert. It receives the listing
        // id, campaign parameters and event parameters.
        if (checkAuthorized(UserAction.CHAT)) {
            advert?.let {
                event(ShowChatDialog(it, template, null, xListingID, cpcCampaignParams, eventParams))
            }
        }
    }

    private fun onMarkUnavailableClick() {
        // An advert already reported as sold does not open the dialog again. The dialog shows the
        // first image URL, or null.
        if (advert?.soldReported == true) {
            return
        }
        val advert = advert ?: return
        val image = advert.images?.firstOrNull()?.url
        event(ShowMarkUnavailableDialog(image))
    }

    fun onMarkUnavailableConfirmClick() {
        showLoading(Loading.BLOCKING)
        api.advertReportUnavailable(advertId, cpcCampaignParams) {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    // On success soldReported is set and the list rebuilt, so the SoldAbuse row
                    // appears. The server message follows.
                    advert?.soldReported = true
                    showItems()
                    showMessage(it.result.message ?: "")
                }
                else {
                    showMessage(it.result.error ?: "")
                }
            }
        }
    }

    fun onReportSellerClick() {
        if (checkAuthorized(UserAction.REPORT_ABUSE)) {
            val advert = advert
            // A seller who was already reported gets the sent dialog again, with no request.
            if (advert != null && advert.sellerReported == true) {
                event(ShowSellerReportSentDialog)
                return
            }

            showLoading(Loading.BLOCKING)
            api.getSellerAbuseTypes {
                showLoading(Loading.NONE)

                if (checkResponseSuccess(it!!)) {
                    // An empty abuse type list counts as an error and opens no dialog.
                    val abuseTypes = it.result.abuseTypes ?: listOf()
                    if (abuseTypes.isEmpty()) {
                        showMessage(R.string.bad_request)
                    }
                    else {
                        event(ShowReportAbuseDialog(abuseTypes, false))
                    }
                }
            }
        }
    }

    private fun onReportAdvertAbuseClick() {
        // An advert already reported for abuse ignores the click, and the check runs before
        // authorization.
        if (advert?.abuseReported == true) {
            return
        }

        if (checkAuthorized(UserAction.REPORT_ABUSE)) {
            showLoading(Loading.BLOCKING)

            launch {
                val response = jijiApi.abuseTypes()

                showLoading(Loading.NONE)

                // Each result type gets its own message. Only Success opens the dialog, with the
                // types filtered by isSupported for the top category.
                if (response is NetworkResult.Error) {
                    showMessage(R.string.bad_request)
                }
                if (response is NetworkResult.NoConnection) {
                    showMessage(R.string.no_internet_connection)
                }
                if (response is NetworkResult.Success) {
                    val abuseTypes = (response.result.abuseTypes ?: listOf())
                        .filter { it.isSupported(topCategoryId) }
                    event(ShowReportAbuseDialog(abuseTypes, true, advert?.title ?: ""))
                }
            }
        }
    }

    fun onReportAbuseResult(abuseType: AbuseTypesResponse.AbuseType, message: String, reportAdvert: Boolean) {
        // The reportAdvert flag sent with the dialog event comes back here and picks the target.
        if (reportAdvert) {
            this.reportAdvert(abuseType, message)
        }
        else {
            reportSeller(abuseType, message)
        }
    }

    // Handlers for advert actions such as reporting, making offers, downloads, galleries and contact
    // actions.
    private fun reportAdvert(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        // The abuse type's db value and the user's text are sent for this advert.
        showLoading(BaseViewModel.Loading.BLOCKING)
        api.reportAdvert(
            advertId,
            abuseType.db,
            userMessage,
            cpcCampaignParams,
            INetworkRequestCallback<ReportAdvertResponse> { response ->
                showLoading(BaseViewModel.Loading.NONE)
                if (checkResponseSuccess(response!!)) {
                    if (response.result.isSuccess) {
                        // On success abuseReported is set, so the rebuilt list shows the SoldAbuse
                        // row, and the sent dialog opens.
                        advert?.abuseReported = true
                        showItems()
                        event(ShowSellerReportSentDialog)
                    } else {
                        // On failure the server message is shown first. Otherwise the first error
                        // text reopens the description dialog with the user's message kept, and
                        // the generic message is the last resort.
                        val message: String = response.result.message ?: ""
                        val text = response.result.error?.text?.firstOrNull().orEmpty()
                        if (message.isNotEmpty()) {
                            showMessage(message)
                        } else if (text.isNotEmpty()) {
                            event(ShowReportAbuseDescriptionDialog(abuseType, true, userMessage, text))
                        } else {
                            showMessage(R.string.bad_request)
                        }
                    }
                }
            }
        )
    }

    private fun reportSeller(abuseType: AbuseTypesResponse.AbuseType, userMessage: String) {
        // The seller report needs a loaded advert with a seller id, and does nothing otherwise.
        advert?.userId?.let { userId ->
            showLoading(BaseViewModel.Loading.BLOCKING)
            api.reportSeller(
                userId,
                abuseType.db,
                userMessage,
                INetworkRequestCallback<ReportSellerResponse> { response ->
                    showLoading(BaseViewModel.Loading.NONE)
                    if (checkResponseSuccess(response!!)) {
                        if (response.result.isSuccess) {
                            // Only the flag is set, with no rebuild, and onReportSellerClick reads
                            // it to skip later requests.
                            advert?.sellerReported = true
                            event(ShowSellerReportSentDialog)
                        } else {
                            val message = response.result.message.orEmpty()
                            val text = response.result.errors?.text.orEmpty()
                            if (message.isNotEmpty()) {
                                showMessage(message)
                            } else if (text.isNotEmpty()) {
                                event(ShowReportAbuseDescriptionDialog(abuseType, false, userMessage, text))
                            } else {
                                showMessage(R.string.bad_request)
                            }
                        }
                    }
                }
            )
        }

    }

    private fun onPostAdLikeThisClick() {
        // The post-ad screen opens with this advert's category id, which may be null.
        if (checkAuthorized(UserAction.POST_AD_LIKE_THIS)) {
            advert?.let { event(ShowPostAdFragment(it.categoryId)) }
        }
    }

    fun onMakeOfferClick(location: String = SOURCE_PRICE_VALUATION) {
        if (checkAuthorized(UserAction.MAKE_OFFER)) {
            advert?.let {
                eventsManager.log(
                    ng.jiji.analytics.events.Event.MakeAnOffer(
                        it.id,
                        toAdInfo(it),
                        referral,
                        referralPosition?.toString(),
                        location
                    )
                )
                // A price of 20 or less counts as no price. With price 1000 and no offer range,
                // the bounds are 500 and 1500. A positive range minimum or maximum from the advert
                // replaces the computed bound.
                val price = it.priceObj
                    ?.value
                    ?.let { p -> if (p <= 20) null else p }
                val minPrice = it.makeOfferRange
                    ?.min
                    ?.takeIf { v -> v > 0 }
                    ?.toLong()
                    ?: price?.let { p -> (p * 0.5).toLong() }
                val maxPrice = it.makeOfferRange
                    ?.max
                    ?.takeIf { v -> v > 0 }
                    ?.toLong()
                    ?: price?.let { p -> (p * 1.5).toLong() }
                event(ShowMakeOfferDialog(price, minPrice, maxPrice))
            }
        }
    }

    fun onMakeOfferResult(formattedPrice: String) {
        advert?.let {
            // A make-offer suggestion is used only when it has exactly one field. The formatted
            // price fills that field in the template. Otherwise the price goes to the chat with a
            // category-dependent text resource.
            val suggest = chatSuggestions?.find { cs -> cs.type == "make_an_offer" }
            val id = suggest?.fields?.keys?.singleOrNull()

            if (suggest != null && id != null) {
                val message = TemplateString(suggest.template)
                    .format(mapOf(id to formattedPrice))
                    .toString()
                event(
                    ShowChatDialog(
                        it,
                        message,
                        null,
                        xListingID,
                        cpcCampaignParams,
                        eventParams
                    )
                )
            } else {
                event(
                    ShowChatDialog(
                        it,
                        formattedPrice,
                        when {
                            // Top category 110 gets the salary text, rent categories get the rent
                            // text, and all others get the buy text.
                            topCategoryId == 110 -> R.string.make_offer_my_salary
                            categoriesProvider.isRent(it.categoryId ?: 0) -> R.string.make_offer_rent
                            else -> R.string.make_offer_buy
                        },
                        xListingID,
                        cpcCampaignParams,
                        eventParams
                    )
                )
            }
        }
    }

    private fun onMoreSimilarClick() {
        // The listing link uses the advert's category, decoded longest tag and region. A missing
        // category or region becomes 0.
        val slug = RegexUtils.decodeSlug(advert?.longestTag.orEmpty())
        val deepLink = DeepLinkFactory().makeAdsListing(
            advert?.categoryId ?: 0,
            null,
            null,
            slug,
            advert?.regionId ?: 0,
            null
        )
        val pageRequest = RequestBuilder.makeAdvertList(deepLink.build())
        event(BaseViewModel.OpenPage(pageRequest!!))
    }

    private fun onDownloadCvClick() {
        showLoading(BaseViewModel.Loading.BLOCKING)
        // The CV is downloaded into a new file named from the advert id. The PDF opens only when
        // the status is S_OK.
        val fileName = FileUtils.formNewFileName(advertId.toString())
        val file = fileUtils.createFileForDownload(fileName)!!
        api.downloadCV(
            advertId,
            FileDestination(file)
        ) { _, status ->
            showLoading(BaseViewModel.Loading.NONE)
            when (status) {
                Status.S_OK -> event(OpenPdf(file))
                else -> showMessage(R.string.bad_request)
            }
        }
    }

    private fun onChangePhoneClick() {
        event(ShowPhoneNumbersFragment)
    }

    private fun onDamagePhotoClick() {
        // The gallery receives the same image list that showItems used for damages, from the first
        // "photos" group's first item, along with the selected position.
        val images = advert
            ?.features
            ?.find { it.style == "photos" }
            ?.items
            ?.firstOrNull()
            ?.images
            ?.map { it.url }
            .orEmpty()
        event(ShowGalleryFragment(images, damagePhotoPosition))
    }

    fun onGalleryResult(type: String, position: Int) {
        // Only damages gallery results are handled, and the list is rebuilt only when the position
        // changed.
        if (type == "TYPE_DAMAGES") {
            if (damagePhotoPosition != position) {
                damagePhotoPosition = position
                showItems()
            }
        }
    }

    private fun onMediaClick() {
        advert?.let {
            event(ShowAdvertGalleryFragment(it, mediaPosition))
        }
    }

    /**
     * The action runs first. The favorite state from the gallery is then copied to the advert and
     * UI state for every action. The list is rebuilt only when the gallery page changed.
     */
    fun onAdvertGalleryResult(action: String, isFav: Boolean, favCount: Int, position: Int) {
        when (action) {
            "ACTION_ADVERT_CALL" -> {
                // This path opens the contact dialog without logging a contact view. Its empty
                // string fills the lastSeen slot.
                if (checkAuthorized(UserAction.SHOW_PHONE)) {
                    advert?.userPhones.orEmpty().let { phones ->
                        if (phones.isNotEmpty()) {
                            event(
                                ShowContactSellerDialog(
                                    phones,
                                    topCategoryId == 47,
                                    userInfo?.userAvatarUrl ?: "",
                                    userInfo?.userName ?: "",
                                    advert?.userRegistered ?: "",
                                    "",
                                    advertCount
                                )
                            )
                        }
                    }
                }
            }
            "ACTION_ADVERT_CHAT" -> showChatDialog()
            "ACTION_ADVERT_WHATS_APP" -> onWhatsAppClick()
        }
        advert?.isFav = isFav
        advert?.favCount = favCount
        _uiState.update {
            it.copy(isFavorite = isFav, favCount = favCount)
        }
        if (mediaPosition != position) {
            mediaPosition = position
            showItems()
        }
    }

    private fun onViewAdsClick() {
        // The seller screen opens only when the seller id is known.
        advert?.userId?.let {
            event(FollowersViewModel.ShowSellerFragment(it))
        }
    }

    private fun onViewAllOpinionsClick() {
        advert?.let {
            // Seller opinions open with the seller id, this advert, reply id 0 and the seller name
            // in a JSON object. A missing seller id returns from the method.
            val pageRequest = RequestBuilder.makeSellerOpinions(it.userId?.toInt() ?: return, advertId, 0, "", JSONObject().put("user_name", it.userName))
            event(OpenPage(pageRequest!!))
        }
    }

    private fun onOpinionLikeClick(id: Long) {
        // A like is blocked while another load runs, and ignored for opinions not on the loaded
        // page.
        if (loading != Loading.NONE) return

        if (!checkAuthorized(UserAction.LEAVE_OPINION)) {
            return
        }

        val opinion = opinions?.find { it.id == id } ?: return

        showLoading(Loading.NON_BLOCKING)
        // Sending 1 likes the opinion and 0 removes the like, depending on its current state.
        api.opinionLike(opinion.id, if (opinion.liked) 0 else 1,
            cpcCampaignParams,

            INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response!!)) {
                    if (response.result.isSuccess) {
                        // Only after success is the like flag flipped and the count moved by one
                        // in the same direction. For example, 3 likes become 4 when liking.
                        opinion.liked = !opinion.liked
                        if (opinion.liked) opinion.likesCount += 1 else opinion.likesCount -= 1
                        showItems()
                    } else {
                        showMessage(R.string.bad_request)
                    }
                }
            })
    }

    private fun onOpinionReplyClick(id: Long) {
        if (!checkAuthorized(UserAction.LEAVE_OPINION)) {
            return
        }

        // Only an authorized user gets the reply dialog, and its result comes back to
        // onOpinionReplyResult.
        event(ShowOpinionReplyDialog(id))
    }

    fun onOpinionReplyResult(opinionId: Long, message: String, imageId: Long) {
        // The reply is sent with parent 0 and the chosen image id. On success the local reply
        // count goes up by one.
        if (loading != Loading.NONE) return

        val opinion = opinions?.find { it.id == opinionId } ?: return

        showLoading(Loading.NON_BLOCKING)
        api.opinionReplyCreate(opinion.id, 0, message, imageId,
            cpcCampaignParams,

            INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                if (response.result.isSuccess) {
                    opinion.replyCount += 1
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    private fun onOpinionRepliesClick(id: Long) {
        advert?.let {
            // The replies page opens with the opinion id as its focus.
            val pageRequest = RequestBuilder.makeSellerOpinions(it.userId?.toInt() ?: return, advertId, id, "", null)
            event(OpenPage(pageRequest!!))
        }
    }

    private fun onLeaveFeedbackClick() {
        if (!checkAuthorized(UserAction.LEAVE_OPINION)) {
            return
        }

        advert?.let {
            // The leave-opinion page gets myOpinionId, which may be -1 before opinions load or 0
            // when the user has no opinion.
            val pageRequest = RequestBuilder.makeLeaveOpinionEdit(it.userId?.toInt() ?: return, advertId, myOpinionId, null)
            event(OpenPage(pageRequest!!))
        }
    }

    private fun onWhatsAppClick() {
        if (!checkAuthorized(UserAction.WHATS_APP)) {
            return
        }

        // WhatsApp opens only when the advert has a URL.
        advert?.whatsappUrl?.let {
            event(OpenWhatsApp(it))
        }
    }

    private fun onAdvertListStyleClick(listStyle: String) {
        // The style is stored for later screens, the view is told to update its layout, and the
        // list is rebuilt with the new style.
        this.advertListStyle = listStyle
        appPreferences.storeString("list_style", listStyle)
        event(ChangeAdvertListStyle())
        showItems()
    }

    fun onAdClick(adItem: ng.jiji.app.pages.base.adapter.advert.AdvertItem) {
        // The position is looked up in the same combined list used for sponsored placement. An ad
        // not found there, such as a CV, gets -1.
        val items = similarAdItems.orEmpty() + categoriesAdItems.orEmpty()
        val adPosition = items.indexOfFirst { it.id == adItem.ad.id }

        ctrTracker.trackAdClick(adItem.ad)
        
        // The next advert opens with referral "SIMILAR" and carries the clicked ad's own listing
        // id and campaign parameters.
        val pageRequest = AdvertFragment.makePageRequest(
            advertId = adItem.ad.id,
            referral = "SIMILAR",
            referralPosition = adPosition,
            xListingId = adItem.ad.xListingID,
            cpcCampaignParams = adItem.ad.cpcCampaignParams(),
            eventParams = adItem.ad.eventParams)

        event(OpenPage(pageRequest))
    }

    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        // For AdMob and Facebook items, the manager prepares the next ad and is told whether this
        // one had no ad. Web items and other kinds are ignored.
        when (item) {
            is SponsoredAdItem.AdMobItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.AdMobWebItem -> {}
            else -> {}
        }
    }

    fun onAdTopBannerFailedToLoad() {
        // Once the banner fails, it is left out of later rebuilds until onCreateViewModel reads
        // the flag again.
        showAdTopBanner = false
        showItems()
    }

    /**
     * The range is inclusive at both ends, hence upper + 1 as the end of the sublist. A range
     * outside the last built list is ignored. Only ordinary advert rows are reported to the CTR
     * tracker.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        if (visibleRange.lower < 0 || visibleRange.upper >= items.size) {
            return
        }

        val visibleItems = items.subList(visibleRange.lower, visibleRange.upper + 1)
        val visibleAds = visibleItems.filterIsInstance<ng.jiji.app.pages.base.adapter.advert.AdvertItem>().map { it.ad }
        ctrTracker.trackVisibleAds(visibleAds, scrollControlledByUser)
    }

    fun onNavigateToNextPage() {
        // Leaving the screen finishes the sponsored ads and closes the CTR listing.
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    fun onLoanSubmitSuccess() {
        // The advert reloads so the loan button state updates. The success dialog appears only
        // when the profile has a phone.
        loadAdvert()

        profileManager.profile?.phone?.let {
            JijiApp.app().globalScreenViewsTracker.trackPopupView(
                "ApplyForLoanSubmitSuccess"
            )
            event(ShowLoanSubmitSuccessDialog(it))
        }
    }

    fun onAddPhoneResult(phone: String) {
        // The new phone is stored on the profile, and the confirmation screen opens for it.
        profileManager.profile?.phone = phone
        event(PhoneNumbersViewModel.ShowPhoneConfirmFragment(phone))
    }

    fun onConfirmPhoneResult(phone: String) {
        // Marking the phone confirmed lets the repeated onApplyForLoanClick get past its phone
        // check and open the loan screen.
        profileManager.profile?.phoneConfirmed = true
        onApplyForLoanClick()
    }

    /**
     * Missing title, price or category become empty or 0. The listing id and event parameters come
     * from the screen arguments, not from the advert.
     */
    private fun toAdInfo(advert: Advert): AdInfoImp {
        return AdInfoImp(
            adID = advert.id,
            adGUID = advert.guid,
            title = advert.title ?: "",
            priceAmount = advert.priceObj?.value ?: 0L,
            categoryId = advert.categoryId ?: 0,
            xListingID = xListingID,
            eventParams = eventParams,
            disableFbEvents = advert.trackingParams?.disableFbEvents,
        )
    }

    private fun onMediaPositionChanged(position: Int) {
        mediaPosition = position
    }

    /**
     * This reads and writes initialInstead of a separate field; the value set here is consumed by
     * the next onShow.
     */
    var exactPosition: Pair<Int, Int>?
        get() = initialListPosition
        set(exactPosition) {
            initialListPosition = exactPosition
        }

    /**
     * title, referral and items are var, and showItems writes items into the current value in
     * place. favCount and isFavorite change only through copy.
     */
    data class UiState(
        var title: String = "",
        var referral: String = "",
        val favCount: Int = 0,
        val isFavorite: Boolean? = null,
        var items: List<Item> = emptyList()
    )

    // Events
    // -------------------------------------------------------------------------------------------

    object ShowPhoneNumbersFragment : Event
    class ShowGalleryFragment(
        val images: List<String?>,
        val position: Int
    ) : Event

    class ShowOpinionReplyDialog(val opinionId: Long) : Event
    class ShowFeedbackReportDialog(val opinion: OpinionsResponse.Opinion) : Event

    class ShowPriceValuationDialog(
        val advertTitle: String,
        val priceValuation: AdvertResponse.Advert.PriceValuation,
        val lowPrice: Boolean,
        val isFav: Boolean,
        val hasProfile: Boolean,
    ) : Event

    class ShowChooseCvDialog(val idToTitleMap: Map<Long, String>) : Event
    class ShowLoanSubmitSuccessDialog(val phone: String) : Event

    /**
     * The fields are in slot order. showContactSellerDialog passes its empty activeAds string in
     * the lastSeen slot and the advert count as ads.
     */
    data class ShowContactSellerDialog(
        val phones: List<String>,
        val isJob: Boolean,

        val userAvatarUrl: String?,
        val userName: String,
        val userRegistered: String,
        val lastSeen: String,
        val ads: Int? = null
    ) : Event

    object ShowHomeFragment : Event
    data class ShowPostAdFragment(val categoryId: Int?) : Event
    /**
     * Any bound may be null when the price is 20 or less and the advert has no offer range.
     */
    class ShowMakeOfferDialog(
        val price: Long?,
        val minPrice: Long?,
        val maxPrice: Long?
    ) : Event
    class ShowRequestCallbackDialog(val name: String, val phone: String) : Event
    /**
     * reportAdvert tells the dialog whether the result goes to the advert or the seller report,
     * and advertTitle is only set for adverts.
     */
    class ShowReportAbuseDialog(
        val abuseTypes: List<AbuseTypesResponse.AbuseType>,
        val reportAdvert: Boolean, val advertTitle: String? = null
    ) : Event

    /**
     * This carries the server's error text so the user can add detail and resubmit with the same
     * abuse type.
     */
    class ShowReportAbuseDescriptionDialog(
        val abuseType: AbuseTypesResponse.AbuseType,
        val reportAdvert: Boolean,
        val description: String? = null, val error: String? = null
    ) : Event

    class ShowConfirmPhoneDialog(val advertId: Long, val phone: String) : Event
    class ShowConfirmCloseAdDialog(val advert: AdvertResponse.Advert) : Event
    class ShowMarkUnavailableDialog(
        val image: String?
    ) : Event

    class ShowPriceHistoryDialog(
        val advertTitle: String,
        val priceHistory: List<PriceHistoryResponse.Price>,
        val following: Boolean,
        val hasProfile: Boolean
    ) : Event

    class ShowItems(val items: List<Item>) : Event

    object ShowRequestHelpSentDialog : Event
    object ShowSellerReportSentDialog : Event

    class ChangeAdvertListStyle : Event
    class CopyPhone(val phone: String) : Event
    class OpenCallPanel(val phone: String) : Event
    class OpenPdf(val pdfFile: File) : Event
    class OpenWhatsApp(val whatsappUrl: String) : Event
    class ShowAddPhoneDialog(val advertId: Long) : Event
    class ShowAuctionPriceDialog(val auctionPrice: String, val auctionEnabled: Boolean) : Event
    class ShowAdvertActionsDialog(
        val items: List<AdvertToolbarItem>
    ) : Event

    class ShowAdvertGalleryFragment(
        val advert: Advert? = null,
        val position: Int
    ) : Event

    class ShowAdvertLoanFragment(val advertId: Long) : Event
    /**
     * Either message or messageResId prefills the chat. The offer path with no suggestion sets
     * both the formatted price and a text resource.
     */
    class ShowChatDialog(val advert: Advert, val message: String?, val messageResId: Int?, val listingId: String?, val cpcCampaignParams: String?, val eventParams: String?) : Event
}
