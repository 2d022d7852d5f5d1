/*
 * Opens the shared item-selection screen with a center's free times and reads back the one chosen.
 * getIntent flattens the days into a single list of slots titled with the center's address.
 * parseRequestIntent reads that list back inside the activity, and each row is labelled by its
 * date and time.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.content.Context
import android.content.Intent
import ng.jiji.app.common.page.base.view.BaseItemSelectionActivity
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime

/**
 * Picks a free time of the center, day by day (the center's address is the title).
 */
class InspectionCenterDateTimePickerActivity : BaseItemSelectionActivity<InspectionReservationDateTime>() {

    companion object {
        /**
         * Slots keep the days' order, all of the first day's before the next day's; an empty title
         * is used when the center has no address.
         */
        fun getIntent(
            context: Context,
            center: InspectionCenter,
            days: List<InspectionCenterDaySchedule>,
            selectedDateTime: InspectionReservationDateTime?,
        ): Intent = BaseItemSelectionActivity.createRequestIntent(
            context, InspectionCenterDateTimePickerActivity::class.java, center.title.orEmpty(),
            InspectionReservationDateTime::class.java, days.flatMap { it.slots }, selectedDateTime
        )

        /**
         * The chosen time goes to onPicked; nothing happens when none was chosen.
         */
        fun parseResultIntent(intent: Intent, onPicked: (InspectionReservationDateTime) -> Unit) {
            // The result is read with the same item type the request was built with.
            BaseItemSelectionActivity.parseResultIntent(intent, InspectionReservationDateTime::class.java)?.let(onPicked)
        }
    }

    override fun parseRequestIntent() = BaseItemSelectionActivity.parseRequestIntent(intent, InspectionReservationDateTime::class.java)

    override fun bindItem(view: ItemSelectionViewHolder, item: InspectionReservationDateTime, index: Int) {
        // Date and time are joined as the center wrote them, e.g. date "Mon" and time "10:00" give
        // "Mon, 10:00".
        view.itemLabel.text = item.date + ", " + item.time
        super.bindItem(view, item, index)
    }
}
