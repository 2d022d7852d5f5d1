package ng.jiji.app.pages.base.adapter.advert

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.R

/**
 * The wide row of a "special" listing: the advert's card with its short description.
 */
class AdvertSpecialViewHolder(
    view: View,
    listener: Listener,
) : AdvertViewHolder(view, listener) {

    private val description: TextView = view.findViewById(R.id.adDescription)

    override fun onBind(item: AdvertItem) {
        super.onBind(item)
        val text = item.ad.shortDescription
        description.text = text
        description.isVisible = !text.isNullOrEmpty()
    }
}
