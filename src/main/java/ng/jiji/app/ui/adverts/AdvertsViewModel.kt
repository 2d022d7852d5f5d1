package ng.jiji.app.ui.adverts

import android.net.Uri
import android.util.Range
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.JijiApp
import ng.jiji.app.NavigateCallbacks
import ng.jiji.app.api.ApiCrm
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.SearchAdsResponse
import ng.jiji.app.api.model.response.SearchSuggestResponse
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.deeplinks.DeepLinkFactory
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.adcontacts.AdItemReferral
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.pickers.select.MultiSelectFilterActivityContract
import ng.jiji.app.pages.pickers.select.SelectFilterActivityContract
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.provider.DomainsProvider
import ng.jiji.app.service.jobs.SearchNotificationJob
import ng.jiji.app.storage.RegionsProvider
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.filters.FilterValue
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.app.ui.adverts.filters.SearchRequestResponse
import ng.jiji.app.ui.adverts.filters.SearchTimePeriod
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.ITopSelectionValue
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.regions.entities.Region
import ng.jiji.regions.providers.IRegionProvider
import ng.jiji.utils.texts.TextUtils
import org.json.JSONArray
import timber.log.Timber

class AdvertsViewModel @Inject constructor(
    config: ConfigProvider,
    internal val api: JijiApi,
    private val apiCrm: ApiCrm,
    internal val filtersManager: FiltersManager,
    private val eventsManager: IEventsLogger,
    internal val adViewsTracker: IAdvertViewsTracker,
    private val categoryProvider: ICategoriesProvider,
    private val regionProvider: IRegionProvider,
    private val ctrTracker: ListingCTRTracker,
    internal val sponsoredAdsManager: SponsoredAdsManager,
    val converter: AdvertsConverter,
    private val regionsProvider: RegionsProvider,
    private val appPreferences: AppPreferences,
    internal val userPreferences: UserPreferences,
    internal val profileManager: ProfileManager,
    internal val hintsPrefs: HintsPrefs,
    private val domainsProvider: DomainsProvider,
) : BaseViewModel() {
    companion object {
        const val MAX_SUGGEST_COUNT = 5
        const val ARG_DEEPLINK = "ARG_DEEPLINK"

        const val ARG_SOURCE = "ARG_SOURCE"

        const val ARG_FROM_AUCTION = "ARG_FROM_AUCTION"
        const val ARG_RESET_SEARCH = "ARG_RESET_SEARCH"
    }

    private val analyticsListingName: String?
        get() {
            return if (!request.text.isNullOrBlank()) "search"
            else category?.slug
        }

    private var nextUrl: String? = null
    private var xListingId: String? = null
    private var adsListing: List<AdItem> = emptyList()
    private var extendedAds: List<ExtendedAds> = emptyList()

    fun onLoadMore() {
        // the list asks on every scroll callback: only a next page, and only once
        if (nextUrl != null && loadDataJob?.isActive != true) loadMoreData(false)
    }

    private var category: Category? = null
    private var categoryTag: String? = null
    private var fixedTopCategoryId: Int? = null

    internal var showTopSelectionBlock = false

    private var region: Region? = null

    internal val _uiState = MutableStateFlow(
        UiState(displayStyle = appPreferences.restoreString("list_style"))
    )
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    fun onQuickFilterClearClick(filter: QuickFilterItem) {
        filtersManager.clearFilter(request, filter)

        when (filter) {
            is QuickFilterItem.CategoryFilter -> {
                onCategoryChanged(null)
                return
            }

            is QuickFilterItem.RegionFilter -> {
                onRegionChanged(null)
                return
            }

            is QuickFilterItem.Select -> filtersManager.clearChildFilters(
                request,
                filter.slug,
                allFilters
            )

            else -> {}
        }

        searchFirst()

        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent("on_quick_filter_clear_click", filter.slug, "")
        )
    }

    fun onStartOverSearchClick() {
        request.clearFilters()
        searchFirst()
    }

    var initialListPosition: Pair<Int, Int>? = null

    var request: SearchRequest = SearchRequest()

    private suspend fun refreshFilters() {
        val loaded = filtersManager.refreshFilters(request, configParams) ?: return
        val topSelection = loaded.topSelections
            ?.map { filterParams ->
                if (filterParams.items.size > 5
                    && filterParams.items.lastOrNull() is OtherSelectionFilterViewModel
                ) {
                    // collapse the middle values of a long list that ends with the "Other..." option
                    filterParams.items.subList(
                        4,
                        filterParams.items.size - 2
                    ).clear()
                }

                converter.toTopSelection(filterParams, mutableSetOf())
            }
            ?.mapNotNull { it }


        allFilters = loaded.filters
        topSelectionFilters = topSelection

        if (topSelection != null && topSelection.any()) {
            Flags.logInteraction("app_top_selection_v2")
        }

        sortOrders = loaded.sorts
    }

    private fun initListing() {
        if (totalPagesReceived != 1 && ctrTracker.isListingInitialized())
            return

        ctrTracker.finishListing(false)

        ctrTracker.startNewListing("category", JSONArray().apply {
            category?.slug?.let { put(JSONArray().put("slug").put(it)) }
        })
    }

    // the count is there once a load of this search has finished: a list redrawn later (the page shown again) keeps
    // its empty state
    fun showItems(displayStyle: String? = _uiState.value.displayStyle, afterLoading: Boolean = totalAdsFound != null) {
        val generation = ++showItemsGeneration
        val bannersCarousel = bannersCarousel
        val topSelectionFilters = topSelectionFilters
        val request = request
        val allFilters = allFilters
        val timePeriods = timePeriods
        val sortOrders = sortOrders
        val category = category
        val categoriesAdsCounts = categoriesAdsCounts
        val region = region
        val regionsAdsCounts = regionsAdsCounts
        val totalAdsFound = totalAdsFound
        val adsListing = adsListing
        val loading = loading
        val extendedAds = extendedAds
        val internalSuggests = internalSuggests
        val loadingError = filtersManager.loadingError
        val adsSources = adsSources
        val contentUrl = contentUrl

        val displayStyle = displayStyle ?: "list"

        initListing()

        launch(Dispatchers.Default) {
            val listLayoutParams = converter.buildFiltersAndListLayout(
                displayStyle,
                bannersCarousel,
                topSelectionFilters,
                allFilters,
                request,
                timePeriods,
                sortOrders,
                categoriesAdsCounts.orEmpty(),
                category,
                regionsAdsCounts.orEmpty(),
                region,
                loadingError,
                adsListing,
                extendedAds,
                totalAdsFound,
                internalSuggests,
                adsSources,
                loading,
                afterLoading,
                contentUrl,
                gridColumnsCount
            )

            withContext(Dispatchers.Main) {
                // a later call's list (of later state) is not replaced by this one, which may finish after it
                if (generation != showItemsGeneration) return@withContext
                _uiState.update { current ->
                    current.copy(
                        items = listLayoutParams.items,
                        displayStyle = displayStyle,
                        // the list style is one column (its page rebuilds the list when they differ)
                        columnsCount = if (displayStyle == "gallery") gridColumnsCount else 1,
                        isBookmarked = listLayoutParams.isBookmarked,
                        categoryTitle = listLayoutParams.categoryTitle,
                        filters = listLayoutParams.filters,
                        searchBarText = listLayoutParams.searchBarText,
                        selectedFiltersCount = listLayoutParams.selectedFiltersCount,
                        showEmpty = listLayoutParams.showEmpty,
                        isFromAuction = listLayoutParams.isFromAuction
                    )
                }
            }
        }
    }

    fun onItemListDisplayed(items: List<Item>) {
        if (scrollToAdsRequested) {
            val firstAdIndex = items.indexOfFirst { item ->
                item is AdvertsItem.ListingResultsInfo || item is AdvertsItem.DisplayStyleItem
            }
            if (firstAdIndex >= 0) {
                ScrollToPosition(firstAdIndex, 0, true).notify()
                scrollToAdsRequested = false
            }
        } else initialListPosition?.let { pos ->
            ScrollToPosition(pos.first, pos.second, false).notify()
            initialListPosition = null
        }

        val adsIds = items.mapNotNull { (it as? AdvertItem)?.ad }.map { it.getId() }
        analyticsListingName?.let { listingName ->
            val topAdsIds = adsIds.take(5)
            val logName = listingName.takeIf { topAdsIds.isNotEmpty() }
            logName?.let {
                eventsManager.log(
                    AnalyticsEvent.ViewedAdsList(
                        listingName,
                        topAdsIds
                    )
                )
            }
        }
    }

    private var timePeriods: List<SearchTimePeriod>? = null
    private var allFilters: List<FilterParams>? = null
    private var topSelectionFilters: List<AdvertsItem.TopSelectionItem>? = null
    private var sortOrders: List<SortOrder>? = null

    private var totalPagesReceived = 0
    private var totalAdsReceived = 0

    private var totalAdsFound: Int? = null
    private var categoriesAdsCounts: Map<Int, Int>? = null
    private var regionsAdsCounts: Map<Int, Int>? = null

    private var suggestedQuery: String? = null
    private var displayedSearchSuggestions: List<SearchSuggestResponse.Suggest> = emptyList()

    private var loadDataJob: Job? = null
    private var showItemsGeneration = 0
    private var searchSuggestsJob: Job? = null
    private var scrollToAdsRequested = false
    internal var fromAuction = false
    internal var inListFiltersEnabled = false

    internal var searchHasFocus: Boolean = false

    internal data class ExtendedAds(
        var extendInfo: AdvertsItem.ExtendInfo,
        val ads: List<AdItem> = emptyList()
    )

    private var bannersCarousel: List<CategoryBanner>? = null
    private var internalSuggests: List<SearchAdsResponse.InternalSuggest>? = null

    private val configParams: AdsListingSortParams = config.prefs.listingParams
    private var allowedSearchBarToFiltersBarSwap = false

    override fun onRetry() {
        if (totalAdsReceived == 0) {
            searchFirst()
        } else {
            loadMoreData(true)
        }
    }

    private var adsSources: List<AdsSource> = emptyList()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        arguments?.let { args ->
            args[ARG_DEEPLINK]?.let { deeplinkUrl ->
                val uri = try {
                    Uri.parse(deeplinkUrl)
                } catch (e: Exception) {
                    null
                }
                uri?.let {
                    converter.fromDeepLink(it)?.let { deepLinkRequest -> request = deepLinkRequest }
                }
            }
        }
        fromAuction = arguments?.get(ARG_FROM_AUCTION)?.toBooleanStrictOrNull() ?: false

        val subscriptionId = request.subscriptionId
        if (request.regionId <= 0) {
            region = regionProvider.userDefaultRegion
            request.regionId = region?.id ?: 0
        }

        category = request.categoryId
            .takeIf { id -> id > 0 }
            ?.let(categoryProvider::getCategory)
        val topCategoryId = category?.parentId
            ?.takeIf { it > 0 }
            ?: category?.id

        if (Flags.isActive("app_19549")) {
            if (!profileManager.isAdult()) {
                if (category?.slug == "sexual-wellness") {
                    ShowAgeConfirmation.notify()
                }
            }
        }

        // only some top categories stay fixed; for 6 the selected subcategory 29 is kept instead
        fixedTopCategoryId = when (topCategoryId) {
            110, 47, 140, 9 -> topCategoryId

            6 -> category?.id?.takeIf { it == 29 } ?: topCategoryId

            else -> null
        }


        if (request.text?.takeIf { it.isNotBlank() } != null) {
            eventsManager.log(AnalyticsEvent.Search(request.text!!))
        }
        request.subscriptionId = subscriptionId

        showTopSelectionBlock = Flags.isActive("app_top_selection_v2")
        inListFiltersEnabled = Flags.isActive("app_10513")


        searchFirst()
    }

    override fun onShow() {
        super.onShow()
        showItems()
    }

    fun onRefresh() {
        val topVisibleAds = adsListing
            .take(5)
            .map { ad -> ad.getId() }
        analyticsListingName?.let { listingName ->
            val logName = listingName.takeIf { topVisibleAds.isNotEmpty() }
            logName?.let {
                eventsManager.log(
                    AnalyticsEvent.ViewedAdsList(
                        listingName,
                        topVisibleAds
                    )
                )
            }
        }

        searchFirst()
    }

    private fun searchFirst() {
        if (category == null || category?.id != request.categoryId) {
            category = request.categoryId
                .takeIf { it > 0 }
                ?.let(categoryProvider::getCategory)
        }
        if (region == null || region?.id != request.regionId) {
            region = request.regionId
                .takeIf { it > 0 }
                ?.let(regionProvider::getRegion)
        }

        val showAdultItems = profileManager.isAdult() && Flags.isActive("app_19549")
        val searchUrl = Uri.parse(converter.toSearchUrl(category?.slug, categoryTag, request, configParams, showAdultItems))
        nextUrl = searchUrl.toString()
        // a day later the user is told of the search's new adverts
        SearchNotificationJob.onSearchRequest(JijiApp.app(), searchUrl.queryParameterNames
            .associateWith { searchUrl.getQueryParameter(it).orEmpty() } + (SearchRequestConverter.CATEGORY_ID to request.categoryId.toString()))
        HideSearchSuggestions().notify()

        totalPagesReceived = 0
        totalAdsReceived = 0

        totalAdsFound = null
        adsListing = emptyList()
        extendedAds = emptyList()
        xListingId = null

        // cancel the previous loading job
        loadDataJob?.cancel()
        loadDataJob = null
        loading = Loading.NONE

        timePeriods = null

        adsSources = refreshCategorySpecificSponsoredAdsSources()

        if (request.subscriptionId <= 0) {
            if (request.text.isNullOrBlank() && hintsPrefs.shouldShowHint(AppHint.LIST_SEARCH)) {
                event(ShowHint(AppHint.LIST_SEARCH))
            } else if (!request.hasFilters() && hintsPrefs.shouldShowHint(AppHint.LIST_FILTERS)) {
                event(ShowHint(AppHint.LIST_FILTERS))
            } else if (hintsPrefs.shouldShowHint(AppHint.LIST_SAVE_SEARCH)) {
                event(ShowHint(AppHint.LIST_SAVE_SEARCH))
            }
        }

        loadMoreData(true)
    }

    private fun loadMoreData(loadFilters: Boolean) {
        showLoading(Loading.LIST, Error.NONE)
        showItems()

        loadDataJob = launch(Dispatchers.Default) {
            if (loadFilters || topSelectionFilters.isNullOrEmpty() || allFilters.isNullOrEmpty()) {
                refreshFilters()
            }

            searchNext()

            withContext(Dispatchers.Main) {
                loading = Loading.NONE
                showItems(afterLoading = true)
                pendingOpenFilter?.let { name ->
                    pendingOpenFilter = null
                    allFilters?.firstOrNull { it.name == name }
                        ?.let { converter.toQuickFilter(it, request, configParams, timePeriods, sortOrders) }
                        ?.let { onFilterClick(it) }
                }
            }
        }
    }

    fun onConfigurationChanged() {
        showItems()
    }

    internal suspend fun searchNext() {
        val nextUrl = this.nextUrl ?: return

        val pageScrollOffset = totalAdsReceived
        val pageIndex = totalPagesReceived + 1
        val result = handleErrors(
            api.advertList(nextUrl, xListingId),
            { loading = Loading.NONE },
            { loading = Loading.NONE }
        )

        if (result is NetworkResult.Success) {
            val adsLoaded = result.result ?: return
            val headers = result.headers

            if (totalPagesReceived == 0) {
                if (_uiState.value.displayStyle == null) {
                    _uiState.update { current ->
                        current.copy(displayStyle = adsLoaded.defaultMode)
                    }
                }
                totalAdsFound = adsLoaded.found
                bannersCarousel = adsLoaded.banners?.takeIf { it.isNotEmpty() }
                internalSuggests = adsLoaded.internalSuggests?.sortedByDescending { it.found }
                categoriesAdsCounts = adsLoaded.categories?.associate { Pair(it.id ?: 0, it.found) }
                regionsAdsCounts = adsLoaded.regions?.associate { Pair(it.id ?: 0, it.found) }

                timePeriods = adsLoaded.periodTypes?.map {
                    SearchTimePeriod(
                        it.slug, it.label, it.found
                    )
                }
                adsLoaded.savedSearchId?.let { subscriptionId ->
                    request.subscriptionId = subscriptionId
                }
                if (adsLoaded.statusCode == 301) {
                    adsLoaded.redirectUrl?.let { redirectUrl ->
                        OpenDeeplink(redirectUrl, DeepLinkSource.REDIRECT).notify()
                    }
                }
            }

            this.nextUrl = adsLoaded.nextUrl
            xListingId = headers["X-Listing-ID"] ?: xListingId
            val currentAds = adsLoaded.results?.mapIndexed { index, advert ->
                converter.toAdItem(advert, xListingId, pageScrollOffset + index, pageIndex)
            } ?: emptyList()

            if (extendedAds.isEmpty()) {
                adsListing = adsListing + currentAds
            } else {
                val extension = extendedAds.last()
                extendedAds =
                    extendedAds.take(extendedAds.size - 1) + extension.copy(ads = extension.ads + currentAds)
            }

            ++totalPagesReceived
            totalAdsReceived += currentAds.size

            if (this.nextUrl == null) {
                adsLoaded.extend?.let { extended ->
                    val extendInfo = AdvertsItem.ExtendInfo(
                        extended.found,
                        extended.text,
                        extended.extendUrl,
                        extended.confirmNeededToExtend == true
                    )

                    extendedAds = extendedAds + ExtendedAds(extendInfo)

                    if (extended.confirmNeededToExtend != true) {
                        this.nextUrl = extended.extendUrl
                        searchNext()
                    }
                }
            }
        }
    }

    fun onAdClick(ad: AdvertItem) {
        ctrTracker.trackAdClick(ad.ad)

        val searchRequestPrefix = if (request.text.isNullOrBlank()) {
            if (request.hasFilters()) {
                AdItemReferral.FILTERS
            } else {
                AdItemReferral.ADS_LIST
            }
        } else AdItemReferral.SEARCH

        val itemCategory = if (
            searchRequestPrefix == AdItemReferral.ADS_LIST ||
            searchRequestPrefix == AdItemReferral.FILTERS
        ) {
            category?.name ?: ""
        } else ""

        OpenPage(
            AdvertFragment
                .makePageRequest(
                    ad.ad,
                    itemCategory,
                    searchRequestPrefix.getName()
                )
        ).notify()
    }

    fun onBannerClick(banner: CategoryBanner) {
        val actionUrl = banner.actionUrl.let {
            if (it.startsWith("/")) domainsProvider.getSitePrefix().plus(it)
            else it
        }
        val request =
            DeepLink.parseDeepLink(actionUrl, DeepLinkSource.CATEGORY_BANNER)
                ?: WebFragment.makePageRequest("", "", actionUrl, true)
        OpenPage(request).notify()
    }

    private fun toSearchRequest(request: SearchRequestResponse): SearchRequest {
        return SearchRequest().apply {
            categoryId = request.categoryId ?: 0
            regionId = request.regionId ?: 0
            sort = request.sort
            period = request.period
            isAuction = request.isAuction ?: false
            text = request.text
            startDate = request.startDate ?: 0L
            source = request.source
            request.filters?.entries?.forEach {
                if (it.value is List<*>) {
                    val valueJson: String? = converter.gson.gson.toJson(it.value, Any::class.java)
                    if (valueJson != null) {
                        addFilter(it.key, valueJson)
                    }
                } else {
                    addFilter(it.key, it.value.toString())
                }
            }
            subscriptionId = request.subscriptionId ?: -1
        }
    }

    fun onDisplayStyleClick(style: String) {
        if (_uiState.value.displayStyle != style) {
            sponsoredAdsManager.clearAdsCache()
            adsSources = refreshCategorySpecificSponsoredAdsSources()
        }
        showItems(style)
        appPreferences.storeString("list_style", style)
    }

    fun onSearchBarSearchClick(input: String, callbacks: NavigateCallbacks?) {
        request.text = input

        if (input.startsWith("сидоркин") && request.categoryId == 34
        ) {
            val userId = TextUtils.leaveOnlyDigits(input).toIntOrNull() ?: return
            apiCrm.agentSudoSu(userId) { _, _ ->
                // the session is the user's now: its profile first, with the app set up for it, as the
                // legacy search did
                profileManager.checkSession(callbacks) { _, _ ->
                    val profilePage = RequestBuilder.makeProfileHome()
                    OpenPage(profilePage).notify()
                }
            }
            return
        }
        if (input.length >= 3) {
            val searchesStr = userPreferences.restoreString("last_searches")
            val searches: List<String> = if (searchesStr != null)
                try {
                    converter.gson.gson.fromJson<List<String>>(
                        searchesStr,
                        object : TypeToken<List<String>>() {}.type
                    )
                } catch (error: JsonParseException) {
                    Timber.e(error)
                    null
                } ?: emptyList()
            else
                emptyList()

            val newSearches = listOf(input) + searches.filter { it != input }
            userPreferences.storeString(
                "last_searches",
                converter.gson.gson.toJson(newSearches, List::class.java)
            )
        }

        scrollToAdsRequested = true
        searchFirst()

        launch(Dispatchers.Default) {
            eventsManager.log(AnalyticsEvent.SearchOnList(input.trim()))
        }
    }

    fun onInListFilterClicked(filterValue: FilterValue) {
        filtersManager.applyInListFilter(filterValue, request, allFilters, configParams, timePeriods, sortOrders)
        filtersManager.clearChildFilters(request, filterValue.filterName, allFilters)
        searchFirst()
    }

    fun onFilterValueChanged(filter: QuickFilterItem) {
        filtersManager.applyFilter(request, filter)

        if (filter is QuickFilterItem.Select)
            filtersManager.clearChildFilters(request, filter.slug, allFilters)

        searchFirst()

        val param = if (filter is QuickFilterItem.Sort
            || filter is QuickFilterItem.SearchPeriod
        ) {
            filter.slug
        } else ""
        val value = if (filter is QuickFilterItem.Sort) {
            filter.value?.title
        } else if (filter is QuickFilterItem.SearchPeriod) {
            filter.value?.title
        } else ""

        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_quick_filter_selection",
                param,
                value ?: ""
            )
        )
    }

    fun onFilterClick(filter: QuickFilterItem) {
        val filterParams = allFilters?.firstOrNull { it.name == filter.slug }
        when (filter) {
            is QuickFilterItem.Select -> {
                if (filter.possibleValues.isEmpty()) {
                    val messageParentFilterName = filter.parentFilterSlug?.let { parentSlug ->
                        allFilters?.firstOrNull { it.name == parentSlug }
                    }
                    event(
                        ShowMessageChooseParentFilter(
                            filter.label,
                            messageParentFilterName?.title
                        )
                    )
                } else if (filter.possibleValues.size <= 6) {
                    ShowSelectDialog(filter).notify()
                } else {
                    val params = filterParams!!
                    OpenSelectActivity(
                        SelectFilterActivityContract.Input(
                            params.id,
                            params.name,
                            params.title,
                            params.placeholder,
                            filter.possibleValues,
                            filter.value?.id ?: -1
                        )
                    ).notify()
                }
            }

            is QuickFilterItem.MultiSelect -> {
                if (filter.possibleValues.isEmpty()) {
                    val messageParentFilterName = filter.parentFilterSlug?.let { parentSlug ->
                        allFilters?.firstOrNull { it.name == parentSlug }
                    }
                    event(
                        ShowMessageChooseParentFilter(
                            filter.label,
                            messageParentFilterName?.title
                        )
                    )
                } else if (filter.possibleValues.size <= 6) {
                    ShowMultiSelectDialog(filter).notify()
                } else {
                    val params = filterParams!!
                    OpenMultiSelectActivity(
                        MultiSelectFilterActivityContract.Input(
                            params.id,
                            params.name,
                            params.title,
                            params.placeholder,
                            filter.possibleValues,
                            filter.values
                        )
                    ).notify()
                }
            }

            is QuickFilterItem.SearchPeriod -> {
                ShowSearchPeriodDialog(filter).notify()
            }

            is QuickFilterItem.Sort -> {
                ShowSortOrderDialog(filter).notify()
            }

            is QuickFilterItem.CategoryFilter -> {
                OpenCategoryFilterActivity(filter).notify()
            }

            is QuickFilterItem.PriceRange -> {
                if (filterParams != null) {
                    val filterParamsJson = filterParams.toJSON()?.toString() ?: return
                    OpenPriceFilterActivity(filter, filterParamsJson).notify()
                }
            }

            is QuickFilterItem.Slider -> {
                if (filterParams != null) {
                    val filterParamsJson = filterParams.toJSON()?.toString() ?: return
                    OpenRangeFilterActivity(filter, filterParamsJson).notify()
                }
            }

            is QuickFilterItem.RegionFilter -> {
                OpenRegionSelection(filter).notify()
            }

            else -> {}
        }
    }

    fun onCategoryChanged(category: Category?) {
        val searchText = request.text
        request.clearFilters()
        request.text = searchText
        request.categoryId = category?.id ?: fixedTopCategoryId ?: 0
        this.category = category

        if (fixedTopCategoryId == null) {
            sortOrders = null
        }

        searchFirst()

        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_quick_filter_selection",
                "category_id",
                category?.name ?: ""
            )
        )
    }

    fun onRegionChanged(region: Region?) {
        request.regionId = region?.id ?: 0
        this.region = region
        regionsProvider.setUserDefaultRegionId(request.regionId)

        searchFirst()

        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_quick_filter_selection",
                "region_id",
                region?.name ?: ""
            )
        )
    }

    fun onSelectFilterPicked(slug: String, value: IFieldValue?) {
        request.addFilter(
            slug,
            if (value == null || value.id == -1) {
                null
            } else {
                value.name
            }
        )
        filtersManager.clearChildFilters(request, slug, allFilters)
        searchFirst()

        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_quick_filter_selection",
                slug,
                value?.name ?: ""
            )
        )
    }

    fun onMultiSelectFilterPicked(slug: String, values: Set<IFieldValue>?) {
        request.addFilter(
            slug,
            values?.takeIf { it.isNotEmpty() }
                ?.map { it.name }
                ?.let {
                    JSONArray(it).toString()
                }
        )
        searchFirst()

        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_quick_filter_selection",
                slug,
                values?.joinToString(",") { it.name } ?: ""
            )
        )
    }

    fun onNewSearchRequest(response: SearchRequestResponse) {
        request = toSearchRequest(response)
        searchFirst()

        val searchUrlQuery = converter.searchUrlParams(request, configParams)
        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_all_filters_selection",
                searchUrlQuery?.joinToString(",") { query ->
                    query.first
                } ?: "",
                searchUrlQuery?.joinToString(",") { query ->
                    query.second
                } ?: ""
            )
        )
    }

    fun onRangeFilterPicked(
        filterName: String?,
        min: Int?,
        max: Int?,
        request: SearchRequest
    ) {
        this.request = request
        searchFirst()

        val searchUrlQuery = converter.searchUrlParams(request, configParams)
        eventsManager.log(
            AnalyticsEvent.SimpleTagEvent(
                "new_quick_filter_selection",
                searchUrlQuery?.joinToString(",") { query ->
                    query.first
                } ?: "",
                searchUrlQuery?.joinToString(",") { query ->
                    query.second
                } ?: ""
            )
        )
    }

    fun onAllFiltersClick() {
        OpenFilters(request, fixedTopCategoryId).notify()
    }

    fun toggleSubscribeClicked() {
        val subscriptionId = request.subscriptionId

        launch(Dispatchers.Default) {
            val addNewSubscription = subscriptionId <= 0
            // a guest's save is refused (401): the default handling asks them to sign in
            val result = if (addNewSubscription) handleErrors(
                api.addSavedSearch(converter.toSubscriptionRequest(request)), onNoConnection = {}
            ) else handleErrors(
                api.deleteSavedSearch(subscriptionId), {}, {}
            )
            val response = (result as? NetworkResult.Success)?.result ?: return@launch
            if (response.isSuccessful != true) return@launch

            request.subscriptionId = if (addNewSubscription) response.id else -1

            val subscriptionsResult =
                handleErrors(api.getSavedSearches(), {}, {})
            val subscribeResult =
                (subscriptionsResult as? NetworkResult.Success)?.result ?: return@launch
            val subscriptionsCount = subscribeResult.count

            _uiState.update { current ->
                current.copy(isBookmarked = !current.isBookmarked)
            }
            withContext(Dispatchers.Main) {
                ShowSubscribed(
                    addNewSubscription,
                    subscriptionsCount
                ).notify()
            }
        }
    }

    fun onSearchSuggestInCategoryClick(text: String, categoryId: Int) {
        val categorySearchRequest = SearchRequest().apply {
            this.categoryId = categoryId
            this.text = text
        }

        OpenPageWithAnim(
            RequestBuilder.makeAdvertList(
                DeepLinkFactory()
                    .makeAdsListing(categorySearchRequest)
                    .build()
            ),
            NavigationParams.REPLACE()
        ).notify()
    }

    fun onSearchHistoryDeleteClick(text: String) {
        val searchesStr =
            userPreferences.restoreString("last_searches")

        val searches: List<String> = if (searchesStr != null) {
            val savedSearches: List<String>? = try {
                converter.gson.gson.fromJson<List<String>>(
                    searchesStr,
                    object : TypeToken<List<String>>() {}.type
                )
            } catch (err: JsonParseException) {
                Timber.e(err)
                null
            }

            savedSearches
                ?.filter { it != text }
                ?: emptyList()
        } else emptyList()

        userPreferences.storeString(
            "last_searches",
            converter.gson.gson.toJson(searches, List::class.java)
        )
    }

    fun onSearchChanged(input: String) {
        if (!searchHasFocus) return
        val query = input.trim().replace("\\s\\s+".toRegex(), " ")

        if (query == suggestedQuery) {
            displayedSearchSuggestions.let { suggests ->
                if (suggests.isEmpty())
                    HideSearchSuggestions().notify()
                else
                    ShowSearchSuggestions(suggests).notify()
            }
            return
        }

        suggestedQuery = query
        searchSuggestsJob?.cancel()
        searchSuggestsJob = launch(Dispatchers.Default) {
            val result = handleErrors(
                api.suggestGet(
                    query = query,
                    defaultCategory = if (request.categoryId > 0) request.categoryId else null,
                    geoId = request.regionId.takeIf { id -> id > 0 }
                ),
                {},
                {}
            )
            val response = (result as? NetworkResult.Success)?.result ?: return@launch

            if (suggestedQuery == query) {
                displayedSearchSuggestions =
                    response.suggests?.take(MAX_SUGGEST_COUNT) ?: emptyList()

                if (displayedSearchSuggestions.isEmpty())
                    HideSearchSuggestions().notify()
                else
                    ShowSearchSuggestions(displayedSearchSuggestions).notify()
            }
        }
    }

    fun onExtendClicked() {
        extendedAds.lastOrNull()?.let { extension ->
            nextUrl = extension.extendInfo.extendUrl
            val extendInfo = extension.extendInfo.copy(showExtendButton = false)
            extendedAds = extendedAds.take(extendedAds.size - 1) + extension.copy(
                extendInfo = extendInfo
            )
            eventsManager.log(
                AnalyticsEvent.ExtendedSearchConfirmed(
                    totalAdsFound ?: 0,
                    extendInfo.totalFound ?: 0
                )
            )
        }
        loadMoreData(false)
    }

    fun onTopSelectionFilterClick(item: ITopSelectionValue) {
        if (item is OtherSelectionFilterViewModel) {
            val filter =
                allFilters?.firstOrNull { it.name == item.filterName } ?: return
            val quickFilter = converter.toQuickFilter(
                filter,
                request,
                configParams,
                timePeriods,
                sortOrders
            ) ?: return
            onFilterClick(quickFilter)
            return
        }
        val topSelectionFilters = topSelectionFilters
        val allFilters = allFilters

        if (allFilters != null && topSelectionFilters != null) {
            val isFilterChanged = filtersManager.toggleTopSelection(
                request,
                topSelectionFilters,
                item
            )

            if (isFilterChanged) {
                item.filters.keys().asSequence().sorted().toList().let { filtersNames ->
                    val filtersValues = filtersNames.joinToString(",") { key ->
                        item.filters.optString(key)
                    }

                    eventsManager.log(
                        AnalyticsEvent.SimpleTagEvent(
                            "use_top_selection",
                            filtersNames.joinToString(","),
                            filtersValues
                        )
                    )
                    eventsManager.log(
                        AnalyticsEvent.SimpleTagEvent(
                            "new_top_selection_filter",
                            filtersNames.joinToString(","),
                            filtersValues
                        )
                    )
                }
            }

            if (Flags.isActive("app_13876_open_child")) {
                pendingOpenFilter = null
                item.filters.keys().forEach { filterName ->
                    allFilters.firstOrNull { it.parentSlug == filterName }?.let { child ->
                        pendingOpenFilter = child.name
                    }
                    filtersManager.clearChildFilters(request, filterName, allFilters)
                }
            }
        }

        scrollToAdsRequested = pendingOpenFilter == null
        searchFirst()

    }

    fun onAction(action: Action) = Unit

    private var pendingOpenFilter: String? = null

    private fun BaseViewModel.Event.notify() = event(this)

    data class UiState(
        val items: List<Item> = emptyList(),
        val displayStyle: String? = null,
        val columnsCount: Int = 1,
        val searchBarText: String? = null,
        val isBookmarked: Boolean = false,

        val categoryTitle: String? = null,
        val filters: List<QuickFilterItem> = emptyList(),
        val selectedFiltersCount: Int = 0,

        val showEmpty: Boolean = false,
        val isFromAuction: Boolean = false,
        )

    fun onSearchFocusChanged(hasFocus: Boolean) {
        searchHasFocus = hasFocus
    }

    class ShowSearchSuggestions(
        val suggestions: List<SearchSuggestResponse.Suggest>
    ) : BaseViewModel.Event
    class HideSearchSuggestions : BaseViewModel.Event
    class ShowSubscribed(val added: Boolean, val count: Int) : BaseViewModel.Event
    data class ShowSelectDialog(val item: QuickFilterItem.Select) : BaseViewModel.Event
    data class ShowMultiSelectDialog(val item: QuickFilterItem.MultiSelect) : BaseViewModel.Event
    data class ShowSearchPeriodDialog(val item: QuickFilterItem.SearchPeriod) : BaseViewModel.Event
    data class ShowSortOrderDialog(val item: QuickFilterItem.Sort) : BaseViewModel.Event
    class OpenFilters(val request: SearchRequest, val fixedTopCategoryId: Int?) : BaseViewModel.Event
    data class OpenSelectActivity(val params: SelectFilterActivityContract.Input) : BaseViewModel.Event
    data class OpenMultiSelectActivity(val params: MultiSelectFilterActivityContract.Input) : BaseViewModel.Event
    data class OpenCategoryFilterActivity(val item: QuickFilterItem.CategoryFilter) : BaseViewModel.Event
    data class OpenPriceFilterActivity(
        val item: QuickFilterItem.PriceRange,
        val filterParamsJson: String
    ) : BaseViewModel.Event

    data class OpenRangeFilterActivity(
        val item: QuickFilterItem.Slider,
        val filterParamsJson: String
    ) : BaseViewModel.Event

    data class OpenRegionSelection(val item: QuickFilterItem.RegionFilter) : BaseViewModel.Event
    class OpenDeeplink(val url: String, val source: DeepLinkSource) : BaseViewModel.Event
    class ScrollToPosition(val position: Int, val offset: Int, val smooth: Boolean) : BaseViewModel.Event
    class ShowHint(val hint: AppHint): BaseViewModel.Event
    class AllowSearchBarSwapToFilters(val allow: Boolean) : BaseViewModel.Event
    class ShowMessageChooseParentFilter(
        val childFilterTitle: CharSequence,
        val parentFilterTitle: String?
    ) : BaseViewModel.Event

    object ShowAgeConfirmation : BaseViewModel.Event

    fun onVisibleItemsChanged(visibleRange: Range<Int>, scrollControlledByUser: Boolean) {
        val items = _uiState.value.items
        if (visibleRange.lower < 0 || visibleRange.upper >= items.size) return

        val filtersPosition = items.indexOfFirst { item -> item is AdvertsItem.QuickFilters }
        val allowSearchBarSwapToFilters = filtersPosition >= 0 && visibleRange.lower > filtersPosition
        if (allowSearchBarSwapToFilters != allowedSearchBarToFiltersBarSwap) {
            allowedSearchBarToFiltersBarSwap = allowSearchBarSwapToFilters
            event(AllowSearchBarSwapToFilters(allowSearchBarSwapToFilters))
        }

        val visibleAdsList = items.subList(visibleRange.lower, visibleRange.upper + 1)
            .filterIsInstance<AdvertItem>()
            .map { item -> item.ad }

        ctrTracker.trackVisibleAds(
            visibleAdsList,
            scrollControlledByUser
        )
    }

    fun onNavigateToNextPage() {
        sponsoredAdsManager.finish()
        ctrTracker.finishListing(true)
    }

    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        when (item) {
            is SponsoredAdItem.AdMobItem -> {
                sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            }

            is SponsoredAdItem.FacebookAdItem -> {
                sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            }

            is SponsoredAdItem.AdMobWebItem -> {
            }
        }
    }

    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        val newContentUrl = converter.toAdmobContentUrl(
            category?.slug,
            region?.slug,
            request,
            configParams
        )

        if (newContentUrl != contentUrl) {
            contentUrl = newContentUrl
            sponsoredAdsManager.clearAdsCache()
        }

        val currentAdsSources: MutableList<AdsSource> = if ("gallery" == _uiState.value.displayStyle) {
            sponsoredAdsManager.getAdsSources("android_ad_category_grid")?.toMutableList()
                ?: sponsoredAdsManager.getAdsSources("android_ad_category")?.toMutableList()
                ?: mutableListOf()
        } else {
            sponsoredAdsManager.getAdsSources("android_ad_category")?.toMutableList()
                ?: mutableListOf<AdsSource>()
        }

        category?.let { category ->
            sponsoredAdsManager.getCategoryAdsSource(
                category.slug,
                category.parentId
                    ?.takeIf { it > 0 }
                    ?.let { categoryProvider.getCategorySlug(it) }
            )
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    currentAdsSources.addAll(it)
                }
        }

        val adsSources = currentAdsSources
            .filter { it.type == "period" }
            .filter { it.source == "admob" || it.source == "admob_web" || it.source == "facebook" }
            .filter {
                it.flag?.let { flag -> flag.startsWith("app_").not() || Flags.isActive(flag) } ?: true
            }
            .filter { it.start != null && it.period != null }

        if (adsSources.isNotEmpty()) {
            sponsoredAdsManager.initializeAdsSources(adsSources, contentUrl) { initialized ->
                if (initialized)
                    showItems()
            }
        }
        return adsSources
    }

    private var contentUrl: String? = null
    var gridColumnsCount: Int = 1
}
