/*
 * Loads a seller's or shop's adverts page by page and turns the seller card, a filter row and the
 * adverts into one list of items for the screen. Every request goes through loadPage: onShow,
 * onRefresh, onRetry, onLoadMore and the category and sort choices all call it. loadPage then
 * updates the shared page, hasMore, response, info and ads fields, and showItems rebuilds the list
 * from them. showItems reads only these held fields, so card taps that change revealPhone or the
 * list style rebuild the list without a request. Card taps arrive through onAction and leave as
 * events, and the follow state is changed through the API and then copied into the held response.
 */
package ng.jiji.app.ui.seller

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.analytics.events.EventTracker
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.UserAdsResponse
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.SessionViewsManager
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.bl_entities.ad.AdItem

/**
 * A seller's page: the seller's card (contacts, feedback, description, site) above the seller's
 * adverts, page by page, filtered by category and sorted; follow / unfollow from the toolbar.
 */
class SellerViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val ctrTracker: ListingCTRTracker,
    private val converter: AdvertsConverter,
    private val adViewsTracker: SessionViewsManager,
    val eventsManager: EventTracker,
    private val appPreferences: AppPreferences,
    private val profileManager: ProfileManager,
    private val sponsoredAdsManager: SponsoredAdsManager,
) : BaseViewModel() {

    /**
     * Argument keys read in onCreateViewModel; when ARG_COMPANY_SLUG is present, loading uses the
     * shop adverts endpoint instead of the seller one.
     */
    companion object {
        const val ARG_USER_ID = "ARG_USER_ID"
        const val ARG_USER_SLUG = "ARG_USER_SLUG"
        const val ARG_COMPANY_SLUG = "ARG_COMPANY_SLUG"
        const val ARG_NEW_ADS_FROM_DATE = "ARG_NEW_ADS_FROM_DATE"

        /**
         * Preference key for the list style, stored as a boolean: true restores "list", false
         * restores "gallery".
         */
        private const val PREF_LIST_STYLE = "seller_list_style"
    }

    /**
     * The seller's card; descriptionLineCount is measured once by the card and kept here.
     */
    data class SellerInfo(
        val avatarUrl: String?,
        val userName: String?,
        val userPhones: List<String>,
        val lastSeen: String?,
        val userResponseTime: UserAdsResponse.UserResponseTime?,
        val feedbackStats: UserAdsResponse.FeedbackStats?,
        val description: String,
        val siteUrl: String,
        val canLeaveOpinion: Boolean,
        val whatsAppUrl: String?,
        val labels: List<Ad.Label>?,
    ) {
        /**
         * Declared outside the constructor, so it takes no part in equals, hashCode or copy; two
         * cards with the same data compare equal whatever count they hold.
         */
        var descriptionLineCount: Int? = null
    }

    data class UiState(
        val title: String? = null,
        val isFollowing: Boolean = false,
        val showFollow: Boolean = false,
        val listStyle: String = "gallery",
        val items: List<Item> = emptyList(),
    )

    class OpenCallApp(val phone: String) : Event
    class CopyText(val text: String) : Event
    class ShowDescription(val name: String?, val description: String) : Event
    class ShowCategories(val titles: List<String>, val selected: Int) : Event
    class ShowSorts(val selected: Int) : Event

    /**
     * The saved style is restored before the first load, so the first list is already drawn in the
     * chosen style.
     */
    private val _uiState = MutableStateFlow(
        UiState(listStyle = if (appPreferences.restoreBoolean(PREF_LIST_STYLE)) "list" else "gallery")
    )
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * 0 when the argument is missing or is not a number; replaced by the id from a response when
     * that id is positive.
     */
    private var userId: Int = 0
    private var userSlug: String? = null
    private var companySlug: String? = null
    private var newAdsFromDate: String? = null

    /**
     * Response to the first page of the latest reset; it supplies the categories, follow state and
     * shop link, and is replaced only on a reset or while nothing has loaded yet.
     */
    private var response: UserAdsResponse? = null
    private var info: SellerInfo? = null
    private var ads: List<AdItem> = emptyList()
    /**
     * Last page that loaded successfully; a failed request leaves it as it is, so the next
     * load-more asks for the same page again.
     */
    private var page = 1
    /**
     * Becomes false once a page comes back with no results; onLoadMore then does nothing until a
     * reset brings results again.
     */
    private var hasMore = true
    private var revealPhone = false
    /**
     * 0 means no category filter, and no category_id is sent then.
     */
    private var categoryId = 0
    private var sort: SellerSort? = null
    /**
     * Whether the last request was a reset, so that onRetry repeats the same kind of request.
     */
    private var lastReset = true

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        userId = arguments?.get(ARG_USER_ID)?.toIntOrNull() ?: 0
        userSlug = arguments?.get(ARG_USER_SLUG)
        companySlug = arguments?.get(ARG_COMPANY_SLUG)
        newAdsFromDate = arguments?.get(ARG_NEW_ADS_FROM_DATE)
    }

    override fun onShow() {
        // Only the first show loads; later shows keep the list as it is.
        if (response == null) loadPage(reset = true)
    }

    override fun onRetry() {
        // Repeats a reset if the failed request was one or if nothing has loaded yet; otherwise it
        // asks for the next page again.
        loadPage(reset = lastReset || response == null)
    }

    fun onRefresh() {
        loadPage(reset = true)
    }

    fun onLoadMore() {
        if (hasMore) loadPage(reset = false)
    }

    private fun loadPage(reset: Boolean) {
        // Returns while loading is anything but Loading.NONE, so a second request does not start
        // on top of one still in progress.
        if (loading != Loading.NONE) return
        lastReset = reset
        // Example: after page 3 has loaded, a load-more asks for page 4; a reset always asks for
        // page 1.
        val nextPage = if (reset) 1 else page + 1
        val params = mutableMapOf("page" to nextPage.toString())
        if (categoryId > 0) params["category_id"] = categoryId.toString()
        sort?.let { params["sort"] = it.key }
        newAdsFromDate?.let { params["new_from"] = it }
        // The blocking loader covers only the very first load; refreshes and further pages use the
        // list loader.
        showLoading(if (reset && response == null) Loading.BLOCKING else Loading.LIST)
        launch {
            // A company slug selects the shop endpoint; otherwise the seller is addressed by slug,
            // or by the numeric id as text when no slug was given.
            val slug = companySlug
            val result = if (slug != null) jijiApi.shopAdverts(slug, params)
            else jijiApi.sellerAdverts(userSlug ?: userId.toString(), params)
            showLoading(Loading.NONE)
            // On any result other than success, the list is rebuilt from the fields already held
            // and nothing else changes.
            val success = result.handleErrors() as? NetworkResult.Success ?: return@launch showItems()
            val loaded = success.result
            // The X-Listing-ID response header is passed to the converter with each advert.
            val xListingId = success.headers["X-Listing-ID"]
            page = nextPage
            hasMore = !loaded.results.isNullOrEmpty()
            // The card, categories and follow state come from the first page of a reset; later
            // pages only add adverts.
            if (reset || response == null) {
                response = loaded
                if (loaded.userId > 0) userId = loaded.userId
                info = loaded.toSellerInfo()
            }
            // Positions continue across pages: with 20 adverts held, the third advert of the next
            // page gets position 22. The count includes adverts that are then dropped below as
            // duplicates.
            val loadedAds = loaded.results.orEmpty().mapIndexed { index, advert ->
                converter.toAdItem(advert, xListingId, (if (reset) 0 else ads.size) + index, nextPage)
            }
            // When appending, adverts whose id is already in the list are dropped, so a page that
            // repeats earlier ids adds only the new ones.
            ads = if (reset) loadedAds else ads + loadedAds.filter { ad -> ads.none { it.getId() == ad.getId() } }
            // A null name keeps the previous title. The follow button is offered only for a known
            // seller id that is not the signed-in user's own.
            _uiState.update {
                it.copy(
                    title = loaded.userName ?: it.title,
                    isFollowing = response?.isFollowing == true,
                    showFollow = userId > 0 && userId != profileManager.profile?.userId,
                )
            }
            showItems()
        }
    }

    private fun UserAdsResponse.toSellerInfo() = SellerInfo(
        avatarUrl = avatarUrl,
        userName = userName,
        userPhones = userPhones.orEmpty(),
        lastSeen = lastSeen,
        userResponseTime = userResponseTime,
        feedbackStats = feedbackStats,
        description = description.orEmpty(),
        siteUrl = siteUrl.orEmpty(),
        canLeaveOpinion = canLeaveOpinion == true,
        whatsAppUrl = whatsAppUrl,
        labels = labels,
    )

    /**
     * Items are built in this order: the seller card, then the filter row once any response
     * exists, then the adverts in the current list style, each marked with whether it was viewed
     * this session.
     */
    private fun showItems() {
        val state = _uiState.value
        val items = mutableListOf<Item>()
        info?.let { items += SellerItem.SellerInfo(it, revealPhone) }
        val categories = response?.categories.orEmpty()
        if (response != null) {
            // The category filter is offered only when there is more than one category; with
            // categoryId 0 the title is null unless some category has id 0.
            items += SellerItem.SellerFilters(
                categoryTitle = categories.firstOrNull { it.id == categoryId }?.name,
                showCategoryFilter = categories.size > 1,
                sort = sort,
                displayStyle = state.listStyle,
            )
        }
        ads.forEach {
            items += converter.toAdvertItem(it, state.listStyle, adViewsTracker.isViewedAdvert(it.getId()))
        }
        _uiState.update { it.copy(items = items) }
    }

    fun onAdClick(ad: AdvertItem) {
        // The click is recorded before the advert page is opened.
        ctrTracker.trackAdClick(ad.ad)
        event(OpenPage(AdvertFragment.makePageRequest(ad.ad, "", "SELLER")))
    }

    fun onSponsoredAdWatched(item: SponsoredAdItem) {
        // A watched ad item asks its source for the next ad and passes whether its own ad was
        // missing; web items ask for nothing.
        when (item) {
            is SponsoredAdItem.AdMobItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.FacebookAdItem -> sponsoredAdsManager.prepareNextAd(item.adSource, item.ad == null)
            is SponsoredAdItem.AdMobWebItem -> {}
        }
    }

    /**
     * Does nothing before the first page has loaded. The held response is flipped only after the
     * server answers with success, so a failed call leaves the button unchanged; a refused answer
     * shows the server's message when one is given.
     */
    fun onFollowClick() {
        val current = response ?: return
        launch {
            val result = if (current.isFollowing) jijiApi.unfollowUser(userId) else jijiApi.followUser(userId)
            val answer = (result.handleErrors() as? NetworkResult.Success)?.result ?: return@launch
            if (!answer.isSuccess) {
                answer.message?.let { showMessage(it) }
                return@launch
            }
            current.isFollowing = !current.isFollowing
            _uiState.update { it.copy(isFollowing = current.isFollowing) }
            showMessage(
                if (current.isFollowing) R.string.youre_following_seller_now
                else R.string.youre_not_following_seller_anymore
            )
        }
    }

    fun onCategorySelected(index: Int) {
        // An index outside the list resets the filter to 0; in both cases the list reloads from
        // page 1.
        categoryId = response?.categories?.getOrNull(index)?.id ?: 0
        loadPage(reset = true)
    }

    fun onSortSelected(index: Int) {
        // An index outside the values, such as -1, clears the sort before the reload.
        sort = SellerSort.values().getOrNull(index)
        loadPage(reset = true)
    }

    fun onAction(action: Action) {
        // Card actions are ignored until the seller card has loaded.
        val info = info ?: return
        when (action) {
            is SellerAction.CallClick -> {
                val phone = info.userPhones.firstOrNull() ?: return
                // the first tap shows the number, the next one dials it
                if (!revealPhone) {
                    revealPhone = true
                    showItems()
                } else event(OpenCallApp(phone))
            }
            is SellerAction.FollowClick -> onFollowClick()
            is SellerAction.ListStyleClick -> {
                // Any style other than "list" is stored as false, which restores as "gallery".
                appPreferences.storeBoolean(PREF_LIST_STYLE, action.style == "list")
                _uiState.update { it.copy(listStyle = action.style) }
                showItems()
            }
            SellerAction.DescriptionClick -> event(ShowDescription(info.userName, info.description))
            SellerAction.PhoneLongClick -> info.userPhones.firstOrNull()?.let { event(CopyText(it)) }
            SellerAction.WhatsAppClick -> info.whatsAppUrl?.let { event(OpenBrowser(it)) }
            SellerAction.OnCategoryClick -> {
                val categories = response?.categories.orEmpty()
                // The selected index is -1 when the current categoryId matches no category.
                event(ShowCategories(categories.map { it.name }, categories.indexOfFirst { it.id == categoryId }))
            }
            SellerAction.ShareClick -> response?.shopUrl?.let { event(ShareLink(it)) }
            SellerAction.LeaveFeedbackClick -> event(OpenPage(RequestBuilder.makeLeaveOpinionCreate(userId)))
            SellerAction.ViewFeedbackClick -> event(OpenPage(RequestBuilder.makeSellerOpinions(userId, 0L, null as String?)))
            SellerAction.WebSiteClick -> event(OpenBrowser(info.siteUrl))
            SellerAction.WebSiteLongClick -> event(CopyText(info.siteUrl))
            // The selected index is -1 while no sort has been chosen.
            SellerAction.SortFilterClick -> event(ShowSorts(sort?.ordinal ?: -1))
        }
    }
}
