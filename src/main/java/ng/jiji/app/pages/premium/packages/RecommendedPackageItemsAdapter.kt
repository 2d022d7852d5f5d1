/*
 * Shows each recommended package group as a card in a RecyclerView, with one chip per package and
 * the details of the package whose id matches selectedPackageId. setItems copies the list and
 * redraws every row. Binding then styles the card by its selected flag, fills the title, texts and
 * price from the chosen package, and rebuilds the chips. Card and chip taps only report a package
 * id through Listener. The adapter never changes an item itself, so a new selection shows only
 * after the caller passes updated items to setItems.
 */
package ng.jiji.app.pages.premium.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import ng.jiji.app.R
import ng.jiji.app.views.extensions_view.initRobotoTypeface
import ng.jiji.utils.ext.formatPrice

class RecommendedPackageItemsAdapter(
    val listener: Listener,
) : RecyclerView.Adapter<RecommendedPackageItemsAdapter.ViewHolder>() {

    /**
     * This is the adapter's own copy, so later changes to the caller's list are not seen until
     * setItems runs again.
     */
    private val items = mutableListOf<RecommendedPackageItem>()

    fun setItems(items: List<RecommendedPackageItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_packages,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val packagesItem = items[position]
        holder.bind(packagesItem)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val vRoot: MaterialCardView = view.findViewById(R.id.item_packages_cv_root)
        private val vBackground: ConstraintLayout =
            view.findViewById(R.id.item_packages_cl_background)
        private val vTitle: TextView = view.findViewById(R.id.item_packages_tv_title)
        private val vRecommendationText: TextView =
            view.findViewById(R.id.item_packages_tv_recommendation_text)
        private val vSaleText: TextView = view.findViewById(R.id.item_packages_tv_sale_text)
        private val vLayoutPackages: ChipGroup = view.findViewById(R.id.item_packages_cg_packages)
        private val vPriceForItem: TextView = view.findViewById(R.id.item_packages_tv_price_for_item)
        private val vPrice: TextView = view.findViewById(R.id.item_packages_tv_price)
        /**
         * Colors are resolved once per holder and reused on every bind.
         */
        private val green50 = ContextCompat.getColor(view.context, R.color.primary50)
        private val green5 = ContextCompat.getColor(view.context, R.color.primary5)
        private val grey30 = ContextCompat.getColor(view.context, R.color.neutral30)
        private val white = ContextCompat.getColor(view.context, R.color.white_or_black)

        fun bind(packagesItem: RecommendedPackageItem) {

            // Both the selected and unselected colors are always assigned, since a recycled view
            // may still carry the previous row's stroke and background.
            vRoot.strokeColor = if (packagesItem.selected) green50 else grey30

            vBackground.setOnClickListener {
                // A tap on an already selected card does nothing; otherwise it reports the card's
                // current package id, not a specific chip.
                if (!packagesItem.selected) {
                    listener.onPackageSelected(packagesItem.selectedPackageId)
                }
            }

            vBackground.setBackgroundColor(if (packagesItem.selected) green5 else white)

            // first throws NoSuchElementException when no package has selectedPackageId, so each
            // item must contain its selected id.
            val selectedPackage = packagesItem.packages.first { p ->
                p.id == packagesItem.selectedPackageId
            }

            vTitle.text = selectedPackage.packageSaleTitle
            vRecommendationText.text = selectedPackage.recommendationText

            vRecommendationText.isVisible = selectedPackage.recommendationText?.isNotEmpty() ?: false

            // Per-item text shows only when the flag allows it and the main type is top or boost;
            // the boost case also needs a non-empty amountText. The text is set even when the view
            // ends up hidden.
            if (packagesItem.showPriceForItemText.not()) {
                vPriceForItem.isGone = true
            } else if (selectedPackage.mainType == "top") {
                vPriceForItem.isVisible = selectedPackage.priceForItemText?.isNotEmpty() ?: false &&
                        selectedPackage.priceForItemText?.isNotEmpty() ?: false

                vPriceForItem.text = vPriceForItem.resources.getString(
                    R.string.price_for_1_top_tmpl,
                    selectedPackage.priceForItemText
                )
            } else if (selectedPackage.mainType == "boost") {
                vPriceForItem.isVisible = selectedPackage.amountText?.isNotEmpty() ?: false &&
                        selectedPackage.priceForItemText?.isNotEmpty() ?: false
                vPriceForItem.text = vPriceForItem.resources.getString(
                    R.string.price_for_1_month_tmpl,
                    selectedPackage.priceForItemText
                )

            } else {
                vPriceForItem.isGone = true
            }

            // Sale text needs both the item flag and a non-null, non-empty sale text.
            vSaleText.isVisible = packagesItem.showPackageSaleText &&
                    selectedPackage.packageSaleText?.isNotEmpty() ?: false

            vSaleText.text = selectedPackage.packageSaleText

            // Chips are rebuilt on each bind; without clearing, a recycled holder would keep chips
            // from earlier rows.
            vLayoutPackages.removeAllViews()
            for (p in packagesItem.packages) {
                val v = LayoutInflater.from(vLayoutPackages.context).inflate(
                    R.layout.item_packages_chip,
                    vLayoutPackages,
                    false
                )

                val chip = (v as Chip)
                chip.text = p.amountText
                // The view id is derived from the package id's string hash.
                chip.id = p.id.hashCode()
                chip.isChecked = p.id == packagesItem.selectedPackageId
                // Example: in a selected card with three packages, the checked chip gets primary10
                // and the other two get primary5, matching the card's primary5 background; in an
                // unselected card the other chips get white_or_black.
                chip.chipBackgroundColor = when {
                    chip.isChecked -> ContextCompat.getColorStateList(
                        vLayoutPackages.context,
                        R.color.primary10,
                    )
                    packagesItem.selected -> ContextCompat.getColorStateList(
                        vLayoutPackages.context,
                        R.color.primary5,
                    )
                    else -> ContextCompat.getColorStateList(
                        vLayoutPackages.context,
                        R.color.white_or_black,
                    )
                }
                // Unlike the card tap, a chip tap reports even when the chip is already checked.
                chip.setOnClickListener {
                    listener.onPackageSelected(p.id)
                }
                chip.initRobotoTypeface()
                vLayoutPackages.addView(chip)

            }

            vPrice.text = selectedPackage.price.formatPrice()
        }
    }

    /**
     * Receives the id of the package the user tapped.
     */
    interface Listener {
        fun onPackageSelected(id: String)
    }
}
