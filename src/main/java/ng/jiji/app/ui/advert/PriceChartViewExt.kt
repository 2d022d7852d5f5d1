package ng.jiji.app.ui.advert

import com.google.gson.Gson
import ng.jiji.app.api.model.response.PriceHistoryResponse
import ng.jiji.app.pages.advert.views.PriceChartView
import ng.jiji.bl_entities.ad.AdDatePrice

/**
 * Shows the price history of the advert dialog; its points carry the same date, value and label
 * fields as the chart's own.
 */
fun PriceChartView.setData(prices: MutableList<PriceHistoryResponse.Price>) {
    val gson = Gson()
    setData(prices.map { gson.fromJson(gson.toJsonTree(it), AdDatePrice::class.java) })
}
