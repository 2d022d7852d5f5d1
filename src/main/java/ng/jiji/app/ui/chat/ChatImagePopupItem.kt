/*
 * Defines the two popup entries for a draft image, Delete and View. Each supplies title, icon and
 * tint resource ids through PopupItem.
 */
package ng.jiji.app.ui.chat

import ng.jiji.app.R
import ng.jiji.app.ui.view.PopupItem

sealed class ChatImagePopupItem(
    override val title: Int,
    override val icon: Int,
    override val tint: Int?
) : PopupItem {
    object View : ChatImagePopupItem(R.string.view, R.drawable.ic_view,
        R.color.text_primary
    )

    object Delete : ChatImagePopupItem(R.string.delete_photo, R.drawable.ic_delete,
        R.color.error50
    )
}
