/*
 * Opens a list of vehicle conditions for the user to pick one, and reads the pick back. The
 * companion builds the request intent from the list, the current choice and a title, and parses
 * the chosen condition from the result intent. The activity reads its own request intent and
 * labels each row with the condition's title.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.content.Intent
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BaseItemSelectionActivity
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition

/**
 * Picks the condition and history of the car.
 */
class VehicleConditionSelectionActivity : BaseItemSelectionActivity<VehicleCondition>() {

    companion object {
        fun createRequestIntent(context: Context, conditions: List<VehicleCondition>, selectedItem: VehicleCondition?): Intent =
            BaseItemSelectionActivity.createRequestIntent(
                context, VehicleConditionSelectionActivity::class.java, context.getString(R.string.inspection_choose_condition),
                VehicleCondition::class.java, conditions, selectedItem
            )

        fun parseResultIntent(intent: Intent): VehicleCondition? = BaseItemSelectionActivity.parseResultIntent(intent, VehicleCondition::class.java)
    }

    override fun parseRequestIntent() = BaseItemSelectionActivity.parseRequestIntent(intent, VehicleCondition::class.java)

    override fun bindItem(view: ItemSelectionViewHolder, item: VehicleCondition, index: Int) {
        view.itemLabel.text = item.title
        // Hands the row on to the base binding after its label is set.
        super.bindItem(view, item, index)
    }
}
