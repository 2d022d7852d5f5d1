/*
 * Shows sub-category rows in a recycler list and reports taps back through the listener passed in.
 * onCreateViewHolder inflates the layout named by the view type, builds a SubCategoryViewHolder
 * only for the sub-category row, and passes every other type to the base adapter. Each holder sets
 * its click listener once, when it is created, and reads the currently bound item on every tap, so
 * a rebind needs no new listener. Binding fills in the title, the image and the ad count, and can
 * play a single pressed flash as a hint.
 */
package ng.jiji.app.ui.home.sub_category

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSubCategoryBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.utils.loadImage
import ng.jiji.categories.entities.Category
import ng.jiji.imageloader.ImageLoadConfig
import java.util.Locale

class SubCategoryItemsAdapter (
        val listener: OnActionListener
) : ItemsListAdapter() {

    class OnCategoryClick(val category: Category) : Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return inflateAsChild(parent, viewType, false).let { view ->
            when (viewType) {
                R.layout.item_sub_category -> SubCategoryViewHolder(view)
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    inner class SubCategoryViewHolder(view: View) : ItemViewHolder<SubCategoryItem>(view) {
        val binding = ItemSubCategoryBinding.bind(view)

        init {
            binding.root.setOnClickListener {
                // A tap can arrive before any item is bound; a null item drops the tap instead of
                // sending an action.
                val item = item ?: return@setOnClickListener
                listener.onAction(OnCategoryClick(item.category))
            }
        }

        override fun onBind(item: SubCategoryItem) {
            val category = item.category
            binding.clBackground.tag = category

            binding.tvTitle.text = category.name

            when (category.id) {
                // cars auction category
                1073741823 -> {
                    binding.cvCategory.visibility = View.VISIBLE
                    binding.ivCategory.setImageResource(R.drawable.home_cat_auctions)
                    binding.tvTitle.text = binding.root.resources.getText(R.string.cars_auction)
                }
                else -> {
                    // orEmpty treats a null image the same as an empty one, so in both cases the
                    // image card is hidden.
                    if (category.image.orEmpty().isNotEmpty()) {
                        binding.cvCategory.visibility = View.VISIBLE
                        binding.ivCategory.loadImage(category.image, ImageLoadConfig.defaultConfig())
                    } else {
                        binding.cvCategory.visibility = View.GONE
                    }
                }
            }

            // A count of exactly one takes the singular string and any other count takes the
            // plural; a count of zero gets the plural too, but the label is hidden below.
            val adsStr = if (item.category.totalAds == 1) getString(R.string.ad).lowercase(Locale.ROOT)
            else getString(R.string.ads).lowercase(Locale.ROOT)
            binding.tvCount.text = String.format("%d %s", item.category.totalAds, adsStr)
            binding.tvCount.visibility = if (item.category.totalAds > 0) View.VISIBLE else View.GONE

            if (item.showHint) {
                // Clearing the flag on the item itself means the hint plays only on that item's
                // first bind, not again when the row is scrolled away and rebound.
                item.showHint = false
                // Setting pressed and then unpressed after 300 ms makes the background's pressed
                // state flash once.
                binding.clBackground.postDelayed({
                    binding.clBackground.isPressed = true
                    binding.clBackground.isPressed = false
                }, 300L)
            }
        }
    }

}
