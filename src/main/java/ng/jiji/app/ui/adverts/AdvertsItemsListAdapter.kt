/*
 * Creates the view holder for each row of an advert listing. The view type of a row is a layout
 * id: it is inflated and then matched to a holder class. Every holder that takes callbacks gets
 * the same `listener`, so the screen implements one Listener object for all rows. The loading row
 * and any layout not matched here are left to ItemsListAdapter.onCreateViewHolder. Only creation
 * is overridden; binding is inherited.
 */
package ng.jiji.app.ui.adverts

import android.view.ViewGroup
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.adverts.viewholder.DisplayStyleViewHolder
import ng.jiji.app.ui.adverts.viewholder.ExtendAdsInfoViewHolder
import ng.jiji.app.ui.adverts.viewholder.InListFilterViewHolder
import ng.jiji.app.ui.adverts.viewholder.LoopedBannersViewHolder
import ng.jiji.app.ui.adverts.viewholder.QuickFiltersHeaderHolder
import ng.jiji.app.ui.adverts.viewholder.ResultsInfoViewHolder
import ng.jiji.app.ui.adverts.viewholder.TopSelectionIconsViewHolder
import ng.jiji.app.ui.adverts.viewholder.TopSelectionTextsViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.views.StateView

/**
 * The rows of an advert listing; the view type of a row is the layout it inflates. Every row but
 * the grid cards spans the whole width.
 */
class AdvertsItemsListAdapter(private val listener: Listener) : ItemsListAdapter() {

    /**
     * Joins every callback interface the holders below need into one type. The single `listener`
     * can then be passed to each holder constructor. ResultsInfoViewHolder and AdMobWebViewHolder
     * are built without it.
     */
    interface Listener :
        OnActionListener,
        LoopedBannersViewHolder.Listener,
        AdvertViewHolder.Listener,
        DisplayStyleViewHolder.Listener,
        InListFilterViewHolder.Listener,
        StateView.OnClickListener,
        TopSelectionIconsViewHolder.Listener,
        TopSelectionTextsViewHolder.Listener,
        QuickFiltersHeaderHolder.Listener,
        ExtendAdsInfoViewHolder.Listener,
        SponsoredAdCellListener

    /**
     * Each branch wraps the view inflated from `viewType`. Holders that end in fullSpan() take the
     * whole row; the others are created without it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The loading row goes to the base adapter before any view is inflated here, so no unused
        // view is created for it.
        if (viewType == R.layout.item_loading) return super.onCreateViewHolder(parent, viewType)
        // The view type is itself a layout resource, so it is inflated directly. Every branch
        // below receives this view.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_looped_banners -> LoopedBannersViewHolder(view, listener).fullSpan()
            R.layout.item_quick_filters_panel -> QuickFiltersHeaderHolder(view, listener).fullSpan()
            R.layout.item_top_selection_icons -> TopSelectionIconsViewHolder(view, listener).fullSpan()
            R.layout.item_top_selection_texts -> TopSelectionTextsViewHolder(view, listener).fullSpan()
            R.layout.item_search_info -> ResultsInfoViewHolder(view).fullSpan()
            R.layout.item_display_style -> DisplayStyleViewHolder(view, listener).fullSpan()
            R.layout.item_internal_filters -> InListFilterViewHolder(view, listener).fullSpan()
            R.layout.item_extended_ads_button -> ExtendAdsInfoViewHolder(view, listener).fullSpan()
            // The two grid card layouts share one holder and are the advert rows created without
            // fullSpan(). In the KDoc's terms, they take a single column.
            R.layout.item_advert_grid,
            R.layout.item_advert_grid_no_image -> AdvertViewHolder(view, listener)
            // The list layouts use the same AdvertViewHolder as the grid cards. They differ only
            // in being marked fullSpan().
            R.layout.item_advert_list,
            R.layout.item_advert_list_no_image -> AdvertViewHolder(view, listener).fullSpan()
            R.layout.item_advert_list_special -> AdvertSpecialViewHolder(view, listener).fullSpan()
            // The AdMob and Facebook native ad rows are also created without fullSpan(). They sit
            // in the grid like the grid cards.
            R.layout.item_admob_ad -> AdMobViewHolder(view, listener)
            R.layout.item_facebook_ad -> FacebookAdViewHolder(view, listener)
            R.layout.item_facebook_ad_grid -> FacebookAdGridViewHolder(view, listener)
            // The web AdMob row takes no listener and spans the full width.
            R.layout.item_admob_ad_web -> AdMobWebViewHolder(view).fullSpan()
            R.layout.item_state_view -> StateViewViewHolder(view, listener).fullSpan()
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
