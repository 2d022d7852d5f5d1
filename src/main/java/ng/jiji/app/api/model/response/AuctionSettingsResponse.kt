package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * The car auctions' bidding settings (GET auction/settings): how a bid's chance is described,
 * the bid steps by price and the quick-bid suggestions. Gson fills the fields by reflection, so
 * missing lists are null despite their types.
 */
class AuctionSettingsResponse(
    @SerializedName("bidding") val bidding: AuctionBiddingSettings?,
) : BaseResponse() {

    data class AuctionBiddingSettings(
        @SerializedName("sell_scale") val sellScale: SellScale?,
        @SerializedName("auction_steps") val auctionSteps: AuctionSteps?,
        @SerializedName("auction_suggests") val auctionSuggests: AuctionSuggests?,
        /** The smallest bid, in percent of the desired price, shown on the bid form. */
        @SerializedName("bid_percent") val bidPercent: Double?,
    ) {

        /**
         * How likely a bid (as a share of the desired price) is to win: rules by share range,
         * and the texts for an outbid user and for no bid yet.
         */
        data class SellScale(
            @SerializedName("rules") val rules: List<Rule>,
            @SerializedName("outbid") val outbid: Message,
            @SerializedName("no_bid") val noBid: Message,
        ) {
            data class Rule(
                @SerializedName("min") val min: Double,
                /** null: no upper bound. */
                @SerializedName("max") val max: Double?,
                @SerializedName("msg") val msg: String?,
                @SerializedName("color") val color: String?,
            )

            data class Message(
                @SerializedName("msg") val msg: String?,
            )
        }

        /**
         * The bid step: minStep when set, else the step of the price tier.
         */
        data class AuctionSteps(
            @SerializedName("min_step") val minStep: Long?,
            @SerializedName("steps") val steps: List<Step>?,
        ) {
            data class Step(
                /** The tier holds prices below this (null: no upper bound). */
                @SerializedName("up_to") val upTo: Long?,
                @SerializedName("step") val step: Long,
            )

            /**
             * The step of the first tier (by ascending bound) the price is below; null without
             * tiers.
             */
            fun getRecommendedStep(price: Long): Long? =
                steps?.sortedBy { it.upTo ?: Long.MAX_VALUE }
                    ?.firstOrNull { price < (it.upTo ?: Long.MAX_VALUE) }
                    ?.step
        }

        /**
         * Quick bids: for a highest bid below max (a share of the desired price), bids of the
         * desired price times each value.
         */
        data class AuctionSuggests(
            @SerializedName("rules") val rules: List<Rule>?,
        ) {
            data class Rule(
                @SerializedName("max") val max: Float,
                @SerializedName("values") val valuesRange: List<Double>,
            )
        }
    }
}
