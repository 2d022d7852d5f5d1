/*
 * Lets the user pick several adverts and applies one discount, decoded from JSON arguments, to all
 * of them in a single request. listUrl builds the adverts query from the current search, category,
 * sort and promotion filters. Each filter change, refresh or retry reloads the first page, and
 * onLoadMore appends further pages from nextUrl. Every change ends in showItems, which rebuilds
 * the whole list from response, adverts and checkedIds and caps new checks at the server's
 * discountMeta.left. onApplyClick sends the checked ids and reports success through
 * DiscountViewModel.ShowSuccessDialog.
 */
package ng.jiji.app.ui.my_ads.discount.ads

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ProfileAdvertsResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.my_ads.MyAdsAction
import ng.jiji.app.ui.my_ads.MyAdsItem
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.select.SelectItem

/**
 * Puts one discount (ARG_DISCOUNT) on several of the user's active adverts: as many as the
 * discounts left allow; adverts that have a discount already are not offered.
 */
class DiscountAdsViewModel @Inject constructor(
    private val api: JijiApi,
    private val gsonProvider: GsonProvider,
) : BaseViewModel() {

    /**
     * checkedCount and leftCount come from showItems, where leftCount is left minus checked.
     * showEmpty is true whenever no adverts are loaded, whatever the search.
     */
    data class UiState(
        val items: List<Item> = emptyList(),
        val checkedCount: Int = 0,
        val leftCount: Int = 0,
        val showEmpty: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Null when the argument is missing or empty; onApplyClick sends it as it is.
     */
    private var discount: SaveDiscountRequest.Discount? = null
    /**
     * Only a first-page load replaces it. Until one succeeds, showItems draws nothing, and the
     * filters and limit keep the values from the first page.
     */
    private var response: ProfileAdvertsResponse? = null
    private var adverts: List<AdvertResponse.Advert> = emptyList()
    /**
     * Keeps ids in the order they were checked, and that order is used in the request. Reloads do
     * not clear it, so picks made under an earlier filter still count toward the limit and are
     * sent. Only a successful apply clears it.
     */
    private val checkedIds = linkedSetOf<Long>()
    private var nextUrl: String? = null
    /**
     * Shared by first-page loads and load-more, so one of them can cancel or block the other.
     */
    private var loadJob: Job? = null
    private var isLoadingMore = false

    private var searchQuery = ""
    /**
     * 0 means no category; showItems then gives no category title.
     */
    private var categoryId = 0
    private var sort: String? = null
    private var promotions: List<String> = emptyList()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        discount = arguments?.get("ARG_DISCOUNT")?.takeIf { it.isNotEmpty() }
            ?.let { gsonProvider.gson.fromJson(it, SaveDiscountRequest.Discount::class.java) }
        loadFirstPage()
    }

    override fun onRetry() {
        loadFirstPage()
    }

    fun onRefresh() {
        loadFirstPage()
    }

    /**
     * Always asks for page 1 of the active tab. The sort is added once, and each promotion becomes
     * its own repeated "promotion" parameter.
     */
    private fun listUrl(): String {
        val builder = Uri.parse(URL.PROFILE_ADVERTS(1, MyAdsViewModel.TAB_ACTIVE, categoryId, searchQuery)).buildUpon()
        sort?.let { builder.appendQueryParameter("sort", it) }
        promotions.forEach { builder.appendQueryParameter("promotion", it) }
        return builder.build().toString()
    }

    /**
     * Cancels any running load, including a load-more, so a late older page cannot overwrite the
     * new one. On failure the previous list stays on screen.
     */
    private fun loadFirstPage() {
        loadJob?.cancel()
        isLoadingMore = false
        loadJob = launch {
            showLoading(Loading.NON_BLOCKING)
            val result = api.profileAdverts(listUrl()).handleErrors()
            showLoading(Loading.NONE, null)
            if (result is NetworkResult.Success) {
                response = result.result
                adverts = result.result.adverts
                nextUrl = result.result.nextUrl
                showItems()
            }
        }
    }

    /**
     * Does nothing without a next page or while any load runs. showItems runs first to add the
     * loading row. On failure the row is removed and nextUrl stays, so a later call tries the same
     * page again.
     */
    fun onLoadMore() {
        val url = nextUrl?.takeIf { it.isNotEmpty() } ?: return
        if (isLoadingMore || loadJob?.isActive == true) return
        isLoadingMore = true
        showItems()
        loadJob = launch {
            val result = api.profileAdverts(URL.apiV1(url)).handleErrors()
            isLoadingMore = false
            if (result is NetworkResult.Success) {
                adverts = adverts + result.result.adverts
                nextUrl = result.result.nextUrl
            }
            showItems()
        }
    }

    /**
     * With left = 3 and 3 checked, every unchecked advert is disabled while the checked ones stay
     * enabled so they can be unchecked, and leftCount is 0. An advert that already has a discount
     * is always disabled.
     */
    private fun showItems() {
        val response = response ?: return
        val left = response.discountMeta?.left ?: 0
        val canCheckMore = checkedIds.size < left
        val items = mutableListOf<Item>()
        items += MyAdsItem.Filters(
            categoryTitle = response.categories?.firstOrNull { (it.id ?: 0) == categoryId && categoryId > 0 }?.title,
            sortTitle = response.sorts?.firstOrNull { it.id == sort }?.title,
            promotionsCount = response.promotions?.let { promotions.size },
            discountsCount = null,
        )
        // Shows the total left from the server, not left minus checked.
        items += DiscountAdsItem.Limit(left)
        adverts.forEach { advert ->
            val checked = advert.id in checkedIds
            items += DiscountAdsItem.Advert(
                advert,
                checked = checked,
                enable = advert.discount == null && (checked || canCheckMore),
                discountPercent = advert.discount?.percent ?: 0,
            )
        }
        // The nothing-found row is added only for an empty result under a non-empty search.
        val showEmpty = adverts.isEmpty()
        if (showEmpty && searchQuery.isNotEmpty()) {
            items += DiscountAdsItem.EmptySearch(searchQuery)
        }
        if (isLoadingMore) items += LoadingItem()
        _uiState.update { UiState(items, checkedIds.size, left - checkedIds.size, showEmpty) }
    }

    /**
     * A null response gives empty choice lists. Each list marks the entry that matches the current
     * filter.
     */
    fun onAction(action: Action) {
        val response = response
        when (action) {
            is DiscountAdsItemAdapter.OnAdvertChecked -> {
                // Since checkedIds is a set, checking an id that is already checked changes
                // nothing. showItems then recomputes which rows stay enabled.
                if (action.checked) checkedIds += action.item.advert.id else checkedIds -= action.item.advert.id
                showItems()
            }
            is MyAdsAction.CategoryClick -> event(MyAdsViewModel.ShowSelectCategoryDialog(
                response?.categories.orEmpty().map {
                    // A category without an id is treated as 0, the same value as no category.
                    SelectItem.Single((it.id ?: 0).toString(), it.title, it.count.toString(), (it.id ?: 0) == categoryId)
                }
            ))
            is MyAdsAction.SortClick -> event(MyAdsViewModel.ShowSelectSortDialog(
                response?.sorts.orEmpty().map { SelectItem.Single(it.id, it.title, null, it.id == sort) }
            ))
            is MyAdsAction.PromotionsClick -> event(MyAdsViewModel.ShowSelectPromotionsDialog(
                response?.promotions.orEmpty().map {
                    SelectItem.Single(it.value, it.title, it.count.toString(), it.value in promotions)
                }
            ))
        }
    }

    fun onSearchClick(query: String) {
        searchQuery = query
        loadFirstPage()
    }

    fun onCategorySelected(categoryId: Int) {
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

    /**
     * The ids are copied before the request, so later checks do not change what is sent. With
     * nothing checked, the call does nothing.
     */
    fun onApplyClick() {
        val ids = checkedIds.toList()
        if (ids.isEmpty()) return
        launch {
            showLoading(Loading.BLOCKING)
            val result = api.saveDiscounts(SaveDiscountRequest(ids, discount)).handleErrors()
            showLoading(Loading.NONE)
            if (result !is NetworkResult.Success) return@launch
            val response = result.result
            // As on the single-advert page, an explicit error message takes precedence over
            // isSuccess. Unsuccessful responses fall back to the server message, and then to
            // bad_request.
            val error = response.errors?.firstOrNull()?.msg
            when {
                error != null -> showMessage(error)
                !response.isSuccess -> response.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) } ?: showMessage(R.string.bad_request)
                else -> {
                    checkedIds.clear()
                    event(DiscountViewModel.ShowSuccessDialog(
                        ids, response.discounts, response.popupInfo?.title, response.popupInfo?.body, false
                    ))
                }
            }
        }
    }
}
