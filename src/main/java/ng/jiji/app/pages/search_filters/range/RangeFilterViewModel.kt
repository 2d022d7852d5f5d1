/*
 * Backs a numeric range filter screen. setData parses the search request JSON and the filter
 * params JSON, then publishes suggestion items and a NumbersRangeField through uiState. Each
 * change to the field writes it into the search request and schedules a count refresh one second
 * later. The refresh asks the API for dynamic filters of the request's category and parameters and
 * publishes the total found through advertCountState. The last category, parameters and count are
 * cached, so an unchanged query reuses its count. forAuction is read whenever a refresh is
 * scheduled, so setForAuction must come before setData to affect the first refresh.
 */
package ng.jiji.app.pages.search_filters.range

import android.util.Pair

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import ng.jiji.app.JijiApp
import ng.jiji.app.api.Api
import ng.jiji.app.fields.SearchRequestSnapshotStream
import ng.jiji.app.fields.fields.NumbersRangeField
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.search_filters.FilterDynamicData
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.interfaces.ICancellable

import org.json.JSONObject

class RangeFilterViewModel @Inject constructor(private val api: Api) : BaseViewModel() {

    /**
     * The items and field stay at their defaults unless the filter params carry prefill options.
     */
    class UIState(
        val items: List<RangeFilterSuggestionItem> = ArrayList(),
        val title: String = "",
        val field: NumbersRangeField? = null,
    )

    private val _uiState = MutableStateFlow(UIState())
    val uiState: LiveData<UIState> = _uiState.asLiveData()

    /**
     * An adCount of -1 means no count is known.
     */
    class AdCountState(val isLoading: Boolean, val adCount: Int = -1)

    private val _advertCountState = MutableStateFlow(AdCountState(false))
    val advertCountState: LiveData<AdCountState> = _advertCountState.asLiveData()

    private lateinit var filterParams: FilterParams
    private var searchRequest: SearchRequest? = null
    private val requestConverter = SearchRequestConverter()
    private var searchRequestData: SearchRequestSnapshotStream? = null

    private var currentRequestId = 0
    private var currentRequestCategoryId = 0
    private var currentRequestParams: List<Pair<String, String>>? = null
    private var currentRequestFoundCount = 0
    /**
     * This is non-null while a dynamic filters call is pending, and is cleared by that call's
     * callback or when a newer query cancels it.
     */
    private var dynamicFiltersLoadingTask: ICancellable? = null
    private var forAuction = false

    fun setData(data: String, stringExtra: String?) {
        // The request is parsed first because the field built below prefills from it, and its
        // listener writes into it.
        if (stringExtra != null) {
            setSearchRequest(stringExtra)
        }

        filterParams = FilterParams.fromJSON(JSONObject(data))

        // Without prefill options no state is published, so getField returns null and no change
        // listener is ever attached.
        filterParams.prefillOptions?.let { prefillOptions ->
            _uiState.update {
                UIState(
                    items = prefillOptions.map { option ->
                        RangeFilterSuggestionItem(
                            option.label ?: "", option.itemCount, option.from, option.to
                        )
                    },
                    title = filterParams.title,
                    field = NumbersRangeField(filterParams, filterParams.min, filterParams.max)
                        .apply {
                            // Each change schedules another delayed refresh. Earlier pending
                            // refreshes still run, but they stop at the cache check once the
                            // parameters match.
                            setValueChangedListener {
                                SearchRequestSnapshotStream(searchRequest).write(it)
                                refreshFiltersDelayed()
                            }
                            try {
                                searchRequest?.let {
                                    // Prefills from the request filters named by the field's range
                                    // params. For example, a stored "5000" becomes 5000L, and a
                                    // missing or non-numeric value becomes null. Any exception is
                                    // swallowed so setup continues.
                                    setValue(
                                        androidx.core.util.Pair(
                                            it.filters[getRangeParams().first?.filterName]?.toLongOrNull(),
                                            it.filters[getRangeParams().second?.filterName]?.toLongOrNull(),
                                        )
                                    )
                                }
                            } catch (ignored: Exception) {
                            }
                        }
                )
            }
        }
        refreshFiltersDelayed()
    }

    private fun refreshFiltersDelayed() {
        currentRequestId++
        showAdvertsCountLoadingState()

        // In auction mode the loading state is still published but no refresh runs, so the count
        // stays in loading.
        if (!forAuction) {
            launch {
                delay(1000L)
                refreshFilters()
            }
        }
    }

    private fun refreshFilters() {
        // Without request data from setData there is nothing to count, so no count is shown.
        val request = searchRequest ?: run {
            _advertCountState.update { AdCountState(false) }
            return
        }
        val categoryId = request.categoryId
        // The category and the GET parameters built with the app's listing params form the cache
        // key that is compared below.
        val params = SearchRequestConverter().toGETParams(request, JijiApp.app().configProvider.prefs.listingParams)

        // If the query is unchanged, the cached count is shown only when no call is pending.
        // Otherwise the pending callback publishes the count.
        if (categoryId == currentRequestCategoryId && paramsAreEqual(currentRequestParams, params)) {
            if (dynamicFiltersLoadingTask == null) {
                showFoundAdsCount(currentRequestFoundCount)
            }
            return
        }

        currentRequestCategoryId = categoryId
        currentRequestParams = params
        // Any earlier call is cancelled before a new one starts, and an error from cancelling is
        // only logged.
        dynamicFiltersLoadingTask?.let {
            try {
                it.cancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            dynamicFiltersLoadingTask = null
        }
        if (!forAuction) {
            dynamicFiltersLoadingTask = api.getDynamicFilters(
                categoryId,
                params,
                FilterDynamicData.Parser(),
                INetworkRequestCallback<FilterDynamicData> { response ->
                    if (response.isSuccess) {
                        currentRequestFoundCount = response.result.totalFound
                        showFoundAdsCount(currentRequestFoundCount)
                    } else {
                        // Clearing the cached params makes the next refresh repeat the request
                        // instead of matching the cache. The count state stays in loading after a
                        // failure.
                        currentRequestParams = null
                    }
                    dynamicFiltersLoadingTask = null
                },
            )
        }
    }

    private fun showFoundAdsCount(count: Int) {
        _advertCountState.update { AdCountState(false, count) }
    }

    private fun showAdvertsCountLoadingState() {
        _advertCountState.update { AdCountState(true) }
    }

    /**
     * An empty or unparsable string leaves searchRequest null, so it falls back to a request
     * converted from an empty JSON object.
     */
    private fun setSearchRequest(requestData: String) {
        try {
            if (requestData.isNotEmpty()) {
                searchRequest = requestConverter.fromJSON(JSONObject(requestData))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (searchRequest == null) {
            searchRequest = requestConverter.fromJSON(JSONObject())
        }
        searchRequestData = SearchRequestSnapshotStream(searchRequest)
    }

    fun setForAuction(isForAuction: Boolean) {
        this.forAuction = isForAuction
    }

    // the property searchRequest has the JVM getter getSearchRequest
    @JvmName("searchRequestValue")
    fun getSearchRequest(): SearchRequest? {
        return searchRequest
    }

    fun onSuggestedItemSelected(item: RangeFilterSuggestionItem) {
        // If uiState has not delivered a value yet, the selection is dropped.
        uiState.value?.let {
            it.field?.apply {
                // The suggestion's bounds become the field's range, and a null bound leaves that
                // side open. For example, from 100 and to null means 100 and above.
                setValue(androidx.core.util.Pair(item.from, item.to))
                SearchRequestSnapshotStream(searchRequest).write(this)
            }
        }
    }

    fun getField(): NumbersRangeField? {
        return _uiState.value.field
    }

    fun getFilterParams(): FilterParams {
        return filterParams
    }

    /**
     * Compares the lists in order, pair by pair, and treats null as an empty list. The same pairs
     * in a different order count as different.
     */
    private fun paramsAreEqual(
        list1: List<Pair<String, String>>?,
        list2: List<Pair<String, String>>?,
    ): Boolean {
        val size = list1?.size ?: 0
        if (size != (list2?.size ?: 0)) {
            return false
        }
        for (i in 0 until size) {
            val param1 = list1!![i]
            val param2 = list2!![i]
            if (param1.first != param2.first) {
                return false
            }
            if (param1.second != param2.second) {
                return false
            }
        }
        return true
    }
}
