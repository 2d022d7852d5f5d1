/*
 * Renders one post-ad form item that offers paid promotion packages: a label, an optional
 * description, a "use balance" checkbox row, and up to four service cards built from the item's
 * package groups. Each card shows one package of its group: the group's selected package, or the
 * first package if none matches. A card gets the highlighted border when its group contains the
 * item-level selected package. Clicks on cards and duration tags write the choice into the item or
 * group model and then report it through the listener. selectedBinding holds the highlighted card
 * between bind and click.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.checkbox.MaterialCheckBox
import ng.jiji.app.R
import ng.jiji.app.databinding.BlockLightGreenTagButtonBinding
import ng.jiji.app.databinding.ItemPostAdPremiumServiceBinding
import ng.jiji.app.databinding.ItemPostAdPremiumServicesBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.context
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.texts.TextUtils

class PostAdPremiumServicesViewHolder(
    view: View,
    val listener: OnActionListener,
) : ItemViewHolder<AdFormItem.PremiumServices>(view) {

    private val binding = ItemPostAdPremiumServicesBinding.bind(view)

    /**
     * The card currently drawn with the 2dp primary border. It is set during bind and on card
     * click, so a click can reset the previous card without a full rebind.
     */
    private var selectedBinding: ItemPostAdPremiumServiceBinding? = null

    /**
     * Reads the holder's bound item when the event fires. If the item has no balanceValue, nothing
     * is sent; otherwise the checkbox's new state goes out together with that balance.
     */
    private val checkedChangedListener = MaterialCheckBox.OnCheckedStateChangedListener { checkBox, _ ->
        item?.balanceValue?.let { balanceValue ->
            listener.onAction(PostAdAction.UseBalanceChecked(checkBox.isChecked, balanceValue))
        }
    }

    override fun onBind(item: AdFormItem.PremiumServices) {

        binding.tvLabel.setTextRes(item.label)

        binding.tvDescription.setTextRes(item.smallDescription)
        // Hides the description when its resource resolves to blank text, so an empty line takes
        // no space.
        binding.tvDescription.isVisible = !binding.tvDescription.text.isNullOrBlank()

        // Detached before isChecked is restored below, so binding never emits a UseBalanceChecked
        // action for a state that came from the model; it is re-attached at the end of onBind.
        binding.cbUseBalance.removeOnCheckedStateChangedListener(checkedChangedListener)
        with(item.balanceValue) {
            // A missing balance counts as 0, so the row is shown only for a positive balance.
            binding.flUseBalance.isVisible = (this?.value?.toLong() ?: 0L) > 0

            binding.tvBalance.text = this?.valueTitle

            binding.cbUseBalance.text = this?.title
            // A null useBalance makes the checkbox disabled and unchecked; false gives an enabled,
            // unchecked box.
            binding.cbUseBalance.isEnabled = item.useBalance != null
            binding.cbUseBalance.isChecked = item.useBalance ?: false

            binding.flUseBalance.isEnabled = binding.cbUseBalance.isEnabled
            // Dims the whole row to 38% opacity when the checkbox is disabled.
            binding.flUseBalance.alpha = if (binding.flUseBalance.isEnabled) 1f else 0.38f
        }

        val layoutInflater = LayoutInflater.from(itemView.context)

        // Only indices 0 to 3 have a card slot; groups at index 4 or above are skipped.
        item.packageGroups.forEachIndexed { index, group ->
            when (index) {
                0 -> initPremiumService(layoutInflater, binding.service1, group, item)
                1 -> initPremiumService(layoutInflater, binding.service2, group, item)
                2 -> initPremiumService(layoutInflater, binding.service3, group, item)
                3 -> initPremiumService(layoutInflater, binding.service4, group, item)
            }
        }

        binding.cbUseBalance.addOnCheckedStateChangedListener(checkedChangedListener)
    }

    /**
     * Fills one card. The group's packages must be non-empty, because first() throws on an empty
     * list.
     */
    private fun initPremiumService(layoutInflater: LayoutInflater, itemBinding: ItemPostAdPremiumServiceBinding, group: AdFormItem.PremiumServiceGroup, item: AdFormItem.PremiumServices) = itemBinding.apply {
        root.run {
            isVisible = true
            // Two separate selections are used here: the item-level id decides whether this card
            // is highlighted, and the group-level id decides which package the card displays.
            val selected = group.packages.any { it.id == item.selectedPackageId }
            val service = group.packages.firstOrNull { it.id == group.selectedPackageId }
                ?: group.packages.first()
            if (selected) {
                selectedBinding = itemBinding
                vCardView.setStrokeColor(itemView.context.getColorCompat(R.color.primary50))
                vCardView.strokeWidth = 2.dpToPx()
            } else {
                vCardView.setStrokeColor(itemView.context.getColorCompat(R.color.divider))
                vCardView.strokeWidth = 1.dpToPx()
            }
            // Picks the first non-empty of saleTitle and titleShort, then falls back to title as
            // is.
            this@apply.tvTitle.text = service.saleTitle?.takeIf { it.isNotEmpty() }
                ?: service.titleShort?.takeIf { it.isNotEmpty() }
                ?: service.title

            // A positive price is formatted; otherwise only the digits of priceText are kept, e.g.
            // "1,500 per ad" becomes "1500".
            this@apply.tvPrice.text = service.price?.takeIf { it > 0 }?.formatPrice()
                ?: service.priceText?.filter { it.isDigit() }

            if (service.priceForItemText != null) {
                this@apply.tvSubtitle.text = when (service.mainType) {
                    "boost" -> if (!service.amountText.isNullOrBlank())
                        TextUtils.html(getString(R.string.price_for_1_month_tmpl, service.priceForItemText)) else null
                    "top" -> TextUtils.html(getString(R.string.price_for_1_top_tmpl, service.priceForItemText))
                    else -> null
                }
                this@apply.tvSubtitle.isVisible = !tvSubtitle.text.isNullOrBlank()

            } else if (!service.saleText.isNullOrBlank()) {
                this@apply.tvSubtitle.text = TextUtils.html(service.saleText!!)
                this@apply.tvSubtitle.isVisible = true

            } else if (!service.advantageText.isNullOrBlank()) {
                this@apply.tvSubtitle.text = TextUtils.html(service.advantageText!!)
                this@apply.tvSubtitle.isVisible = true
            } else {
                this@apply.tvSubtitle.isVisible = false
            }

            // Boost packages show their duration text as the subtitle and get no duration tags.
            // Every other type hides the subtitle and lists one tag per package of the group.
            if (service.mainType == "boost") {
                this@apply.llDurations.isVisible = false
                this@apply.tvSubtitle.isVisible = false

                this@apply.tvSubtitle.isVisible = true
                this@apply.tvSubtitle.text = service.durationText?.let { TextUtils.html(it) }

                this@apply.tvAdvantage.text = service.saleText ?: service.advantageText?.let { TextUtils.html(it) }
                this@apply.tvAdvantage.isVisible = service.advantageText != null

            } else {
                this@apply.tvSubtitle.isVisible = false
                this@apply.tvAdvantage.isVisible = false

                this@apply.llDurations.isVisible = true
                // Cleared first so that rebinding a recycled card does not stack tags left from an
                // earlier bind.
                this@apply.llDurations.removeAllViews()

                // One selectable duration tag per package of the group
                for (pkg in group.packages) {
                    val durationBinding = BlockLightGreenTagButtonBinding.inflate(layoutInflater, this@apply.llDurations, false)
                    durationBinding.tvDuration.text = pkg.durationText
                    // Stores the choice in the group model and reports it. The tag's own styling
                    // is not changed here; it reflects the new selection on the next bind.
                    durationBinding.cvDuration.setOnClick {
                        group.selectedPackageId = pkg.id
                        listener.onAction(PostAdAction.PremiumServicePackage(item.position, pkg.id, item.balanceValue))
                    }
                    if (group.selectedPackageId == pkg.id) {
                        durationBinding.ivSelected.isVisible = true
                        durationBinding.tvDuration.setTextColor(ctx.getColorCompat(R.color.primary90))
                        durationBinding.cvDuration.setStrokeColor(ctx.getColorCompat(R.color.primary10))
                        durationBinding.cvDuration.backgroundTintList = ctx.getColorStateListCompat(R.color.primary10)
                    } else {
                        durationBinding.ivSelected.isVisible = false
                        durationBinding.tvDuration.setTextColor(ctx.getColorCompat(R.color.text_primary))
                        durationBinding.cvDuration.setStrokeColor(ctx.getColorCompat(R.color.divider))
                        durationBinding.cvDuration.backgroundTintList = ctx.getColorStateListCompat(R.color.background_content)
                    }

                    this@apply.llDurations.addView(durationBinding.root)
                }
            }

            // A trial package is recognised by its id matching this fixed text, ignoring case.
            val trial = service.id.equals("Trial for free", ignoreCase = true)

            // The advantage line shows saleText only when it is non-blank; the trial branch below
            // forces it visible.
            this@apply.tvAdvantage.text = service.saleText
            this@apply.tvAdvantage.isVisible = !service.saleText.isNullOrBlank()

            // There are three display modes. A trial puts the localized "free" string in the price
            // slot and hides the currency. A package marked free, or one whose price is missing or
            // not above zero (e.g. price 0), hides the details and shows the tvFree badge. Any
            // other package shows the details block.
            if (trial) {
                this@apply.tvFree.isVisible = false
                this@apply.llDetails.isVisible = true

                this@apply.tvPrice.text = this@PostAdPremiumServicesViewHolder.context.getString(R.string.free)
                this@apply.tvCurrency.isVisible = false
                this@apply.tvPrice.isVisible = true

                this@apply.tvAdvantage.text = service.saleText
                this@apply.tvAdvantage.isVisible = true

                this@apply.tvTitle.text = service.title

            } else if (service.free || service.price == null || service.price!! <= 0) {
                this@apply.llDetails.isVisible = false
                this@apply.tvFree.isVisible = true

            } else {
                this@apply.llDetails.isVisible = true
                this@apply.tvFree.isVisible = false
            }

            this@apply.tvCurrency.text = item.currencySymbol

            // Makes this package the item's selection, returns the previously highlighted card to
            // a 1dp divider border and gives this card the 2dp primary border, which is the same
            // rule bind applies. It then notifies the listener with the item position and the
            // current balance.
            this.setOnClick {
                item.selectedPackageId = service.id
                selectedBinding?.apply {
                    root.run {
                        vCardView.setStrokeColor(itemView.context.getColorCompat(R.color.divider))
                        vCardView.strokeWidth = 1.dpToPx()
                    }
                }
                selectedBinding = itemBinding
                root.run {
                    vCardView.setStrokeColor(itemView.context.getColorCompat(R.color.primary50))
                    vCardView.strokeWidth = 2.dpToPx()
                }
                listener.onAction(PostAdAction.PremiumServicePackage(item.position, service.id, item.balanceValue))
            }
        }
    }
}
