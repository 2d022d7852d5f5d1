/*
 * Loads a landing page's adverts page by page from the API and keeps them as one growing list.
 * page, hasMore and ads carry the paging state between calls. The first show loads page 1,
 * load-more appends the next page, and retry repeats whichever load was due. Every load goes
 * through loadPage, which converts the response, merges it into ads and publishes the rebuilt
 * advert items in UiState.
 */
package ng.jiji.app.ui.landing

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsConverter
import ng.jiji.bl_entities.ad.AdItem

/**
 * A landing page (a link /lp/<slug>): its adverts, page by page.
 */
class LandingViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val converter: AdvertsConverter,
    private val adViewsTracker: IAdvertViewsTracker,
) : BaseViewModel() {

    companion object {
        const val ARG_SLUG = "ARG_SLUG"
    }

    data class UiState(
        val items: List<AdvertItem> = emptyList(),
        val isEmpty: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Empty when the argument is missing; loadPage then does nothing.
     */
    private var slug = ""
    private var ads: List<AdItem> = emptyList()
    /**
     * Stays zero until a page has loaded, so onShow loads only the first time and later shows keep
     * the list.
     */
    private var page = 0
    private var hasMore = true

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        slug = arguments?.get(ARG_SLUG).orEmpty()
    }

    override fun onShow() {
        if (page == 0) loadPage(reset = true)
    }

    override fun onRetry() {
        // Retry starts again from page 1 when nothing has loaded yet; otherwise it fetches the
        // page after the last one loaded.
        loadPage(reset = page == 0)
    }

    fun onLoadMore() {
        if (hasMore) loadPage(reset = false)
    }

    private fun loadPage(reset: Boolean) {
        // Allows only one request at a time: a call made during a load returns at once, for
        // example repeated load-more scroll callbacks.
        if (loading != Loading.NONE || slug.isEmpty()) return
        val nextPage = if (reset) 1 else page + 1
        showLoading(if (reset) Loading.BLOCKING else Loading.LIST)
        launch {
            val result = jijiApi.landingAdverts(slug, nextPage)
            showLoading(Loading.NONE)
            val success = result.handleErrors() as? NetworkResult.Success
                ?: return@launch _uiState.update { it.copy(isEmpty = it.items.isEmpty()) }
            val listingId = success.headers["X-Listing-ID"]
            // Positions continue from the current list: with 20 ads listed, the next page's ads
            // get positions 20, 21 and so on.
            val start = if (reset) 0 else ads.size
            val loaded = success.result.adverts.orEmpty().mapIndexed { index, advert ->
                converter.toAdItem(advert, listingId, start + index, nextPage)
            }
            page = nextPage
            // Paging stops when the server gives no next url or returns an empty page.
            hasMore = success.result.nextUrl != null && loaded.isNotEmpty()
            // A reset replaces the list. Otherwise, appended ads whose id is already listed are
            // dropped, so overlapping pages do not duplicate rows.
            ads = if (reset) loaded else ads + loaded.filter { ad -> ads.none { it.getId() == ad.getId() } }
            // All items are rebuilt, so the viewed mark is read again for every advert.
            val items = ads.map { converter.toAdvertItem(it, "list", adViewsTracker.isViewedAdvert(it.getId())) }
            _uiState.update { it.copy(items = items, isEmpty = items.isEmpty()) }
        }
    }

    fun onAdClick(item: AdvertItem) {
        event(OpenPage(AdvertFragment.makePageRequest(item.ad, referral = "LANDING")))
    }
}
