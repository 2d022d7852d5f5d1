/*
 * Builds the home screen feed of a RecyclerView. Each item's view type is a layout resource id,
 * and that id picks the view holder to create: headers, banner and recommendation carousels, a
 * display-style switch, adverts, sponsored ad cells and a state view. The one Listener passed in
 * goes to every holder that reports clicks, either directly or through the nested carousel
 * adapters. Header rows and list-style adverts are created with fullSpan(), while grid adverts and
 * the item_admob_ad and Facebook cells are not. Layout ids not matched here fall back to the base
 * ItemsListAdapter.
 */
package ng.jiji.app.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemHomeBannersBinding
import ng.jiji.app.databinding.ItemHomeDisplayStyleBinding
import ng.jiji.app.databinding.ItemHomeRecommendationsBinding
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.app.ui.home.views.HomeCategoriesRawViewHolder
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.StateView
import ng.jiji.utils.ext.dpToPx

/**
 * The inner view holders below read listener directly, so the carousels and the display-style
 * switch report to the same object as the adverts.
 */
class HomeItemsAdapter(val listener: Listener) : ItemsListAdapter() {

    /**
     * Merges the callbacks of every row kind into one type, which is why each cast of listener in
     * onCreateViewHolder always succeeds.
     */
    interface Listener :
            HomeCategoriesRawViewHolder.Listener,
            AdvertViewHolder.Listener,
            SponsoredAdCellListener,
            StateView.OnClickListener,
            OnActionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type doubles as the layout id, so the view is inflated before the holder class
        // is chosen. This happens even when the else branch hands off to the base class, which
        // receives only parent and viewType.
        val view = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_home_top_divider ->
                TopDividerViewHolder(view)
                        .fullSpan()
            R.layout.item_home_banners ->
                BannersViewHolder(view)
                        .fullSpan()
            R.layout.item_home_recommendations ->
                RecommendationsViewHolder(view)
                        .fullSpan()
            R.layout.item_category_raw ->
                HomeCategoriesRawViewHolder(view, listener as HomeCategoriesRawViewHolder.Listener)
                        .fullSpan()
            R.layout.item_home_display_style ->
                HomeDisplayStyleViewHolder(view)
                        .fullSpan()
            // Grid advert layouts, with or without image, share one holder and, unlike the list
            // layouts below, are not marked fullSpan().
            R.layout.item_advert_grid,
            R.layout.item_advert_grid_no_image ->
                AdvertViewHolder(view, listener as AdvertViewHolder.Listener)
            // The same AdvertViewHolder class serves the list layouts; only the fullSpan() call
            // differs from the grid branch.
            R.layout.item_advert_list,
            R.layout.item_advert_list_no_image ->
                AdvertViewHolder(view, listener as AdvertViewHolder.Listener)
                        .fullSpan()
            // The special list layout gets its own holder class but still reports through the
            // AdvertViewHolder.Listener callbacks.
            R.layout.item_advert_list_special ->
                AdvertSpecialViewHolder(view, listener as AdvertViewHolder.Listener)
                        .fullSpan()
            R.layout.item_admob_ad ->
                AdMobViewHolder(view, listener as SponsoredAdCellListener)
            R.layout.item_facebook_ad ->
                FacebookAdViewHolder(view, listener as SponsoredAdCellListener)
            R.layout.item_facebook_ad_grid ->
                FacebookAdGridViewHolder(view, listener as SponsoredAdCellListener)
            // The web ad holder is the only sponsored cell built without a listener.
            R.layout.item_admob_ad_web ->
                AdMobWebViewHolder(view)
                        .fullSpan()
            R.layout.item_state_view ->
                StateViewViewHolder(view, listener as StateView.OnClickListener)
                        .fullSpan()
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * super runs first for every holder; only HomeCategoriesRawViewHolder also gets its own attach
     * callback.
     */
    override fun onViewAttachedToWindow(holder: ItemViewHolder<*>) {
        super.onViewAttachedToWindow(holder)

        if (holder is HomeCategoriesRawViewHolder) {
            holder.onViewAttachedToWindow()
        }
    }

    /**
     * Binds nothing, so the divider's look comes entirely from its layout; being a plain nested
     * class, it cannot reach listener.
     */
    class TopDividerViewHolder(view: View) : ItemViewHolder<HomeItem.TopDivider>(view) {

        override fun onBind(item: HomeItem.TopDivider) {

        }
    }

    /**
     * Inner, so it can reach the outer listener and pass it on to the banner carousel.
     */
    inner class BannersViewHolder(view: View) : ItemViewHolder<HomeItem.BannersItem>(view) {
        val binding = ItemHomeBannersBinding.bind(view)

        /**
         * The layout manager and adapter are set once per holder, so a rebind only swaps the
         * submitted list. This is also why the cast in onBind always finds a BannerItemsAdapter.
         */
        init {
            binding.rvBanners.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            binding.rvBanners.adapter = BannerItemsAdapter(listener)
        }

        override fun onBind(item: HomeItem.BannersItem) {
            // A null banner list hides the carousel, but null is still passed to submitList.
            binding.rvBanners.isVisible = item.bannerItems != null
            (binding.rvBanners.adapter as BannerItemsAdapter).submitList(item.bannerItems)
        }
    }

    /**
     * Follows the banner pattern, but onBind never changes the carousel's visibility.
     */
    inner class RecommendationsViewHolder(view: View) : ItemViewHolder<HomeItem.Recommendations>(view) {
        val binding = ItemHomeRecommendationsBinding.bind(view)

        init {
            binding.rvRecommendations.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            binding.rvRecommendations.adapter = RecommendationItemsAdapter(listener)
        }

        override fun onBind(item: HomeItem.Recommendations) {
            (binding.rvRecommendations.adapter as RecommendationItemsAdapter).submitList(item.recommendationItems)
        }
    }

    /**
     * Sent through listener.onAction; the two icons below send style "list" or "grid".
     */
    class OnDisplayStyleClick(val style: String): Action

    inner class HomeDisplayStyleViewHolder(view: View) : ItemViewHolder<HomeItem.DisplayStyleItem>(view) {
        val binding = ItemHomeDisplayStyleBinding.bind(view)

        init {
            // The handlers are attached once in init and send fixed strings rather than the bound
            // item's state, so tapping the already selected style still sends an action.
            binding.ivStyleList.setOnClick {
                listener.onAction(OnDisplayStyleClick("list"))
            }
            binding.ivStyleGrid.setOnClick {
                listener.onAction(OnDisplayStyleClick("grid"))
            }

            // Only the left padding depends on the device: 12dp on tablets and 0 elsewhere. Top,
            // right and bottom keep the values from the layout.
            binding.vContainer.setPadding(
                /* left = */ (if (isTablet) 12 else 0).dpToPx(),
                /* top = */ binding.vContainer.paddingTop,
                /* right = */ binding.vContainer.paddingRight,
                /* bottom = */ binding.vContainer.paddingBottom
            )
        }

        override fun onBind(item: HomeItem.DisplayStyleItem) {
            // The selected style's icon gets primary50 and the other gets neutral50. For example,
            // isListStyle true tints the list icon primary50 and the grid icon neutral50.
            if (item.isListStyle) {
                binding.ivStyleList.imageTintList = getColorStateList(R.color.primary50)
                binding.ivStyleGrid.imageTintList = getColorStateList(R.color.neutral50)
            } else {
                binding.ivStyleList.imageTintList = getColorStateList(R.color.neutral50)
                binding.ivStyleGrid.imageTintList = getColorStateList(R.color.primary50)
            }

            binding.ivStyleList.setImageDrawable(binding.ivStyleList.drawable)
            binding.ivStyleGrid.setImageDrawable(binding.ivStyleGrid.drawable)
        }
    }
}
