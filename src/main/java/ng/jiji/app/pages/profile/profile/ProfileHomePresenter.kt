/*
 * Presenter of the profile home page, over a nullable view and a model that stores and fetches the
 * data. setInitialData must run before present, because it fills sectionMap, which present,
 * getCards and every click handler read. present shows the stored data, then reload starts two
 * independent server loads whose flags feed one shared spinner. The profile reply rewrites the
 * section view models and cards; the alerts reply replaces the alert list. saveState writes the
 * held scopes and alerts back to the model, and a later present reads them from there.
 */
package ng.jiji.app.pages.profile.profile

import android.content.Context
import android.util.Pair
import android.view.View
import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.DeepLinkSource
import ng.jiji.app.api.DeeplinkTaskRequest
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileAlertsResponse
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.common.page.base.view.IBasePageView
import ng.jiji.app.deeplinks.DeepLink
import ng.jiji.app.model.Profile
import ng.jiji.app.ui.balance.BalanceFragment
import ng.jiji.app.ui.pro_sales.ProSalesFragment
import ng.jiji.app.windows.main.IMainContainerView
import ng.jiji.bl_entities.profile.BlockedInfo
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import ng.jiji.utils.texts.TextUtils
import org.json.JSONObject

/**
 * The profile home page: shows the stored profile, scopes and alerts first, then refreshes them
 * from the server, builds the cards of sections from what the scopes say, and routes section and
 * alert clicks.
 */
class ProfileHomePresenter(
    private var view: IView?,
    private val model: IModel,
) {

    /**
     * The page as the presenter drives it; open, handleError, showInstantMessage, callbacks,
     * isFinishing and getApplicationContext come from IBasePageView.
     */
    interface IView : IBasePageView {
        fun showUserInfo(profile: Profile)
        fun restoreScrollPosition()
        fun showAlerts(alerts: List<ProfileAlertsResponse.Alert>, title: String)
        fun showSections(sections: Pair<List<ProfileCardSectionViewModel>, List<ProfileCardSectionViewModel>>)
        fun updateSection(viewModel: ProfileSectionViewModel)

        fun showLoadingState(isLoading: Boolean)
        fun showLoadingError()
        fun hideStateMessages()
        fun showBlocked(title: String, listener: View.OnClickListener)
        fun showBlockedSubmitDetails(info: BlockedInfo, details: String, headerStr: String, canSubmitDoc: Boolean)

        fun openManagersHelpDialog()
        fun showRequestHelpOptions()
        fun showRequestAlreadySentMessage(@StringRes messageResId: Int)
        fun showSnackWithAction(message: Int, action: Int)
        fun showBizLoanStatusDialog(status: String)
        fun openOpenBrowser(url: String)
    }

    /**
     * Local loads return null when nothing is stored, server loads answer through their callback,
     * and saveUserInfo reports whether the stored profile changed, which decides whether the
     * header is redrawn.
     */
    interface IModel {
        fun loadLocalUserInfo(): Profile?
        fun saveUserInfo(data: ProfileScopesData): Boolean

        fun loadLocalProfileScopes(): ProfileScopesData?
        fun saveProfileScopes(data: ProfileScopesData)
        fun loadProfileScopes(scopes: Collection<ProfileScope>, callback: INetworkRequestCallback<ProfileScopesData>)

        fun loadLocalAlerts(): List<ProfileAlertsResponse.Alert>?
        fun saveAlerts(alerts: List<ProfileAlertsResponse.Alert>)
        fun loadAlerts(callback: INetworkRequestCallback<ProfileAlertsResponse>)
        fun closeAlert(alertId: Int, callback: INetworkRequestCallback<BaseResponse>)

        fun requestHelp(phone: String, type: String?, callback: INetworkRequestCallback<BaseResponse>)
        fun loadBlockedContent(reason: String?, callback: INetworkRequestCallback<BlockedUserResponse>)
    }

    /**
     * Taken once at construction; if the view is null then, it stays null, and section titles,
     * applied params, the alert fallback title and the blocked messages are all skipped or empty.
     */
    private val appContext: Context? = view?.getApplicationContext()

    /**
     * One view model per section, filled once by setInitialData; getCards and the click handlers
     * look sections up here, so a section never put here never shows.
     */
    private val sectionMap = mutableMapOf<ProfileSection, ProfileSectionViewModel>()

    /** The help topic the user chose for a manager's call, until the request is sent. */
    private var helpTopic: String? = null

    /**
     * The last scopes applied, from storage or a server reply. While null, getCards hides the
     * clients, pro sales, inspections and loan rows.
     */
    private var params: ProfileScopesData? = null
    /**
     * Null means not yet read from storage; present reads storage only then, so a list already
     * held, with closes applied, is kept across presents.
     */
    private var alerts: MutableList<ProfileAlertsResponse.Alert>? = null
    private var alertsTitle = ""

    /**
     * Each server load has its own in-flight flag; the spinner shows while either is set, and a
     * reload while a load is running skips that load.
     */
    private var isLoadingAlerts = false
    private var isLoadingProfile = false
    /**
     * Stored scopes are applied only on the first present, so a later present does not put the
     * stored copy over newer server data.
     */
    private var isLoadedPreviousParams = false

    /**
     * A missing view counts as finishing, so replies that arrive after the view is gone do
     * nothing.
     */
    private val isFinishing: Boolean
        get() = view?.isFinishing ?: true

    /**
     * Builds the view model of every section; which of them show is decided per card from the
     * loaded scopes.
     */
    fun setInitialData(request: PageRequest?) {
        // Keys by section, so a second put of the same section would replace the first.
        fun put(viewModel: ProfileSectionViewModel) {
            // The rows that add a count put it after their title, which they read as text.
            appContext?.let { viewModel.setText(it.getText(viewModel.textResId)) }
            sectionMap[viewModel.section] = viewModel
        }
        // The order of puts does not set the display order; getCards orders rows by
        // ProfileSection.values() and cards by the lists it is given.
        put(ProfileAdvertsSectionViewModel(ProfileCardSection.SELL, ProfileSection.ADVERTS,
            R.drawable.ic_profile_ads, R.string.profile_my_ads))
        put(ProfileSectionViewModel(ProfileCardSection.SELL, ProfileSection.MY_CLIENTS,
            R.drawable.ic_profile_leads, R.string.profile_my_clients))
        put(ProfileSectionViewModel(ProfileCardSection.SELL, ProfileSection.PRO_SALES,
            R.drawable.ic_profile_premium_service, R.string.profile_pro_sales))
        put(ProfileSectionViewModel(ProfileCardSection.SELL, ProfileSection.STATISTICS,
            R.drawable.ic_profile_statistics, R.string.profile_statistics))
        put(ProfileFeedbackSectionViewModel(ProfileCardSection.SELL, ProfileSection.FEEDBACK,
            R.drawable.ic_profile_feedback, R.string.feedback))
        put(ProfileSectionViewModel(ProfileCardSection.CAR_INSPECTIONS, ProfileSection.INSPECTIONS,
            R.drawable.ic_inspected, R.string.car_inspections))
        put(ProfileFollowersSectionViewModel(ProfileCardSection.SOCIAL, ProfileSection.FOLLOWERS,
            R.drawable.ic_profile_followers, R.string.profile_followers))
        put(ProfileSectionViewModel(ProfileCardSection.SOCIAL, ProfileSection.INVITE_FRIENDS,
            R.drawable.ic_profile_balance, R.string.profile_make_money))
        put(ProfilePremiumSectionViewModel(ProfileCardSection.PREMIUM, ProfileSection.PREMIUM,
            R.drawable.ic_profile_premium, R.string.profile_my_balance))
        put(ProfileSectionViewModel(ProfileCardSection.PREMIUM, ProfileSection.BIZ_LOAN,
            R.drawable.im_biz_loan_money, R.string.profile_biz_loan))
        put(ProfileManagersHelpSectionViewModel(ProfileCardSection.HELP, ProfileSection.MANAGERS_HELP,
            R.drawable.ic_profile_callme, R.string.profile_help))
        put(ProfileSectionViewModel(ProfileCardSection.HELP, ProfileSection.FAQ,
            R.drawable.ic_profile_faq, R.string.profile_faq))
        put(ProfileSectionViewModel(ProfileCardSection.HELP, ProfileSection.NOTIFICATIONS,
            R.drawable.ic_profile_notifications, R.string.profile_notifications))
        put(ProfileSectionViewModel(ProfileCardSection.HELP, ProfileSection.SETTINGS,
            R.drawable.ic_profile_settings, R.string.profile_settings))
    }

    /**
     * The stored profile, scopes (first time only) and alerts are shown at once; the server
     * reload then refreshes them.
     */
    fun present() {
        // Shown first, from the signed-in profile, so the header fills even when no scopes are
        // stored.
        model.loadLocalUserInfo()?.let { view?.showUserInfo(it) }

        if (!isLoadedPreviousParams) {
            isLoadedPreviousParams = true
            model.loadLocalProfileScopes()?.let { applyParams(it) }
        }
        // Cards are drawn from whatever params are set, possibly none, and are redrawn when the
        // server reply arrives.
        view?.showSections(getCards())
        view?.restoreScrollPosition()

        if (alerts == null) {
            alerts = model.loadLocalAlerts()?.toMutableList()
        }
        // An empty or missing list skips showAlerts here; the server reply shows the list later.
        alerts?.takeIf { it.isNotEmpty() }?.let { view?.showAlerts(it, alertsTitle) }

        // Runs on every present, so each return to the page fetches both the profile and the
        // alerts again.
        reload()
    }

    fun reload() {
        // Clears an earlier loading error or blocked message before the new attempt.
        view?.hideStateMessages()
        loadInfoFromServer()
        loadAlertsFromServer()
    }

    /**
     * Stores the scopes, lets each section view model read them and copies the user block into the
     * stored profile; it runs for the stored copy and for each server reply.
     */
    private fun applyParams(params: ProfileScopesData) {
        this.params = params
        // Without a context the view models keep their old data, but params is still replaced, so
        // getCards uses the new scopes.
        appContext?.let { context ->
            sectionMap.values.forEach { section ->
                // The premium row reads the balance block, which a partial answer may lack.
                if (section !is ProfilePremiumSectionViewModel || params.balanceInfo != null) {
                    section.applyParams(context, params)
                }
            }
        }
        // saveUserInfo runs even while finishing, so the stored profile stays current; only the
        // header redraw is skipped, and it happens only when something changed.
        if (model.saveUserInfo(params) && !isFinishing) {
            model.loadLocalUserInfo()?.let { view?.showUserInfo(it) }
        }
    }

    /**
     * One profile request at a time; all scopes are asked for, so every section gets fresh data.
     */
    private fun loadInfoFromServer() {
        // A call while a request is running returns at once; e.g. two quick presents send one
        // profile request.
        if (isLoadingProfile) return
        isLoadingProfile = true
        notifyLoadingState()

        model.loadProfileScopes(ProfileScope.values().toList()) { response ->
            isLoadingProfile = false
            // The flag is cleared before the finishing check, so a reload on a later visit can
            // send again.
            if (isFinishing) return@loadProfileScopes
            notifyLoadingState()

            val result = response.result
            if (response.isSuccess && result != null) {
                applyParams(result)
                // Cards are rebuilt only after applyParams, since getCards reads the new params.
                view?.showSections(getCards())
                // The loan popup is checked only for a server reply, never for the stored copy.
                showLoanPopup(result.loanInfo)
            } else {
                handleError(response)
            }
        }
    }

    private fun loadAlertsFromServer() {
        if (isLoadingAlerts) return
        isLoadingAlerts = true
        notifyLoadingState()

        model.loadAlerts { response ->
            isLoadingAlerts = false
            if (isFinishing) return@loadAlerts
            notifyLoadingState()

            val result = response.result
            if (response.isSuccess && result != null) {
                // Server alerts replace the local list, alerts closed meanwhile included.
                alerts = result.alerts.orEmpty().toMutableList()
                // A null title from the server becomes an empty title.
                alertsTitle = result.title.orEmpty()
                // Shown even when empty, unlike in present, so a list shown before is cleared.
                view?.showAlerts(alerts.orEmpty(), alertsTitle)
            } else {
                handleError(response)
            }
        }
    }

    private fun notifyLoadingState() {
        // Example: profile done and alerts still loading gives true; the spinner hides only when
        // both flags are false.
        view?.showLoadingState(isLoadingAlerts || isLoadingProfile)
    }

    /**
     * No connection shows the page's loading error; a blocked user gets the blocked block; any
     * other failure goes to the page's common handling.
     */
    private fun handleError(response: NetworkResponse<*>) {
        if (isFinishing) return
        when (response.status) {
            Status.S_ERROR -> view?.showLoadingError()
            // Only the blocked status starts the blocked-user flow; its error body decides which
            // blocked message shows.
            Status.S_USER_BLOCKED -> onUserBlocked(response.errorBody)
            else -> view?.handleError(response.status, response.errorBody)
        }
    }

    /**
     * The loan status dialog pops up once per flag from the server; the flag is cleared, so the
     * stored copy does not show it again.
     */
    private fun showLoanPopup(loanInfo: ProfileLoanInfo?) {
        val status = loanInfo?.status
        // Needs both the flag and a status; a flag set with no status stays set and shows nothing.
        if (loanInfo != null && loanInfo.showPopup && status != null) {
            // The flag is cleared on the object held in params, the same one saveState writes.
            loanInfo.showPopup = false
            view?.showBizLoanStatusDialog(status)
        }
    }

    fun onBizLoanDialogApplyClick() {
        // Does nothing when there is no loan block or no form URL.
        params?.loanInfo?.formUrl?.let { view?.openOpenBrowser(it) }
    }

    /**
     * The request is not used; only what is held is written, so a null params or alerts list
     * leaves the stored copy as it was.
     */
    fun saveState(request: PageRequest?) {
        params?.let { model.saveProfileScopes(it) }
        alerts?.let { model.saveAlerts(it) }
    }

    /**
     * The first panel holds the selling cards, the second the social, premium and help cards. A
     * card shows only the rows the scopes allow; a card without rows is left out.
     */
    private fun getCards(): Pair<List<ProfileCardSectionViewModel>, List<ProfileCardSectionViewModel>> {
        val account = params?.accountInfo
        val loan = params?.loanInfo
        // Walks sections in ProfileSection order, so rows keep that order inside each card.
        val visible = ProfileSection.values().filter { section ->
            when (section) {
                // Each scope check compares to true, so a missing scope block hides the row.
                ProfileSection.MY_CLIENTS -> params?.potentialClientsInfo?.hasActiveAds() == true
                ProfileSection.PRO_SALES -> params?.proSale?.enabled == true
                ProfileSection.INSPECTIONS -> account?.hasInspections() == true
                // Shows when the user can apply or already has a status; e.g. canApply false with
                // a status set still shows the row.
                ProfileSection.BIZ_LOAN -> loan != null && (loan.canApply || loan.status != null)
                // Read from the section's own state, not from params; a missing section counts as
                // allowed, though mapNotNull then drops it.
                ProfileSection.MANAGERS_HELP ->
                    (sectionMap[section] as? ProfileManagersHelpSectionViewModel)?.isCanRequestHelp != false
                else -> true
            }
        }.mapNotNull { sectionMap[it] }

        // Keeps the given card order and drops card types with no visible rows; e.g. with no
        // inspections the first panel holds only the sell card.
        fun cards(vararg types: ProfileCardSection) = types.mapNotNull { type ->
            visible.filter { it.cardSection == type }
                .takeIf { it.isNotEmpty() }
                ?.let { ProfileCardSectionViewModel(type, it) }
        }
        return Pair(
            cards(ProfileCardSection.SELL, ProfileCardSection.CAR_INSPECTIONS),
            cards(ProfileCardSection.SOCIAL, ProfileCardSection.PREMIUM, ProfileCardSection.HELP)
        )
    }

    fun sectionClicked(section: ProfileSectionViewModel) {
        // A click after the view is gone is ignored.
        val view = view ?: return
        when (section.section) {
            ProfileSection.ADVERTS -> view.open(RequestBuilder.makeUserAds())
            // makeLeads and makeChart may give null, and then the click does nothing.
            ProfileSection.MY_CLIENTS -> RequestBuilder.makeLeads()?.let { view.open(it) }
            ProfileSection.PRO_SALES -> view.open(ProSalesFragment.makePageRequest())
            ProfileSection.STATISTICS -> RequestBuilder.makeChart()?.let { view.open(it) }
            ProfileSection.FEEDBACK -> view.open(RequestBuilder.makeReceivedOpinions())
            ProfileSection.INSPECTIONS -> view.open(RequestBuilder.makeCarInspections())
            ProfileSection.FOLLOWERS -> view.open(RequestBuilder.makeFollowers())
            ProfileSection.INVITE_FRIENDS -> view.open(RequestBuilder.makeInviteFriends())
            ProfileSection.PREMIUM -> view.open(BalanceFragment.makePageRequest())
            // With a status the dialog shows it; without one the loan form URL opens, and with
            // neither nothing happens.
            ProfileSection.BIZ_LOAN -> {
                val loan = params?.loanInfo
                val status = loan?.status
                if (status != null) {
                    view.showBizLoanStatusDialog(status)
                } else {
                    loan?.formUrl?.let { view.openOpenBrowser(it) }
                }
            }
            // Only shows the options here; no request is sent from this branch.
            ProfileSection.MANAGERS_HELP -> view.showRequestHelpOptions()
            ProfileSection.FAQ -> view.open(RequestBuilder.makeFaq())
            ProfileSection.NOTIFICATIONS -> view.open(RequestBuilder.makeUserJijiNotifications())
            ProfileSection.SETTINGS -> view.open(RequestBuilder.makeSettingsList())
        }
    }

    /**
     * "I need a call": a request already sent (or not allowed now) is only reported.
     */
    fun managersHelpClick(topic: String? = null) {
        // The topic is stored even when the request is refused, and the next call replaces it.
        helpTopic = topic
        val section = sectionMap[ProfileSection.MANAGERS_HELP] as? ProfileManagersHelpSectionViewModel
        // With no such section both checks are skipped and the dialog opens.
        if (section != null && (section.isHelpRequested || !section.isCanRequestHelp)) {
            view?.showRequestAlreadySentMessage(R.string.manager_request_sent)
        } else {
            view?.openManagersHelpDialog()
        }
    }

    fun sendManagersHelpRequest(phone: String) {
        // the topic chosen before "I need a call" goes with the request once
        model.requestHelp(phone, helpTopic.also { helpTopic = null }) { response ->
            val view = view ?: return@requestHelp
            // Stops for a reply after the view is gone, and for one the view's handleError takes.
            if (isFinishing || view.handleError(response.status, response.errorBody)) return@requestHelp

            val result = response.result
            // Success is the answer body's own flag; a null body goes to the message branch.
            if (result?.isSuccess == true) {
                (sectionMap[ProfileSection.MANAGERS_HELP] as? ProfileManagersHelpSectionViewModel)?.let {
                    // Marks the section so a later managersHelpClick reports the request as
                    // already sent.
                    it.setHelpRequested(true)
                    view.updateSection(it)
                }
                view.showSnackWithAction(R.string.manager_request_sent, R.string.ok)
            } else {
                val message = result?.message
                // A missing or empty server message falls back to the generic bad-request text.
                if (message.isNullOrEmpty()) {
                    view.showInstantMessage(1000, R.string.bad_request)
                } else {
                    view.showInstantMessage(1000, message)
                }
            }
        }
    }

    fun openAlert(alertId: Int) {
        // An unknown id, an alert with no destination or missing page callbacks make the tap do
        // nothing.
        val alert = alerts?.firstOrNull { it.id == alertId } ?: return
        val destUrl = alert.destUrl
        if (destUrl.isNullOrEmpty()) return
        val callbacks = view?.callbacks() ?: return

        // Tried in order: known paths, then deep links, then a web page titled with the alert
        // title, or the profile title when that is empty.
        val request = parseKnownAlertDestUrls(destUrl)
            ?: callbacks.parseDeepLink(destUrl, DeepLinkSource.PROFILE_ALERT)
            ?: RequestBuilder.makeWebSite(destUrl, alert.title.takeUnless { it.isNullOrEmpty() } ?: appContext?.getString(R.string.profile_title).orEmpty())

        // Task links run at once instead of opening a page.
        if (request is DeeplinkTaskRequest) {
            // A callbacks object that is not an IMainContainerView is passed as null.
            DeepLink.performTask(callbacks as? IMainContainerView, request)
        } else {
            callbacks.router?.open(request)
        }
    }

    /**
     * The alert leaves the list at once; the server hears of it when the alert asks to be told.
     */
    fun closeAlert(alertId: Int) {
        val alert = alerts?.firstOrNull { it.id == alertId } ?: return
        // Removed from the held list, which saveState writes, so it stays gone until a server
        // alert list replaces the held one.
        alerts?.remove(alert)
        view?.showAlerts(alerts.orEmpty(), alertsTitle)
        if (alert.logClose) {
            // The reply is ignored, so a failed close is not sent again.
            model.closeAlert(alertId) { }
        }
    }

    /**
     * Known paths first; the rest go through deep links. The phone and boost paths take the part
     * after the marker up to the first "." or "?", e.g. ".../sc/boost/12345.html?ref=a" gives
     * "12345".
     */
    private fun parseKnownAlertDestUrls(destUrl: String): PageRequest? {
        fun after(marker: String): String =
            destUrl.substring(destUrl.indexOf(marker) + marker.length).substringBefore('.').substringBefore('?')
        // Checks run in order and the first match wins; e.g. a URL holding both
        // /profile-settings.html and /profile/settings/phone opens the settings list.
        return when {
            destUrl.contains("/resend-confirmation-email") -> RequestBuilder.makeResendEmailTask()
            destUrl.contains("/profile-settings.html") || destUrl.contains("/request-call-unreachable") ->
                RequestBuilder.makeSettingsList()
            destUrl.contains("/profile/settings/contact-details") -> RequestBuilder.makeAccountSettings()
            destUrl.contains("/profile/settings/phone") -> RequestBuilder.makePhoneSettings(null)
            destUrl.contains("/phone-confirm-sms/") ->
                RequestBuilder.makeConfirmPhone(TextUtils.leaveOnlyDigits(after("/phone-confirm-sms/")))
            else -> null
        }
    }

    /**
     * A "redirect" block gets the block's text with the documents form offer; any other block,
     * or a failed fetch, the generic suspended message.
     */
    private fun onUserBlocked(data: JSONObject?) {
        // A missing body, or a type other than redirect, skips the content request.
        if (data == null || "redirect" != JSON.optString(data, "type")) {
            showBlockedToast(data)
            return
        }
        // Built from the same error body and passed to the view with the fetched texts.
        val info = BlockedInfo(data)
        model.loadBlockedContent(info.reason) { response ->
            if (isFinishing) return@loadBlockedContent
            val result = response.result
            if (response.isSuccess && result != null && result.isSuccess) {
                // With no body, the text greets the stored first name, or the dear-user text when
                // there is none; with no context it becomes empty.
                val message = result.body ?: appContext?.getString(
                    R.string.user_blocked_message,
                    model.loadLocalUserInfo()?.firstName ?: appContext.getString(R.string.dear_user)
                ).orEmpty()
                // Title wins over header; with neither, the submit-documents text is used.
                val header = result.title ?: result.header ?: appContext?.getString(R.string.submit_documents).orEmpty()
                // canLoadDoc must be exactly true; null counts as false.
                view?.showBlockedSubmitDetails(info, message, header, result.canLoadDoc == true)
            } else {
                // A failed fetch falls back to the generic message with the original error body.
                showBlockedToast(data)
            }
        }
    }

    /**
     * A tap on the message hands the original error body to the page's blocked-user handling.
     */
    private fun showBlockedToast(data: JSONObject?) {
        val message = appContext?.getString(R.string.account_suspended) ?: return
        // The listener reads view only when tapped, so a tap after the view is gone does nothing.
        view?.showBlocked(message) { view?.handleError(Status.S_USER_BLOCKED, data) }
    }
}
