/*
 * Shows an HTML message suggesting a different category for the ad. The template depends on
 * whether a decline message is present. A link click in either version reports
 * ChangeToSuggestedCategoryClicked to the listener, carrying the whole bound item rather than just
 * the id.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPostAdCorrectCategoryIdBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.utils.texts.TextUtils

class PostAdCorrectCategoryIdViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.CorrectCategoryId>(view) {

    val binding = ItemPostAdCorrectCategoryIdBinding.bind(view)

    override fun onBind(item: AdFormItem.CorrectCategoryId) {
        // With no decline message, only the suggested category id fills the template. Otherwise
        // the decline message is the first argument and the id the second, so the order must match
        // change_category_tmpl.
        if (item.declineMessage == null) {
            TextUtils.setTextViewHTMLWithLinks(
                binding.root,
                getString(
                    R.string.wrong_category_change_to_suggested_tmpl,
                    item.correctCategoryId
                ),
                true
            ) {
                // The handler captures the item from this bind, so it reports the item being shown
                // at the time the text was set.
                listener.onAction(PostAdAction.ChangeToSuggestedCategoryClicked(item))
            }
        } else {
            TextUtils.setTextViewHTMLWithLinks(
                binding.root,
                getString(
                    R.string.change_category_tmpl,
                    item.declineMessage,
                    item.correctCategoryId
                ),
                true
            ) {
                listener.onAction(PostAdAction.ChangeToSuggestedCategoryClicked(item))
            }
        }
    }
}
