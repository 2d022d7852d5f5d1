/*
 * Binds the balance screen's list items to views: onCreateViewHolder picks a holder class by
 * matching the view type against layout ids, and each holder fills its view binding from one
 * BalanceItem subtype. The holders never act on clicks themselves. They wrap each click in a
 * BalanceAction carrying the bound item and pass it to the onAction callback given to the adapter.
 * The holders are inner classes so they can reach onAction. View types that match no layout here
 * are handed to the base adapter.
 */
package ng.jiji.app.ui.balance

import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemBalanceBoostBinding
import ng.jiji.app.databinding.ItemBalanceCars45Binding
import ng.jiji.app.databinding.ItemBalanceJijiBinding
import ng.jiji.app.databinding.ItemBalanceSellFasterBinding
import ng.jiji.app.databinding.ItemBalanceTopBinding
import ng.jiji.app.databinding.ItemMyBalanceWhatsappBinding
import ng.jiji.app.ui.balance.BalanceItem.ActiveBoostPackage
import ng.jiji.app.ui.balance.BalanceItem.ActiveTopPackage
import ng.jiji.app.ui.balance.BalanceItem.ActiveWhatsappPackage
import ng.jiji.app.ui.balance.BalanceItem.Cars45Balance
import ng.jiji.app.ui.balance.BalanceItem.JijiBalance
import ng.jiji.app.ui.balance.BalanceItem.SellFaster
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * onAction is the only way out of this adapter for every user action from every holder type.
 */
class BalanceItemListAdapter(val onAction: (BalanceAction) -> Unit)
    : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = inflateAsChild(parent, viewType)
        // The view type is compared with layout resource ids, so each holder receives a view whose
        // layout fits the binding class it calls bind on.
        return when (viewType) {
            R.layout.item_balance_jiji -> JijiBalanceViewHolder(view)
            R.layout.item_balance_cars45 -> Cars45BalanceViewHolder(view)
            R.layout.item_balance_boost -> BoostBalanceViewHolder(view)
            R.layout.item_balance_top -> TopBalanceViewHolder(view)
            R.layout.item_my_balance_whatsapp -> WhatsappPackageViewHolder(view)
            R.layout.item_balance_sell_faster -> SellFasterViewHolder(view)

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class JijiBalanceViewHolder(itemView: View)
        : ItemViewHolder<JijiBalance>(itemView) {

        val binding = ItemBalanceJijiBinding.bind(itemView)

        override fun onBind(data: JijiBalance) {
            binding.tvBalanceAmount.text = data.balance.title

            // canWithdraw is nullable, and the == true check hides the button for both false and
            // null.
            binding.bWithdraw.visibility =
                if (data.balance.canWithdraw == true) View.VISIBLE else View.GONE
            // Listeners are set again on every bind, so each lambda captures the item currently
            // shown and not one from an earlier bind of a recycled view.
            binding.bWithdraw.setOnClick { onAction(BalanceAction.WithdrawBalanceClick(data)) }
            binding.bRecharge.setOnClick { onAction(BalanceAction.RechargeBalanceClick(data)) }
        }
    }

    inner class Cars45BalanceViewHolder(itemView: View)
        : ItemViewHolder<Cars45Balance>(itemView) {

        val binding = ItemBalanceCars45Binding.bind(itemView)

        override fun onBind(data: Cars45Balance) {
            binding.tvBalanceAmount.text = data.balance.title

            binding.tvBalanceDetails.apply {
                setOnClick { onAction(BalanceAction.Cars45Click(data)) }
                // underline the brand name inside the details text
                text = getString(R.string.balance_cars45_details).let { sequence ->
                    val brand = getString(R.string.cars45)
                    // indexOf gives -1 when the brand text is absent from the details string, and
                    // then the details are shown without any underline.
                    val index = sequence.indexOf(brand)
                    if (index >= 0) {
                        // For example, details "Sell to Cars45 now" with brand "Cars45" gives
                        // index 8. The text is rebuilt as "Sell to ", then the underlined brand,
                        // then " now" from index 14. If build() yields null, the plain text is
                        // used.
                        Truss()
                            .append(sequence.substring(0, index))
                            .pushSpan(UnderlineSpan())
                            .append(brand)
                            .popSpan()
                            .append(sequence.substring(index + brand.length))
                            .build()
                            ?: sequence
                    } else sequence
                }
            }

            // The image and the details text send the same Cars45Click, so both act as one link.
            binding.ivBalance.setOnClick { onAction(BalanceAction.Cars45Click(data)) }

            binding.bWithdraw.visibility =
                if (data.balance.canWithdraw == true) View.VISIBLE else View.GONE
            binding.bWithdraw.setOnClick { onAction(BalanceAction.WithdrawBalanceClick(data)) }
            binding.bRecharge.setOnClick { onAction(BalanceAction.RechargeBalanceClick(data)) }
        }
    }

    inner class BoostBalanceViewHolder(itemView: View)
        : ItemViewHolder<ActiveBoostPackage>(itemView) {

        val binding = ItemBalanceBoostBinding.bind(itemView)

        override fun onBind(data: ActiveBoostPackage) {
            // The full title is preferred, and the short title is used only when titleFull is
            // null.
            binding.tvTitle.text = data.boost.titleFull ?: data.boost.title
            binding.tvBoosters.text = data.boost.boosters
            binding.tvCategory.text = data.boost.categoryText
            // The dates are shown exactly as the package provides them, with no formatting here.
            binding.tvPeriod.text = "${data.boost.dateFrom} - ${data.boost.dateTo}"

            // The icon is chosen from showTitle, falling back to title, which is a different field
            // from the one displayed in tvTitle.
            binding.ivPackage.setImageResource(boostIcon(data.boost.showTitle ?: data.boost.title))
            binding.ivCategory.setImageResource(premiumColoredIconForKey(data.boost.category))

            // The text is cleared rather than left alone, so a recycled view never keeps the
            // previous item's remaining value, and a blank value never shows a bare label.
            if (data.boost.remaining.isNullOrBlank()) {
                binding.tvRemaining.text = null
            } else {
                binding.tvRemaining.text =
                    "${getString(R.string.remaining)}: ${data.boost.remaining}"
            }

            binding.bUpgrade.setOnClick { onAction(BalanceAction.UpgradeClick(data)) }
        }

        /**
         * The name is lowercased before matching, so "VIP_Gold" maps to the vip_gold icon. "vip"
         * and "vip+" share one icon, and null or unknown names get ic_logo.
         */
        @DrawableRes
        private fun boostIcon(name: String?): Int =
            when (name?.lowercase()) {
                "vip" -> R.drawable.ic_boost_vip
                "vip+" -> R.drawable.ic_boost_vip
                "vip_gold" -> R.drawable.ic_boost_vip_gold
                "premium" -> R.drawable.ic_boost_premium
                "diamond" -> R.drawable.ic_profile_premium_service
                "enterprise" -> R.drawable.ic_boost_enterprise
                else -> R.drawable.ic_logo
            }
    }

    inner class TopBalanceViewHolder(itemView: View)
        : ItemViewHolder<ActiveTopPackage>(itemView) {

        val binding = ItemBalanceTopBinding.bind(itemView)

        override fun onBind(data: ActiveTopPackage) {
            binding.tvTitle.text = data.top.title
            binding.tvCategory.text = data.top.categoryText
            binding.ivCategory.setImageResource(premiumColoredIconForKey(data.top.category))

            if (data.top.remaining.isNullOrBlank()) {
                binding.tvRemaining.text = null
            } else {
                binding.tvRemaining.text =
                    "${getString(R.string.remaining)}: ${data.top.remaining}"
            }
            // The top package shows its duration text in the period field instead of building it
            // from dates.
            binding.tvPeriod.text = data.top.duration

            binding.bUpgrade.setOnClick { onAction(BalanceAction.UpgradeClick(data)) }
        }
    }

    inner class WhatsappPackageViewHolder(itemView: View)
        : ItemViewHolder<ActiveWhatsappPackage>(itemView) {

        val binding = ItemMyBalanceWhatsappBinding.bind(itemView)

        override fun onBind(data: ActiveWhatsappPackage) {
            // This holder sets no listeners, so a WhatsApp package row sends no actions.
            binding.tvTitle.text = data.pkg.title
            binding.tvDates.text = "${data.pkg.dateFrom} - ${data.pkg.dateTo}"
        }
    }

    inner class SellFasterViewHolder(itemView: View)
        : ItemViewHolder<SellFaster>(itemView) {

        val binding = ItemBalanceSellFasterBinding.bind(itemView)

        override fun onBind(data: SellFaster) {
            // The SellFaster item's contents are not read, and the action carries no payload.
            binding.tvSubscribe.setOnClick { onAction(BalanceAction.SubscribeBoostClick) }
        }
    }
}
