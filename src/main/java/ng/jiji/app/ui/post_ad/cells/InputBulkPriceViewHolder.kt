/*
 * Renders the bulk-price form field in one of two modes. When no first price is set, it shows an
 * empty selector. Otherwise it shows a card listing up to three price and quantity pairs. Both the
 * selector and the card send the currently bound item to the listener as OnBulkPriceClick, so the
 * prices are edited outside this holder. The error is formatted once per bind and shown either by
 * the selector or by the card's own label and stroke color.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldBulkPriceBinding
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.formatPrice

class InputBulkPriceViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.BulkPrice>(view) {

    private val binding = ItemFieldBulkPriceBinding.bind(view)

    init {
        binding.vSelect.setOnClick {
            // Clicks that arrive before the first bind find no item and are ignored.
            item?.let {
                listener.onAction(PostAdAction.OnBulkPriceClick(it))
            }
        }

        binding.vBulkPrices.setOnClick {
            item?.let {
                listener.onAction(PostAdAction.OnBulkPriceClick(it))
            }
        }
    }

    override fun onBind(item: AdFormItem.BulkPrice) {
        val error = item.error?.format(binding.tvPriceError.context)
        binding.vSelect.setLabel(getString(item.label) + item.required.asAsterisk())

        // Only price1 picks the mode, so an item with price2 or price3 but no price1 still shows
        // the empty selector.
        if (item.price1 == null) {
            binding.vSelect.visibility = VISIBLE
            binding.vBulkPrices.visibility = GONE
            binding.tvPriceError.visibility = GONE

            binding.vSelect.showError(error)
        } else {
            binding.vSelect.visibility = GONE

            // Clears an error left on the hidden selector by an earlier bind of this recycled
            // holder.
            binding.vSelect.showError(null)

            binding.vBulkPrices.visibility = VISIBLE

            binding.tvPrice1.text = item.price1.formatPrice(item.currencySymbol)
            binding.tvSize1.text = item.quantity1

            // Rows 2 and 3 are hidden only when their price is null, but their quantity text is
            // assigned either way.
            binding.llValue2.visibility = if (item.price2 == null) GONE else VISIBLE
            binding.tvPrice2.text = item.price2?.formatPrice(item.currencySymbol)
            binding.tvSize2.text = item.quantity2

            binding.llValue3.visibility = if (item.price3 == null) GONE else VISIBLE
            binding.tvPrice3.text = item.price3?.formatPrice(item.currencySymbol)
            binding.tvSize3.text = item.quantity3

            if (error.isNullOrEmpty()) {
                binding.vBulkPrices.setStrokeColor(getColor(R.color.neutral5))
                binding.tvPriceError.visibility = GONE
            } else {
                binding.tvPriceError.text = error
                binding.tvPriceError.visibility = VISIBLE

                binding.vBulkPrices.setStrokeColor(getColor(R.color.error50))
            }

            binding.ivEdit.visibility = if (item.enabled) VISIBLE else GONE
        }

        // Applied in both modes, so neither view keeps a stale enabled flag when the mode switches
        // on a later bind.
        binding.vBulkPrices.isEnabled = item.enabled
        binding.vSelect.isEnabled = item.enabled
    }

}
