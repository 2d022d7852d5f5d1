package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem.AdMobItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder

/**
 * An AdMob native ad in the list: headline, body and call to action (the media only where the
 * item displays video). Hidden while the item has no ad.
 */
class AdMobViewHolder(
    view: View,
    private val listener: SponsoredAdCellListener,
) : ItemViewHolder<AdMobItem>(view) {

    private val adView: NativeAdView = view.findViewById(R.id.ad_view)
    private val headline: TextView = view.findViewById(R.id.adHeadline)
    private val body: TextView = view.findViewById(R.id.adBody)
    private val callToAction: TextView = view.findViewById(R.id.adCallToAction)
    private val media: MediaView = view.findViewById(R.id.adMedia)

    override fun onBind(item: AdMobItem) {
        // Reported on every bind, so the next ad can be prepared.
        listener.onSponsoredAdWatched(item)

        val ad = item.ad
        adView.isVisible = ad != null
        if (ad == null) return

        headline.text = ad.headline
        body.text = ad.body
        body.isVisible = !ad.body.isNullOrEmpty()
        callToAction.text = ad.callToAction
        callToAction.isVisible = !ad.callToAction.isNullOrEmpty()
        media.isVisible = item.displayVideo

        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = callToAction
        if (item.displayVideo) adView.setMediaView(media)
        adView.setNativeAd(ad)
    }
}
