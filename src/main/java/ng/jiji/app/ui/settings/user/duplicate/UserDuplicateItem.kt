/*
 * Defines the two row kinds of the duplicate-account list, each reporting its layout id as view
 * type and its own identity and content rules for list diffing.
 */
package ng.jiji.app.ui.settings.user.duplicate

import ng.jiji.app.R
import ng.jiji.app.api.response.BlockedUserResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class UserDuplicateItem : Item {

    data class Header(
        val header: String
    ): UserDuplicateItem() {
        override val type: Int = R.layout.item_user_dupliccate_header
        override fun idSameAs(other: Item): Boolean = other is Header && header == other.header
        /**
         * Identity already compares the header text, the only field, so matching rows never differ
         * in content.
         */
        override fun contentSameAs(other: Item): Boolean = true
    }

    data class Resolution(
        val resolution: BlockedUserResponse.SubmitIssueResolution,
    ): UserDuplicateItem() {
        override val type: Int = R.layout.item_user_dupliccate_resolution
        /**
         * Rows are matched by resolution type alone, so two resolutions sharing a type count as
         * the same row.
         */
        override fun idSameAs(other: Item): Boolean = other is Resolution && resolution.type == other.resolution.type
        override fun contentSameAs(other: Item): Boolean = other is Resolution && resolution == other.resolution

    }

}
