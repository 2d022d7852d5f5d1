/*
 * Binds home banner rows. Each holder loads a banner's image and title, and picks stroke and
 * background colours by the current dark-mode state, with theme fallbacks. Taps reach the listener
 * as an OnBannerClick action that carries the banner.
 */
package ng.jiji.app.ui.home

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.databinding.ItemHomeBannersBannerBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.ext.toColor

class BannerItemsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(R.layout.item_home_banners_banner)
        return ViewHolder(view)
    }

    inner class ViewHolder(view: View): ItemViewHolder<HomeItem.BannerItem>(view) {

        private val binding: ItemHomeBannersBannerBinding = ItemHomeBannersBannerBinding.bind(view)

        init {
            // The listener is registered once, when the holder is built. The banner is looked up
            // through getItem at tap time rather than captured here, because one holder is bound
            // to many items over its life.
            binding.cvBanner.setOnClick {
                listener.onAction(OnBannerClick(getItem<HomeItem.BannerItem>().banner))
            }
        }

        override fun onBind(item: HomeItem.BannerItem) {
            val banner = item.banner
            binding.ivImage.loadImage(banner.imgUrl)
            binding.tvTitle.text = banner.title

            val strColorStroke: String?
            val strColorBg: String?
            if (getCtx().isDarkModeActive()) {
                strColorStroke = banner.strokeDark
                strColorBg = banner.backgroundDark
            } else {
                strColorStroke = banner.stroke
                strColorBg = banner.background
            }

            // When the chosen string is null or toColor gives null, the theme colours secondary30
            // and secondary5 are used instead, so a banner without colours still gets a stroke and
            // a fill.
            val colorStroke = strColorStroke.toColor() ?: getColor(R.color.secondary30)
            val colorBg = strColorBg.toColor() ?: getColor(R.color.secondary5)

            binding.cvBanner.setStrokeColor(colorStroke)
            binding.cvBanner.setCardBackgroundColor(colorBg)
        }
    }

    class OnBannerClick(val banner: HomeBannersResponse.HomeBanner) : Action
}
