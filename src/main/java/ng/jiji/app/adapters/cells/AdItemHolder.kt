/*
 * Binds an AdItem to a list cell: the description, price text size, image, photo and video badges,
 * and the paid-info marker. fill skips rebinding a non-user ad the cell already shows, unless a
 * redraw is forced or the image URL differs from the tag on the ImageView. Otherwise it delegates
 * the shared fields to fillAd.
 */
package ng.jiji.app.adapters.cells

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.firebase.crashlytics.FirebaseCrashlytics

import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.utils.loadImage
import ng.jiji.bl_entities.ad.AdItem
import ng.jiji.utils.texts.TextUtils

open class AdItemHolder(
    itemView: View,
    listener: View.OnClickListener
) : BaseAdWithButtonsViewHolder(itemView, listener) {

    private val vImage: ImageView? = itemView.findViewById(R.id.adImage)
    private val vVideo: ImageView? = itemView.findViewById(R.id.adVideoCount)
    private val vPhotosCount: TextView? = itemView.findViewById(R.id.adPhotosCount)

    init {
        itemView.setOnClickListener(listener)
    }

    override fun fillDescription(ad: AdItem) {
        description?.let {
            val text = ad.getDescriptionOrAttrs(false)
            // Null or empty text clears the view, so a recycled cell doesn't keep the previous
            // description.
            if (text == null || text.isEmpty())
                it.text = ""
            else
                try {
                    it.text = TextUtils.html(text)
                } catch (e: Exception) {
                    // If HTML parsing throws, the raw text goes to Crashlytics and a non-fatal
                    // event is logged before the manual fallback.
                    FirebaseCrashlytics.getInstance().log(text)
                    val tracker = JijiApp.app().eventsManager
                    tracker.log(Event.NonFatal(e))

                    // fallback plan: try to fix html manually
                    it.text = text.replace("<br>", "\n").replace("<i>", "").replace("</i>", "")
                }
        }
    }

    /**
     * True when there is nothing to compare, or when the view's img_url_tag already equals the
     * ad's URL.
     */
    private fun isImageLoaded(ad: AdItem): Boolean =
        vImage == null || ad.imgUrl == null || ad.imgUrl == vImage.getTag(R.id.img_url_tag)

    open fun fill(ad: AdItem) {
        // User ads are always rebound.
        if (!ad.isUserAd && isFilledWith(ad) && !forceRedraw() && isImageLoaded(ad)) return
        super.fillAd(ad)

        // Long prices shrink to 12dp: 11 characters gives 12dp, and 10 gives 16dp. Both branches
        // set a size, so recycled cells reset.
        if (ad.priceText.length > 10)
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        else
            price.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

        vImage?.let { it.loadImage(ad.imgUrl) }
        vPhotosCount?.let { it.text = "${ad.photoCount}"; it.visibility = if (ad.photoCount > 0) View.VISIBLE else View.GONE }
        vVideo?.let { it.visibility = if (ad.video != null) View.VISIBLE else View.GONE }
        paidInfo?.let { it.visibility = if (ad.isInspected) View.GONE else View.VISIBLE }
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.item_ad_contact

        @JvmField
        val LAYOUT_LANDING = R.layout.item_ad_landing
    }
}
