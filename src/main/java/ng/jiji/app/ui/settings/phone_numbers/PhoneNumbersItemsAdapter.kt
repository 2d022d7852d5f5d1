/*
 * Turns PhoneNumbersItem rows into views and passes taps to the listener given to the constructor.
 * onCreateViewHolder picks a holder by view type, which is the layout id each item returns, and
 * hands any other type to the base class. Each holder attaches its click handlers once, when it is
 * created. The phone handlers read the bound item only at tap time, so a reused view sends the id
 * of the phone it now shows. onBind then sets text, icon, colors and visibility from that item.
 */
package ng.jiji.app.ui.settings.phone_numbers

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.databinding.ItemPhoneNumbersAddBinding
import ng.jiji.app.databinding.ItemPhoneNumbersPhoneBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class PhoneNumbersItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * These are the actions sent to the listener. All of them except OnAddClick carry the id of
     * the tapped phone.
     */
    object OnAddClick: Action
    class OnEditClick(val id: Int): Action
    class OnMoreClick(val id: Int): Action
    class OnMakePreferredClick(val id: Int): Action
    class OnConfirmClick(val id: Int): Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // viewType is a layout resource id, so it is inflated directly before the holder is
        // chosen.
        val view = parent.inflateAsChild(viewType)
        return when(viewType) {
            R.layout.item_phone_numbers_phone -> PhoneViewHolder(view)
            R.layout.item_phone_numbers_add -> AddViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AddViewHolder(itemView: View)
        : ItemViewHolder<PhoneNumbersItem.Add>(itemView) {

        private val binding = ItemPhoneNumbersAddBinding.bind(itemView)

        init {
            binding.cvBackground.setOnClick { listener.onAction(OnAddClick) }
        }

        /**
         * The add row shows nothing that depends on the item, so binding leaves the view as it is.
         */
        override fun onBind(item: PhoneNumbersItem.Add) {}

    }

    inner class PhoneViewHolder(itemView: View)
        : ItemViewHolder<PhoneNumbersItem.Phone>(itemView) {

        private val binding = ItemPhoneNumbersPhoneBinding.bind(itemView)

        init {
            binding.cvEdit.setOnClick { listener.onAction(OnEditClick(obtainItem().userPhone.id)) }
            binding.cvMore.setOnClick { listener.onAction(OnMoreClick(obtainItem().userPhone.id)) }
            binding.cvMakePreferred.setOnClick { listener.onAction(OnMakePreferredClick(obtainItem().userPhone.id)) }
            binding.bConfirm.setOnClick { listener.onAction(OnConfirmClick(obtainItem().userPhone.id)) }
        }

        override fun onBind(item: PhoneNumbersItem.Phone) {
            binding.tvPhone.text = item.userPhone.phone
            binding.ivStatus.setImageResource(getStatusIcon(item.userPhone.status))
            // The icon tint and the message color come from the same status lookup, so they always
            // match for a given status.
            binding.ivStatus.imageTintList = getCtx().getColorStateListCompat(
                SettingsPhonesResponse.UserPhone.getPhoneStatusColor(item.userPhone.status)
            )
            binding.tvMessage.text = item.userPhone.message
            binding.tvMessage.setTextColor(
                getCtx().getColorCompat(
                    SettingsPhonesResponse.UserPhone.getPhoneStatusColor(item.userPhone.status)
                )
            )
            // The message is hidden when it is null or empty. The Confirm button is shown only for
            // unconfirmed phones.
            binding.tvMessage.isVisible = !item.userPhone.message.isNullOrEmpty()
            binding.bConfirm.isVisible = !item.userPhone.confirmed
            // Edit and More never show together: when showMore is true, More is shown and Edit is
            // hidden.
            binding.cvEdit.isVisible = !item.showMore
            binding.cvMore.isVisible = item.showMore
            binding.llPreferred.isVisible = item.showPreferred
            binding.cvMakePreferred.isVisible = item.showMakePreferred
        }

        private fun getStatusIcon(status: String): Int {
            // Only "active" gets the inspected icon and only "moderation" gets the declined icon.
            // "draft", "declined" and any unknown status all get the warning icon.
            return when (status) {
                "active" -> R.drawable.ic_inspected
                "draft" -> R.drawable.ic_warning
                "moderation" -> R.drawable.ic_declined
                "declined" -> R.drawable.ic_warning
                else -> R.drawable.ic_warning
            }
        }
    }

}
