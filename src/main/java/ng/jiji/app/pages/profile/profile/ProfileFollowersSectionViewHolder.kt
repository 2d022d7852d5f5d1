/*
 * Shows a profile section row with a badge counting new followers. The badge is hidden at the
 * start of every bind, so a recycled view drops an old count. Counts 1 to 99 show as "+n" and 100
 * or more as "99+"; zero, or a model of another type, leaves it hidden.
 */
package ng.jiji.app.pages.profile.profile

import android.view.View
import android.widget.TextView

import ng.jiji.app.R

class ProfileFollowersSectionViewHolder(itemView: View, listener: View.OnClickListener) :
    ProfileSectionViewHolder(itemView, listener) {

    private val count = itemView.findViewById<TextView>(R.id.count)

    override fun bind(section: ProfileSectionViewModel?) {
        super.bind(section)
        count.visibility = View.GONE
        if (section is ProfileFollowersSectionViewModel) {
            if (section.followersNew > 0) {
                count.visibility = View.VISIBLE
                count.text = if (section.followersNew >= 100) "99+" else "+${section.followersNew}"
            }
        }
    }

    companion object {
        val layout = R.layout.item_profile_section_flow_buttons_v2
    }
}
