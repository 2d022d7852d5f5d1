package ng.jiji.app.ui.post_ad_group

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.Item

sealed interface GroupFieldEditorItem: Item {

    data class ActionButtons(val isNew: Boolean, val saveButtonEnabled: Boolean): GroupFieldEditorItem {

        /**
         * The buttons as validation changes them; isNew only matters for the list's first build.
         */
        constructor(saveButtonEnabled: Boolean) : this(false, saveButtonEnabled)

        override val type: Int = R.layout.item_post_ad_group_action_buttons

        /**
         * Any two ActionButtons count as the same item; only saveButtonEnabled changes content.
         */
        override fun idSameAs(other: Item) = other is ActionButtons

        override fun contentSameAs(other: Item) = this == other
    }
}
