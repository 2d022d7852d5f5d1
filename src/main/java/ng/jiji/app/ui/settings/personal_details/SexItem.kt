package ng.jiji.app.ui.settings.personal_details

/**
 * Immutable pair of integers, a key and sexResId; data-class equality compares both.
 */
data class SexItem(
    val key: Int,
    val sexResId: Int,
)
