/*
 * Runs the My ads screen: it holds the current section, search text and filter choices, loads the
 * user's adverts page by page and turns each server response into list rows in uiState. Every tab,
 * search or filter change and every successful advert action ends in loadFirstPage, which cancels
 * the running load, rebuilds the URL from the mutable fields and replaces response and adverts;
 * onLoadMore then appends pages from nextUrl. Row taps arrive through onAction and become one-off
 * events (dialogs, screens, messages), and the screen answers those dialogs by calling the
 * onConfirm… and on…Click methods. When the server refuses a publish, renew or reactivate, the
 * result leads to a TOP offer, the premium picker or an error. The discount flow keeps
 * discountInfo and discountAdvert between onDiscountClick and onDiscountSelected.
 */
package ng.jiji.app.ui.my_ads

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.api.model.response.ProfileInfoResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * My ads: the user's adverts by section (active, reviewing, draft, declined, closed) with search,
 * category, sort, promotion and discount filters, and the actions on each advert (TOP, renew,
 * reactivate, publish, close, delete, discounts, the bids of a car auction). Paid actions go to the
 * premium picker when the server says the user has nothing left to spend.
 */
class MyAdsViewModel @Inject constructor(
    private val api: Api,
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val gsonProvider: GsonProvider,
    eventsManager: IEventsManager,
    globalScreenViewsTracker: IScreenViewsTracker,
    private val hintsPrefs: HintsPrefs,
    private val configProvider: ConfigProvider,
    userPreferences: UserPreferences,
) : BaseViewModel() {

    companion object {
        /**
         * Key of the argument that opens the screen on a given section; when it is missing, the
         * active section is used.
         */
        const val ARG_SELECTED_TAB = "ARG_SELECTED_TAB"
        const val TAB_ACTIVE = "active"
        /**
         * Suggestions start at this many typed characters; shorter text hides them.
         */
        private const val SUGGESTIONS_MIN_LENGTH = 2
    }

    /**
     * tabs holds response.stats and keeps its last value while no response is loaded; selectedTab
     * always mirrors section after a redraw.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val searchQuery: String = "",
        val tabs: Map<String, Int> = emptyMap(),
        val selectedTab: String? = TAB_ACTIVE,
        val showPullToRefresh: Boolean = false,
    )

    class ShowSelectSortDialog(val items: List<SelectItem>) : Event
    class ShowSelectCategoryDialog(val items: List<SelectItem>) : Event
    class ShowSelectPromotionsDialog(val items: List<SelectItem>) : Event
    class ShowSelectDiscountsDialog(val items: List<SelectItem>) : Event
    class ShowAuctionOkDialog(
        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val messageResId: Int,
        val titleArg: String,
    ) : Event
    class ShowConfirmTopAdDialog(val advert: Advert, val topCount: Int) : Event
    class ShowConfirmAcceptBidDialog(val advert: Advert) : Event
    class ShowConfirmDenyBidDialog(val advert: Advert) : Event
    class ShowChooseDenyMethodDialog(val advert: Advert) : Event
    class ShowConfirmPostInspectionAdDialog(val advert: Advert) : Event
    class ShowTopAndPublishDialog(val advertId: Long) : Event
    class ShowUseTopDialog(val advertId: Long) : Event
    class ShowReactivateAndTopDialog(val advertId: Long) : Event
    class ShowRenewAndTopDialog(val advertId: Long) : Event
    class ShowAdOffersLoanDialog(val advertId: Long) : Event
    class ShowSearchSuggestions(val suggestions: List<String>) : Event
    object HideSearchSuggestions : Event
    class ShowPostAdFragment(val advertId: Long) : Event
    class ShowAdvertFragment(val advertId: Long, val position: Int) : Event
    class ShowConfirmCloseAdDialog(val advert: Advert) : Event
    class ShowConfirmDeleteAdDialog(val advert: Advert) : Event
    class ShowSelectDiscountDialog(
        val advertId: Long,
        val discounts: List<ProfileInfoResponse.AdvertDiscountInfo.Discount>,
    ) : Event
    class ShowDiscountFragment(
        val advert: Advert?,
        val advertDiscountInfo: ProfileInfoResponse.AdvertDiscountInfo?,
        val percent: Int?,
        val startDate: Long?,
        val duration: Int?,
    ) : Event
    class ShowConfirmLoseDiscountDialog(val advertId: Long) : Event
    object ShowDiscountTipsFragment : Event
    class ShowDiscountAdsFragment(val discount: SaveDiscountRequest.Discount?) : Event

    /**
     * Changes go through update with copy, so each new state starts from the previous one.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * These six fields together make up the query. listUrl reads them, and a change takes effect
     * only when loadFirstPage runs.
     */
    private var section: String = TAB_ACTIVE
    private var searchQuery: String = ""
    /**
     * 0 means no category filter, and showItems then gives no category title.
     */
    private var categoryId: Int = 0
    private var sort: String? = null
    private var promotions: List<String> = emptyList()
    private var discountFilters: List<String> = emptyList()

    /**
     * response holds the filters, tabs and discount meta of the latest first page only; later
     * pages just append to adverts.
     */
    private var response: ProfileAdvertsResponse? = null
    private var adverts: List<Advert> = emptyList()
    private var nextUrl: String? = null
    /**
     * The same job holds either a first-page load or a page load, whichever started last.
     */
    private var loadJob: Job? = null
    /**
     * True while a next page loads: it adds the loading row and makes a second onLoadMore return
     * at once.
     */
    private var isLoadingMore = false
    /**
     * A (position, offset) pair the list scrolls to after every successful first-page load, until
     * a tab change or a search clears it.
     */
    private var exactPosition: Pair<Int, Int>? = null

    /**
     * The discount info of the advert whose discount is being chosen.
     */
    private var discountInfo: ProfileInfoResponse.AdvertDiscountInfo? = null
    /**
     * Pairs with discountInfo and lets onDiscountSelected drop a choice made for a different
     * advert.
     */
    private var discountAdvert: Advert? = null

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // Missing arguments or a missing key both fall back to the active section.
        section = arguments?.get(ARG_SELECTED_TAB) ?: TAB_ACTIVE
        _uiState.update { it.copy(selectedTab = section) }
        loadFirstPage()
    }

    override fun onRetry() {
        loadFirstPage()
    }

    fun onRefresh() {
        loadFirstPage()
    }

    fun setExactPosition(position: Pair<Int, Int>?) {
        exactPosition = position
    }

    // region list

    private fun listUrl(): String {
        // Page 1 is always asked for here; later pages come from nextUrl instead.
        val builder = Uri.parse(URL.PROFILE_ADVERTS(1, section, categoryId, searchQuery)).buildUpon()
        sort?.let { builder.appendQueryParameter("sort", it) }
        // A multi-choice filter becomes a repeated parameter: promotions [a, b] adds promotion=a
        // and promotion=b.
        promotions.forEach { builder.appendQueryParameter("promotion", it) }
        discountFilters.forEach { builder.appendQueryParameter("discount", it) }
        return builder.build().toString()
    }

    private fun loadFirstPage() {
        // Cancelling first stops an older, slower load from overwriting the results of a newer
        // filter. Because loadJob also holds page loads, a pending next page is dropped too.
        loadJob?.cancel()
        // A cancelled page load never reaches the line that clears this flag, so it must be reset
        // here.
        isLoadingMore = false
        // onLoadMore does nothing until the new first page brings its own nextUrl.
        nextUrl = null
        loadJob = launch {
            showLoading(Loading.NON_BLOCKING)
            // Only a missing connection turns on pull-to-refresh; any other error is left to
            // handleErrors.
            val result = jijiApi.profileAdverts(listUrl()).handleErrors(
                onNoConnection = {
                    _uiState.update { it.copy(showPullToRefresh = true) }
                    onConnectionError(it.exception)
                }
            )
            // On failure, response and adverts keep their old values, so the list stays as it was.
            showLoading(Loading.NONE, null)
            if (result is NetworkResult.Success) {
                response = result.result
                adverts = result.result.adverts
                nextUrl = result.result.nextUrl
                showItems()
                // The scroll is sent after showItems, so the rows it targets already exist.
                exactPosition?.let { (position, offset) ->
                    event(AdvertsViewModel.ScrollToPosition(position, offset, false))
                }
            }
        }
    }

    fun onLoadMore() {
        // A null or empty nextUrl means there are no more pages.
        val url = nextUrl?.takeIf { it.isNotEmpty() } ?: return
        if (isLoadingMore) return
        isLoadingMore = true
        // Redraws at once so the loading row appears before the request starts.
        showItems()
        loadJob = launch {
            // nextUrl goes through URL.apiV1 before it is requested.
            val result = jijiApi.profileAdverts(URL.apiV1(url)).handleErrors()
            isLoadingMore = false
            if (result is NetworkResult.Success) {
                // On failure, adverts and nextUrl stay unchanged, so the next onLoadMore asks for
                // the same page again.
                adverts = adverts + result.result.adverts
                nextUrl = result.result.nextUrl
            }
            // Redraws on success and failure alike to remove the loading row.
            showItems()
        }
    }

    /**
     * Rows come in this order: the filters and the banner (only once a response exists), one row
     * per advert, the empty note, then the loading row.
     */
    private fun showItems() {
        val response = response
        val items = mutableListOf<Item>()
        if (response != null) {
            // The category title matches only while categoryId is above 0. The promotion and
            // discount counts are null when the server sent no such filter, which hides the
            // button; otherwise they are the number of chosen values, so two chosen promotions
            // give 2.
            items += MyAdsItem.Filters(
                categoryTitle = response.categories?.firstOrNull { (it.id ?: 0) == categoryId && categoryId > 0 }?.title,
                sortTitle = response.sorts?.firstOrNull { it.id == sort }?.title,
                promotionsCount = response.promotions?.let { promotions.size },
                discountsCount = response.discountFilter?.let { discountFilters.size },
            )
            // The banner appears only when discountMeta is present and enabled.
            response.discountMeta?.takeIf { it.enabled }?.let { items += MyAdsItem.DiscountBanner(it) }
        }
        // position is the index in the loaded list; clicks carry it so the advert screen knows
        // where the advert sits.
        adverts.forEachIndexed { position, advert ->
            val actions = advert.actions.orEmpty().filter { it in MyAdsItemsAdapter.BUTTON_ACTIONS }
            items += MyAdsItem.Advert(advert, position, actions)
        }
        // The empty note needs a loaded response, so it does not appear before the first load
        // finishes.
        if (response != null && adverts.isEmpty()) {
            items += MyAdsItem.Empty
        }
        if (isLoadingMore) {
            items += LoadingItem()
        }
        // Every redraw turns pull-to-refresh off again, including the one after a later successful
        // load.
        _uiState.update {
            it.copy(
                items = items,
                searchQuery = searchQuery,
                tabs = response?.stats ?: it.tabs,
                selectedTab = section,
                showPullToRefresh = false,
            )
        }
    }

    fun onTabClick(tab: String) {
        // Tapping the tab that is already open does nothing.
        if (tab == section) return
        section = tab
        // A saved scroll position belongs to the section it came from.
        exactPosition = null
        loadFirstPage()
    }

    // endregion

    // region search

    fun onSearchTextChanged(query: String) {
        // Text equal to the applied search leaves the suggestions as they are.
        if (query == searchQuery) return
        if (query.length < SUGGESTIONS_MIN_LENGTH) {
            event(HideSearchSuggestions)
            return
        }
        // Suggestions are the titles of the loaded adverts that contain the text.
        val suggestions = adverts.mapNotNull { it.title }
            .filter { it.contains(query, ignoreCase = true) }
            .distinct()
        // Matching ignores case and duplicate titles show once: "ph" against "Phone" and "phone
        // case" shows both.
        event(if (suggestions.isEmpty()) HideSearchSuggestions else ShowSearchSuggestions(suggestions))
    }

    fun onSearchClick(query: String) {
        event(HideSearchSuggestions)
        // The search applies only here, never while the text changes.
        searchQuery = query
        exactPosition = null
        loadFirstPage()
    }

    fun onShareClick() {
        // Without a profile whose user id is above 0, no link is shared.
        val userId = profileManager.profile?.userId?.takeIf { it > 0 } ?: return
        event(ShareLink(URL.MY_ADS_SHARE(userId)))
    }

    // endregion

    // region filters

    fun onCategorySelected(categoryId: Int) {
        // Passing 0 clears the category filter.
        this.categoryId = categoryId
        loadFirstPage()
    }

    fun onSortSelected(id: String) {
        // An empty id clears the sort, so no sort parameter is sent.
        sort = id.takeIf { it.isNotEmpty() }
        loadFirstPage()
    }

    fun onPromotionSelected(ids: List<String>) {
        promotions = ids
        loadFirstPage()
    }

    fun onFilterDiscountSelected(ids: List<String>) {
        discountFilters = ids
        loadFirstPage()
    }

    // endregion

    fun onAction(action: Action) {
        // Copied to a local value for smart casts; with no response yet, the choice dialogs open
        // with no entries.
        val response = response
        when (action) {
            is MyAdsAction.AdvertClick -> event(ShowAdvertFragment(action.advert.id, action.position))
            is MyAdsAction.AdvertActionClick -> onAdvertActionClick(action.advert, action.action)
            is MyAdsAction.CategoryClick -> event(ShowSelectCategoryDialog(
                response?.categories.orEmpty().map {
                    // A category with no id counts as 0, so when no category is chosen it is the
                    // entry marked as selected.
                    val id = (it.id ?: 0).toString()
                    SelectItem.Single(id, it.title, it.count.toString(), (it.id ?: 0) == categoryId)
                }
            ))
            is MyAdsAction.SortClick -> event(ShowSelectSortDialog(
                response?.sorts.orEmpty().map { SelectItem.Single(it.id, it.title, null, it.id == sort) }
            ))
            is MyAdsAction.PromotionsClick -> event(ShowSelectPromotionsDialog(
                response?.promotions.orEmpty().map {
                    // Multi-choice: every value already in promotions is marked as selected.
                    SelectItem.Single(it.value, it.title, it.count.toString(), it.value in promotions)
                }
            ))
            is MyAdsAction.DiscountsClick -> event(ShowSelectDiscountsDialog(
                response?.discountFilter.orEmpty().map {
                    // Marked the same way from discountFilters.
                    SelectItem.Single(it.value, it.title, it.count.toString(), it.value in discountFilters)
                }
            ))
            is MyAdsAction.DiscountTipsClick -> event(ShowDiscountTipsFragment)
            is MyAdsAction.ApplyDiscountClick -> event(ShowDiscountAdsFragment(null))
        }
    }

    private fun onAdvertActionClick(advert: Advert, action: String) {
        // Any action with no branch here is ignored.
        when (action) {
            Advert.ACTION_TOP -> onTopAdClick(advert)
            Advert.ACTION_PUBLISH -> onPublishClick(advert)
            Advert.ACTION_REACTIVATE -> advertRenewOrReactivate(advert, reactivate = true)
            Advert.ACTION_RENEW -> advertRenewOrReactivate(advert, reactivate = false)
            Advert.ACTION_EDIT -> onEditClick(advert)
            Advert.ACTION_CLOSE -> event(ShowConfirmCloseAdDialog(advert))
            Advert.ACTION_DELETE -> event(ShowConfirmDeleteAdDialog(advert))
            Advert.ACTION_DISCOUNT_APPLY, Advert.ACTION_DISCOUNT_EDIT -> onDiscountClick(advert)
            Advert.ACTION_ACCEPT_BID -> event(ShowConfirmAcceptBidDialog(advert))
            Advert.ACTION_DENY_BID -> event(ShowConfirmDenyBidDialog(advert))
            Advert.ACTION_POST_REGULAR -> onPostAsRegularClick(advert)
            Advert.ACTION_SELL_WITH_AGENT -> onSellWithJijiAgentClick(advert)
        }
    }

    fun onEditClick(advert: Advert) {
        when {
            // isCfIcs is checked first, so such an advert shows the loan dialog even when it has a
            // discount.
            advert.isCfIcs == true -> event(ShowAdOffersLoanDialog(advert.id))
            advert.discount != null -> event(ShowConfirmLoseDiscountDialog(advert.id))
            else -> event(ShowPostAdFragment(advert.id))
        }
    }

    /**
     * The user accepted losing the discount, so the editor opens without asking again.
     */
    fun onConfirmLoseDiscountClick(advertId: Long) {
        event(ShowPostAdFragment(advertId))
    }

    // region TOP, publish, renew, reactivate, close, delete

    private fun onTopAdClick(advert: Advert) {
        // A blocking loader stays until the TOP check answers.
        showLoading(Loading.BLOCKING)
        api.profileCheckTop(advert.id, INetworkRequestCallback<ProfileCheckTopResponse> { response ->
            showLoading(Loading.NONE)
            // When checkResponseSuccess returns false, this callback does nothing else.
            if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback
            // Branches in order: a refused check shows bad_request; canActivate asks for
            // confirmation; otherwise there is no TOP to spend and the premium picker opens for
            // this advert.
            when {
                !response.result.isSuccess -> showMessage(R.string.bad_request)
                // The dialog shows the count after this TOP: topsCount 2 gives 3, and null gives
                // 1.
                response.result.canActivate -> event(ShowConfirmTopAdDialog(advert, (advert.topsCount ?: 0) + 1))
                else -> showBuyPremiumFragment(PickerOrigin.TOPAD, advert.id.toInt())
            }
        })
    }

    /**
     * Called after the user confirms the TOP dialog.
     */
    fun onConfirmTopAdClick(advertId: Long) {
        showLoading(Loading.BLOCKING)
        api.advertTop(advertId, INetworkRequestCallback<AdvertTopResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback
            if (!response.result.isSuccess) {
                showMessage(R.string.bad_request)
            } else if ((response.result.values?.items ?: emptyList()).isEmpty()) {
                // Nothing left to spend on a TOP: the user is offered to buy one.
                showBuyPremiumFragment(PickerOrigin.TOPAD, advertId.toInt())
            } else {
                // On success the list reloads, and the server's message, when it is not empty,
                // shows with an ok icon.
                loadFirstPage()
                response.result.message?.takeIf { it.isNotEmpty() }?.let {
                    event(ShowMessage(it, iconRes = R.drawable.ic_ok))
                }
            }
        })
    }

    private fun onPublishClick(advert: Advert) {
        // A draft held for an inspection booking needs a confirmation before it is published.
        if (advert.draftReason?.type == Advert.DraftReason.TYPE_INSPECTION_BOOKING) {
            event(ShowConfirmPostInspectionAdDialog(advert))
        } else {
            advertPublish(advert)
        }
    }

    fun onConfirmPostInspectionAd(advert: Advert) {
        advertPublish(advert)
    }

    private fun advertPublish(advert: Advert) {
        showLoading(Loading.BLOCKING)
        api.advertPublish(advert.id, INetworkRequestCallback<AdvertPublishResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback
            if (response.result.isSuccess) {
                loadFirstPage()
                event(ShowMessageRes(R.string.ad_published, iconRes = R.drawable.ic_ok))
            } else {
                // For a publish, the TOP offer is the TOP-and-publish dialog.
                onPaidActionRefused(advert, response.result, ShowTopAndPublishDialog(advert.id), PickerOrigin.PUBLISH_DRAFT)
            }
        })
    }

    private fun advertRenewOrReactivate(advert: Advert, reactivate: Boolean) {
        showLoading(Loading.BLOCKING)
        // One callback serves both requests; reactivate picks the message, the TOP offer and the
        // request sent at the end.
        val callback = INetworkRequestCallback<AdvertPublishResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback
            if (response.result.isSuccess) {
                loadFirstPage()
                event(ShowMessageRes(if (reactivate) R.string.ad_reactivated else R.string.ad_renewed, iconRes = R.drawable.ic_ok))
                // After a successful renew or reactivate, a TOP may be offered as well.
                suggestUseTop(advert.id)
            } else {
                val useTop = if (reactivate) ShowReactivateAndTopDialog(advert.id) else ShowRenewAndTopDialog(advert.id)
                onPaidActionRefused(advert, response.result, useTop, PickerOrigin.PAID_RENEW)
            }
        }
        // The request starts only after the loader is on and the callback is built.
        if (reactivate) api.advertReactivate(advert.id, callback) else api.advertRenew(advert.id, callback)
    }

    /**
     * A publish, renew or reactivate the server refused: spend a TOP the user has, else buy a
     * package; the check stays on the server.
     */
    private fun onPaidActionRefused(advert: Advert, result: AdvertPublishResponse, useTop: Event, origin: PickerOrigin) {
        // A TOP to spend comes before packages; with neither, the generic error shows.
        when {
            result.useTop == true -> event(useTop)
            !result.packagesOrder.isNullOrEmpty() -> showBuyPremiumFragment(
                origin, advert.id.toInt(), result.packages, result.packagesOrder, result.messages
            )
            else -> showMessage(R.string.bad_request)
        }
    }

    private fun suggestUseTop(advertId: Long) {
        // Offers a TOP only while the hint is still due and premium services are on. This check
        // shows no loader and shows no message when it fails.
        if (!hintsPrefs.shouldShowTopPromoOnRenew() || !configProvider.prefs.isPremiumServicesEnabled) return
        api.profileCheckTop(advertId, INetworkRequestCallback<ProfileCheckTopResponse> { response ->
            if (checkResponseSuccess(response!!) && response.result.isSuccess && response.result.canActivate) {
                event(ShowUseTopDialog(advertId))
            }
        })
    }

    fun onConfirmCloseAdClick(advert: Advert) {
        showLoading(Loading.BLOCKING)
        api.advertClose(advert.id, INetworkRequestCallback<BaseResponse> { response ->
            showLoading(Loading.NONE)
            if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback
            // A refused close shows the generic error and keeps the list as it is.
            if (response.result.isSuccess) {
                loadFirstPage()
                event(ShowMessageRes(R.string.ad_closed, iconRes = R.drawable.ic_ok))
            } else {
                showMessage(R.string.bad_request)
            }
        })
    }

    fun onDeleteAdClick(advertId: Long) {
        launch {
            showLoading(Loading.BLOCKING)
            // Errors reported through handleErrors end the flow here with no reload.
            val result = jijiApi.advertDelete(advertId).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success) {
                if (result.result.isSuccess) {
                    loadFirstPage()
                    event(ShowMessageRes(R.string.money_my_ads_ad_deleted, iconRes = R.drawable.ic_ok))
                } else {
                    // A missing or empty server message falls back to bad_request.
                    result.result.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
                }
            }
        }
    }

    private fun showBuyPremiumFragment(
        pickerOrigin: PickerOrigin,
        advertId: Int,
        packages: Map<String, Package>? = null,
        packagesOrder: List<String>? = null,
        messages: Map<String, String>? = null,
    ) {
        // Whatever section was open, the picker returns to My ads on the active section.
        val pageRequest = RequestBuilder.makePremiumPicker(
            pickerOrigin, advertId, MyAdsFragment.makePageRequest(TAB_ACTIVE)
        )
        // Packages, their order and messages travel as JSON strings; a null value adds a null
        // argument.
        pageRequest.addArgument("ARG_JSON_PACKAGES", packages?.let { gsonProvider.gson.toJson(it, Map::class.java) })
        pageRequest.addArgument("ARG_JSON_PACKAGES_ORDER", packagesOrder?.let { gsonProvider.gson.toJson(it, List::class.java) })
        pageRequest.addArgument("ARG_MESSAGES", messages?.let { gsonProvider.gson.toJson(it, Map::class.java) })
        // The picker is always told that payment is required.
        pageRequest.addArgument("ARG_PAYMENT_REQUIRED", true.toString())
        event(OpenPage(pageRequest))
    }

    // endregion

    // region car auction bids

    fun onConfirmAcceptBidClick(advert: Advert) {
        launch {
            showLoading(Loading.BLOCKING)
            val result = jijiApi.auctionBidAccept(advert.id).handleErrors()
            showLoading(Loading.NONE)
            if (result is NetworkResult.Success && checkBidResult(result.result)) {
                loadFirstPage()
                // The dialog's title argument is the advert's max bid, or an empty string when
                // there is no auction info.
                event(ShowAuctionOkDialog(
                    R.drawable.ic_ok, R.string.money_my_ads_bid_accepted,
                    R.string.money_my_ads_bid_accepted_message, advert.auctionInfo?.maxBid ?: ""
                ))
            }
        }
    }

    /**
     * Declining a bid asks what happens to the car next: an agent, a regular ad, or stop selling.
     */
    fun onConfirmDenyBidClick(advert: Advert) {
        event(ShowChooseDenyMethodDialog(advert))
    }

    fun onSellWithJijiAgentClick(advert: Advert) {
        // Each way of declining sends its own method word to the server and, on success, reloads
        // and runs its own follow-up.
        denyBid(advert, "agent") {
            event(ShowAuctionOkDialog(
                R.drawable.ic_ok, R.string.money_my_ads_bid_declined,
                R.string.money_my_ads_agent_message, advert.auctionInfo?.maxBid ?: ""
            ))
        }
    }

    fun onPostAsRegularClick(advert: Advert) {
        denyBid(advert, "regular") {
            event(ShowAuctionOkDialog(R.drawable.ic_ok, R.string.money_my_ads_posted_regular, 0, advert.title ?: ""))
        }
    }

    /**
     * Stop selling: the bid is declined and the ad closed.
     */
    fun onCloseAdClick(advert: Advert) {
        // Declining with "close" shows a plain message rather than a dialog.
        denyBid(advert, "close") {
            event(ShowMessageRes(R.string.ad_closed, iconRes = R.drawable.ic_ok))
        }
    }

    private fun denyBid(advert: Advert, method: String, onDone: () -> Unit) {
        launch {
            showLoading(Loading.BLOCKING)
            val result = jijiApi.auctionBidDeny(advert.id, method).handleErrors()
            showLoading(Loading.NONE)
            // checkBidResult already shows the error, so a refused bid only skips the reload and
            // the follow-up.
            if (result is NetworkResult.Success && checkBidResult(result.result)) {
                loadFirstPage()
                // onDone runs right after the reload starts, not after it finishes.
                onDone()
            }
        }
    }

    private fun checkBidResult(result: BaseResponse): Boolean {
        if (!result.isSuccess) {
            // A missing or empty server message falls back to bad_request.
            result.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
        }
        return result.isSuccess
    }

    // endregion

    // region discounts

    private fun onDiscountClick(advert: Advert) {
        launch {
            showLoading(Loading.BLOCKING)
            // Only the advert discount scope is asked for; any error shows bad_request.
            val result = jijiApi.profileInfo(ProfileScope.ADVERT_DISCOUNT_INFO.slug!!)
                .handleErrors(onError = { showMessage(R.string.bad_request) })
            showLoading(Loading.NONE)
            if (result !is NetworkResult.Success) return@launch
            // A successful answer without advertDiscountInfo is treated as an error.
            val info = result.result.advertDiscountInfo
            if (info == null) {
                showMessage(R.string.bad_request)
                return@launch
            }
            // Kept for onDiscountSelected, which the choice dialog calls later.
            discountInfo = info
            discountAdvert = advert
            val discount = advert.discount
            val ownDiscounts = info.discounts.orEmpty()
            when {
                // An advert with a discount edits it.
                discount != null -> event(ShowDiscountFragment(
                    advert, info, discount.percent, discount.dateStart, discount.getDuration()
                ))
                // The user's earlier discounts are offered first.
                ownDiscounts.isNotEmpty() -> event(ShowSelectDiscountDialog(advert.id, ownDiscounts))
                else -> event(ShowDiscountFragment(advert, info, null, null, null))
            }
        }
    }

    /**
     * From the discount choice: id "" makes a new discount, any other id (the row's hashCode) is
     * one of the user's discounts, given to the discount screen to confirm.
     */
    fun onDiscountSelected(advertId: Long?, id: String) {
        // A choice for an advert other than the one last opened is dropped.
        val advert = discountAdvert?.takeIf { it.id == advertId } ?: return
        val info = discountInfo
        val chosen = info?.discounts?.firstOrNull { it.hashCode().toString() == id }
        // The start date is always null here. An id that matches none of the user's discounts,
        // such as the new-discount choice, leaves percent and duration null as well.
        event(ShowDiscountFragment(advert, info, chosen?.percent, null, chosen?.durationDays))
    }

    fun onDiscountResult(advertId: Long, discount: ProfileDiscountsResponse.Discount?, applyOther: Boolean) {
        // The list reloads whatever the discount screen returned.
        loadFirstPage()
        if (!applyOther || discount == null) return
        // The dates are divided down to days as seconds and rounded up, so 90000 seconds gives
        // ceil(1.04) = 2 days.
        val duration = kotlin.math.ceil((discount.dateEnd - discount.dateStart) / 24.0 / 60 / 60).toInt()
        // The discount offered for other adverts keeps this one's start date and percent.
        event(ShowDiscountAdsFragment(SaveDiscountRequest.Discount(discount.dateStart, duration, discount.percent)))
    }

    fun onDiscountsResult(discounts: List<ProfileDiscountsResponse.Discount>) {
        // Reloads only when at least one discount came back.
        if (discounts.isNotEmpty()) {
            loadFirstPage()
        }
    }

    // endregion
}
