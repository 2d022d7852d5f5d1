package ng.jiji.app.ui.view

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of a PopupDialog: its text, icon and the colour of both (the default text colour when
 * null).
 */
interface PopupItem {
    @get:StringRes
    val title: Int

    @get:DrawableRes
    val icon: Int

    @get:ColorRes
    val tint: Int?
}
