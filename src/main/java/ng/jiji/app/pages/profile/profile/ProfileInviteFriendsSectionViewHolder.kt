/*
 * Turns a profile section row into a highlighted invite-friends block: the base text view is
 * hidden and a group with a title and description is shown instead. The title puts the section's
 * text into a format string resource, so a null section passes null to the formatter. The
 * description is a fixed string shown in capitals.
 */
package ng.jiji.app.pages.profile.profile

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import ng.jiji.app.R

class ProfileInviteFriendsSectionViewHolder(itemView: View, listener: View.OnClickListener) :
    ProfileSectionViewHolder(itemView, listener) {

    private val group = itemView.findViewById<Group>(R.id.first_group)
    private val title = itemView.findViewById<TextView>(R.id.group_title)
    private val description = itemView.findViewById<TextView>(R.id.group_description)

    override fun bind(section: ProfileSectionViewModel?) {
        super.bind(section)
        text.visibility = View.GONE
        group.visibility = View.VISIBLE

        title.text = String.format(
            itemView.context.getString(R.string.profile_get_money),
            section?.text
        )

        description.isAllCaps = true
        description.text = itemView.context.getString(R.string.profile_for_every_friend)
    }

    companion object {
        val layout = R.layout.item_profile_premium_section_v2
    }
}
