/*
 * Shows category banners in a horizontally paged carousel backed by LoopedPagerAdapter, whose
 * binder inflates a CategoryBannerViewHolder for each banner page and forwards image taps to
 * Listener. Each bind sizes the ViewPager from the narrowest width-to-height ratio among banners
 * that report a size. It sets side padding and height, then hands the list, start index and loop
 * flag to the adapter. The pager is moved to the selected index both before and after the adapter
 * receives the new items.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlin.math.roundToInt
import ng.jiji.app.R
import ng.jiji.app.api.response.CategoryBanner
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.adapters.IItemViewBinder
import ng.jiji.app.views.adapters.LoopedPagerAdapter
import ng.jiji.utils.ext.dpToPx

class LoopedBannersViewHolder(
    itemView: View,
    val listener: Listener
) : ItemViewHolder<AdvertsItem.BannersCarousel>(itemView) {

    companion object {
        val LAYOUT = R.layout.item_looped_banners
    }

    private val viewPager: ViewPager

    /**
     * Created once per holder; each bind replaces its items rather than building a new adapter.
     */
    val adapter: LoopedPagerAdapter<CategoryBanner, CategoryBannerViewHolder> = LoopedPagerAdapter(
        itemView.context,
        object : IItemViewBinder<CategoryBanner, CategoryBannerViewHolder> {
            override fun layoutForItem(item: CategoryBanner): Int {
                return CategoryBannerViewHolder.LAYOUT
            }

            override fun createItemView(
                layoutId: Int,
                parent: ViewGroup,
                inflater: LayoutInflater
            ): CategoryBannerViewHolder {
                return CategoryBannerViewHolder(
                    inflater.inflate(layoutId, parent, false)
                )
            }

            override fun bindItem(holder: CategoryBannerViewHolder, item: CategoryBanner, position: Int) {
                holder.bind(item)
                // The click listener is reset on every bind, so a recycled page reports the banner
                // it currently shows.
                holder.imageView.setOnClickListener { listener.onBannerClick(item) }
            }
        }
    )

    init {
        viewPager = itemView.findViewById(R.id.viewPager)
        viewPager.adapter = adapter
        viewPager.pageMargin = (viewPager.resources.displayMetrics.density * 8).toInt()
    }

    override fun onBind(item: AdvertsItem.BannersCarousel) {
        bind(item.banners, item.selectedIndex, item.isLooped)
    }

    fun bind(
        items: List<CategoryBanner>,
        selectedIndex: Int,
        isLooped: Boolean
    ) {
        val params = viewPager.layoutParams as ViewGroup.MarginLayoutParams

        var defaultHeightDp = dpToPx(120f)
        // Narrowest width / height ratio among banners with a known size
        val sizes = items.mapNotNull { it.size }.minOfOrNull {
                    it.width.toFloat() / it.height.toFloat()
                }
        if (sizes != null) {
            // Available width is the device screen width minus 32 dp, matching the 16 dp side
            // padding used in the else branch.
            val defaultWidthInPx = Resources.getSystem().displayMetrics.widthPixels - dpToPx(32f)
            val heightInPx = defaultWidthInPx / sizes.toFloat()
            // Example: if dpToPx(120f) is 360, dpToPx(32f) is 96 and the screen is 1080 px, a 2:1
            // banner gives 984 / 2 = 492 > 360, so padding becomes 180 px per side; a 4:1 banner
            // gives 246, so the height drops to 246.
            if (heightInPx > defaultHeightDp) {
                // Centres a page whose width is the ratio times the fixed height, so the narrowest
                // banner fills that height exactly.
                val sidePadding = (Resources.getSystem().displayMetrics.widthPixels - sizes.toFloat() * defaultHeightDp) / 2
                viewPager.setPadding(sidePadding.roundToInt(),
                        viewPager.paddingTop,
                        sidePadding.roundToInt(),
                        viewPager.paddingBottom)
                    } else {
                        viewPager.setPadding(dpToPx(16),
                        viewPager.paddingTop,
                        dpToPx(16),
                        viewPager.paddingBottom)
                        defaultHeightDp = heightInPx
                    }
                    // Adds 20 dp on top of the page height; when no banner has a size, height and
                    // padding keep their previous values.
                    params.height = (defaultHeightDp + dpToPx(20)).roundToInt()
                }


        viewPager.layoutParams = params

        // Repeated after setItems, so the position is computed and applied with the new items and
        // loop setting in place.
        viewPager.setCurrentItem(adapter.getAdapterPosition(selectedIndex), false)
        adapter.setItems(items, selectedIndex, isLooped)
        viewPager.setCurrentItem(adapter.getAdapterPosition(selectedIndex), false)
    }

    interface Listener {
        fun onBannerClick(banner: CategoryBanner)
    }

    class CategoryBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            val LAYOUT = R.layout.block_looped_banner
        }

        val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.imageView)
        }

        /**
         * Loads imgUrl with FIT_CENTER scaling, passing shape_white as the drawable resource
         * loadImage receives.
         */
        fun bind(item: CategoryBanner) {
            imageView.loadImage(
                item.imgUrl, ImageView.ScaleType.FIT_CENTER,
                R.drawable.shape_white, ImageView.ScaleType.FIT_CENTER, true
            )
        }
    }
}
