/*
 * Declares eleven fixed origin constants, with no fields or behaviour of their own.
 */
package ng.jiji.app.pages.premium.packages

enum class PickerOrigin {
    RENEWAD,
    POSTAD,
    TOPAD,
    PREMIUM_PACKAGES,
    PAID_RENEW,
    PUBLISH_DRAFT,
    RECHARGE_BALANCE,
    DELIVERY_RECHARGE_BALANCE,
    PRO_SALES,
    AUCTION_BID,
    DISCOUNT
}
