/*
 * Models the rows of the connection-check list, one subclass per row layout, with the layout id as
 * the row type. For the list diff, idSameAs treats any two rows of the same subclass as the same
 * row. contentSameAs then decides whether that row has to be rebound.
 */
package ng.jiji.app.ui.settings.check_connection

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed class CheckConnectionItem : Item {
    data class Start(
        val resId: Int,
        val enable: Boolean,
    ) : CheckConnectionItem() {
        override val type = R.layout.item_check_connection_start

        override fun idSameAs(other: Item): Boolean {
            return other is Start
        }

        /**
         * A Start row is rebound only when its text resource or its enabled flag changes.
         */
        override fun contentSameAs(other: Item): Boolean {
            return other is Start
                    && resId == other.resId
                    && enable == other.enable
        }
    }

    data class Test(
        val iconResId: Int,
        val titleResId: Int,
        val state: Int,
    ) : CheckConnectionItem() {
        override val type = R.layout.item_check_connection_test

        override fun idSameAs(other: Item): Boolean {
            return other is Test
        }

        override fun contentSameAs(other: Item): Boolean {
            // A change in state alone is enough to rebind a Test row.
            return other is Test
                    && iconResId == other.iconResId
                    && titleResId == other.titleResId
                    && state == other.state
        }
    }


    object Title : CheckConnectionItem() {
        override val type = R.layout.item_check_connection_title

        override fun idSameAs(other: Item): Boolean {
            return other is Title
        }

        override fun contentSameAs(other: Item): Boolean {
            // Title holds no data, so once idSameAs has matched it, its content can never differ.
            return true
        }
    }
}
