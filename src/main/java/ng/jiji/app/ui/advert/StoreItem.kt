package ng.jiji.app.ui.advert

import ng.jiji.app.api.model.response.AdvertResponse

/**
 * A store of the seller; index is its place in the advert's list.
 */
data class StoreItem(
    val index: Int,
    val store: AdvertResponse.Advert.Store
)
