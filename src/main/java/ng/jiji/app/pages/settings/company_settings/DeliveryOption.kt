/*
 * Delivery choices for the company form; makeDeliveryOption matches each id against the stored
 * option.
 */
package ng.jiji.app.pages.settings.company_settings

import androidx.annotation.StringRes
import ng.jiji.app.R

enum class DeliveryOption(val id: Int, @StringRes val nameRes: Int) {
    FREE(1, R.string.delivery_fee_included),
    PAID(2, R.string.delivery_for_additional_price),
    NO(3, R.string.no)
}
