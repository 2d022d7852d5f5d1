package ng.jiji.app.pages.base.adapter.advert

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.utils.loadImage

/**
 * An advert card or row: image (where the layout has one), title, price and region. Adverts the
 * user has seen show their title dimmed. A tap opens the advert.
 */
open class AdvertViewHolder(
    view: View,
    private val listener: Listener,
) : ItemViewHolder<AdvertItem>(view) {

    interface Listener {
        fun onAdClick(ad: AdvertItem)
    }

    private val image: ImageView? = view.findViewById(R.id.adImage)
    private val title: TextView = view.findViewById(R.id.adTitle)
    private val price: TextView = view.findViewById(R.id.adPrice)
    private val region: TextView? = view.findViewById(R.id.adRegion)

    init {
        view.setOnClickListener { item?.let(listener::onAdClick) }
    }

    override fun onBind(item: AdvertItem) {
        val ad = item.ad
        image?.loadImage(ad.imgUrl)
        title.text = ad.title
        title.alpha = if (item.isViewed) VIEWED_ALPHA else 1f
        price.text = ad.priceText
        region?.apply {
            text = ad.region
            isVisible = !ad.region.isNullOrEmpty()
        }
    }

    private companion object {
        const val VIEWED_ALPHA = 0.6f
    }
}
