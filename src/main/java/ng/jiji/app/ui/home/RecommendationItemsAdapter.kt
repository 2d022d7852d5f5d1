/*
 * Feeds the recommendation carousel: each HomeItem.Recommendation submitted through the base
 * ItemsListAdapter becomes a card with a title and a photo.
 */
package ng.jiji.app.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemHomeRecommendationsRecommendationBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class RecommendationItemsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    class OnPersonalRecommendationClick(val url: String): Action

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // Every view type inflates the same card layout, so the adapter has a single row kind
        // whatever viewType is.
        val view = parent.inflateAsChild(R.layout.item_home_recommendations_recommendation)
        return ViewHolder(view)
    }

    /**
     * The binding is created once per card view and reused on every bind.
     */
    inner class ViewHolder(view: View) : ItemViewHolder<HomeItem.Recommendation>(view) {
        val binding = ItemHomeRecommendationsRecommendationBinding.bind(view)

        init {
            binding.llBackground.setOnClick {
            }
        }

        override fun onBind(item: HomeItem.Recommendation) {
            binding.tvTitle.text = item.title
            // Loads imgUrl into the photo center-cropped and without a placeholder image.
            binding.ivPhoto.loadImage(item.imgUrl, ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.CENTER_CROP))
        }
    }
}
