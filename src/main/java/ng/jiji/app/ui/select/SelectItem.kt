package ng.jiji.app.ui.select

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A value offered by the select dialogs and the select page; the id is what they hand back.
 */
sealed class SelectItem : Parcelable {
    abstract val id: String
    abstract val name: String

    @Parcelize
    data class Single(
        override val id: String,
        override val name: String,
        val description: String? = null,
        val selected: Boolean = false,
    ) : SelectItem()
}
