/*
 * Builds the home screen list (banners, personal recommendations, category tile rows, a
 * list/gallery toggle and paged trending adverts with sponsored slots mixed in) and publishes it
 * as UiState through a StateFlow exposed as LiveData. The loaders for banners, recommendations,
 * trending and loan info each write a private field and then call showItems, which rebuilds the
 * whole list from those fields on the Default dispatcher. onShow drives each refresh: it drops
 * trending data older than 30 minutes, reloads when the list is empty, rebuilds, and emits at most
 * one one-off prompt. Banners and recommendations are cached as JSON in app preferences and
 * restored in init, so they can appear before the network answers. Category, banner, advert and
 * one-tap sign-in callbacks end in events for the view.
 */
package ng.jiji.app.ui.home

import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event.SimpleTagEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.IListingItem
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.request.LoginRequest
import ng.jiji.app.api.model.request.SocialLoginRequest
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.api.model.response.PersonalRecommendationsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.client.TruecallerClient
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.BadgePrefs
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.Prefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.config.identity.IDeviceIDProvider
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.model.TopCategory
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.adapter.state_view.StateViewItem
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.auctions.AuctionsFragment
import ng.jiji.app.ui.auth.SignInViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.util.getYoutubeId
import ng.jiji.app.ui.web.WebViewModel
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.regions.entities.Region
import ng.jiji.regions.providers.IRegionProvider
import ng.jiji.utils.interfaces.Status
import timber.log.Timber

/**
 * Takes ConfigProvider twice: the plain config parameter is read only to initialise configParams,
 * while configProvider is kept for country, versions and support email.
 */
class HomeViewModel @Inject constructor(
    config: ConfigProvider,
    private val jijiApi: JijiApi,
    private val ctrTracker: ListingCTRTracker,
    private val converter: AdvertsConverter,
    private val appPreferences: AppPreferences,
    private val userPreferences: UserPreferences,
    private val adViewsTracker: IAdvertViewsTracker,
    val eventsManager: IEventsLogger,
    private val configProvider: ConfigProvider,
    private val sponsoredAdsManager: SponsoredAdsManager,
    private val regionProvider: IRegionProvider,
    private val regionsProvider: RegionsProvider,
    private val profileManager: ProfileManager,
    private val contextUtilsProvider: ContextUtilsProvider,
    private val gsonProvider: GsonProvider,
    private val truecallerClient: TruecallerClient,
    private val hintsPrefs: HintsPrefs,
    private val deviceIdProvider: IDeviceIDProvider
) : BaseViewModel() {

    /**
     * enableLater is false when the update is forced because this build is at or below the
     * unsupported version, and true when a newer version is only available.
     */
    class ShowUpdateAppActivity(val enableLater: Boolean) : Event

    object RefreshListStyle : Event

    /**
     * onTrendingClick emits this with offset 0 and smooth true.
     */
    data class ScrollPosition(
        val position: Int,
        val offset: Int,
        val smooth: Boolean
    ) : Event

    class ShowSubCategoriesFragment(val categoryId: Int) : Event

    data class ShowDarkModeInfoDialog(val email: String) : Event

    /**
     * packages is the raw string stored under "multiple_phone_packages", passed on unparsed.
     */
    class ShowAddSecondPhoneDialog(val packages: String) : Event

    /**
     * Emitted by showAdditionalContent only when none of the higher-priority prompts apply.
     */
    class ShowHints(
        val showHomeSearchHint: Boolean,
        val showTabPostAdHint: Boolean
    ) : Event

    data class OpenYoutube(val youtubeId: String) : Event
    object ShowGameActivity : Event
    object ShowOneTapSignIn : Event
    object ShowBizLoanFragment : Event
    object ShowMakeSignInOtp : Event

    /**
     * region is part of the state so onRegionResult can update the header without rebuilding the
     * item list.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val favoritesCount: Int = 0,
        val region: Region
    )

    /**
     * Starts from zeros and the configured country; onCreateViewModel swaps in the saved region
     * when the provider finds it. It must be declared above _uiState, whose initial state reads
     * it.
     */
    private var region = Region(0, 0, configProvider.country, null)

    /**
     * Order here is the tile order on screen. The auction and Int.MAX_VALUE entries match
     * CATEGORY_CAR_AUCTION and CATEGORY_TRENDING and get special routing in onCategoryClick; the
     * ids 47, 110 and 140 open an advert list directly; all other ids open sub-categories.
     */
    private val topCategories: List<TopCategory> = listOf(
        TopCategory(CATEGORY_CAR_AUCTION, R.string.cars_auction, R.drawable.home_cat_auctions),
        TopCategory(Int.MAX_VALUE, R.string.home_trend, R.drawable.home_cat_trending),
        TopCategory(6, R.string.home_cat_vehicles, R.drawable.home_cat_vehicles),
        TopCategory(9, R.string.home_cat_real_estate, R.drawable.home_cat_real_estate),
        TopCategory(1, R.string.home_cat_mobile, R.drawable.home_cat_mobile),
        TopCategory(3, R.string.home_cat_electronics, R.drawable.home_cat_electronics),
        TopCategory(4, R.string.home_cat_indoor, R.drawable.home_cat_indoor),
        TopCategory(27, R.string.home_cat_health, R.drawable.home_cat_health),
        TopCategory(5, R.string.home_cat_fashion, R.drawable.home_cat_fashion),
        TopCategory(8, R.string.home_cat_art_sport, R.drawable.home_cat_art_sport),
        TopCategory(110, R.string.home_cat_cv, R.drawable.home_cat_cv),
        TopCategory(140, R.string.services, R.drawable.home_cat_services),
        TopCategory(47, R.string.home_cat_jobs, R.drawable.home_cat_jobs),
        TopCategory(59, R.string.home_cat_babies, R.drawable.home_cat_babies),
        TopCategory(7, R.string.home_cat_pets, R.drawable.home_cat_pets),
        TopCategory(24, R.string.home_cat_agriculture, R.drawable.home_cat_agriculture),
        TopCategory(23, R.string.home_cat_tools, R.drawable.home_cat_tools),
        TopCategory(290, R.string.home_cat_repair, R.drawable.home_cat_repair)
    )

    /**
     * Every write replaces a full copy of UiState, so the view always gets items, favourites count
     * and region together.
     */
    private val _uiState = MutableStateFlow(UiState(region = region))
    private val uiState = _uiState.asLiveData()

    /**
     * Persisted as a boolean: true restores "list", false or missing restores "gallery". showItems
     * reads it once at the start of each rebuild.
     */
    var homeListStyle: String = if (appPreferences.restoreBoolean("home_list_style"))
        "list"
    else "gallery"

    /**
     * In gallery mode this multiplies the sponsored-ad period, so it must be positive there or the
     * modulo in showItems divides by zero.
     */
    private var advertsColumnsCount: Int = 1
    private var categoriesColumnsCount: Int = 4
    private var contentUrl: String? = null
    /**
     * Set at construction, so a new instance treats trending as fresh for 30 minutes; later it
     * changes only when page 1 loads successfully.
     */
    private var lastSuccessfulRequestTime = System.currentTimeMillis()

    fun getConverter(): AdvertsConverter = converter
    // the property uiState has the JVM getter getUiState
    @JvmName("uiStateData")
    fun getUiState(): LiveData<UiState> = uiState

    /**
     * Does not rebuild; the counts apply on the next showItems. categoriesColumnsCount must be
     * above zero because chunked throws for zero or less.
     */
    fun setColumnsCount(categoriesColumnsCount: Int, advertsColumnsCount: Int) {
        this.categoriesColumnsCount = categoriesColumnsCount
        this.advertsColumnsCount = advertsColumnsCount
    }

    /**
     * Consumed once by onShow; onCreateViewModel clears it, so it must be set after
     * onCreateViewModel and before onShow.
     */
    fun setExactPosition(exactPosition: Pair<Int, Int>?) {
        this.initialListPosition = exactPosition
    }

    /**
     * Trending paging state: the adverts loaded so far, the 1-based page to request next, and
     * whether the last response had a next URL.
     */
    private var trendingAdItems: List<AdItem> = emptyList()
    private var trendingPage = 1
    private var trendingHasMore = false

    /**
     * Periodic sponsored sources that passed the filter in
     * refreshCategorySpecificSponsoredAdsSources; showItems places slots from them.
     */
    private var adsSources: List<AdsSource> = emptyList()
    private val configParams = config.prefs.listingParams
    private var favoritesCount: Int = 0
    private var initialListPosition: Pair<Int, Int>? = null
    private var loanInfo: ProfileInfoResponse.LoanInfo? = null

    /**
     * Cleared once the one-tap prompt is emitted, so it is offered at most once per view model
     * instance.
     */
    private var checkOneTapLogin = true

    /**
     * null means there is nothing to show; init and the loaders both turn an empty result into no
     * banner block.
     */
    private var banners: List<HomeBannersResponse.HomeBanner>? = null
    private var personalRecommendations: List<PersonalRecommendationsResponse.PersonalRecommendation>? =
        null

    /**
     * A missing preference makes Gson return null, and takeIf turns an empty cached list into
     * null, so both leave the field null. Malformed JSON is logged and ignored. Banners are
     * fetched right away, but recommendations are fetched only from onShow.
     */
    init {
        val savedBanners = appPreferences.restoreString("home_banners")
        banners = try {
            gsonProvider.gson.fromJson<List<HomeBannersResponse.HomeBanner>>(
                savedBanners,
                object : TypeToken<List<HomeBannersResponse.HomeBanner>>() {}.type
            )?.takeIf { it.isNotEmpty() }
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        loadHomeBanners()

        val savedRecommendations = appPreferences.restoreString("home_recommendations")
        personalRecommendations = try {
            gsonProvider.gson.fromJson<List<PersonalRecommendationsResponse.PersonalRecommendation>>(
                savedRecommendations,
                object : TypeToken<List<PersonalRecommendationsResponse.PersonalRecommendation>>() {}.type
            )?.takeIf { it.isNotEmpty() }
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // Opens the CTR listing before any advert is loaded; loadTrending restarts it when page 1
        // arrives.
        ctrTracker.startNewListing("trending", null)
    }

    /**
     * Resets per-screen state each time the screen is created. The region is replaced only when
     * the provider finds the saved id. It has to be set before the sponsored sources are
     * refreshed, because their content URL uses its slug.
     */
    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        regionProvider.getRegion(Prefs.getRegion())?.let {
            this.region = it
        }
        initialListPosition = null
        adsSources = refreshCategorySpecificSponsoredAdsSources()
        clearTrending()
        loanInfo = null
    }

    /**
     * With an empty list, the next loadTrending sends no listing id and requests page 1.
     */
    private fun clearTrending() {
        trendingAdItems = emptyList()
        trendingPage = 1
        trendingHasMore = false
    }

    /**
     * Example: if page 1 last loaded at time t and the screen shows at t plus 31 minutes, trending
     * is cleared, so page 1 and recommendations are requested again. showItems runs at once,
     * showing cached banners and a loading row, and runs again when each request finishes.
     */
    override fun onShow() {
        if (System.currentTimeMillis() - lastSuccessfulRequestTime > TRENDING_EXPIRATION_TIME) {
            clearTrending()
        }
        if (trendingAdItems.isEmpty()) {
            loadTrending()
            loadPersonalRecommendations()
        }
        favoritesCount = BadgePrefs.getSavedFavAdIds().size
        showItems()
        showAdditionalContent()

        // The saved position is replayed once and then cleared, so later onShow calls do not jump
        // back.
        initialListPosition?.let {
            event(AdvertsViewModel.ScrollToPosition(
                it.first,
                it.second,
                false)
            )
            initialListPosition = null
        }
    }

    /**
     * Adapter actions of any other type are ignored.
     */
    fun onAction(action: Action) {
        when (action) {
            is BannerItemsAdapter.OnBannerClick -> onBannerClick(action.banner)
            is RecommendationItemsAdapter.OnPersonalRecommendationClick -> onPersonalRecommendationClick(action.url)
            is HomeItemsAdapter.OnDisplayStyleClick -> onDisplayStyleClick(action.style)
        }
    }

    /**
     * A result with the same id does nothing. A new region is saved as the user default and
     * updates only the header state; trending and sponsored sources are not reloaded here.
     */
    fun onRegionResult(region: Region) {
        if (this.region.id != region.id) {
            this.region = region
            regionsProvider.setUserDefaultRegionId(region.id)
            _uiState.update {
                it.copy(region = region)
            }
        }
    }

    /**
     * Recomputes contentUrl for the current region slug before filtering, because both
     * initialisation and showItems pass it on. The filtered list is returned right away, before
     * the sources finish initialising.
     */
    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        contentUrl = converter.toAdmobContentUrl(
            null,
            region.slug,
            SearchRequest(),
            configParams
        )
        val sources = sponsoredAdsManager.getAdsSources("android_ad_home")
            ?.toMutableList() ?: mutableListOf()

        // Only periodic sources of supported networks whose flag (if any) is an active "app_" flag
        val periodAds = sources
            .filter { it.type == "period" }
            .mapNotNull { source ->
                if (source.source in setOf("admob", "admob_web", "facebook") &&
                    source.flag.let { flag ->
                        flag == null || (flag.startsWith("app_") && Flags.isActive(flag))
                    } &&
                    source.start != null && source.period != null
                ) {
                    source
                } else null
            }
        // The initialisation callback rebuilds the list only on success, so slots whose ads were
        // not ready can be filled in.
        if (periodAds.isNotEmpty()) {
            sponsoredAdsManager.initializeAdsSources(periodAds, contentUrl) { initialized ->
                if (initialized) {
                    showItems()
                }
            }
        }
        return periodAds
    }

    /**
     * The branches are tried in priority order, so each onShow emits exactly one event: forced or
     * available update, first-run deferred deep link, dark mode notice, second-phone dialog,
     * one-tap sign-in, and otherwise the hints.
     */
    private fun showAdditionalContent() {

        if (showUpdateAppDialog()) {
            // Example: if the remote unsupported version equals APP_VERSION_CODE, the dialog shows
            // with enableLater false; if it is lower and only a newer latest version exists,
            // enableLater is true.
            val enableLater = APP_VERSION_CODE > configProvider.prefs.appUnsupportedVersion
            event(ShowUpdateAppActivity(enableLater))

        } else if (checkDeeplink()) {
            // The flag is stored before the fetch starts, so the deferred link is requested once
            // per install even if the callback never fires.
            appPreferences.storeBoolean("check_deeplink", true)
            appPreferences.storeLong("last_demo_time", System.currentTimeMillis())
            contextUtilsProvider.fetchDeferredAppLinkData { uri ->
                DeepLink.parseDeepLink(uri, DeepLinkSource.INSTALL)?.let { request ->
                    event(WebViewModel.OpenPageRequest(request))
                }
            }

        } else if (showDarkModeInfo()) {
            appPreferences.storeBoolean("show_dark_mode_info", false)
            event(ShowDarkModeInfoDialog(configProvider.prefs.supportEmail))

        } else if (showAddSecondPhoneDialog()) {
            // Reading and then blanking the value makes this dialog show once for each non-empty
            // value stored.
            val packages = userPreferences.restoreString("multiple_phone_packages") ?: ""
            userPreferences.storeString("multiple_phone_packages", "")
            event(ShowAddSecondPhoneDialog(packages))

        } else if (showOneTapLogin()) {
            checkOneTapLogin = false
            event(ShowOneTapSignIn)

        } else {
            val searchHint = hintsPrefs.shouldShowHint(AppHint.HOME_SEARCH)
            val postHint = hintsPrefs.shouldShowHint(AppHint.TAB_POST_AD)
            event(ShowHints(searchHint, postHint))
        }
    }

    /**
     * Side effect: when an optional update is offered, the latest version is stored so each new
     * version prompts only once. The default for the last shown version is APP_VERSION_CODE, so a
     * first run shows any higher latest version. The unsupported branch stores nothing and returns
     * true on every call.
     */
    private fun showUpdateAppDialog(): Boolean {
        val unsupportedVersion = configProvider.prefs.appUnsupportedVersion
        val latestVersion = configProvider.prefs.latestAvailableAppVersion
        val lastShownVersion = appPreferences.restoreInteger(
            "last_version_show_app_update",
            APP_VERSION_CODE
        )
        if (APP_VERSION_CODE <= unsupportedVersion) {
            return true
        }
        return (latestVersion > APP_VERSION_CODE && latestVersion != lastShownVersion)
            .also { shouldShow ->
                if (shouldShow) {
                    appPreferences.storeInteger("last_version_show_app_update", latestVersion)
                }
            }
    }

    /**
     * Default false, so the first call returns true until "check_deeplink" is stored.
     */
    private fun checkDeeplink() = !appPreferences.restoreBoolean("check_deeplink", false)

    /**
     * Default true, so the notice shows until showAdditionalContent stores false.
     */
    private fun showDarkModeInfo() = appPreferences.restoreBoolean("show_dark_mode_info", true)

    /**
     * Requires that no profile exists, that the flag is off or Truecaller is unavailable, and that
     * the prompt has not been emitted yet.
     */
    private fun showOneTapLogin() = checkOneTapLogin &&
            (!Flags.isActive("app_14470") || !truecallerClient.isAvailable) &&
            !ProfileManager.getInstance().hasProfile()

    private fun showAddSecondPhoneDialog() =
        !userPreferences.restoreString("multiple_phone_packages").isNullOrEmpty()

    /**
     * The choice is persisted and RefreshListStyle is emitted before the rebuild, so the view can
     * switch its layout before the new items arrive.
     */
    private fun onDisplayStyleClick(displayStyle: String) {
        homeListStyle = displayStyle
        appPreferences.storeBoolean("home_list_style", homeListStyle == "list")
        event(RefreshListStyle)
        showItems()
    }

    /**
     * Rebuilds the entire list on every call in this order: divider, banners, recommendations,
     * category rows, style toggle, trending adverts with sponsored slots, then one trailing status
     * item. The last update replaces the previous list.
     */
    private fun showItems() = launch(Dispatchers.Default) {
        val localItems = mutableListOf<Item>()
        val listStyle = homeListStyle
        localItems += HomeItem.TopDivider()
        // All banners are wrapped into a single BannersItem, so the block takes one row; a null or
        // empty list adds nothing.
        localItems += banners
            ?.takeIf(List<HomeBannersResponse.HomeBanner>::isNotEmpty)
            ?.map(HomeItem::BannerItem)
            ?.let(HomeItem::BannersItem)
            ?.let(::listOf)
            .orEmpty()
        localItems += personalRecommendations
            ?.map { HomeItem.Recommendation(it.url, it.imgUrl, it.title) }
            .orEmpty()
            .takeIf { it.isNotEmpty() }
            ?.let(HomeItem::Recommendations)
            ?.let(::listOf)
            .orEmpty()
        val isAuctionEnabled = profileManager.isAuctionEnabled()
        // Example: 18 tiles with 4 columns give rows of 4, 4, 4, 4 and 2; with auctions disabled,
        // 17 tiles give 4, 4, 4, 4 and 1.
        val categoriesItems =
            topCategories.filterNot { it.id == CATEGORY_CAR_AUCTION && !isAuctionEnabled }
                .chunked(categoriesColumnsCount)
        // The auction hint flag is set only on the row that holds the auction tile.
        categoriesItems.forEach { items ->
            localItems += HomeItem.CategoriesRawItem(
                items,
                items.any { it.id == CATEGORY_CAR_AUCTION } && hintsPrefs.shouldShowHint(AppHint.HOME_CARS_AUCTION)
            )
        }
        localItems += HomeItem.DisplayStyleItem(listStyle == "list")

        // The period counts rows, so it is multiplied by the columns per row. Example: start 3,
        // period 5 and 2 columns put slots before adverts 3, 13, 23 and so on; a source with no
        // start, period 4 and 1 column gives 0, 4, 8.
        var column = if (listStyle == "list") 1 else advertsColumnsCount
        trendingAdItems.forEachIndexed { index, ad ->
            // Sponsored ads go at the source's start position and then every period rows
            adsSources.forEach { source ->
                val start = source.start
                val period = source.period
                if (start?.toInt() == index || (period != null && index >= (start?.toInt() ?: 0) &&
                        (index - (start?.toInt() ?: 0)) % (period.toInt() * column) == 0)) {
                    // The slot goes before the advert at this index. When the converter returns
                    // null, no slot is added.
                    val sponsoredAd = sponsoredAdsManager.getAd(source, index)
                    converter
                        .toSponsoredAdItem(
                            source,
                            index,
                            listStyle,
                            contentUrl,
                            sponsoredAd
                        )?.let(localItems::add)
                }
            }
            localItems += converter.toAdvertItem(
                ad,
                listStyle,
                adViewsTracker.isViewedAdvert(ad.getId())
            )
        }
        // When idle and not offline, an empty trending list gets a LoadingItem as a placeholder.
        // In every other case a StateViewItem shows the current loading or error state.
        if (loading == Loading.NONE && _viewState.value.error != Error.NO_CONNECTION) {
            if (trendingAdItems.isEmpty()) {
                localItems += LoadingItem()
            }
        } else {
            localItems += StateViewItem(loading, _viewState.value.error)
        }
        // region is copied as well, so a rebuild always carries the latest selection.
        _uiState.update {
            it.copy(items = localItems, favoritesCount = favoritesCount, region = region)
        }
    }

    /**
     * The error is cleared first so the next rebuild does not show the error row again, then the
     * full onShow sequence runs.
     */
    override fun onRetry() {
        _viewState.update { it.copy(error = Error.NONE) }
        onShow()
    }

    /**
     * LIST loading is set before the request starts, so onLoadMore and onTrendingClick do not
     * start a second page meanwhile. The listing id comes from the last loaded advert unless the
     * response header supplies one.
     */
    private fun loadTrending() {
        showLoading(Loading.LIST)
        launch {
            var listingId: String? = trendingAdItems.lastOrNull()?.xListingID
            jijiApi.trending(listingId, trendingPage).handleErrors().let { result ->
                loading = Loading.NONE
                if (result is NetworkResult.Success) {
                    val response = result.result
                    result.headers["X-Listing-ID"]?.let { listingId = it }
                    // Positions continue from the current size: with 20 adverts loaded, the new
                    // page is numbered 20, 21 and so on.
                    var position = trendingAdItems.size
                    trendingAdItems = trendingAdItems + (response.adverts
                        ?.map {
                            converter.toAdItem(it, listingId, position++, trendingPage)
                        }.orEmpty())
                    // Only a first page restarts the CTR listing and the 30-minute expiry clock;
                    // later pages just append.
                    if (trendingPage == 1) {
                        ctrTracker.finishListing(false)
                        ctrTracker.startNewListing("trending", null)
                        lastSuccessfulRequestTime = System.currentTimeMillis()
                    }
                    trendingHasMore = response.nextUrl != null
                    trendingPage++
                }
                // Runs on failure as well, so the status row reflects the outcome.
                showItems()
            }
        }
    }

    /**
     * Loads the next page only when the last response had a next URL and nothing is loading.
     */
    fun onLoadMore() {
        if (trendingHasMore && loading == Loading.NONE) {
            loadTrending()
        }
    }

    /**
     * The interaction is logged on every call, even when the feature is off. Failed or
     * unsuccessful responses are ignored, keeping the cached list. A new list, even an empty one,
     * replaces the old one and is cached, and only a change triggers a rebuild.
     */
    private fun loadPersonalRecommendations() {
        Flags.logInteraction("app_9056")
        if (Flags.isPersonalRecommendationsEnabled()) {
            launch {
                when (val result = jijiApi.personalRecommendations()) {
                    is NetworkResult.Success -> {
                        val response = result.result
                        if (response.isSuccess) {
                            val news = response.recommendations ?: emptyList()
                            if (news != personalRecommendations) {
                                personalRecommendations = news
                                appPreferences.storeString(
                                    "home_recommendations",
                                    personalRecommendations?.let {
                                        gsonProvider.gson.toJson(it, List::class.java)
                                    })
                                showItems()
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun loadHomeBanners() {
        launch {
            when (val result = jijiApi.homeBanners()) {
                is NetworkResult.Success -> {
                    // Sorting by id before the comparison means the same banners in a different
                    // order do not cause a rebuild or a cache write.
                    val news = result.result.banners
                        ?.sortedBy { it.id }
                        .orEmpty()
                    if (news != banners) {
                        banners = news
                        appPreferences.storeString(
                            "home_banners",
                            banners?.let {
                                gsonProvider.gson.toJson(it, List::class.java)
                            })
                        showItems()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * The label is the 1-based position of the URL: the third item gives "3", a URL not in the
     * list gives "0", and no list at all gives "1".
     */
    private fun onPersonalRecommendationClick(url: String) {
        eventsManager.log(
            SimpleTagEvent(
                "personal_recommendation_open",
                url,
                (1 + (personalRecommendations?.indexOfFirst {
                    it.url == url
                } ?: 0)).toString()
            )
        )
        event(OpenLink(url, DeepLinkSource.PERSONAL_RECOMMENDATION))
    }

    /**
     * Scrolls smoothly to the style toggle, which sits just above the trending adverts. It uses
     * LiveData's last value and falls back to 0 when none has been delivered yet.
     */
    private fun onTrendingClick() {
        if (trendingAdItems.isEmpty() && loading == Loading.NONE) {
            loadTrending()
        }
        val position = uiState.value?.items
            ?.indexOfFirst { it is HomeItem.DisplayStyleItem }
            ?: 0
        event(ScrollPosition(position, 0, true))
    }

    /**
     * The click is recorded in the CTR tracker before the advert page opens with a "TRENDING"
     * source tag.
     */
    fun onAdClick(ad: AdvertItem) {
        ctrTracker.trackAdClick(ad.ad as IListingItem)
        AdvertFragment.makePageRequest(
            ad.ad,
            "",
            "TRENDING"
        ).let {
            event(OpenPage(it))
        }
    }

    /**
     * Jobs, CV and services go straight to an advert list filtered by the current region. Auctions
     * need a profile, otherwise sign-in is shown with the auctions page queued. Any other id opens
     * sub-categories.
     */
    fun onCategoryClick(id: Int) {
        when (id) {
            CATEGORY_JOBS, CATEGORY_CV, CATEGORY_SERVICES -> {
                RequestBuilder.makeAdvertList(id, region.id).let {
                    event(OpenPage(it))
                }
            }

            CATEGORY_TRENDING -> {
                onTrendingClick()
            }

            CATEGORY_CAR_AUCTION -> {
                if (profileManager.hasProfile()) {
                    event(SavedViewModel.ShowAuctionsFragment)
                } else {
                    event(ShowSignInDialog(
                        UserAction.AUCTIONS,
                        AuctionsFragment.makePageRequest()
                    ))
                }
            }

            else -> {
                event(ShowSubCategoriesFragment(id))
            }
        }
    }

    /**
     * Closes the sponsored-ad session and the CTR listing when the user moves to another page.
     */
    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    /**
     * Rebuilds so column counts set after the change are used.
     */
    fun onConfigurationChanged() {
        showItems()
    }

    /**
     * Asks the manager to prepare the next ad for the source, saying whether the watched slot had
     * no ad. Other item types need nothing.
     */
    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem ->
                sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem ->
                sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            else -> {}
        }
    }

    /**
     * Checked in order: YouTube link, game, business loan, in-app deep link, and finally the
     * external browser for URLs that do not parse as a deep link.
     */
    private fun onBannerClick(banner: HomeBannersResponse.HomeBanner) {
        val youtubeId = getYoutubeId(banner.destUrl)
        if (youtubeId != null) {
            event(OpenYoutube(youtubeId))

        } else if (banner.isGame) {
            event(ShowGameActivity)

        } else if (banner.isBizLoan) {
            loadLoanInfo()

        } else {
            DeepLink.parseDeepLink(
                banner.destUrl,
                DeepLinkSource.IN_APP_BANNER
            )?.let {
                event(WebViewModel.OpenPageRequest(it))
            } ?: run {
                event(OpenBrowser(banner.destUrl))
            }
        }
    }

    /**
     * Shows the "authorized" message only when the session check reports S_OK; other statuses are
     * silent.
     */
    private fun checkSession() {
        profileManager.checkSessionSettings { _, status ->
            if (status == Status.S_OK) {
                event(ShowMessageRes(R.string.authorized))
            }
        }
    }

    /**
     * The range is inclusive, hence upper plus 1. Example: range 3..7 gives subList(3, 8), five
     * rows, of which only AdvertItems are tracked. If either end falls outside the current list,
     * including an empty list, nothing is tracked.
     */
    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items

        if (visibleRange.lower in items.indices && visibleRange.upper in items.indices) {
            ctrTracker.trackVisibleAds(
                items.subList(visibleRange.lower, visibleRange.upper + 1)
                    .filterIsInstance<AdvertItem>()
                    .map(AdvertItem::ad),
                scrollControlledByUser
            )
        }
    }

    /**
     * Ignored while any load is running, including a trending page. With loan info: status "new"
     * opens the form, statuses that need a dialog show it, and anything else shows the server
     * message or a generic error.
     */
    private fun loadLoanInfo() {
        if (loading != Loading.NONE) return
        showLoading(Loading.NON_BLOCKING)
        launch {
            val result = jijiApi.profileInfo(ProfileScope.LOAN_INFO.slug).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                val response: ProfileInfoResponse = result.result
                loanInfo = response.loanInfo
                if (loanInfo == null) {
                    showMessage(R.string.bad_request)
                } else if (loanInfo?.status == "new") {
                    event(ShowBizLoanFragment)
                } else if (loanInfo?.showStatusDialog() == true) {
                    event(BizLoanViewModel.ShowBizLoanStatusDialog(loanInfo?.status.orEmpty()))
                } else {
                    val message = response.message.orEmpty()
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        }
    }

    /**
     * Does nothing until loadLoanInfo has stored loan info with a form URL.
     */
    fun onBizLoanDialogApplyClick() {
        loanInfo?.formUrl?.let {
            event(OpenBrowser(it))
        }
    }

    /**
     * Request errors also trigger a session check. "ok" checks the session, "otp_request" asks for
     * an OTP, and any other result is logged as a failure with a generic message.
     */
    fun onOneTapPasswordReceived(username: String, password: String) {
        launch {
            val source = appPreferences.restoreString("install_source", "")
            val advertisingId = deviceIdProvider.deviceAdvertisingId
            val result = jijiApi.login(
                deviceIdProvider.getPushToken(),
                SignInViewModel.getInstallParams(source, advertisingId),
                LoginRequest(username, password)
            ).handleErrors {
                checkSession()
            }
            if (result is NetworkResult.Success) {
                when (result.result.result) {
                    "ok" -> {
                        eventsManager.log(SimpleTagEvent("one_tap", "success", "email"))
                        checkSession()
                    }

                    "otp_request" -> {
                        // otp_request is logged as a success because the login itself was
                        // accepted.
                        eventsManager.log(SimpleTagEvent("one_tap", "success", "email"))
                        event(ShowMakeSignInOtp)
                    }

                    else -> {
                        eventsManager.log(SimpleTagEvent("one_tap", "failure", "email"))
                        showMessage(R.string.login_failed)
                    }
                }
            }
        }
    }

    /**
     * Checked in order: OTP needed, success, then failure. A blank failure result gets a generic
     * message and is logged; non-blank server text is shown as it is and is not logged.
     */
    fun onOneTapTokenReceived(token: String) {
        launch {
            val source = appPreferences.restoreString("install_source", "")
            val advertisingId = deviceIdProvider.deviceAdvertisingId
            val result = jijiApi.googleAuth(
                deviceIdProvider.getPushToken(),
                SignInViewModel.getInstallParams(source, advertisingId),
                SocialLoginRequest(token, "1")
            ).handleErrors {
                eventsManager.log(SimpleTagEvent("one_tap", "failure", "google"))
            }
            if (result is NetworkResult.Success) {
                val response = result.result
                if (response.otpRequired == true) {
                    eventsManager.log(SimpleTagEvent("one_tap", "success", "google"))
                    event(ShowMakeSignInOtp)
                } else if (response.isSuccess) {
                    eventsManager.log(SimpleTagEvent("one_tap", "success", "google"))
                    checkSession()
                } else if (response.result.isNullOrBlank())  {
                    eventsManager.log(SimpleTagEvent("one_tap", "failure", "google"))
                    event(ShowMessageRes(R.string.bad_request))
                } else {
                    event(ShowMessage(response.result))
                }
            }
        }
    }

    companion object {
        /**
         * 30 minutes is 1,800,000 ms, compared in onShow against the last page-1 success.
         */
        private val TRENDING_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(30)

        // Version code of this build, compared with the versions from the remote config
        private const val APP_VERSION_CODE = 1400195

        /**
         * CATEGORY_TRENDING equals the Int.MAX_VALUE tile id, and the jobs, CV and services values
         * match the tile ids routed straight to an advert list.
         */
        private const val CATEGORY_CAR_AUCTION = 1073741823
        private const val CATEGORY_TRENDING = Int.MAX_VALUE
        private const val CATEGORY_JOBS = 47
        private const val CATEGORY_CV = 110
        private const val CATEGORY_SERVICES = 140
    }
}
