/*
 * Holds state for a full-screen image preview: setInitialData parses the images JSON, puts any
 * video first as an extra entry, and, when the CTA check passes, appends a copy of the last image
 * carrying call/chat button data as an extra page. totalCount and hasNextPage then leave that
 * extra page out, so paging and counters see only real media. The other methods log analytics
 * events and contact views for the ad in previewData. setInitialData must run before any of them
 * because previewData is lateinit.
 */
package ng.jiji.app.windows.image

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.launch
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.ad.image.CTAData
import org.json.JSONArray
import javax.inject.Inject

class ImagePreviewViewModel @Inject constructor(
    private val adViewsTracker: IAdvertViewsTracker,
    private val eventsManager: IEventsLogger,
    private val profileManager: ProfileManager
): ViewModel() {

    /**
     * Set only by setInitialData; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previewData: ImagePreviewData
        private set

    /**
     * Each setInitialData call replaces this with a new list, so a caller holding the old
     * reference won't see later entries.
     */
    var images = mutableListOf<AdImageInfo>()
        private set

    /**
     * Set true whenever the CTA check passes, even if no CTA page is appended because the list was
     * empty or copy() returned null.
     */
    var ctaVisible = false

    /**
     * True only when a CTA page was actually appended; it drives the one-page adjustment in
     * totalCount and hasNextPage.
     */
    private var ctaPageAdded = false

    fun setInitialData(data: ImagePreviewData) {
        previewData = data
        images = parseImages(previewData.imagesJson)
        // Reset so a repeated call doesn't carry over the previous CTA adjustment.
        ctaPageAdded = false
        // The video goes in front at index 0; for the facebook link type the link is passed
        // instead of the id.
        data.video?.let {
            images.add(
                0,
                AdImageInfo(
                    it.preview,
                    if ("facebook" == it.linkType) it.link else it.id,
                    "facebook" == it.linkType
                )
            )
        }
        if (needAddCTA(previewData)) {
            ctaVisible = true
            // The CTA page is an extra copy of the last image carrying the buttons
            images.lastOrNull()?.let {
                it.copy()?.apply {
                    ctaData = CTAData(
                        firstBtnText = R.string.call,
                        secondBtnText = if (!previewData.whatsUpUrl.isNullOrEmpty()) {
                            R.string.chat_on_whats_app
                        } else {
                            R.string.chat_start
                        },
                        secondBtnIcon = if (!previewData.whatsUpUrl.isNullOrEmpty()) {
                            R.drawable.ic_whatsapp
                        } else {
                            R.drawable.ic_chat
                        },
                        secondBtnVisible = isSecondBtnVisible(previewData)
                    )
                    images.add(this)
                    ctaPageAdded = true
                }
            }
        }
    }

    private fun needAddCTA(previewData: ImagePreviewData): Boolean {
        // Both the preview data's showCTA and the feature flag must be on.
        return previewData.showCTA && Flags.isActive("app_17834")
    }

    /**
     * The second button shows if there is a WhatsApp URL or chat is enabled; with neither, only
     * the call button is visible.
     */
    private fun isSecondBtnVisible(previewData: ImagePreviewData) =
        !previewData.whatsUpUrl.isNullOrEmpty() || previewData.chatEnabled

    /**
     * Positions are reported one-based: position 0 is logged as position_1.
     */
    fun trackEventСTAOpen(position: Int) {
        eventsManager.log(
            Event.SimpleTagEvent(
                "photo_preview_cta_open",
                previewData.adId.toString(),
                "position_${position + 1}"
            )
        )
    }

    /**
     * Any exception while parsing, such as malformed JSON, is printed and yields an empty list, so
     * the preview opens with no images instead of failing.
     */
    private fun parseImages(imagesString: String?): ArrayList<AdImageInfo> {
        return try {
            AdImageInfo.parseList(JSONArray(imagesString))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            arrayListOf()
        }
    }

    // The CTA page is not counted as an image
    fun totalCount(): Int = if (ctaPageAdded) images.size - 1 else images.size

    fun getAdPhone(): String? = previewData.adPhone

    fun trackBtnClickEvent(action: String) {
        // Logged through the project's launch helper with the Dispatchers.IO context, unlike the
        // other tracking methods, which log on the caller's thread.
        launch(context = Dispatchers.IO) {
            eventsManager.log(
                Event.SimpleTagEvent(
                    "photo_preview_cta_btn_clicked",
                    previewData.adId.toString(),
                    action
                )
            )
        }
    }

    fun trackCallContact() {
        // Does nothing when the ad info is absent; the referral position is sent as a string.
        previewData.adInfo?.let {
            eventsManager.log(
                Event.CallContact(
                    adInfo = it,
                    referral = previewData.referral,
                    referralPosition = previewData.referralPosition?.toString()
                )
            )
        }
    }

    fun trackShowContact() {
        // Reports the contact view both to the views tracker and to the events logger.
        previewData.adInfo?.let {
            adViewsTracker.trackAdvertContactsView(
                it,
                previewData.referral,
                previewData.referralPosition?.toString()
            )
            eventsManager.log(
                Event.ShowContact(
                    adInfo = it,
                    referral = previewData.referral,
                    referralPosition = previewData.referralPosition?.toString()
                )
            )
        }
    }

    /**
     * With a CTA page, the last real image still has a next page, the CTA page. For example, with
     * 3 images plus CTA, totalCount is 3, so items 0 to 2 return true and item 3 returns false;
     * without CTA, only items 0 and 1 return true.
     */
    fun hasNextPage(currentItem: Int) = currentItem < if (ctaPageAdded) {
        totalCount()
    } else {
        totalCount() - 1
    }

    fun isUserLoggedIn() = profileManager.hasProfile()

}
