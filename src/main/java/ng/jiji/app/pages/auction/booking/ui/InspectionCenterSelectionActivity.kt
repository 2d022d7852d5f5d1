/*
 * Opens the shared item-selection screen with a region's centers under the
 * inspection_choose_center string as title, and returns the one picked. Each row shows the
 * center's address.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.content.Intent
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BaseItemSelectionActivity
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter

/**
 * Picks the inspection center of the region.
 */
class InspectionCenterSelectionActivity : BaseItemSelectionActivity<InspectionCenter>() {

    companion object {
        fun createRequestIntent(context: Context, centers: List<InspectionCenter>, selectedItem: InspectionCenter?): Intent =
            BaseItemSelectionActivity.createRequestIntent(
                context, InspectionCenterSelectionActivity::class.java, context.getString(R.string.inspection_choose_center),
                InspectionCenter::class.java, centers, selectedItem
            )

        /**
         * The result may be null; the presenter's chooseInspectionCenter does nothing with null.
         */
        fun parseResultIntent(intent: Intent): InspectionCenter? = BaseItemSelectionActivity.parseResultIntent(intent, InspectionCenter::class.java)
    }

    override fun parseRequestIntent() = BaseItemSelectionActivity.parseRequestIntent(intent, InspectionCenter::class.java)

    override fun bindItem(view: ItemSelectionViewHolder, item: InspectionCenter, index: Int) {
        // A center without an address gets an empty label.
        view.itemLabel.text = item.title
        super.bindItem(view, item, index)
    }
}
