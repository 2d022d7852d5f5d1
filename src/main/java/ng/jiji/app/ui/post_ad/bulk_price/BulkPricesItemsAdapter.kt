/*
 * Displays editable bulk-price rows and an "add" row, and turns user input into Action objects
 * sent to the one listener. Holders are picked by layout id as view type. Each holder sets up its
 * listeners once in init and reads the bound item only when an event fires. Price edits are sent
 * only when the digits parse to a value different from the item's price, so formatted text that
 * matches the stored price sends nothing.
 */
package ng.jiji.app.ui.post_ad.bulk_price

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemBulkPricesAddBinding
import ng.jiji.app.databinding.ItemBulkPricesBulkPriceBinding
import ng.jiji.app.pages.base.adapter.fields.setOnDoneClick
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import java.util.Locale

class BulkPricesItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    object OnAddClick : Action
    class OnQuantityClick(val quantityId: Int) : Action
    /**
     * price is the digit-only value parsed from the field, and 0 when nothing parses.
     */
    class OnPriceChanged(val quantityId: Int, val price: Long) : Action
    class OnRemoveClick(val quantityId: Int) : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        // viewType is a layout resource id that is used both to inflate the view and to choose the
        // holder; other ids go to the base adapter.
        return when (viewType) {
            R.layout.item_bulk_prices_bulk_price -> BulkPriceViewHolder(view)
            R.layout.item_bulk_prices_add -> AddViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class BulkPriceViewHolder(itemView: View) : ItemViewHolder<BulkPricesItem.BulkPrice>(itemView) {

        val binding: ItemBulkPricesBulkPriceBinding = ItemBulkPricesBulkPriceBinding.bind(itemView)

        init {
            binding.vQuantity.setOnClick {
                // Events that arrive while no item is bound are dropped.
                item?.let {
                    // The price field loses focus and the keyboard before the quantity action is
                    // sent.
                    binding.etPrice.hideKeyboard()
                    binding.etPrice.clearFocus()
                    listener.onAction(OnQuantityClick(it.quantityId))
                }
            }

            binding.tilPrice.setPrefixText(JijiApp.app().configProvider.prefs.currencySymbol)
            binding.etPrice.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    val current = item ?: return
                    // The shown price is grouped with separators, so keep digits only
                    val price = s?.toString()?.filter { it.isDigit() }?.toLongOrNull() ?: 0L
                    // For example, "1,250" filters to "1250", which is 1250. Empty text, or digits
                    // too long for a Long, give 0.
                    if (price != current.price) {
                        listener.onAction(OnPriceChanged(current.quantityId, price))
                    }
                }
            })

            binding.etPrice.setOnDoneClick {
                binding.etPrice.hideKeyboard()
                binding.etPrice.clearFocus()
            }

            binding.vRemove.setOnClick {
                item?.let { listener.onAction(OnRemoveClick(it.quantityId)) }
            }
        }

        override fun onBind(item: BulkPricesItem.BulkPrice) {
            // The asterisk marks the field as required.
            binding.vQuantity.setLabel("${item.quantityField?.label}*")

            // The selected quantity is matched by id among possibleValues. If there is no match or
            // no field, the value is null.
            val quantityPossibleValue = item.quantityField
                ?.possibleValues
                ?.firstOrNull { it.id == item.quantityId }

            binding.vQuantity.setValue(quantityPossibleValue?.value)

            if (item.showQuantityError) {
                binding.vQuantity.showError(getString(R.string.field_required))
            } else {
                binding.vQuantity.showError(null)
            }

            val price = item.price
            // A value of zero or less shows as empty. 1234567 shows as "1,234,567", with US commas
            // that afterTextChanged strips again.
            val priceStr = if (price <= 0) "" else String.format(Locale.US, "%,d", price)

            binding.tilPrice.hint = "${item.priceField?.label}*"
            // The end icon shows only while a positive price is set.
            binding.tilPrice.isEndIconVisible = price > 0

            binding.etPrice.setText(priceStr)
            // Puts the cursor after the formatted text so typing continues at the end.
            binding.etPrice.setSelection(priceStr.length)

            if (priceStr.isEmpty()) {
                // Each row bound with no price asks for focus.
                binding.etPrice.requestFocus()
            }

            if (item.showPriceError) {
                binding.tilPrice.error = getString(R.string.field_required)
            } else {
                binding.tilPrice.error = null
            }
        }
    }

    inner class AddViewHolder(itemView: View) : ItemViewHolder<BulkPricesItem.Add>(itemView) {

        private val binding: ItemBulkPricesAddBinding = ItemBulkPricesAddBinding.bind(itemView)

        init {
            binding.flBackgrouns.setOnClick {
                listener.onAction(OnAddClick)
            }
        }

        override fun onBind(item: BulkPricesItem.Add) {
            // A disabled row ignores clicks, and its icon is tinted neutral10 instead of
            // primary50.
            binding.flBackgrouns.isEnabled = item.enable
            if (item.enable) {
                binding.ivAdd.setColorFilter(
                    ContextCompat.getColor(
                        ctx,
                        R.color.primary50
                    )
                )
            } else {
                binding.ivAdd.setColorFilter(
                    ContextCompat.getColor(
                        ctx,
                        R.color.neutral10
                    )
                )
            }
        }
    }
}
