package ng.jiji.app.ui.similar

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.api.JijiApi
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.SessionViewsManager
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsConverter

/**
 * The adverts similar to one advert.
 */
class SimilarViewModel @Inject constructor(
    private val jijiApi: JijiApi,
    private val profileManager: ProfileManager,
    private val converter: AdvertsConverter,
    private val adViewsTracker: SessionViewsManager,
) : BaseViewModel() {

    companion object {
        const val ARG_ADVERT_ID = "ARG_ADVERT_ID"
        const val ARG_ADVERT_TITLE = "ARG_ADVERT_TITLE"
    }

    data class UiState(
        val title: String? = null,
        val items: List<AdvertItem> = emptyList(),
        val isEmpty: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    private var advertId = 0L
    private var loaded = false

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull() ?: 0L
        _uiState.update { it.copy(title = arguments?.get(ARG_ADVERT_TITLE)?.takeIf { t -> t.isNotBlank() }) }
    }

    override fun onShow() {
        if (!loaded) load()
    }

    override fun onRetry() {
        load()
    }

    private fun load() {
        if (loading != Loading.NONE) return
        showLoading(Loading.BLOCKING)
        launch {
            // the adult filter is sent only while the feature flag is on, as on the advert page
            val adult = if (Flags.isActive("app_19549")) profileManager.isAdult() else null
            val result = jijiApi.similarAds(advertId, adult)
            showLoading(Loading.NONE)
            val success = result.handleErrors() as? NetworkResult.Success ?: return@launch
            loaded = true
            val listingId = success.headers["X-Listing-ID"]
            val items = success.result.adverts.orEmpty().mapIndexed { index, advert ->
                val ad = converter.toAdItem(advert, listingId, index, 1)
                converter.toAdvertItem(ad, "list", adViewsTracker.isViewedAdvert(ad.getId()))
            }
            _uiState.update { it.copy(items = items, isEmpty = items.isEmpty()) }
        }
    }

    fun onAdClick(item: AdvertItem) {
        event(OpenPage(AdvertFragment.makePageRequest(item.ad, referral = "SIMILAR")))
    }
}
