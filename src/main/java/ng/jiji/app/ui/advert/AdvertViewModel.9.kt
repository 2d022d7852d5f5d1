package ng.jiji.app.ui.advert

import android.net.Uri
import ng.jiji.app.R
import ng.jiji.app.UserAction
import ng.jiji.app.api.Api
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.request.SaveDiscountRequest
import ng.jiji.app.api.model.response.AbuseTypesResponse
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.ProfileDiscountsResponse
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.profile.profile.ProfileScope
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.utils.texts.TemplateString

class AdvertViewModel(
    private val api: Api,
    private val jijiApi: JijiApi,
) : BaseViewModel() {

    private var advert: AdvertResponse.Advert? = null
    private var advertId: Long = -1
    private var topCategoryId: Int? = null

    // Передается в диалог чата вместе с параметрами кампании.
    private var xListingID: String? = null
    private var cpcCampaignParams: String? = null
    private var eventParams: String? = null

    class ShowMarkUnavailableDialog(
        val image: String?
    ) : Event

    object ShowSellerReportSentDialog : Event

    private fun onDiscountClick(advert: AdvertResponse.Advert) {
        showLoading(Loading.BLOCKING)
        launch {
            val slug = ProfileScope.ADVERT_DISCOUNT_INFO.slug
            val response = jijiApi.profileInfo(slug!!)
            // Loading is hidden before the result is checked, so the blocking indicator clears on
            // every outcome.
            showLoading(Loading.NONE)

            val result = response.handleErrors { showMessage(R.string.bad_request) }
            if (result is NetworkResult.Success) {
                val advertDiscountInfo = result.result.advertDiscountInfo
                if (advertDiscountInfo == null) {
                    showMessage(R.string.bad_request)
                } else {
                    // Current discount values prefill the form and are null when the advert has no
                    // discount.
                    event(MyAdsViewModel.ShowDiscountFragment(
                        advert,
                        advertDiscountInfo,
                        advert.discount?.percent,
                        advert.discount?.dateStart,
                        advert.discount?.duration,
                    ))
                }
            }
        }
    }

    fun onDiscountResult(advertId: Long, discount: ProfileDiscountsResponse.Discount?, applyOther: Boolean) {
        // Results for any other advert are dropped, and so is every result while no advert is
        // loaded, since a null id never equals advertId.
        if (advert?.id != advertId) return
        val newDiscount = if (discount != null) {
            AdvertResponse.Discount(
                discount.percent,
                discount.oldPrice,
                discount.dateStart,
                discount.dateEnd
            )
        } else {
            null
        }
        this.advert?.discount = newDiscount
        // A cleared discount only updates this advert; the offer to apply it to other ads comes
        // only when a discount was set.
        if (!applyOther || newDiscount == null) return
        val data = SaveDiscountRequest.Discount(
            newDiscount.dateStart,
            newDiscount.duration,
            newDiscount.percent
        )
        event(MyAdsViewModel.ShowDiscountAdsFragment(data))
    }

    fun onShowAdsClick() {
        val url = advert?.priceValuation?.url ?: ""
        val pageRequest = RequestBuilder.makeAdvertList(Uri.parse(url).toString(), "price_valuation")!!
        event(OpenPage(pageRequest))
    }

    private fun onChatSuggestionClick(suggest: ChatSuggest) {
        if (suggest.type == "make_an_offer") {
            onMakeOfferClick("chat_suggestion")
        }
        else if (!suggest.fields.isNullOrEmpty()) {
            event(ChatViewModel.ShowQuickMessageFieldsForm(suggest))
        }
        else {
            // The template is preferred over the label, and the chat still opens with empty text
            // if both are missing.
            val text: String = suggest.template
                ?: suggest.label
                ?: ""
            showChatDialog(text)
        }
    }

    fun onQuickMessageFormFilled(suggest: ChatSuggest, formValues: FormValues, currencySymbol: String) {
        val values = formValues.values.mapValues {
            val field = suggest.fields?.get(it.key)
            // Price fields take the currency symbol as prefix and other fields their own unit or
            // nothing, so unit "kg" and value "5" give "kg5".
            val unit = if (field?.inputType == "price") {
                currencySymbol
            } else {
                field?.unit ?: ""
            }
            unit + it.value.userReadableValue()
        }
        // Placeholders in the suggestion template are filled from the per-field values keyed by
        // field name.
        val template = TemplateString(suggest.template).format(values).toString()
        showChatDialog(template)
    }

    private fun showChatDialog(template: String = "") {
        // Nothing opens for an unauthorized user or while no advert is loaded.
        if (checkAuthorized(UserAction.CHAT)) {
            advert?.let {
                event(ShowChatDialog(it, template, null, xListingID, cpcCampaignParams, eventParams))
            }
        }
    }

    private fun onMarkUnavailableClick() {
        // An already reported advert does not reopen the dialog.
        if (advert?.soldReported == true) {
            return
        }
        val advert = advert ?: return
        val image = advert.images?.firstOrNull()?.url
        event(ShowMarkUnavailableDialog(image))
    }

    fun onMarkUnavailableConfirmClick() {
        showLoading(Loading.BLOCKING)
        api.advertReportUnavailable(advertId, cpcCampaignParams) {
            showLoading(Loading.NONE)
            if (checkResponseSuccess(it!!)) {
                if (it.result.isSuccess) {
                    // Marking it locally lets showItems reflect the report and makes later clicks
                    // return early.
                    advert?.soldReported = true
                    showItems()
                    showMessage(it.result.message ?: "")
                }
                else {
                    showMessage(it.result.error ?: "")
                }
            }
        }
    }

    fun onReportSellerClick() {
        if (checkAuthorized(UserAction.REPORT_ABUSE)) {
            val advert = advert
            // A seller already reported gets the sent notice without fetching abuse types.
            if (advert != null && advert.sellerReported == true) {
                event(ShowSellerReportSentDialog)
                return
            }

            showLoading(Loading.BLOCKING)
            api.getSellerAbuseTypes {
                showLoading(Loading.NONE)

                if (checkResponseSuccess(it!!)) {
                    val abuseTypes = it.result.abuseTypes ?: listOf()
                    // An empty list is shown as a failed request.
                    if (abuseTypes.isEmpty()) {
                        showMessage(R.string.bad_request)
                    }
                    else {
                        // False routes the chosen type to the seller report in
                        // onReportAbuseResult.
                        event(ShowReportAbuseDialog(abuseTypes, false))
                    }
                }
            }
        }
    }

    private fun onReportAdvertAbuseClick() {
        // Already reported adverts skip both the auth check and the request.
        if (advert?.abuseReported == true) {
            return
        }

        if (checkAuthorized(UserAction.REPORT_ABUSE)) {
            showLoading(Loading.BLOCKING)

            launch {
                val response = jijiApi.abuseTypes()

                showLoading(Loading.NONE)

                if (response is NetworkResult.Error) {
                    showMessage(R.string.bad_request)
                }
                if (response is NetworkResult.NoConnection) {
                    showMessage(R.string.no_internet_connection)
                }
                if (response is NetworkResult.Success) {
                    // Types are kept only if they support the top category, so the dialog may open
                    // with an empty list.
                    val abuseTypes = (response.result.abuseTypes ?: listOf())
                        .filter { it.isSupported(topCategoryId) }
                    // True routes the chosen type to the advert report.
                    event(ShowReportAbuseDialog(abuseTypes, true, advert?.title ?: ""))
                }
            }
        }
    }

    fun onReportAbuseResult(abuseType: AbuseTypesResponse.AbuseType, message: String, reportAdvert: Boolean) {
        if (reportAdvert) {
            this.reportAdvert(abuseType, message)
        }
        else {
            reportSeller(abuseType, message)
        }
    }
}
