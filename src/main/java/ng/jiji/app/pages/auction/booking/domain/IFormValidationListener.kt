package ng.jiji.app.pages.auction.booking.domain

/**
 * Told whether the booking form can be sent, whenever that changes.
 */
interface IFormValidationListener {
    fun onFormValidationChanged(isValid: Boolean)
}
