/*
 * Binds a three-choice radio group for price type. onBind shows only the choices found in the
 * item's values and checks the stored one with the change listener detached. A user's selection
 * writes the new type to the item and reports it through the listener.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import android.widget.RadioGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemPriceNegotiatibleBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getString

class PriceTypeViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.PriceType>(view) {

    private val binding = ItemPriceNegotiatibleBinding.bind(view)

    // Price type ids: 1 = yes, 5 = no, 0 = not sure
    private val checkedChangeListener = RadioGroup.OnCheckedChangeListener { group, _ ->
        item?.apply {
            // Any id other than rbYes or rbNo, including -1 when nothing is checked, maps to not
            // sure.
            val value = when (group.checkedRadioButtonId) {
                R.id.rbYes -> AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE
                R.id.rbNo -> AdFormItem.PriceType.PRICE_TYPE_NO
                else -> AdFormItem.PriceType.PRICE_TYPE_NOT_SURE
            }
            // A selection that matches the stored type sends no action, so repeated callbacks for
            // the same choice report nothing.
            if (priceType != value) {
                priceType = value
                listener.onAction(PostAdAction.PriceTypeChanged(this, value))
            }
        }
    }

    init {
        // The listener is attached once here, and onBind detaches and reattaches this same
        // instance around each programmatic check.
        binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
    }

    override fun onBind(item: AdFormItem.PriceType) {
        item.values?.find { it.id == AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE }?.let { field ->
            binding.rbYes.apply {
                visibility = View.VISIBLE
                text = getString(field.title)
                // The listener is detached so that setting isChecked from the item does not run it
                // and report a change the user did not make.
                binding.rgVariants.setOnCheckedChangeListener(null)
                isChecked = item.priceType == AdFormItem.PriceType.PRICE_TYPE_NEGOTIABLE
                binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
            }
        } ?: run {
            binding.rbYes.visibility = View.GONE
        }

        item.values?.find { it.id == AdFormItem.PriceType.PRICE_TYPE_NO }?.let { field ->
            binding.rbNo.apply {
                visibility = View.VISIBLE
                text = getString(field.title)
                binding.rgVariants.setOnCheckedChangeListener(null)
                isChecked = item.priceType == AdFormItem.PriceType.PRICE_TYPE_NO
                binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
            }
        } ?: run {
            binding.rbNo.visibility = View.GONE
        }

        item.values?.find { it.id == AdFormItem.PriceType.PRICE_TYPE_NOT_SURE }?.let { field ->
            binding.rbNotSure.apply {
                visibility = View.VISIBLE
                text = getString(field.title)
                binding.rgVariants.setOnCheckedChangeListener(null)
                isChecked = item.priceType == AdFormItem.PriceType.PRICE_TYPE_NOT_SURE
                binding.rgVariants.setOnCheckedChangeListener(checkedChangeListener)
            }
        } ?: run {
            binding.rbNotSure.visibility = View.GONE
        }
    }

}
