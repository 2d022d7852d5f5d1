package ng.jiji.app.pages.auction.booking.prefs

import android.content.Context
import javax.inject.Inject
import ng.jiji.app.config.BasePrefs

/**
 * The booking form being filled (or edited), kept while the user leaves the page.
 */
class InspectionBookingPrefs @Inject constructor(context: Context) : BasePrefs(context, "inspection_booking") {

    var reservationForm: String?
        get() = prefs.getString("reservation_form", null)
        set(value) {
            prefs.edit().apply {
                if (value == null) remove("reservation_form") else putString("reservation_form", value)
            }.apply()
        }
}
