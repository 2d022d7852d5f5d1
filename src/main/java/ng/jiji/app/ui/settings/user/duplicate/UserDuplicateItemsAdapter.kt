/*
 * Renders UserDuplicateItem rows and reports taps to the listener passed in. Because each item's
 * view type is its layout id, onCreateViewHolder maps a layout straight to the matching holder.
 * Header text becomes linked HTML, and each tapped link is reported as OnLinkClick. A tapped
 * resolution card is reported as OnResolutionClick. The resolution type string decides which
 * image, stroke colour, decline block and clickability a card shows.
 */
package ng.jiji.app.ui.settings.user.duplicate

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.databinding.ItemUserDupliccateHeaderBinding
import ng.jiji.app.databinding.ItemUserDupliccateResolutionBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setLinkifiedHtml
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class UserDuplicateItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view is inflated before the holder is chosen, using viewType as the layout id;
        // unknown types fall back to the base adapter.
        val view = inflateAsChild(parent, viewType)
        return when (viewType) {
            R.layout.item_user_dupliccate_header
                -> HeaderViewHolder(view)
            R.layout.item_user_dupliccate_resolution
                -> ResolutionViewHolder(view)
            else
                -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class HeaderViewHolder(itemView: View) : ItemViewHolder<UserDuplicateItem.Header>(itemView) {

        private val binding = ItemUserDupliccateHeaderBinding.bind(itemView)

        override fun onBind(item: UserDuplicateItem.Header) {
            with(binding) {
                // Links are tinted primary50, and each tapped URL is wrapped in OnLinkClick for
                // the listener.
                tvHeader.setLinkifiedHtml(
                    item.header,
                    getColor(R.color.primary50)
                ) { url -> listener.onAction(OnLinkClick(url)) }
            }
        }

    }

    class OnLinkClick(val url: String) : Action

    inner class ResolutionViewHolder(itemView: View) : ItemViewHolder<UserDuplicateItem.Resolution>(itemView) {

        private val binding = ItemUserDupliccateResolutionBinding.bind(itemView)

        init {
            // The handler is set once per holder, so it reads the item at click time from
            // currentList by bindingAdapterPosition; a reused holder therefore reports its current
            // row, and a position with no item, such as -1, makes getOrNull return null and the
            // tap is ignored.
            binding.llBackground.setOnClick {
                val item = currentList.getOrNull(bindingAdapterPosition) as? UserDuplicateItem.Resolution
                    ?: return@setOnClick
                listener.onAction(OnResolutionClick(item.resolution))
            }
        }

        override fun onBind(item: UserDuplicateItem.Resolution) {
            with(binding) {
                tvDescription.text = item.resolution.description
                tvText.text = item.resolution.text
                // Only "login_main_account" shows the avatar instead of the icon; for example,
                // "buy_boost" keeps the icon and hides the avatar.
                ivIcon.isGone = (item.resolution.type == "login_main_account")
                ivAvatar.isGone = (item.resolution.type != "login_main_account")
                when (item.resolution.type) {
                    "attach_doc" -> {
                        ivIcon.setImageResource(R.drawable.ic_attach)
                        // Flags are nullable, so only an explicit true counts: canLoadDoc null
                        // hides the arrow and, further down, makes the card unclickable.
                        ivArrow.isGone = (item.resolution.canLoadDoc != true)
                        // A declined document gets the error stroke and shows the decline block
                        // with its reason; null or false keeps the neutral stroke and hides the
                        // block.
                        if (item.resolution.docDeclined == true) {
                            cvResolution.setStrokeColor(getColor(R.color.error10))
                        } else {
                            cvResolution.setStrokeColor(getColor(R.color.neutral10))
                        }
                        llDecline.isGone = (item.resolution.docDeclined != true)
                        tvDeclineReason.text = item.resolution.declineReason
                        // Clickability is set on every bind because holders are reused across rows
                        // of different types.
                        llBackground.isClickable = (item.resolution.canLoadDoc == true)
                    }
                    "buy_boost" -> {
                        ivIcon.setImageResource(R.drawable.ic_profile_premium_service)
                        ivArrow.isVisible = true
                        cvResolution.setStrokeColor(getColor(R.color.neutral10))
                        llBackground.isClickable = true
                        llDecline.isVisible = false
                    }
                    "login_main_account" -> {
                        // This type shows a remote avatar image rather than a drawable icon.
                        ivAvatar.loadImage(
                            item.resolution.imgUrl,
                            ImageLoadConfig.avatar()
                        )
                        ivArrow.isVisible = true
                        cvResolution.setStrokeColor(getColor(R.color.neutral10))
                        llDecline.isVisible = false
                        llBackground.isClickable = true
                    }
                }
            }
        }

    }

    /**
     * Carries the whole resolution, so the receiver can act on its type and fields.
     */
    class OnResolutionClick(val resolution: BlockedUserResponse.SubmitIssueResolution) : Action

}
