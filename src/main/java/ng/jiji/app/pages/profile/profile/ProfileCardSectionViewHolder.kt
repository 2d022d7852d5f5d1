/*
 * Renders one profile card as a RecyclerView row whose LinearLayout holds one child view per
 * section. bind clears the layout and builds each child through the factory, selected by the
 * section's ordinal, and remembers each child holder by section. updateSection later rebinds just
 * the matching child without rebuilding the card, and does nothing for a section not in the map.
 */
package ng.jiji.app.pages.profile.profile

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R

class ProfileCardSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val linearLayout: LinearLayout = itemView.findViewById(R.id.sections_ll)
    private val holders: MutableMap<ProfileSection, ProfileSectionViewHolder> = mutableMapOf()

    fun bind(factory: ProfileSectionsViewFactory, sections: List<ProfileSectionViewModel>) {
        val inflater = LayoutInflater.from(linearLayout.context)
        linearLayout.removeAllViews()

        for (section in sections) {
            val holder =
                factory.createItemView(section.section.ordinal, linearLayout, inflater)
            // A section listed twice replaces its earlier map entry, so updateSection reaches only
            // the last view built for it.
            holders[section.section] = holder
            holder.bind(section)
            linearLayout.addView(holder.itemView)
        }
    }

    fun updateSection(viewModel: ProfileSectionViewModel) {
        holders[viewModel.section]?.bind(viewModel)
    }

    companion object {

        @JvmStatic
        val layout = R.layout.item_profile_card_section
    }
}
