package ng.jiji.app.ui.advert

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.UserContentManager
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.sessions.ISessionManager
import ng.jiji.app.storage.CategoriesProvider
import ng.jiji.app.storage.NotificationCenter
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.utils.files.FileUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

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

		const val SOURCE_PRICE_VALUATION = "price_valuation"
	}

	private var advertId = 0L
	private var referral: String = ""
	private var referralPosition: Int? = null
	private var xListingID: String? = null
	private var cpcCampaignParams: String? = null
	private var eventParams: String? = null

	private var advert: AdvertResponse.Advert? = null
	private var fullAdvert = false
	private var opinions: List<OpinionsResponse.Opinion>? = null
	private var opinionsTotal: Int = 0
	private var categoriesAdItems: List<AdItem>? = null
	private var similarAdItems: List<AdItem>? = null
	private var userJobAppliedCVsItems: List<AdItem>? = null

	private var chatSuggestions: List<ChatSuggest>? = null
	private var priceHistory: List<PriceHistoryResponse.Price>? = null
	private var advertCount = 0
	private var myOpinionId = -1
	private var userInfo: OpinionsResponse.UserInfo? = null
	private var showDamages:  Boolean = false
	private var damagePhotoPosition = 0
	private var mediaPosition = 0
	private var initialListPosition: Pair<Int, Int>? = null
	private var showDelivery = false
	private var showStores = false
	private var showContactPhone = false
	private var topCategoryId: Int? = null

	private val _uiState = MutableStateFlow(UiState())
	val uiState = _uiState.asLiveData()

	/**
	 * Falls back to "list" when no style was saved.
	 */
	private var advertListStyle: String = appPreferences.restoreString("list_style") ?: "list"
	private var columnsCount = 1
	private var showAdTopBanner = true
	private var adsSources: List<AdsSource> = emptyList()

	override fun onCreateViewModel(arguments: HashMap<String, String>?) {
		// A missing or non-numeric id becomes 0.
		advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0
		referral = arguments?.get(ARG_REFERRAL) ?: ""
		referralPosition = arguments?.get(ARG_REFERRAL_POSITION)?.toIntOrNull()
		xListingID = arguments?.get(ARG_X_LISTING_ID)
		cpcCampaignParams = arguments?.get(ARG_CPC_CAMPAIGN_PARAMS)
		eventParams = arguments?.get(ARG_EVENT_PARAMS)
		// All per-advert state is reset so a reused view model never shows data from the previous
		// advert.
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
		showDamages = false
		damagePhotoPosition = 0

		_uiState.update {
			// likeEnabled stays null until the advert loads; the referral is shown as the
			// subtitle.
			it.copy(title = arguments?.get(ARG_TITLE) ?: "", subtitle = referral, likeEnabled = null, items = emptyList())
		}
	}

	override fun onShow() {
		// Start a new CTR listing for similar adverts.
		ctrTracker.startNewListing("similars", null)

		// A loaded advert is not fetched again on each show; only the sponsored sources are
		// refreshed.
		if (advert == null) loadAdvert()
		else adsSources = refreshCategorySpecificSponsoredAdsSources()

		// The stored scroll position is applied once and then cleared, so later shows keep the
		// current scroll.
		initialListPosition?.also {
			event(AdvertsViewModel.ScrollToPosition(it.first, it.second, false))
			initialListPosition = null
		}
	}

	fun onRefresh() {
		advert = null
		loadAdvert()
	}

	private fun loadAdvert() {
		// Only one request runs at a time. A refresh during a running load is dropped, but advert
		// is already null, so the next onShow loads again.
		if (loading != Loading.NONE) return

		launch {
			_viewState.update { it.copy(Loading.BLOCKING, BaseViewModel.Error.NONE) }

			val params: Map<String?, String?> = HashMap<String?, String?>().apply {
				put(PARAM_REFERRAL, referral)
				referralPosition?.also { put(PARAM_POS, it.toString()) }
				put(PARAM_SESSION_PAGE_VIEWS, globalViewsTracker.viewedAdvertsCount.toString())
				put(PARAM_AD_ATTR_VIEW, "3")
				// is_adult is sent only while the flag is active; the same flag gates the age
				// confirmation below.
				if (Flags.isActive("app_19549")) put(PARAM_IS_ADULT, profileManager.isAdult().toString())
				// Session entries go in last, so a session key with the same name as a parameter
				// above replaces that value.
				putAll(sessionManager.utMs?.map { it.key.toString() to it.value } ?: listOf())
			}
			api.advert(advertId, xListingID, cpcCampaignParams, params) { response ->
				showLoading(Loading.NONE)

				if (!checkResponseSuccess(response!!)) return@advert

				if (response.result.isSuccess()) {
					val item = response.result.result

					// A null isUserAd or flag counts as false here, so only an explicit false
					// redirects. The advert is not stored on a redirect, so it stays null and a
					// later onShow requests it again.
					if (item.isUserAd == false && item.redirectToSimilars == true) {
						event(ShowToastMessage(null, R.string.reboost_ad_redirect))
						event(SavedViewModel.ShowSimilarFragment(item.id, item.title ?: ""))
					} else if (item.isUserAd == false && item.isOpen == false) {
						event(ShowToastMessage(null, R.string.sold_ad_redirect))
						event(SavedViewModel.ShowSimilarFragment(item.id, item.title ?: ""))
					} else {
						// advert and topCategoryId are set before the suggestions, opinions,
						// sponsored sources and items below are built.
						advert = item
						topCategoryId = categoriesProvider.getTopCategoryIdNullable(item.categoryId)
						fullAdvert = true

						loadChatSuggestions()
						loadOpinions()
						adsSources = refreshCategorySpecificSponsoredAdsSources()
						if (topCategoryId == 47) NotificationCenter.jobVisited()

						val info = item.toAdInfo()
						eventsManager.log(ng.jiji.analytics.events.Event.ViewedAdvert(info, referral, referralPosition?.toString()))
						globalViewsTracker.trackAdvertView(info, referral, referralPosition?.toString())
						if (item.auctionPrice != null)
							eventsManager.log(ng.jiji.analytics.events.Event.SimpleTagEvent("show_auction_price", item.id.toString(), "show_auction_price"))

						// History is keyed by the requested advertId, not by the returned item's
						// id.
						UserHistory.adViewed(advertId, item?.let { gsonProvider.gson.toJson(it, AdvertResponse.Advert::class.java) })

						_uiState.update {
							it.copy(likesCount = item.favCount, likeEnabled = item.isFav)
						}

						showItems()

						// Confirmation is asked only when the flag is active, the profile is not
						// adult and the category slug is "sexual-wellness".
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
					event(ShowMessageRes(R.string.bad_request))
				}
			}
		}
	}
}
