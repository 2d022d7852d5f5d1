/*
 * Holds the data for one filter row: name, label, optional value, placeholder, icon and clear
 * flag.
 */
package ng.jiji.app.ui.filters

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.ui.base.adapter.Item

data class FiltersItem(
    val name: String,
    val label: Text,
    val value: String? = null,
    val placeholder: String? = null,
    val icon: Int? = null,
    val showClear: Boolean = false,
) : Item {

    /**
     * Identity is the name alone; contentSameAs compares every field through data-class equality.
     */
    override fun idSameAs(other: Item): Boolean =
        (other is FiltersItem) && (other.name == name)

    override fun contentSameAs(other: Item): Boolean =
        other == this

    override val type: Int = R.layout.item_filters

}
