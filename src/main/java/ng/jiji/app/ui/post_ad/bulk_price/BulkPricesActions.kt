package ng.jiji.app.ui.post_ad.bulk_price

import ng.jiji.app.ui.base.adapter.Action

/**
 * The actions of the bulk prices rows; a row is known by its quantity id (0 while no quantity is
 * chosen).
 */
data class OnQuantityClick(val quantityId: Int) : Action

data class OnPriceChanged(val quantityId: Int, val price: Long) : Action

data class OnRemoveClick(val quantityId: Int) : Action

object OnAddClick : Action
