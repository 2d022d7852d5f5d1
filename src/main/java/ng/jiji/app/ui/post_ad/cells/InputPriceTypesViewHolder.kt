/*
 * Binds an ad-form price item to a row made of an amount field, an optional pair of price-type
 * radio buttons, a period picker and a recommendation banner. onBind copies item state into the
 * views. User edits flow back the other way: they change the bound item in place and send
 * PostAdAction events through the listener. The text watcher, the done key, focus loss and the
 * period popup all act on whichever item is bound at that moment, each through item?.let.
 * updateUIForPriceType decides which parts are visible for a given price type id, both at bind
 * time and when the radio selection changes.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.view.isVisible
import java.util.Locale
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFieldPriceTypesBinding
import ng.jiji.app.databinding.PopupItemIconBinding
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.format
import ng.jiji.app.pages.base.adapter.fields.setOnDoneClick
import ng.jiji.app.pages.base.adapter.fields.addOnFocusChangeListener
import ng.jiji.app.pages.base.adapter.fields.setTextSavingSelection
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.fields.price.PriceTextWatcher
import ng.jiji.app.views.popups.PopupList
import ng.jiji.utils.ext.dpToPx

class InputPriceTypesViewHolder(view: View,
                                private val listener: OnActionListener) : ItemViewHolder<AdFormItem.Price>(view) {

    private val binding = ItemFieldPriceTypesBinding.bind(view)

    /**
     * The watcher holds the last parsed amount. Each change stores that amount in the item and
     * clears both error displays, so an error stays on screen only until the user edits again.
     */
    private val priceTextWatcher: PriceTextWatcher = object : PriceTextWatcher() {

        override fun onPriceChanged(price: Long) {
            item?.let { notifyPriceChanged() }
            binding.tilPrice.error = null
            binding.tvError.isVisible = false
        }
    }

    init {
        binding.apply {
            etPrice.addTextChangedListener(priceTextWatcher)
            // The done key hides the keyboard and drops focus, then reports the item's stored
            // price, or 0 when there is none, with an extra true argument that the watcher's
            // reports do not pass.
            etPrice.setOnDoneClick {
                etPrice.hideKeyboard()
                etPrice.clearFocus()

                item?.let {
                    listener.onAction(PostAdAction.PriceChanged(
                            it,
                            it.price ?: 0L,
                            true
                    ))
                }
            }
            // Validation runs only when focus leaves the field, and it checks the watcher's last
            // parsed amount rather than item.price.
            etPrice.addOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    validate(priceTextWatcher.price)
                }
            }
            vPeriod.setOnClickListener {
                item?.pricePeriod?.let { onPricePeriodClicked(it) }
            }
        }
    }

    override fun onBind(item: AdFormItem.Price) {
        // The listener is detached first so that setting isChecked below does not report the bound
        // value back as a user change.
        binding.rgPriceTypes.setOnCheckedChangeListener(null)
        val priceTypeId = item.priceType?.priceType ?: 0
        val priceTypes = item.priceType?.values.orEmpty()
        // Only the entry with id 0 enables the amount field. Every id other than 0, 1 and 5 counts
        // as custom, and only the first custom one is shown. For example, values with ids [0, 1,
        // 3, 5] give custom [3], so rbOther gets id 3 and is checked when priceTypeId is 3.
        val priceType = priceTypes.firstOrNull { it.id == 0 }
        val customPriceTypes = priceTypes.filter { it.id != 0 && it.id != 1 && it.id != 5 }
        val period = item.pricePeriod

        if (customPriceTypes.isNotEmpty()) {
            binding.rgPriceTypes.isVisible = true
            // The radio button view ids are replaced with value ids, so the checked id the group
            // passes to its listener is directly a price type id.
            binding.rbSpecifyPrice.id = 0
            binding.rbSpecifyPrice.isChecked = AdFormItem.PriceType.priceVisible(priceTypeId)
            val rbValue = customPriceTypes[0]
            binding.rbOther.apply {
                text = rbValue.title.text
                id = rbValue.id
                isChecked = rbValue.id == priceTypeId
            }
        } else {
            binding.rgPriceTypes.isVisible = false
        }

        // The item's own error takes precedence over the error on the price type field.
        val error = item.error?.format(ctx) ?: item.priceType?.error?.format(ctx)

        // A form without a price type field asks for the amount alone.
        if (priceType != null || item.priceType == null) {
            binding.clAmount.isVisible = true
            binding.tvError.isVisible = false

            binding.tilPrice.hint = getString(item.label) + item.required.asAsterisk()
            // Locale.US fixes comma grouping whatever the device locale is: 1500000 becomes
            // "1,500,000". A null or zero price gives null, which leaves the field empty.
            val value = item.price?.takeIf { it > 0 }?.let { "%,d".format(Locale.US, it) }

            // The watcher is seeded from the item so that a focus-loss validation checks the bound
            // price even if the text is never edited.
            priceTextWatcher.price = item.price ?: 0L
            binding.etPrice.setTextSavingSelection(value)
            binding.tilPrice.isEndIconVisible = !value.isNullOrBlank()
            binding.tilPrice.prefixText = item.currencySymbol
            binding.tilPrice.error = error
        } else {
            // With no amount field on screen, the error moves to tvError, which shows only when
            // that text is non-empty.
            binding.clAmount.isVisible = false
            binding.tvError.text = error
            binding.tvError.isVisible = !binding.tvError.text.isNullOrEmpty()
        }

        if (period == null) {
            binding.vPeriod.isVisible = false
        } else {
            binding.vPeriod.isVisible = true

            //align to etPrice height
            binding.vPeriod.post {
                if (binding.etPrice.height > 0)
                    binding.vPeriod.minimumHeight = binding.etPrice.height
            }
            binding.vPeriod.setLabel(getString(period.label))
            binding.vPeriod.setValue(getString(period.period?.title))
        }

        // This can hide vPeriod again right after it was shown above, when the bound type does not
        // show a price.
        updateUIForPriceType(priceTypeId)

        binding.rgPriceTypes.isEnabled = item.enabled
        binding.rbSpecifyPrice.isEnabled = item.enabled
        binding.rbOther.isEnabled = item.enabled

        // The listener is re-attached only after all checked states are set, so only user taps
        // reach notifyPriceTypeChanged.
        binding.rgPriceTypes.setOnCheckedChangeListener { _, id ->
            notifyPriceTypeChanged(id)
            updateUIForPriceType(id)
        }

        initPriceRecommendation()
    }

    private fun initPriceRecommendation() {
        // The banner shows only when a recommendation exists and the bound price type shows a
        // price.
        binding.clPriceRecommendation.visibility =
                if (item?.priceRecommendation != null &&
                        AdFormItem.PriceType.priceVisible(item?.priceType?.priceType ?: 0)) View.VISIBLE else View.GONE
        item?.priceRecommendation?.let { recommendation ->
            binding.tvPriceRecommendation.text = getString(recommendation.text)
            // An unrecognised type hides the banner, but the click listener below is still
            // attached.
            when (recommendation.type) {
                "below" -> {
                    binding.tvPriceRecommendation.setTextColor(getColor(R.color.primary90))
                    binding.ivRecommendationInfo.setColorFilter(getColor(R.color.primary90))
                    binding.clPriceRecommendation.backgroundTintList = ctx.getColorStateListCompat(R.color.primary5)
                }
                "above" -> {
                    binding.tvPriceRecommendation.setTextColor(getColor(R.color.error90))
                    binding.ivRecommendationInfo.setColorFilter(getColor(R.color.error90))
                    binding.clPriceRecommendation.backgroundTintList = ctx.getColorStateListCompat(R.color.error5)
                }
                "within" -> {
                    binding.tvPriceRecommendation.setTextColor(getColor(R.color.secondary90))
                    binding.ivRecommendationInfo.setColorFilter(getColor(R.color.secondary90))
                    binding.clPriceRecommendation.backgroundTintList = ctx.getColorStateListCompat(R.color.secondary5)
                }
                else -> binding.clPriceRecommendation.isVisible = false
            }
            binding.clPriceRecommendation.setOnClick { _ ->
                listener.onAction(PostAdAction.PriceRecommendationClicked(recommendation.type))
            }
        }
    }

    private fun notifyPriceChanged() {
        item?.let {
            // The item is updated before the event is sent, so the event and the item carry the
            // same price.
            it.price = priceTextWatcher.price
            listener.onAction(PostAdAction.PriceChanged(
                    it,
                    priceTextWatcher.price
            ))
        }
    }

    private fun updateUIForPriceType(priceTypeId: Int) {
        val priceVisible = AdFormItem.PriceType.priceVisible(priceTypeId)
        binding.tilPrice.isVisible = priceVisible
        // The period and the banner need both their data and a visible price, which keeps this
        // consistent with the checks in onBind and initPriceRecommendation.
        binding.vPeriod.isVisible = item?.pricePeriod != null && priceVisible
        binding.clPriceRecommendation.isVisible = item?.priceRecommendation != null && priceVisible
    }

    private fun notifyPriceTypeChanged(selectedPriceType: Int) {
        item?.priceType?.let {
            // The shared price type object is changed in place before the action is sent.
            it.priceType = selectedPriceType
            listener.onAction(PostAdAction.PriceTypeChanged(
                    it,
                    selectedPriceType
            ))
        }
    }

    private fun validate(price: Long) {
        item?.let {
            // A missing validator list or a passing result sets the error to null, which clears
            // any previous message.
            binding.tilPrice.error = it.validators?.validate(price)?.format(ctx)
        }
    }

    private fun onPricePeriodClicked(item: AdFormItem.PricePeriod) {
        val period = item.period
        // The popup lists the period's values anchored to vPeriod, matches its width and is
        // shifted 10dp to the left.
        PopupList.withItems(itemView.context, item.values)
                .customItemListAdapter(object : PopupList.IItemListAdapter<SelectValue> {
                    override fun getItemLayout(item: SelectValue, position: Int): Int {
                        return R.layout.popup_item_icon
                    }

                    override fun bind(itemView: View, item: SelectValue, position: Int) {
                        // period is captured when the popup opens, so the checkmark marks the
                        // value equal by == to the selection at that moment.
                        val chosenItem = period   // the copy is our checked value!
                        PopupItemIconBinding.bind(itemView).apply {
                            text.setTextRes(item.title)
                            icon.setImageResource(
                                    if (item == chosenItem)
                                        R.drawable.checked else R.drawable.empty_px)
                            icon.isVisible = true
                        }
                    }
                })
                .listener { value: SelectValue? ->
                    item.period = value
                    listener.onAction(PostAdAction.PricePeriodChanged(
                            item,
                            value
                    ))
                    binding.vPeriod.setValue(getString(value?.title))
                }
                .matchAnchorWidth(true)
                .show(binding.vPeriod, dpToPx(-10), 0)
    }
}
