package ng.jiji.app.pages.premium

/**
 * What the user did on a premium packages page, logged (in lower case) with the picker's origin.
 */
enum class PremiumServiceInteraction {
    BUY, BACK, OPTIONS, SKIP
}
