/*
 * Wraps one store for the list. The item layout id serves as the view type; rows match by store id
 * and count as unchanged only while the stores are equal.
 */
package ng.jiji.app.ui.settings.business_details.stores

import ng.jiji.app.R
import ng.jiji.app.api.model.response.ProfileBusinessDetailsStoresResponse
import ng.jiji.app.ui.base.adapter.Item

class StoresItem(
    val store: ProfileBusinessDetailsStoresResponse.Store
) : Item {

    override val type: Int = R.layout.item_settings_store

    override fun idSameAs(other: Item): Boolean = other is StoresItem && store.id == other.store.id

    override fun contentSameAs(other: Item): Boolean = other is StoresItem && store == other.store
}
