/*
 * Immutable holder for one opinion image: an optional id, url and icon.
 */
package ng.jiji.bl_entities.opinion

data class OpinionImage(
    val id: Long?,
    val url: String?,
    val icon: String?
)
