package ng.jiji.app.pages.base.adapter.sponsored_ads

import android.view.View

/**
 * The Facebook native ad in a grid cell; the grid layout holds the same views as the list one.
 */
class FacebookAdGridViewHolder(
    view: View,
    listener: SponsoredAdCellListener
) : FacebookAdViewHolder(view, listener)
