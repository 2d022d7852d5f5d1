/*
 * Turns the stored view history into list rows for the recently viewed page and keeps them in a
 * StateFlow, which the page reads as LiveData. onShow rereads the history every time the page
 * shows, so an advert opened in the meantime is listed on return. onClearClick empties the storage
 * and publishes an empty state without reading the history again. A tap on a row raises an
 * OpenPage event for the advert page.
 */
package ng.jiji.app.ui.search.recently_viewed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.JijiApp
import ng.jiji.analytics.impressions.ListingCTRTracker
import ng.jiji.app.config.AppPreferences
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.advert.AdvertItem
import ng.jiji.app.storage.UserHistory
import ng.jiji.app.trackers.SessionViewsManager
import ng.jiji.app.ui.advert.AdvertFragment
import ng.jiji.app.ui.adverts.AdvertsConverter

/**
 * The adverts the user opened, newest first, as list rows; those opened in this session are
 * marked viewed. The history can be cleared.
 */
class RecentlyViewedViewModel @Inject constructor(
    private val advertsConverter: AdvertsConverter,
    private val sessionViewsManager: SessionViewsManager,
    private val appPreferences: AppPreferences,
    private val listingCTRTracker: ListingCTRTracker,
) : BaseViewModel() {

    companion object {
        /**
         * At most this many history entries are read and shown.
         */
        const val MAX_ADVERTS = 100
        private const val LIST_STYLE = "list"
        private const val REFERRAL = "view_history"
    }

    /**
     * @param isEmpty true once the history is read and holds no advert.
     */
    data class UiState(
        val items: List<AdvertItem> = emptyList(),
        val isEmpty: Boolean = false,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onShow() {
        super.onShow()
        /**
         * A null history counts as empty, which gives an empty list and isEmpty true. Each
         * advert's viewed flag is asked of the session views manager separately.
         */
        val items = UserHistory.getLastViews(JijiApp.app(), MAX_ADVERTS).orEmpty().map {
            advertsConverter.toAdvertItem(it, LIST_STYLE, sessionViewsManager.isViewedAdvert(it.adID))
        }
        /**
         * The whole state is replaced, so any earlier items are dropped.
         */
        _uiState.update { UiState(items, items.isEmpty()) }
    }

    fun onAdClick(item: AdvertItem) {
        // The referral value marks the advert page as opened from the view history.
        event(OpenPage(AdvertFragment.makePageRequest(item.ad, referral = REFERRAL)))
    }

    fun onClearClick() {
        UserHistory.clearViewHistory(JijiApp.app())
        // The empty state is set directly, with isEmpty true, so the empty text shows and the
        // clear button hides.
        _uiState.update { UiState(emptyList(), true) }
    }
}
