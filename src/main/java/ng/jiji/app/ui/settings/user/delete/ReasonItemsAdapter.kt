/*
 * Renders ReasonItem rows, the only view type it accepts, and reports input to the listener as
 * actions. Selecting a radio button marks its item selected and sends OnReasonClick with the item
 * id. Edits in the details field send OnReasonDetailsTextChanged with the full text. The holder
 * only ever sets selected to true, so any other clearing is up to the listener.
 */
package ng.jiji.app.ui.settings.user.delete

import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.widget.doOnTextChanged

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemUserDeleteReasonBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.throwUnknownViewType
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick

class ReasonItemsAdapter(
    private val listener: OnActionListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> = with(parent.inflateAsChild(viewType)) {
        when (viewType) {
            R.layout.item_user_delete_reason -> ViewHolder(this)
            else -> throwUnknownViewType(viewType)
        }
    }

    class OnReasonClick(val id: Int) : Action
    class OnReasonDetailsTextChanged(val details: String) : Action

    inner class ViewHolder(itemView: View) : ItemViewHolder<ReasonItem>(itemView) {

        val binding = ItemUserDeleteReasonBinding.bind(itemView)
        private val colorError50 = ctx.getColorStateListCompat(R.color.error50)
        private val colorTextSecondary = ctx.getColorStateListCompat(R.color.text_secondary)

        init {
            // Tapping anywhere on the row checks the radio button, which fires the listener
            // attached in onBind.
            binding.llBackground.setOnClick {
                binding.rbSelect.isChecked = true
            }

            binding.tilReasonDetails.helperText = getString(R.string.field_min_length_error, UserDeleteViewModel.DETAILS_MIN_LENGTH)
            // This listener is attached once per holder and carries no item id. It also fires when
            // onBind calls setText. Empty or null text counts as length 0, so the helper turns
            // error-colored until the minimum length is reached.
            binding.etReasonDetails.doOnTextChanged { text, _, _, _ ->
                binding.tilReasonDetails.setHelperTextColor(
                    if ((text?.length ?: 0) < UserDeleteViewModel.DETAILS_MIN_LENGTH) colorError50 else colorTextSecondary
                )
                listener.onAction(OnReasonDetailsTextChanged(text.toString()))
            }
        }

        override fun onBind(item: ReasonItem) {
            binding.tvTitle.text = item.title
            binding.tilReasonDetails.hint = getString(R.string.user_delete_reason_details) + "*"
            // The field is visible only for a selected item whose details are non-null, even when
            // they are empty.
            binding.tilReasonDetails.isGone = item.details == null || !item.selected
            item.details?.let(binding.etReasonDetails::setText)
            // The old listener is removed first so that restoring the checked state on a recycled
            // holder does not send OnReasonClick.
            binding.rbSelect.setOnCheckedChangeListener(null)
            binding.rbSelect.isChecked = item.selected
            binding.rbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    item.selected = true
                    // Checking a reason that has details reveals the field. A reason without
                    // details hides the keyboard instead.
                    binding.tilReasonDetails.isGone = item.details == null
                    if (item.details == null) {
                        binding.rbSelect.hideKeyboard()
                    }
                    listener.onAction(OnReasonClick(item.id))
                }
            }
        }
    }
}
