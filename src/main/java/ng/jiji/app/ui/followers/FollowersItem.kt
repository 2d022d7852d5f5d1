/*
 * Row kinds of the followers list; each gives its layout as view type and tells the diffing when
 * two rows are one item and when their content matches.
 */
package ng.jiji.app.ui.followers

import androidx.annotation.StringRes
import ng.jiji.app.R
import ng.jiji.app.api.model.response.FollowersResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class FollowersItem : Item {

	class User(
		val user: FollowersResponse.User,
		var isFollowing: Boolean,
		val tab: Int
	) : FollowersItem() {
		override val type = R.layout.item_followers_user

		override fun idSameAs(other: Item) = (other is User) && (user.id == other.user.id)
		override fun contentSameAs(other: Item) = (other is User) && (user == other.user) && (isFollowing == other.isFollowing)
	}

	class Invite : FollowersItem() {
		override val type = R.layout.item_followers_invite

		override fun idSameAs(other: Item) = other is Invite
		override fun contentSameAs(other: Item) = true
	}

	data class Title(@StringRes val titleResId: Int) : FollowersItem() {
		override val type = R.layout.item_followers_title

		override fun idSameAs(other: Item) = (other is Title) && (titleResId == other.titleResId)
		override fun contentSameAs(other: Item) = true
	}

}
