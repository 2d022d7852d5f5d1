package ng.jiji.app.pages.auction.booking.gateway

/**
 * The server refused the booking form: the message of each wrong field, by field name.
 */
class SendInspectionValidationErrors(val errors: Map<String, String>) :
    Throwable(errors.values.joinToString("\n"))
