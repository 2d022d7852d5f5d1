/*
 * Binds the form's final post cell. Two buttons send PostAdClicked to the listener: true for
 * save-and-post-later and false for posting now. onBind sets the main button's label, both
 * buttons' enabled state and the second button's visibility. It also shows or hides a terms line
 * whose links go to the listener as OnTermsAndConditionsClick.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdButtonBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setHtmlWithLinks
import ng.jiji.app.ui.util.ext.setOnClick

class PostAdButtonViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.PostButton>(view) {

    private val binding = ItemPostAdButtonBinding.bind(view)

    init {
        // The click handlers are set once in init because the actions they send carry no item
        // data.
        binding.bPostAd.setOnClick {
            listener.onAction(PostAdAction.PostAdClicked(false))
        }
        binding.bSaveAdAndPostLater.setOnClick {
            listener.onAction(PostAdAction.PostAdClicked(true))
        }
    }

    override fun onBind(item: AdFormItem.PostButton) {
        binding.bPostAd.text = getString(item.label)
        binding.bPostAd.isEnabled = item.enabled
        binding.bSaveAdAndPostLater.isEnabled = item.enabled

        // Disabled buttons are dimmed to half opacity as well as disabled, and both buttons follow
        // the same enabled flag.
        binding.bPostAd.alpha = if (item.enabled) 1f else 0.5f
        binding.bSaveAdAndPostLater.alpha = if (item.enabled) 1f else 0.5f
        binding.bSaveAdAndPostLater.isVisible = item.saveAndPostLaterVisible

        // Both branches set the visibility. Without that, a recycled holder that once showed the
        // terms line would keep showing it when showRules is false.
        when {
            item.showRules -> {
                binding.tvAcceptRules.visibility = View.VISIBLE
                binding.tvAcceptRules.setHtmlWithLinks(
                    R.string.post_ad_accept_terms
                ) { url ->
                    listener.onAction(PostAdAction.OnTermsAndConditionsClick(url))
                }
            }

            else -> {
                binding.tvAcceptRules.visibility = View.GONE
            }
        }
    }

}
