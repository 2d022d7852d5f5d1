package ng.jiji.app.ui.advert

import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.AdvertPublishResponse
import ng.jiji.app.api.model.response.AdvertResponse.Advert
import ng.jiji.app.api.model.response.AdvertTopResponse
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.api.model.response.ProfileCheckTopResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.HintsPrefs
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowConfirmPostInspectionAdDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowConfirmTopAdDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowReactivateAndTopDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowRenewAndTopDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowTopAndPublishDialog
import ng.jiji.app.ui.my_ads.MyAdsViewModel.ShowUseTopDialog
import ng.jiji.networking.base.INetworkRequestCallback

/**
 * Handles the top, close, publish, reactivate and renew actions for one advert. Each action that
 * calls the network sets a blocking loading state and clears the error first, then resets loading
 * when the callback arrives.
 */
class AdvertViewModel(
    private val api: Api,
    private val gsonProvider: GsonProvider,
    private val hintsPrefs: HintsPrefs,
    private val configProvider: ConfigProvider,
) : BaseViewModel() {

    // region My Ads - Top Ad
    private fun onTopAdClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.profileCheckTop(
            advert.id,
            INetworkRequestCallback<ProfileCheckTopResponse> { response: ProfileCheckTopResponse? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                // Loading is cleared before this check, so a rejected response never leaves the
                // screen in the blocking state.
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    if (response.result.canActivate) {
                        val balance = advert.topsCount ?: 0
                        // The dialog gets the stored count plus one. A null topsCount counts as 0
                        // and gives 1, and a count of 2 gives 3.
                        event(ShowConfirmTopAdDialog(advert, balance + 1))
                    } else {
                        showBuyPremiumFragment(PickerOrigin.TOPAD, advert.id.toInt())
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        )
    }

    fun onConfirmTopAdClick(advertId: Long) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertTop(
            advertId,
            INetworkRequestCallback<AdvertTopResponse> { response: AdvertTopResponse? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    // A successful response with a null or empty item list still opens the premium
                    // picker with the TOPAD origin. Only a non-empty list reloads the advert.
                    if ((response.result.values?.items ?: emptyList()).isEmpty()) {
                        showBuyPremiumFragment(PickerOrigin.TOPAD, advertId.toInt())
                    } else {
                        loadAdvert()
                        // A null or empty message shows nothing, while the reload still happens.
                        val message = response.result.message ?: ""
                        if (message.isNotEmpty()) {
                            event(ShowMessage(message, icon = R.drawable.ic_ok))
                        }
                    }
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        )
    }
    // endregion

    fun onConfirmCloseAdClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertClose(
            advert.id,
            INetworkRequestCallback<BaseResponse> { response: BaseResponse? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_closed, icon = R.drawable.ic_ok))
                } else {
                    event(ShowMessageRes(R.string.bad_request))
                }
            }
        )
    }

    // region My Ads - Publish
    private fun onPublishClick(advert: Advert) {
        // Only the "inspection_booking" draft reason asks for confirmation first. A null
        // draftReason or any other type publishes straight away.
        if (advert.draftReason?.type == "inspection_booking") {
            event(ShowConfirmPostInspectionAdDialog(advert))
        } else {
            advertPublish(advert)
        }
    }

    /**
     * Publishes after the inspection dialog is confirmed, without checking the draft reason again.
     */
    fun onConfirmPostInspectionAd(advert: Advert) {
        advertPublish(advert)
    }

    private fun advertPublish(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertPublish(
            advert.id,
            INetworkRequestCallback<AdvertPublishResponse> { response: AdvertPublishResponse? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_published, icon = R.drawable.ic_ok))
                } else {
                    // Only an explicit true offers the top dialog. Null or false falls through to
                    // the premium package branch.
                    if (response.result.useTop == true) {
                        // suggest to use top
                        event(ShowTopAndPublishDialog(advert.id))
                    } else {
                        // suggest to buy premium
                        if (!response.result.packagesOrder.isNullOrEmpty()) {
                            // The picker opens only when packagesOrder has at least one entry.
                            // Packages and messages may still be null and are passed unchanged.
                            showBuyPremiumFragment(
                                pickerOrigin = PickerOrigin.PUBLISH_DRAFT,
                                advertId = advert.id.toInt(),
                                packages = response.result.packages,
                                packagesOrder = response.result.packagesOrder,
                                messages = response.result.messages
                            )
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        )
    }
    // endregion

    // region My Ads - ReActivate
    private fun onReactivateClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertReactivate(
            advert.id,
            INetworkRequestCallback<AdvertPublishResponse> { response: AdvertPublishResponse? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_reactivated, icon = R.drawable.ic_ok))
                    // After the reload and the success message, this may start a second blocking
                    // request to offer a top.
                    suggestUseTop(advert.id, ShowUseTopDialog(advert.id))
                } else {
                    if (response.result.useTop == true) {
                        // suggest to use top
                        event(ShowReactivateAndTopDialog(advert.id))
                    } else {
                        // suggest to buy premium
                        if (!response.result.packagesOrder.isNullOrEmpty()) {
                            // Reactivation uses the PAID_RENEW origin, the same as renewal.
                            showBuyPremiumFragment(
                                pickerOrigin = PickerOrigin.PAID_RENEW,
                                advertId = advert.id.toInt(),
                                packages = response.result.packages,
                                packagesOrder = response.result.packagesOrder,
                                messages = response.result.messages
                            )
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        )
    }
    // endregion

    // region renew
    private fun onRenewClick(advert: Advert) {
        _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
        api.advertRenew(
            advert.id,
            INetworkRequestCallback<AdvertPublishResponse> { response: AdvertPublishResponse? ->
                _viewState.update { it.copy(loading = Loading.NONE) }
                if (!checkResponseSuccess(response!!)) return@INetworkRequestCallback

                if (response.result.isSuccess) {
                    loadAdvert()
                    event(ShowMessageRes(R.string.ad_renewed, icon = R.drawable.ic_ok))
                    suggestUseTop(advert.id, ShowUseTopDialog(advert.id))
                } else {
                    if (response.result.useTop == true) {
                        // suggest to use top
                        event(ShowRenewAndTopDialog(advert.id))
                    } else {
                        // suggest to buy premium
                        if (!response.result.packagesOrder.isNullOrEmpty()) {
                            showBuyPremiumFragment(
                                pickerOrigin = PickerOrigin.PAID_RENEW,
                                advertId = advert.id.toInt(),
                                packages = response.result.packages,
                                packagesOrder = response.result.packagesOrder,
                                messages = response.result.messages
                            )
                        } else {
                            event(ShowMessageRes(R.string.bad_request))
                        }
                    }
                }
            }
        )
    }
    // endregion

    // region utils
    private fun suggestUseTop(advertId: Long, event: Event) {
        // If the hint pref or the premium services flag is off, nothing happens and the loading
        // state stays unchanged.
        if (hintsPrefs.shouldShowTopPromoOnRenew() && configProvider.prefs.isPremiumServicesEnabled) {
            _viewState.update { it.copy(loading = Loading.BLOCKING, error = Error.NONE) }
            api.profileCheckTop(
                advertId,
                INetworkRequestCallback<ProfileCheckTopResponse> { response: ProfileCheckTopResponse? ->
                    _viewState.update { it.copy(loading = Loading.NONE) }
                    // Any failure here is silent. Unlike the other flows, no bad_request message
                    // is shown, and the event is sent only when both isSuccess and canActivate
                    // hold.
                    if (checkResponseSuccess(response!!)) {
                        if (response.result.isSuccess) {
                            if (response.result.canActivate) {
                                event(event)
                            }
                        }
                    }
                }
            )
        }
    }
    // endregion

    // region main functions
    private fun showBuyPremiumFragment(
        pickerOrigin: PickerOrigin,
        advertId: Int,
        packages: Map<String?, Package?>? = null,
        packagesOrder: List<String?>? = null,
        messages: Map<String?, String?>? = null,
    ) {
        // The picker request wraps a My Ads page request whose ARG_SELECTED_TAB is "active".
        val pageRequest =
            RequestBuilder.makePremiumPicker(pickerOrigin, advertId, MyAdsFragment.makePageRequest().apply {
                addArgument("ARG_SELECTED_TAB", "active")
            })
        // Each optional argument is Gson JSON of the raw Map or List type, or null when the value
        // was not given, as in the TOPAD calls.
        pageRequest.addArgument(
            "ARG_JSON_PACKAGES", packages?.let { gsonProvider.gson.toJson(it, Map::class.java) }
        )
        pageRequest.addArgument(
            "ARG_JSON_PACKAGES_ORDER",
            packagesOrder?.let { gsonProvider.gson.toJson(it, List::class.java) }
        )
        pageRequest.addArgument(
            "ARG_MESSAGES", messages?.let { gsonProvider.gson.toJson(it, Map::class.java) }
        )
        // Always "true" as a string, whatever the picker origin.
        pageRequest.addArgument("ARG_PAYMENT_REQUIRED", true.toString())

        event(OpenPage(pageRequest))
    }
    // endregion
}
