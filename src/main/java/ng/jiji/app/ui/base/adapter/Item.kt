package ng.jiji.app.ui.base.adapter

/**
 * A row of an ItemsListAdapter. The type is the row's layout resource, which is also its view
 * type.
 */
interface Item {
    val type: Int

    /**
     * The same row, maybe with other content.
     */
    fun idSameAs(other: Item): Boolean

    fun contentSameAs(other: Item): Boolean
}
