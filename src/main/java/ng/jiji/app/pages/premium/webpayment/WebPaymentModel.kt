/*
 * Holds the mutable state of a web payment in public fields, and forwards payment status lookups
 * to the API and analytics events to the events logger.
 */
package ng.jiji.app.pages.premium.webpayment

import java.math.BigDecimal

import javax.inject.Inject

import ng.jiji.analytics.events.Event
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.response.PaymentStatusResponse
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.ui.auctions.AuctionPrefs
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.networking.base.NetworkResponse

/**
 * Web Payment page model: state and data access for generic web payments.
 */
class WebPaymentModel @Inject constructor(
    private val api: Api,
    private val eventLogger: IEventsLogger,
    private val prefs: AuctionPrefs
) {
    var premiumService: PremiumServiceItem? = null
    var origin: PickerOrigin = PickerOrigin.PREMIUM_PACKAGES
    var balance: Long? = null
    var targetAdvertId: Int = 0
    var auctionPercent: Int = 100
    var url: String? = null
    var bidAmount: BigDecimal? = null

    var isSuccessPageHandled: Boolean = false

    fun logEvent(event: Event) {
        eventLogger.log(event)
    }

    /**
     * Passes the order id together with the class the response body should be parsed into, and
     * returns the network response as the API gives it.
     */
    fun getPaymentStatus(orderId: String): NetworkResponse<PaymentStatusResponse> =
        api.getPaymentStatus(orderId, PaymentStatusResponse::class.java)

    /**
     * Returns null only when the prefs hold neither an auction nor a lot bid.
     */
    fun getRechargeBalanceAuctionId(): Long? {
        // an active auction takes precedence over a lot bid
        val auction = prefs.auction
        if (auction != null)
            return auction.id
        val lotBid = prefs.lotBid
        if (lotBid != null)
            return lotBid.id
        return null
    }
}
