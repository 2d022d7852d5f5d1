/*
 * Drives the auction photo gallery. onCreateViewModel parses the auction from a JSON argument,
 * along with the start position and a flag for a closing call-to-action page. showData turns these
 * into pager items, preview thumbnails, a counter title and the re-auction label in one UiState.
 * Page changes come back through onPositionChanged, which clamps the index, reports it to the
 * caller as a SetResult and rebuilds the state. The page closes in onShow when no auction was
 * parsed, and after the place-bid action.
 */
package ng.jiji.app.ui.gallery.auction

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.api.model.response.AuctionDetails
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.gallery.GalleryItem
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import timber.log.Timber
import ng.jiji.analytics.events.Event as AnalyticsEvent

class AuctionGalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
    private val eventsManager: IEventsManager
) : BaseViewModel() {

    companion object {
        const val ARG_AUCTION = "ARG_AUCTION"
        const val ARG_POSITION = "ARG_POSITION"
        const val ARG_SHOW_CTA = "ARG_SHOW_CTA"
    }

    /**
     * Null when the argument is absent or is not valid JSON; showData and the place-bid action
     * return early then.
     */
    private var auction: AuctionDetails? = null
    private var imagePosition: Int = 0
    private var showCTA: Boolean = false

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A JsonParseException is logged and leaves the auction null instead of crashing, and
        // onShow then closes the page.
        auction = try {
            arguments?.get(ARG_AUCTION)?.let { gsonProvider.gson.fromJson(it, AuctionDetails::class.java) }
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // A missing or non-numeric position falls back to the first photo.
        imagePosition = arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0
        // Only the text "true", in any case, turns the call-to-action page on; any other value
        // leaves it off.
        showCTA = arguments?.get(ARG_SHOW_CTA)?.toBoolean() ?: false
        showData()
    }

    override fun onShow() {
        auction ?: close()
    }

    private fun showData() {
        val auction = auction ?: return
        val photos = auction.photos.orEmpty()

        val items = mutableListOf<GalleryItem>()
        photos.forEach { items += GalleryItem.Photo(it.url) }
        // the call-to-action page follows the photos, on the last photo's background
        if (showCTA) {
            // With no photos the call-to-action page gets an empty background url.
            items += GalleryItem.CTAAuction(photos.lastOrNull()?.url.orEmpty())
        }
        // Previews cover photos only, so no thumbnail is framed while the call-to-action page is
        // shown, since its index equals photos.size.
        val previewItems = photos.mapIndexed { index, image ->
            GalleryItem.Preview(image.url, selected = index == imagePosition)
        }
        val reAuctioningLabel = auction.labels.orEmpty()
            .firstOrNull { it.type == AuctionDetails.Label.TYPE_RE_AUCTIONED }?.value.orEmpty()

        _uiState.update { state ->
            state.copy(
                title = String.format("%d/%d", minOf(imagePosition + 1, photos.size), photos.size),
                items = items,
                previewItems = previewItems,
                position = imagePosition,
                reAuctioningLabel = reAuctioningLabel
            )
        }
    }

    fun onPositionChanged(position: Int) {
        val count = auction?.photos.orEmpty().size + if (showCTA) 1 else 0
        // The count includes the call-to-action page, and a position past the end is pulled back
        // to the last page. For example, 3 photos plus the call-to-action page give a count of 4,
        // so position 7 becomes 3.
        imagePosition = if (position + 1 > count) count - 1 else position
        // The caller receives the clamped index, not the raw one.
        event(SetResult("ACTION_CHANGE_POSITION", imagePosition))
        showData()
    }

    fun onAction(action: Action) {
        when (action) {
            is GalleryItemsAdapter.OnPlaceBidClick -> {
                val auction = auction ?: return
                // Logs the tap with the auction id before handing the result back.
                eventsManager.log(AnalyticsEvent.SimpleTagEvent("photo_preview_cta_btn_clicked", auction.id.toString(), "place_bid_action"))
                // the bid itself is placed by the auction page when this result reaches it
                event(SetResult("ACTION_AUCTION_PLACE_BID", imagePosition))
                close()
            }
        }
    }

    data class UiState(
        val title: String = "",
        val items: List<GalleryItem> = emptyList(),
        val previewItems: List<GalleryItem.Preview> = emptyList(),
        val position: Int = 0,
        val reAuctioningLabel: String = ""
    )

    /**
     * Result for the page that opened the gallery: an action name and the position it applies to.
     */
    data class SetResult(val action: String, val position: Int) : BaseViewModel.Event
}
