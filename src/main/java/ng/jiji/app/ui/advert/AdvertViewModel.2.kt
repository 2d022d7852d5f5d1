package ng.jiji.app.ui.advert

import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.response.ChatSuggestionsResponse
import ng.jiji.app.config.Flags
import ng.jiji.app.monetize.AdsSource
import ng.jiji.app.monetize.SponsoredAdsManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.networking.base.INetworkRequestCallback

class AdvertViewModel : BaseViewModel {

    private val api: Api

    private val sponsoredAdsManager: SponsoredAdsManager

    /** advert data */
    private var advert: AdvertResponse.Advert? = null
    /** advert seller chat suggests */
    private var chatSuggestions: List<ChatSuggest>? = null
    /** sponsored ads sources */
    private var adsSources: List<AdsSource>? = null

    constructor(api: Api, sponsoredAdsManager: SponsoredAdsManager) : super() {
        this.api = api
        this.sponsoredAdsManager = sponsoredAdsManager
    }

    private fun refreshCategorySpecificSponsoredAdsSources(): List<AdsSource> {
        val originAdsSources = this.sponsoredAdsManager.getAdsSources("android_ad_advert")
        val advertAdsSources = originAdsSources?.toMutableList() ?: mutableListOf()
        val resultAdsSources: List<AdsSource> = advertAdsSources
            .filter {
                it.type == "period"
            }
            .filter {
                it.source == "admob" ||
                  it.source == "admob_web" ||
                  it.source == "facebook"
            }
            // a flagged source is used only when its flag is an active "app_" flag
            .filter {
                // Sources without both a start and a period are dropped as well, whatever their
                // flag.
                it.start != null && it.period != null &&
                  (it.flag?.let { flag -> flag.startsWith("app_") && Flags.isActive(flag) } ?: true)
            }
        // Before the advert is loaded the share link falls back to an empty string.
        val url = this.advert?.getShareLink() ?: ""
        // The manager is only initialized when at least one source survives the filters, and items
        // are redrawn only if that initialization reports success.
        if (resultAdsSources.isNotEmpty()) {
            this.sponsoredAdsManager.initializeAdsSources(resultAdsSources, url) { success ->
                if (success) showItems()
            }
        }
        return resultAdsSources
    }

    private fun loadChatSuggestions() {
        // Nothing is requested until the advert is loaded or when it has no category.
        val categoryId: Int? = (this.advert ?: return).getCategoryId()
        if (categoryId != null) {
            this.api.getChatSuggestions(categoryId, INetworkRequestCallback<ChatSuggestionsResponse> { result ->
                if (result.isSuccess() && result.result.isSuccess) {
                    // Missing suggestions are stored as an empty list rather than null.
                    chatSuggestions = result.result.suggestions ?: listOf()
                    showItems()
                }
            })
        }
    }

}
