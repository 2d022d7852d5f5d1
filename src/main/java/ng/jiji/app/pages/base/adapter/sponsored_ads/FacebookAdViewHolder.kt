/*
 * Binds a Facebook native ad item into a list cell. Each bind first reports the item as watched to
 * the listener. It then fills the icon, headline, link description, body, call to action, star
 * rating and ad-choices view from the ad, and registers the cell for interaction. The holder
 * remembers the ad it last showed, so binding a different ad destroys the old one. A bind with no
 * ad keeps the cell visible only if an earlier ad was shown.
 */
package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View
import android.widget.ImageView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAd
import ng.jiji.app.databinding.ItemFacebookAdBinding
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdItem.FacebookAdItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.utils.loadImage

open class FacebookAdViewHolder(
    view: View,
    private val listener: SponsoredAdCellListener
): ItemViewHolder<FacebookAdItem>(view) {

    val binding = ItemFacebookAdBinding.bind(view)

    private var displayedAd: NativeAd? = null

    override fun onBind(item: FacebookAdItem) {
        // Reported on every bind, even when the item carries no ad.
        listener.onSponsoredAdWatched(item)

        val ad = item.ad
        if (ad == null) {
            // The views keep what the earlier ad filled in, so the body stays visible only if one
            // exists, and a never-filled holder hides it.
            binding.bannerBody.visibility = if (displayedAd != null) View.VISIBLE else View.GONE
            return
        }

        // The ad this holder showed before is destroyed before it takes another one.
        if (displayedAd !== ad) displayedAd?.destroy()
        displayedAd = item.ad
        binding.bannerBody.visibility = View.VISIBLE

        // Clears any earlier registration of this ad before its views are filled and registered
        // again at the end of onBind.
        ad.unregisterView()

        val nativeAdLayout = binding.nativeAdLayout

        binding.adImage.loadImage(ad.adIcon?.url, ImageView.ScaleType.CENTER_CROP)
        binding.adImageCnt.visibility = if (ad.adIcon?.url.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.adTitle.text = ad.adHeadline

        // Hidden when empty, null or the literal text "null" in any letter case.
        if (ad.adLinkDescription.isNullOrEmpty()
            || ad.adLinkDescription.equals("null", ignoreCase = true)) {
            binding.adSubtitle.visibility = View.GONE
        } else {
            binding.adSubtitle.visibility = View.VISIBLE
            binding.adSubtitle.text = ad.adLinkDescription
        }

        binding.adDescription.text = ad.adBodyText

        if (ad.adCallToAction.isNullOrEmpty()) {
            binding.adAction.visibility = View.GONE
        } else {
            binding.adAction.visibility = View.VISIBLE
            binding.adAction.text = ad.adCallToAction
        }

        ad.adStarRating?.let { rating ->
            binding.adRating.text = "${rating.value} (${rating.scale})"
            binding.adRating.visibility = View.VISIBLE
        } ?: run {
            binding.adRating.visibility = View.GONE
        }

        // Removing the old options view first keeps a recycled holder from stacking one more view
        // per bind.
        binding.adChoicesContainer.removeAllViews()
        binding.adChoicesContainer.addView(AdOptionsView(itemView.context, ad, nativeAdLayout))
        binding.adChoicesContainer.visibility = View.VISIBLE

        // Registration comes last, after every view has been filled.
        ad.registerViewForInteraction(binding.bannerBody, binding.mediaView)
    }
}
