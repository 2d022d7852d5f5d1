/*
 * Backs a full-screen gallery for one advert. onCreateViewModel reads the advert as JSON and a
 * start index from the arguments, then showData turns them into pages (video first, then photos,
 * then an optional call-to-action page) and matching thumbnails, published through a state flow
 * that is exposed as LiveData. Favorite toggling changes the advert and the UI at once, calls the
 * API, and restores the old values if the call fails. Position changes, favorite results and
 * call-to-action clicks go back to the opener as SetResult events. Until an advert has been
 * parsed, every handler returns without doing anything.
 */
package ng.jiji.app.ui.gallery.advert

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.google.gson.JsonParseException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.FavoritesResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.gallery.GalleryItem
import ng.jiji.app.ui.gallery.GalleryItemsAdapter
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import timber.log.Timber
import ng.jiji.analytics.events.Event as AnalyticsEvent

class AdvertGalleryViewModel @Inject constructor(
    private val gsonProvider: GsonProvider,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager,
    private val api: Api
) : BaseViewModel() {

    companion object {
        const val ARG_ADVERT = "ARG_ADVERT"
        const val ARG_POSITION = "ARG_POSITION"
    }

    /**
     * Null when the argument is missing or its JSON fails to parse; onShow then closes the screen.
     */
    private var advert: AdvertResponse.Advert? = null
    private var imagePosition: Int = 0

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        // A parse failure is logged and leaves advert null instead of crashing.
        advert = try {
            arguments?.get(ARG_ADVERT)?.let { gsonProvider.gson.fromJson(it, AdvertResponse.Advert::class.java) }
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // A missing or non-numeric position falls back to 0; it is not range-checked here.
        imagePosition = arguments?.get(ARG_POSITION)?.toIntOrNull() ?: 0
        showData()
    }

    override fun onShow() {
        advert ?: close()
    }

    private fun showData() {
        // Pages are rebuilt from scratch on each call, with the video first so page indices line
        // up with the preview list built below.
        val advert = advert ?: return
        val items = mutableListOf<GalleryItem>()

        advert.video?.run {
            items += GalleryItem.Video(
                id = id,
                previewUrl = preview.orEmpty(),
                url = link,
                linkType = linkType
            )
        }

        advert.images?.forEach { item ->
            items += GalleryItem.Photo(url = item.url)
        }

        // The call-to-action page is added after all media and never for the user's own ad. For
        // example, an ad with phones, no WhatsApp link and no startChat block shows both call and
        // chat.
        if (Flags.isActive("app_17834")) {
            if (advert.isUserAd != true) {
                val showCall = advert.userPhones.isNotEmpty()
                val showWhatsApp = advert.whatsappUrl != null
                // chat is offered only when there is no WhatsApp link and chat isn't disabled
                val showChat = !showWhatsApp && advert.blocks?.startChat != false
                if (showCall || showWhatsApp || showChat) {
                    // Uses the last photo as background, or an empty string when there are no
                    // photos.
                    items += GalleryItem.CTAAdvert(
                        backgroundUrl = advert.images?.lastOrNull()?.url.orEmpty(),
                        showPhone = showCall,
                        showChat = showChat,
                        showWhatsApp = showWhatsApp
                    )
                }
            }
        }

        // preview items
        val previewItems: MutableList<GalleryItem.Preview> = mutableListOf<GalleryItem.Preview>()
        // previewItems.size is the index this thumbnail is about to take, so comparing it to
        // imagePosition marks the selected one. With a video and two photos at position 1, the
        // first photo is marked.
        advert.video?.run {
            previewItems += GalleryItem.Preview(preview.orEmpty(), previewItems.size == imagePosition, true)
        }
        advert.images?.forEach { item ->
            previewItems += GalleryItem.Preview(item.url, previewItems.size == imagePosition)
        }

        // Counts only media, not the call-to-action page. A video plus three photos at position 0
        // gives the title "1/4".
        val totalCount = (if (advert.video != null) 1 else 0) + (advert.images?.size ?: 0)
        val pageTitle = String.format("%d/%d", imagePosition + 1, totalCount)

        _uiState.update { state -> state.copy(title = pageTitle, items = items, previewItems = previewItems, position = imagePosition, isFavorite = advert.isFav) }
    }

    fun onFavoriteClick() {
        // Without a profile, the stale profile is cleared and an auth event is raised; nothing is
        // toggled.
        if (!profileManager.hasProfile()) {
            profileManager.clearProfile()
            event(
                ResolveAuthErrorForRequest(
                    goHome = false,
                    userAction = UserAction.TAB_FAV
                )
            )
            return
        }
        // Allows only one favorite request at a time, since loading stays set until the callback
        // clears it.
        if (loading !== Loading.NONE) return
        val advert = advert ?: return
        showLoading(Loading.NON_BLOCKING)
        // The previous flag and count are captured so that either failure branch can restore them.
        var favCount = advert.favCount
        val wasFav = advert.isFav
        val oldFavCount = advert.favCount
        // Unfavoriting never drops the count below 0; favoriting adds one.
        if (advert.isFav) favCount = (favCount - 1).coerceAtLeast(0)
        else ++favCount
        // Optimistic update, applied before the request so the UI reacts at once.
        advert.isFav = !advert.isFav
        advert.favCount = favCount
        _uiState.update { state -> state.copy(isFavorite = advert.isFav) }
        api.favoritesAds(advert.id, advert.xListingID, null, object : INetworkRequestCallback<FavoritesResponse> {
            override fun onResult(response: NetworkResponse<FavoritesResponse>) {
                showLoading(Loading.NONE)
                // When checkResponseSuccess rejects the response, the optimistic change is undone.
                if (!checkResponseSuccess(response)) {
                    revertFavorite(advert, wasFav, oldFavCount)
                    return
                }
                // An API-level failure is also undone, and a generic bad-request message is shown.
                if (!response.result.isSuccess) {
                    revertFavorite(advert, wasFav, oldFavCount)
                    showMessage(R.string.bad_request)
                    return
                }
                // The server's count replaces the local estimate before it is reported back.
                advert.favCount = response.result.adFavCount
                event(
                    SetResult(
                        position = _uiState.value.position,
                        isFav = advert.isFav,
                        favCount = advert.favCount
                    )
                )
            }
        })
    }

    /**
     * Restores both advert fields and the UI flag to their pre-click values.
     */
    private fun revertFavorite(advert: AdvertResponse.Advert, isFav: Boolean, favCount: Int) {
        advert.isFav = isFav
        advert.favCount = favCount
        _uiState.update { state -> state.copy(isFavorite = isFav) }
    }

    fun onShareClick() {
        val advert = advert ?: return
        // Nothing happens when the advert has no share link.
        val link = advert.shareLink ?: return
        event(ShareLink(link))
    }

    fun onPositionChanged(position: Int) {
        val advert = advert ?: return
        val totalCount = (if (advert.video != null) 1 else 0) + (advert.images?.size ?: 0)
        // Only the upper bound is clamped: with 3 media pages, a position of 3 (the call-to-action
        // page) or 5 becomes 2. Negative values pass through, and with no media the result is -1.
        val pos = if (position + 1 > totalCount) totalCount - 1 else position
        imagePosition = pos
        // Reports every page change to the opener, then rebuilds so the title and selected
        // thumbnail follow.
        event(SetResult(position = pos, isFav = advert.isFav, favCount = advert.favCount))
        showData()
    }

    fun onAction(action: Action) {
        when (action) {
            is GalleryItemsAdapter.OnVideoClick -> {
                val advert = advert ?: return
                // YouTube videos log an event keyed "videoId_advertId" and open only when the
                // video id is non-null.
                if ("youtube" == action.video.linkType) {
                    eventsManager.log(AnalyticsEvent.YoutubeVideoLaunched(action.video.id + "_" + advert.id))
                    action.video.id?.let {
                        event(ShowYouTubeActivity(it))
                    }
                } else if ("facebook" == action.video.linkType) {
                    // Facebook videos open by URL instead of by id.
                    action.video.url?.let { event(ShowFbVideo(it)) }
                } else {
                    Timber.e("Video link type " + action.video.linkType + " has not supporter ")
                }
            }

            is GalleryItemsAdapter.OnCallClick -> {
                val advert = this.advert ?: return
                // Each call-to-action click follows the same pattern: log the tag, return an
                // action string through SetResult, and close the gallery.
                eventsManager.log(AnalyticsEvent.SimpleTagEvent("photo_preview_cta_btn_clicked", advert.id.toString(), "show_phone_action"))
                event(SetResult(imagePosition, advert.isFav, advert.favCount, "ACTION_ADVERT_CALL"))
                close()
            }

            is GalleryItemsAdapter.OnChatClick -> {
                val advert = this.advert ?: return
                eventsManager.log(AnalyticsEvent.SimpleTagEvent("photo_preview_cta_btn_clicked", advert.id.toString(), "open_chat_action"))
                event(SetResult(imagePosition, advert.isFav, advert.favCount, "ACTION_ADVERT_CHAT"))
                close()
            }

            is GalleryItemsAdapter.OnWhatsAppClick -> {
                val advert = this.advert ?: return
                eventsManager.log(AnalyticsEvent.SimpleTagEvent("photo_preview_cta_btn_clicked", advert.id.toString(), "open_whats_up_action"))
                event(SetResult(imagePosition, advert.isFav, advert.favCount, "ACTION_ADVERT_WHATS_APP"))
                close()
            }
        }
    }

    /**
     * Held in the state flow and replaced with copy on every update.
     */
    data class UiState(
        var title: String = "",
        val items: List<GalleryItem> = listOf(),
        val previewItems: List<GalleryItem.Preview> = listOf(),
        var position: Int = 0,
        val isFavorite: Boolean? = false,
    )

    /**
     * action stays empty for plain position or favorite updates; call-to-action clicks set one of
     * the ACTION_ADVERT strings.
     */
    data class SetResult(
        val position: Int,
        val isFav: Boolean,
        val favCount: Int,
        val action: String = ""
    ) : BaseViewModel.Event
}
