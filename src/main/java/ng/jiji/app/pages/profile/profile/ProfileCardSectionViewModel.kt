package ng.jiji.app.pages.profile.profile

/**
 * One card of the profile page: its kind and the rows it holds, in order.
 */
class ProfileCardSectionViewModel(
    val sectionType: ProfileCardSection,
    val sections: List<ProfileSectionViewModel>,
)
