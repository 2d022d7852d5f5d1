/*
 * Loads a paged list of pro-sales adverts through Api.proSalesAdverts and turns it into adapter
 * items for the screen. The loaded adverts, categories, three server-sent filters, the chosen
 * category, promotion and performance ids and nextUrl are kept in mutable fields. Most user
 * actions reset adverts to null and call loadAdverts, which builds request params from those
 * fields, appends the returned page and calls showItems. showItems builds either category rows or
 * advert rows under a filters header and publishes them to uiState. Promotion switches go through
 * proSalesCampaignAdvert, which changes isPromoted on the stored advert and redraws.
 */
package ng.jiji.app.ui.pro_sales.ads

import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProSalesAdvertsResponse
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.base.adapter.LoadingItem
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment
import ng.jiji.app.ui.select.SelectItem
import ng.jiji.networking.base.INetworkRequestCallback

class ProSalesAdsViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asLiveData()

    /**
     * Null means nothing has been loaded since the last reset: onShow loads only in that case, and
     * loadAdverts sends no offset then.
     */
    private var adverts: ArrayList<ProSalesAdvertsResponse.Advert>? = null
    private var categories: MutableList<ProSalesAdvertsResponse.Category> = ArrayList()
    /**
     * Values of zero or below mean no category is chosen; in that state showItems lists categories
     * instead of adverts when any exist.
     */
    private var categoryId: Int = -1
    private var orderFilter: ProSalesAdvertsResponse.Filter? = null
    private var promotionFilter: ProSalesAdvertsResponse.Filter? = null
    private var performanceFilter: ProSalesAdvertsResponse.Filter? = null
    /**
     * Only its emptiness is read: non-empty means another page exists, and empty makes loadAdverts
     * wait DELAY before requesting.
     */
    private var nextUrl = ""
    private var promotionId: String = ""
    private var performanceId: String = ""
    /**
     * Set from outside through setFirstVisiblePosition; onShow scrolls to it once and then puts
     * back -1.
     */
    private var firstVisiblePosition: Int = -1

    /**
     * query is a var and is also written in place on the current state value, not only through
     * copy.
     */
    data class UiState(
        var query: String = "",
        var showEmpty: Boolean = false,
        val items: List<Item> = emptyList()
    )

    /**
     * Holds the most recent loading coroutine; only onSearchTextChanged cancels it.
     */
    private var searchChatsJob: Job? = null

    companion object {
        private const val PARAM_OFFSET = "offset"
        private const val PARAM_CATEGORY_ID = "category_id"
        private const val PARAM_QUERY = "query"
        private const val PARAM_ORDER = "order"
        private const val PARAM_PROMOTION_FILTER = "promotion_filter"
        private const val PARAM_PERFORMANCE_FILTER = "performance_filter"
        const val ACTION_DISABLE = "disable"
        const val ACTION_ENABLE = "enable"
        /**
         * Milliseconds loadAdverts waits before a first-page request, so a newer search can cancel
         * the older one before it is sent.
         */
        const val DELAY = 700L
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        adverts = null
        categoryId = -1
        categories.clear()
        nextUrl = ""
        promotionId = ""
        performanceId = ""
        _uiState.update { UiState() }
    }

    override fun onShow() {
        if (adverts == null) {
            loadAdverts()
        }
        // The scroll event is sent once per saved position, because the field is reset right
        // after.
        if (firstVisiblePosition != -1) {
            event(ScrollToPosition(firstVisiblePosition, 0, false))
            firstVisiblePosition = -1
        }
    }

    private fun loadAdverts() {
        searchChatsJob = launch {
                // Paging with adverts already shown uses a non-blocking indicator; a first or
                // reset load blocks.
                showLoading(if (!adverts.isNullOrEmpty()) Loading.NON_BLOCKING else Loading.BLOCKING)
                // Only first-page loads wait; when a next page exists, scrolling loads at once.
                if (nextUrl.isEmpty()) {
                    delay(DELAY)
                }

                val params = HashMap<String, String>()
                // Offset is the number of adverts held, e.g. 20 loaded gives offset "20"; after a
                // reset adverts is null and no offset is sent.
                adverts?.let {
                    params[PARAM_OFFSET] = it.size.toString()
                }
                if (categoryId > 0) {
                    params[PARAM_CATEGORY_ID] = categoryId.toString()
                }
                if (_uiState.value.query.isNotEmpty()) {
                    params[PARAM_QUERY] = _uiState.value.query
                }

                // The order sent is the option whose selected flag is true; if none is selected or
                // its id is empty, no order param is sent.
                val orderId = orderFilter?.options?.firstOrNull { it.selected == true }?.id ?: ""
                if (orderId.isNotEmpty()) {
                    params[PARAM_ORDER] = orderId
                }
                if (promotionId.isNotEmpty()) {
                    params[PARAM_PROMOTION_FILTER] = promotionId
                }
                if (performanceId.isNotEmpty()) {
                    params[PARAM_PERFORMANCE_FILTER] = performanceId
                }

                api.proSalesAdverts(
                    params,
                    INetworkRequestCallback<ProSalesAdvertsResponse> { response ->
                        _viewState.update { it.copy(loading = Loading.NONE) }
                        showLoading(Loading.NONE)
                        // Nothing more happens when checkResponseSuccess rejects the response; a
                        // success response with isSuccess false closes the screen.
                        if (checkResponseSuccess(response)) {
                            if (response.result.isSuccess) {
                                if (adverts == null) {
                                    adverts = ArrayList()
                                }
                                // A new page is appended to the held list rather than replacing
                                // it.
                                adverts?.addAll(response.result.adverts.orEmpty())
                                // Categories are replaced only when the response includes them,
                                // while the three filters are overwritten on every success,
                                // possibly with null.
                                response.result.categories?.let {
                                    categories.clear()
                                    categories.addAll(it)
                                }
                                orderFilter = response.result?.orderFilter
                                promotionFilter = response.result?.promotionFilter
                                performanceFilter = response.result?.performanceFilter
                                nextUrl = response.result.nextUrl.orEmpty()
                                showItems()

                            } else {
                                close()
                            }
                        }
                    })
            }
    }

    /**
     * Adverts and categories are copied on the calling thread before the background work; the
     * filters and ids are read inside the coroutine.
     */
    fun showItems() {
        val adverts = adverts?.toList()
        val categories = categories.toList()
        launch(Dispatchers.Default) {
            val items = ArrayList<Item>()
            // The filters header is added only when the server sent at least one filter.
            if (orderFilter != null || promotionFilter != null || performanceFilter != null) {
                val option = orderFilter?.options?.find { it.selected == true }
                val orderName = option?.title.orEmpty()
                // The order counts as changed only when the selected option is not marked as the
                // default.
                val orderChanged =
                    option != null && option.default != true && option.selected == true

                val promotion =
                    promotionFilter?.options?.find { it.id == promotionId }
                // When promotionId matches no option (for example after a reset to empty), the
                // header shows the filter's own name and no selection.
                val promotionName = promotion?.title ?: promotionFilter?.name.orEmpty()
                val promotionSelected =
                    promotion != null

                val options = performanceFilter?.options?.map { option ->
                    SelectItem.Single(
                        option.id,
                        option.title,
                        selected = option.id == performanceId
                    )
                } ?: emptyList()

                items.add(
                    ProSalesAdsItem.Filters(
                        orderName,
                        orderChanged,
                        promotionName,
                        promotionSelected,
                        options
                    )
                )
            }
            // Categories are shown instead of adverts only when no category is chosen and the list
            // is non-empty; otherwise adverts are shown, plus a loading row while more pages
            // exist.
            if ((categoryId <= 0) && categories.isNotEmpty()) {
                items.addAll(
                    categories.map { category ->
                        ProSalesAdsItem.Category(category)
                    }
                )
            } else {
                items.addAll(adverts?.map { advert ->
                    ProSalesAdsItem.Ad(advert = advert, checked = advert.isPromoted)
                } ?: emptyList())

                if (nextUrl.isNotEmpty()) {
                    items.add(LoadingItem())
                }
            }

            // The empty view needs a loaded but empty list and a query or filter; while adverts is
            // null after a reset it stays false.
            val showEmpty =
                adverts?.isEmpty() == true && (_uiState.value.query.isNotEmpty() || performanceId.isNotEmpty() || promotionId.isNotEmpty())
            _uiState.update { it.copy(items = items, showEmpty = showEmpty) }
        }
    }

    fun onLoadMore() {
        // Loading only when no load is shown as running keeps paging from starting the same offset
        // twice.
        if (nextUrl.isNotEmpty() && loading == Loading.NONE) {
            loadAdverts()
        }
    }

    fun onAdvertClick(id: Long) {
        event(OpenPage(ProSalesAdFragment.makePageRequest(id)))
    }

    /**
     * Opening a category clears the search text and the shown items before loading its first page.
     */
    fun onCategoryClick(id: Int) {
        categoryId = id
        adverts = null
        nextUrl = ""
        _uiState.update { it.copy(items = emptyList(), query = "") }
        loadAdverts()
    }

    fun onOrderClick() {
        event(
            ShowSelectOrderDialog(
                orderFilter?.name.orEmpty(),
                orderFilter?.options?.map { option ->
                    SelectItem.Single(
                        option.id,
                        option.title,
                        selected = option.selected == true
                    )
                } ?: emptyList())
        )
    }

    /**
     * Selection flags are changed in place on the stored options; showItems then redraws the
     * header with the new order before the reload.
     */
    fun onOrderSelected(orderId: String) {
        orderFilter?.options?.forEach {
            it.selected = it.id == orderId
        }
        adverts = null
        showItems()
        loadAdverts()
    }

    fun onPromotionClick() {
        event(
            ShowSelectPromotionDialog(
                promotionFilter?.name.orEmpty(),
                promotionFilter?.options?.map { option ->
                    SelectItem.Single(
                        option.id,
                        option.title,
                        selected = option.id == promotionId
                    )
                } ?: emptyList(),
                promotionId,
            )
        )
    }

    fun onPromotionSelected(promotionId: String) {
        this.promotionId = promotionId
        adverts = null
        showItems()
        loadAdverts()
    }

    /**
     * Choosing the selected performance option again clears it: with "a" selected, choosing "a"
     * gives "" and choosing "b" gives "b".
     */
    fun onPerformanceSelected(performanceId: String) {
        if (this.performanceId == performanceId) {
            this.performanceId = ""
        } else {
            this.performanceId = performanceId
        }
        adverts = null
        showItems()
        loadAdverts()
    }

    /**
     * Returns false when it used the back press to leave a category or search and reload; returns
     * true when there was nothing to reset. Promotion and performance choices are cleared too.
     */
    fun onBackClick(): Boolean {
        if (categoryId > 0 || _uiState.value.query.isNotEmpty()) {
            adverts = null
            categoryId = -1
            categories.clear()
            _uiState.value.query = ""
            nextUrl = ""
            promotionId = ""
            performanceId = ""
            _uiState.update {
                it.copy(
                    items = emptyList(),
                    query = "",
                    showEmpty = false
                )
            }
            loadAdverts()

            return false
        } else {
            return true
        }
    }

    /**
     * Enabling promotion is sent at once; disabling first asks for confirmation, whose answer
     * comes to onConfirmDisableAdvertResult.
     */
    fun onAdvertPromoteChecked(id: Long, checked: Boolean) {
        if (checked) {
            proSalesCampaignAdvert(id, ACTION_ENABLE)
        } else {
            event(ShowConfirmDisableAdvertDialog(id))
        }
    }

    private fun proSalesCampaignAdvert(advertId: Long, action: String) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }

        api.proSalesAdvertAction(
            advertId,
            action,
            INetworkRequestCallback<BaseResponse> { response ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (checkResponseSuccess(response)) {
                    val resultSuccess = response.result.isSuccess
                    // For enable the flag becomes the result; for disable it becomes its inverse,
                    // so a failed disable leaves the advert promoted.
                    if (action == ACTION_ENABLE) {
                        adverts?.find { it.id == advertId }?.isPromoted = resultSuccess
                    } else {
                        adverts?.find { it.id == advertId }?.isPromoted = !resultSuccess
                    }
                    // Redrawing also on failure moves the switch back to the stored state.
                    showItems()
                    if (!resultSuccess) {
                        showMessage(R.string.bad_request)
                    }
                }
            })
    }

    fun onConfirmDisableAdvertResult(id: Long, confirm: Boolean) {
        if (confirm) {
            proSalesCampaignAdvert(id, ACTION_DISABLE)
        } else {
            // A declined confirmation redraws so the switch returns to the still-promoted state.
            showItems()
        }
    }

    /**
     * Applies a promotion change made on the single advert page without reloading the list.
     */
    fun onProSalesAdResult(advertId: Long, promoted: Boolean) {
        adverts?.find { it.id == advertId }?.isPromoted = promoted
        showItems()
    }

    fun onSearchTextChanged(query: String) {
        // Ignoring an unchanged query avoids resetting the list and reloading for nothing.
        if (_uiState.value.query == query) return

        _uiState.value.query = query
        nextUrl = ""
        adverts = null
        categories.clear()

        // Cancelling the earlier load during its DELAY wait means fast typing sends only the
        // latest query.
        searchChatsJob?.cancel()
        _uiState.update { it.copy(items = emptyList(), query = query, showEmpty = false) }
        loadAdverts()
    }

    fun onRequestCallClick(phone: String) {
        _viewState.update { it.copy(loading = Loading.BLOCKING) }
        api.requestHelp(
            null,
            phone,
            INetworkRequestCallback<BaseResponse> { response ->
                launch {
                    _viewState.update { it.copy(loading = Loading.NONE) }
                    if (checkResponseSuccess(response)) {
                        if (response.result.isSuccess) {
                            showItems()
                            event(ShowMessageRes(R.string.request_sent_message, iconRes = R.drawable.ic_ok))
                        } else {
                            val message = response.result.message.orEmpty()
                            if (message.isEmpty()) {
                                event(ShowMessageRes(R.string.bad_request))
                            } else {
                                event(ShowMessage(message))
                            }
                        }
                    }
                }
            }
        )
    }

    data class ShowSelectOrderDialog(val title: String, val items: List<SelectItem.Single>) : Event
    data class ShowSelectPromotionDialog(val title: String, val items: List<SelectItem.Single>, val selected: String) : Event
    data class ShowConfirmDisableAdvertDialog(val id: Long) : Event

    fun setFirstVisiblePosition(position: Int) {
        firstVisiblePosition = position
    }
}
