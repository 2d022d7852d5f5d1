/*
 * Names the card groupings on the profile screen, in declaration order.
 */
package ng.jiji.app.pages.profile.profile

enum class ProfileCardSection {
    FOR_NEW, SELL, CAR_INSPECTIONS, SOCIAL, PREMIUM, HELP
}
