package ng.jiji.app.ui.advert

import ng.jiji.app.api.model.response.AdvertResponse

/**
 * A delivery option of the advert (region, fee and days).
 */
data class DeliveryItem(
    val id: Int,
    val delivery: AdvertResponse.Advert.Delivery
)
