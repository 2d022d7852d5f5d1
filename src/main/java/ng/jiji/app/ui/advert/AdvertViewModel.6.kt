package ng.jiji.app.ui.advert

import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsManager
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.OpinionsResponse
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.trackers.IAdvertViewsTracker
import ng.jiji.app.ui.post_ad.PostAdFragment
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel(

    private val api: Api,

    private val globalViewsTracker: IAdvertViewsTracker,
    private val profileManager: ProfileManager,
    private val eventsManager: IEventsManager

) : BaseViewModel() {

    companion object

    class ShowConfirmPhoneDialog(val advertId: Long, val phone: String) : BaseViewModel.Event

    class ShowAdvertLoanFragment(val advertId: Long) : BaseViewModel.Event

    class ShowRequestCallbackDialog(val name: String, val phone: String) : BaseViewModel.Event

    class ShowPriceHistoryDialog(val advertTitle: String, val priceHistory: List<PriceHistoryResponse.Price>, val following: Boolean, val hasProfile: Boolean) : BaseViewModel.Event

    class ShowChooseCvDialog(val idToTitleMap: Map<Long, String>) : BaseViewModel.Event

    class CopyPhone(val phone: String) : BaseViewModel.Event
    class OpenCallPanel(val phone: String) : BaseViewModel.Event

    private var advertId = 0L
    private var topCategoryId: Int? = null
    private var referral: String? = null
    private var referralPosition: Int? = null
    private var advert: AdvertResponse.Advert? = null
    private var priceHistory: List<PriceHistoryResponse.Price>? = null
    private var advertCount: Int = 0
    private var userInfo: OpinionsResponse.UserInfo? = null
    private var xListingID: String? = null
    private var cpcCampaignParams: String? = null
    private var showContactPhone: Boolean = false

        private fun onContactButtonLongClick(type: String) {
            // Copying is only possible after the number was revealed by onShowPhoneClick. Only the
            // first phone is copied.
            fun showPhoneClick() {
                if (showContactPhone) {
                    val userPhones = advert?.userPhones.orEmpty()

                    val phone = userPhones.firstOrNull()

                    if (phone != null) {
                        // The copy event is logged only when the advert has a userId. The copy
                        // itself happens either way.
                        advert?.userId?.let { eventsManager.log(AnalyticsEvent.CopyPhoneClipboard(it)) }

                        onPhoneCopyClick(phone)
                    }
                }
            }

            when (type) {
                "show_phone" -> showPhoneClick()
            }
        }

    private fun onShowPhoneClick() {
        if (checkAuthorized(UserAction.SHOW_PHONE)) {
            val phones = this.advert?.userPhones ?: emptyList()
            if (phones.isNotEmpty()) {
                // More than one phone, or the flag, sends the user to the contact dialog. With a
                // single phone, the first tap reveals the number and logs the contact view. A
                // later tap opens the call panel.
                if (phones.size > 1 || Flags.isActive("app_19106")) {
                    showContactSellerDialog()
                } else {
                    if (showContactPhone) {
                        onPhoneSelected(phones.first())
                    } else {
                        advert?.let { toAdInfo(it) }?.let { adInfo ->
                            eventsManager.log(AnalyticsEvent.ShowContact(adInfo, referral, referralPosition?.toString()))
                            globalViewsTracker.trackAdvertContactsView(adInfo, referral, referralPosition?.toString())
                        }
                        // Once set, later taps skip logging and go straight to onPhoneSelected.
                        // Long-press copy also only works from this point.
                        showContactPhone = true
                        showItems()
                    }
                }
            }
        }
    }

    private fun showContactSellerDialog() {
        val phones = this.advert?.userPhones ?: emptyList()

        this.advert?.let { toAdInfo(it) }?.let { adInfo ->
            eventsManager.log(AnalyticsEvent.ShowContact(adInfo, referral, referralPosition?.toString()))
            globalViewsTracker.trackAdvertContactsView(adInfo, referral, referralPosition?.toString())
        }

        // Missing user info yields empty strings rather than nulls in the dialog.
        val avatarUrl = this.userInfo?.userAvatarUrl.orEmpty()
        val userName = this.userInfo?.userName.orEmpty()
        val activeAds: String = ""
        val isTopCategoty = this.topCategoryId == 47
        val registered = this.advert?.userRegistered ?: ""

        event(ShowContactSellerDialog(phones, isTopCategoty, avatarUrl, userName, registered, activeAds, this.advertCount))
    }

    fun onPhoneSelected(phone: String) {
        this.advert?.let { toAdInfo(it) }?.let {
            eventsManager.log(AnalyticsEvent.CallContact(it, referral, referralPosition?.toString()))
        }

        event(OpenCallPanel(phone))
    }

    fun onPhoneCopyClick(phone: String) {
        event(CopyPhone(phone))
    }

    private fun checkAuthorized(userAction: UserAction): Boolean {
        if (profileManager.hasProfile()) {
            return true
        }
        // When there is no profile, the stored profile is cleared and an auth-resolution event for
        // the action is emitted. Callers then do nothing else.
        profileManager.clearProfile()
        event(ResolveAuthErrorForRequest(false, userAction))
        return false
    }

    private fun onApplyClick() {
        if (checkAuthorized(UserAction.APPLY)) {
            showLoading(Loading.BLOCKING)
            api.getMyCVs(this.advertId, INetworkRequestCallback { response ->
                showLoading(Loading.NONE)
                if (checkResponseSuccess(response!!)) {
                    val myCVs = response.result.results ?: emptyList()
                    // With no CVs, the user goes straight to creating one for this advert.
                    if (myCVs.isEmpty()) {
                        val ap = PostAdFragment.makeCVPageRequest(null, this.advertId, this.topCategoryId, this.advert?.title)
                        event(OpenPage(ap))
                    } else {
                        // LinkedHashMap keeps the server's CV order for the dialog. A repeated id
                        // keeps its first position but takes the later title.
                        val idToTitle = LinkedHashMap<Long, String>()
                        for (cv in myCVs) {
                            idToTitle[cv.id] = cv.title.orEmpty()
                        }
                        event(ShowChooseCvDialog(idToTitle))
                    }
                }
            })
        }
    }

    fun onSelectCvResult(id: Long, apply: Boolean) {
        // An id of 0 asks for a new CV. Any other id either applies that CV or opens it for
        // editing.
        if (id == 0L) {
            val ap = PostAdFragment.makeCVPageRequest(null, this.advertId, this.topCategoryId, this.advert?.title)
            event(OpenPage(ap))
        } else {
            if (apply) {
                userApplyCv(id)
            } else {
                val ap = PostAdFragment.makeCVPageRequest(id, this.advertId)
                event(OpenPage(ap))
            }
        }
    }

    private fun userApplyCv(cvId: Long) {
        showLoading(Loading.BLOCKING)

        // Without a loaded advert, an empty listing id is sent.
        val listingId = this.advert?.xListingID.orEmpty()

        api.userApplyCv(advertId, cvId, listingId, cpcCampaignParams, INetworkRequestCallback { response ->
            if (checkResponseSuccess(response!!)) {
                showLoading(Loading.NONE)
                if (response.result.isSuccess) {

                    this.advert?.let { toAdInfo(it) }?.let { adInfo ->
                        eventsManager.log(AnalyticsEvent.AppliedCV(adInfo, referral, referralPosition?.toString()))
                    }

                    showMessage(R.string.cv_applied)
                    // Marks the CV as sent so the rebuilt items show the applied state.
                    this.advert?.sentCv = true
                    showItems()
                } else {
                    showMessage(R.string.bad_request)
                }
            }
        })
    }

    private fun onRequestCallbackClick() {
        if (checkAuthorized(UserAction.SELLER_CALLBACK)) {
            val name = profileManager.profile?.fullName.orEmpty()
            val phone = profileManager.profile?.phone.orEmpty()
            event(ShowRequestCallbackDialog(name, phone))
        }
    }

    private fun onApplyForLoanClick() {
        if (checkAuthorized(UserAction.APPLY_FOR_LOAN)) {

            val phone = profileManager.profile?.phone.orEmpty()

            // A null phoneConfirmed counts as unconfirmed, so the confirm dialog is shown.
            if (phone.isEmpty() || profileManager.profile?.phoneConfirmed != true) {

                event(ShowConfirmPhoneDialog(advertId, phone))

            } else {

                event(ShowAdvertLoanFragment(advertId))
            }
        }
    }

    fun onConfirmRequestCallbackClick(name: String, phone: String) {
        // Ignores the tap while any loading state is active, so repeated taps cannot send a second
        // callback request.
        if (loading != Loading.NONE) return
        showLoading(Loading.NON_BLOCKING)
        api.advertCallBack(advertId, name, phone, this.xListingID, cpcCampaignParams, INetworkRequestCallback { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response!!)) {
                val message = response.result.message.orEmpty()

                if (response.result.isSuccess) {
                    // On success the request_callback button is dropped from the advert so
                    // showItems() no longer offers it. Other contact buttons keep their order.
                    this.advert?.let { it.contactButtons = it.contactButtons?.filter { button -> button.type != "request_callback" } }

                    this.showItems()

                    this.advert?.let {
                        eventsManager.log(AnalyticsEvent.RequestedCallback(toAdInfo(it), referral, referralPosition?.toString()))
                    }

                    // The server message is shown as is on success, even when it is empty.
                    event(ShowMessage(message, 0, R.drawable.ic_ok))
                } else {
                    // Falls back to the generic error text when the server gave no message.
                    if (message.isEmpty()) {
                        showMessage(R.string.bad_request)
                    } else {
                        showMessage(message)
                    }
                }
            }
        })
    }

    private fun onPriceHistoryClick() {
        // A null value means the history was not loaded yet. An empty list still opens the dialog.
        priceHistory.let { history ->
            if (history == null) {
                loadPriceHistory()
            } else {
                event(ShowPriceHistoryDialog(advert?.title.orEmpty(), history, advert?.isFav() ?: false, profileManager.hasProfile()))
            }
        }
    }

}
