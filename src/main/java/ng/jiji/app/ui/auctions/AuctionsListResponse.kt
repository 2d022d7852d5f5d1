package ng.jiji.app.ui.auctions

import com.google.gson.annotations.SerializedName
import ng.jiji.app.api.model.request.AuctionFavoriteSaveRequest
import ng.jiji.app.api.model.response.AuctionFiltersResponse
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.api.model.response.BaseResponse

/**
 * A page of the auctions list with the tabs and filters of the list.
 *
 * @property nextPage null when this is the last page
 * @property subscriptionId the saved search of these filters, if the user has one
 * @property notifySubscribed whether the user asked to be told about new auctions; null hides the
 * bell (guests)
 * @property notifyFilters the makes, grades and condition of the new auctions the user is told about
 * @property howToBuyVideo the YouTube id of the "how to buy" video, if there is one
 */
class AuctionsListResponse(
    @SerializedName("auctions") val auctions: List<Auction>?,
    @SerializedName("tabs") val tabs: List<AuctionTab>?,
    @SerializedName("tab") val tab: String?,
    @SerializedName("filters") val filters: List<AuctionFiltersResponse.Filter>?,
    @SerializedName("total") val total: Int?,
    @SerializedName("next_page") val nextPage: Int?,
    @SerializedName("listing_id") val listingId: String?,
    @SerializedName("subscription_id") val subscriptionId: Long?,
    @SerializedName("can_unsubscribe") val canUnsubscribe: Boolean?,
    @SerializedName("notify_subscribed") val notifySubscribed: Boolean?,
    @SerializedName("notify_filters") val notifyFilters: AuctionFavoriteSaveRequest?,
    @SerializedName("how_to_buy_video") val howToBuyVideo: String?,
) : BaseResponse()
