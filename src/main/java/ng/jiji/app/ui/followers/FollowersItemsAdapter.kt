/*
 * Binds followers list rows to views and turns taps into actions for the listener passed in.
 * onCreateViewHolder picks a holder by layout id, which is the type each FollowersItem gives, and
 * falls back to the base adapter for other types. User rows send OnUserClick or OnFollowClick with
 * the user id, the invite button sends OnInviteClick, and title rows only show their text.
 */
package ng.jiji.app.ui.followers

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemFollowersInviteBinding
import ng.jiji.app.databinding.ItemFollowersTitleBinding
import ng.jiji.app.databinding.ItemFollowersUserBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.fixAvatarUrl
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

class FollowersItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
		val itemView = inflateAsChild(parent, viewType)
		@Suppress("IMPLICIT_CAST_TO_ANY")
		return when (viewType) {
			R.layout.item_followers_user -> UserViewHolder(itemView)
			R.layout.item_followers_invite -> InviteViewHolder(itemView)
			R.layout.item_followers_title -> TitleViewHolder(itemView)
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}


	inner class UserViewHolder(itemView: View) : ItemViewHolder<FollowersItem.User>(itemView) {
		private val colorPrimary50 = getColor(R.color.primary50)
		private val colorBackgroundContent = getColor(R.color.background_content)

		private val binding = ItemFollowersUserBinding.bind(itemView)

		init {
			binding.llBackground.setOnClick {
				// Looks the row up by its current adapter position at tap time; if that row is no
				// longer a User, the tap is dropped without an action.
				listener.onAction(OnUserClick(
					(getItem(bindingAdapterPosition) as? FollowersItem.User)?.user?.id ?: return@setOnClick
				))
			}
			binding.bFollow.setOnClick {
				listener.onAction(OnFollowClick(
					(getItem(bindingAdapterPosition) as? FollowersItem.User)?.user?.id ?: return@setOnClick
				))
			}
		}

		override fun onBind(item: FollowersItem.User) {
			binding.ivAvatar.loadImage(fixAvatarUrl(item.user.avatarUrl), ImageLoadConfig.avatar())

			val firstname = item.user.firstName
			val lastname = item.user.lastName
			// Missing names become empty strings and trim removes the spare space, e.g. first name
			// "Sam" with no last name gives "Sam".
			binding.tvTitle.text = String.format("%s %s", firstname ?: "", lastname ?: "").trim()

			// Colors swap by follow state: followed users get a content-colored button with
			// primary text, others a primary button with content-colored text.
			binding.bFollow.backgroundTintList = ctx.getColorStateListCompat(if (item.isFollowing) R.color.background_content else R.color.primary50)
			binding.bFollow.setTextColor(if (item.isFollowing) colorPrimary50 else colorBackgroundContent)
			binding.bFollow.setText(
				if (item.isFollowing) R.string.following else {
					// Users who are not followed are offered follow back on tab 0 and plain follow
					// on any other tab.
					if (item.tab == 0) R.string.follow_back else R.string.follow
				}
			)
		}

	}


	inner class InviteViewHolder(itemView: View) : ItemViewHolder<FollowersItem.Invite>(itemView) {
		private val binding = ItemFollowersInviteBinding.bind(itemView)

		init {
			binding.bInvite.setOnClick {
				listener.onAction(OnInviteClick)
			}
		}

		/**
		 * Nothing to bind; the row is static and its click is wired once in init.
		 */
		override fun onBind(item: FollowersItem.Invite) = Unit
	}


	inner class TitleViewHolder(itemView: View) : ItemViewHolder<FollowersItem.Title>(itemView) {
		private val binding = ItemFollowersTitleBinding.bind(itemView)

		override fun onBind(item: FollowersItem.Title) {
			binding.tvTitle.text = getString(item.titleResId)
		}
	}


	class OnUserClick(val id: Int) : Action
	class OnFollowClick(val userId: Int) : Action
	object OnInviteClick : Action
}
