package ng.jiji.analytics.events

import android.net.Uri

import ng.jiji.bl_entities.search.SearchRequest

/**
 * An analytics event. Each event has a tracker name and the parameters the loggers send with it;
 * [adInfo] is set for the events about one advert (the trackers add its id, price and category).
 */
sealed class Event(val name: String) {

    open val params: Map<String, Any?>
        get() = emptyMap()

    open val adInfo: IAdInfo?
        get() = null

    /** A free tag event: category, action and label. */
    class SimpleTagEvent(val tag: String, val action: String, val label: String) : Event(tag) {
        override val params get() = mapOf("action" to action, "label" to label)
    }

    /** An error that did not crash the app, reported to the crash tracker. */
    class NonFatal(val error: Throwable) : Event("non_fatal") {
        override val params get() = mapOf("message" to error.toString())
    }

    object NewSession : Event("new_session")
    object NoCookies : Event("no_cookies")
    object FirstLaunch : Event("first_launch")
    object Logout : Event("logout")

    class DeviceRating(val rating: Int, val buildInfo: String) : Event("device_rating") {
        override val params get() = mapOf("rating" to rating, "build" to buildInfo)
    }

    class SelectLanguage(val language: String) : Event("select_language") {
        override val params get() = mapOf("language" to language)
    }

    class Deeplink(val uri: Uri, val source: String) : Event("deeplink") {
        override val params get() = mapOf("url" to uri.toString(), "source" to source)
    }

    class DeeplinkCustomUserEvent(val event: String) : Event(event)

    class RegionAutoLookup(val step: String, val value: String?) : Event("region_auto_lookup") {
        override val params get() = mapOf("step" to step, "value" to value)
    }

    class Search(val query: String) : Event("search") {
        constructor(request: SearchRequest) : this(request.text ?: "")

        override val params get() = mapOf("query" to query)
    }

    class SearchOnList(val query: String) : Event("search_on_list") {
        override val params get() = mapOf("query" to query)
    }

    class ExtendedSearchConfirmed(val totalFound: Int, val extendedFound: Int) : Event("extended_search_confirmed") {
        override val params get() = mapOf("total" to totalFound, "extended" to extendedFound)
    }

    class ViewedAdsList(val listingName: String, val topAdsIds: List<Long>) : Event("viewed_ads_list") {
        override val params get() = mapOf("listing" to listingName, "ads" to topAdsIds.joinToString(","))
    }

    /** The events about one advert, with the referral (list or screen) it was opened from. */
    abstract class AdvertEvent(
        name: String,
        override val adInfo: IAdInfo,
        val referral: String?,
        val referralPosition: String?
    ) : Event(name) {
        override val params: Map<String, Any?>
            get() = mapOf(
                "advert_id" to adInfo.adID,
                "category_id" to adInfo.categoryId,
                "referral" to referral,
                "referral_position" to referralPosition
            )
    }

    class ViewedAdvert(adInfo: IAdInfo, referral: String?, referralPosition: String?) :
        AdvertEvent("viewed_advert", adInfo, referral, referralPosition)

    class ShowContact(adInfo: IAdInfo, referral: String?, referralPosition: String?) :
        AdvertEvent("show_contact", adInfo, referral, referralPosition)

    class CallContact(adInfo: IAdInfo, referral: String?, referralPosition: String?) :
        AdvertEvent("call_contact", adInfo, referral, referralPosition)

    class DescriptionCallContact(adInfo: IAdInfo, referral: String?, referralPosition: String?) :
        AdvertEvent("description_call_contact", adInfo, referral, referralPosition)

    class AppliedCV(adInfo: IAdInfo, referral: String?, referralPosition: String?) :
        AdvertEvent("applied_cv", adInfo, referral, referralPosition)

    class RequestedCallback(adInfo: IAdInfo, referral: String?, referralPosition: String?) :
        AdvertEvent("requested_callback", adInfo, referral, referralPosition)

    class MakeAnOffer(
        val advertId: Long,
        adInfo: IAdInfo,
        referral: String?,
        referralPosition: String?,
        val location: String
    ) : AdvertEvent("make_an_offer", adInfo, referral, referralPosition) {
        override val params get() = super.params + ("location" to location)
    }

    class CompletedPostingAdvert(override val adInfo: IAdInfo) : Event("completed_posting_advert") {
        override val params get() = mapOf("advert_id" to adInfo.adID, "category_id" to adInfo.categoryId)
    }

    class StartedPostingAdvert(val advertId: Long) : Event("started_posting_advert") {
        override val params get() = mapOf("advert_id" to advertId)
    }

    class UnrecognizedFieldsError(val formName: String, val fieldTypes: List<String>) : Event("unrecognized_fields_error") {
        override val params get() = mapOf("form" to formName, "types" to fieldTypes.joinToString(","))
    }

    class PostAdImageError(val kind: String, val message: String) : Event("post_ad_image_error") {
        override val params get() = mapOf("kind" to kind, "message" to message)
    }

    class CopyPhoneClipboard(val userId: Int) : Event("copy_phone_clipboard") {
        override val params get() = mapOf("user_id" to userId)
    }

    class AdvertWhatsAppClick(val advertId: Long) : Event("advert_whatsapp_click") {
        override val params get() = mapOf("advert_id" to advertId)
    }

    class ShowRequestedCallbackContact(val advertId: Int) : Event("show_requested_callback_contact") {
        constructor(ad: IAdInfo) : this(ad.adID.toInt())

        override val params get() = mapOf("advert_id" to advertId)
    }

    class ShowContactUser(val userId: Int) : Event("show_contact_user") {
        override val params get() = mapOf("user_id" to userId)
    }

    class CallContactUser(val userId: Int) : Event("call_contact_user") {
        override val params get() = mapOf("user_id" to userId)
    }

    class YoutubeVideoLaunched(val videoKey: String) : Event("youtube_video_launched") {
        override val params get() = mapOf("video" to videoKey)
    }

    class YoutubeVideoWatched(val videoKey: String, val seconds: Int) : Event("youtube_video_watched") {
        override val params get() = mapOf("video" to videoKey, "seconds" to seconds)
    }

    class PushSettingsChanged(val currentSetup: String, val initialSetup: String) : Event("push_settings_changed") {
        override val params get() = mapOf("current" to currentSetup, "initial" to initialSetup)
    }

    class InteractedPremiumServices(val action: String, val origin: String, val packageId: String?) :
        Event("interacted_premium_services") {
        override val params get() = mapOf("action" to action, "origin" to origin, "package" to packageId)
    }

    class InitiatedPremiumServices(val packageId: String?, val origin: String) : Event("initiated_premium_services") {
        override val params get() = mapOf("package" to packageId, "origin" to origin)
    }

    class PurchasedPremiumServices(val packageId: String?, val isTop: Boolean, val origin: String) :
        Event("purchased_premium_services") {
        override val params get() = mapOf("package" to packageId, "is_top" to isTop, "origin" to origin)
    }

    class AuctionPlaceBidType(val auctionId: Long) : Event("auction_place_bid_type") {
        override val params get() = mapOf("auction_id" to auctionId)
    }

    /** The car-inspection booking events, keyed by the reservation id. */
    abstract class InspectionEvent(name: String, val carReservationId: Int) : Event(name) {
        override val params: Map<String, Any?>
            get() = mapOf("car_reservation_id" to carReservationId)
    }

    class AddInspectionToGoogleCalendar(carReservationId: Int) :
        InspectionEvent("add_inspection_to_google_calendar", carReservationId)

    class InspectionCancelBookingClicked(carReservationId: Int) :
        InspectionEvent("inspection_cancel_booking_clicked", carReservationId)

    class InspectionCancelBookingSubmit(carReservationId: Int) :
        InspectionEvent("inspection_cancel_booking_submit", carReservationId)

    class ReadInspectionChecklist(carReservationId: Int) :
        InspectionEvent("read_inspection_checklist", carReservationId)

    class InspectionCenterMapView(carReservationId: Int) :
        InspectionEvent("inspection_center_map_view", carReservationId)

    class InspectionCenterRouteView(carReservationId: Int) :
        InspectionEvent("inspection_center_route_view", carReservationId)

    class InspectionCopyBooking(carReservationId: Int) :
        InspectionEvent("inspection_copy_booking", carReservationId)

    class InspectionDownloadBookingConfirmation(carReservationId: Int) :
        InspectionEvent("inspection_download_booking_confirmation", carReservationId)

    class CarInspectionEditClicked(carReservationId: Int) :
        InspectionEvent("car_inspection_edit_clicked", carReservationId)

    object SendAgainEmailConfirmationLinkClick : Event("send_again_email_confirmation_link_click")
    object ReceiveEmailConfirmationLinkClick : Event("receive_email_confirmation_link_click")
    object SendAgainPhoneNumberConfirmationCodeClick : Event("send_again_phone_number_confirmation_code_click")
    object VerifyPhoneNumberConfirmationCodeClick : Event("verify_phone_number_confirmation_code_click")
    object ConfirmPhoneNumberBySmsClick : Event("confirm_phone_number_by_sms_click")
    object ConfirmPhoneNumberBySmsSuccess : Event("confirm_phone_number_by_sms_success")
    object SmsConfirmationPhoneNumberNoAttemptsLeft : Event("sms_confirmation_phone_number_no_attempts_left")
    object ConfirmPhoneNumberByCallClick : Event("confirm_phone_number_by_call_click")
    object ConfirmPhoneNumberByCallSuccess : Event("confirm_phone_number_by_call_success")
    object ConfirmPhoneNumberByCallFailed : Event("confirm_phone_number_by_call_failed")
    object CallConfirmationPhoneNumberNoAttemptsLeft : Event("call_confirmation_phone_number_no_attempts_left")
}
