/*
 * Binds a guides button cell whose click sends GuidesButtonClicked to the action listener. The
 * item carries nothing to display, so onBind is empty.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import ng.jiji.app.databinding.ItemPostAdGuidesButtonBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.setOnClick

class PostAdGuidesButtonViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.Guides>(view) {

    private val binding = ItemPostAdGuidesButtonBinding.bind(view)

    init {
        // The action carries no item data, so the handler can be set once here.
        binding.bGuides.setOnClick { listener.onAction(PostAdAction.GuidesButtonClicked) }
    }

    override fun onBind(item: AdFormItem.Guides) = Unit

    interface Listener {

        fun onGuidesButtonClicked()
    }
}
