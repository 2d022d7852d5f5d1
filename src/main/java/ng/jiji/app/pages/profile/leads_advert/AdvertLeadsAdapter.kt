/*
 * Keeps a copy of the leads, and setLeads replaces it and redraws every row. Each row is built
 * from the lead's user: the avatar (URL passed through fixAvatarUrl), the full name, one line of
 * text and the last-seen time. The click callback is optional; when it is null, tapping a row does
 * nothing.
 */
package ng.jiji.app.pages.profile.leads_advert

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.ui.util.fixAvatarUrl
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * Rows of buyers who showed interest: name, their chat message or phone number, last seen.
 */
class AdvertLeadsAdapter(
    private val onLeadClick: ((AdvertLeadItem) -> Unit)?
) : RecyclerView.Adapter<AdvertLeadsAdapter.ViewHolder>() {

    private var leads: List<AdvertLeadItem> = emptyList()

    fun setLeads(leads: List<AdvertLeadItem>) {
        this.leads = leads.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = leads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_lead_user, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(leads[position])
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val avatar: ImageView = view.findViewById(R.id.lead_user_avatar)
        private val name: TextView = view.findViewById(R.id.lead_user_name)
        private val text: TextView = view.findViewById(R.id.lead_user_text)
        private val lastSeen: TextView = view.findViewById(R.id.lead_user_last_seen)

        init {
            view.setOnClickListener {
                // During a removal, bindingAdapterPosition can be NO_POSITION (-1); getOrNull then
                // gives null and the tap is ignored.
                val lead = leads.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                onLeadClick?.invoke(lead)
            }
        }

        fun bind(lead: AdvertLeadItem) {
            val user = lead.user
            avatar.loadImage(fixAvatarUrl(user.avatarUrl), ImageLoadConfig.avatar())
            // Missing name parts become empty and trim removes the extra space, so the first name
            // "Ada" with no last name shows "Ada".
            name.text = String.format("%s %s", user.firstName.orEmpty(), user.lastName.orEmpty()).trim()
            // Any non-null chat message, even an empty one, takes the place of the phone number;
            // an empty result hides the line.
            val message = user.chatMessage ?: user.phoneNumber
            text.isVisible = !message.isNullOrEmpty()
            text.text = message
            lastSeen.isVisible = !user.lastSeen.isNullOrEmpty()
            // The last_seen template receives the server's string as it comes.
            lastSeen.text = user.lastSeen?.let { itemView.context.getString(R.string.last_seen, it) }
        }
    }
}
