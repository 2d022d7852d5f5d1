/*
 * Binds an opinion written by the current user, adding an owner panel to the base opinion row: a
 * status line, an error message and an edit button. fill runs the base binding first and then
 * fillOwnerPanel, so the panel's reply and like visibility replaces whatever the base set. The
 * edit button shares the row's click listener and carries the item in its tag, so the listener can
 * tell which opinion to edit.
 */
package ng.jiji.app.pages.opinions.base

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ng.jiji.app.R
import ng.jiji.bl_entities.opinion.OpinionItem

class MyOpinionViewHolder(
    itemView: View,
    onClickListener: View.OnClickListener?,
    maxReplies: Int
) : OpinionItemViewHolder(itemView, onClickListener, maxReplies) {

    private val status: TextView = itemView.findViewById(R.id.status)
    private val statusBlock: View = itemView.findViewById(R.id.status_block)
    private val error: TextView = itemView.findViewById(R.id.error)
    private val errorAnchor: View = itemView.findViewById(R.id.error_anchor)
    private val edit: TextView = itemView.findViewById(R.id.edit_feedback)

    init {
        edit.setOnClickListener(onClickListener)
    }

    override fun fill(item: OpinionItem, isReceivedFeedback: Boolean) {
        super.fill(item, isReceivedFeedback)
        fillOwnerPanel(item)
    }

    /**
     * Each branch sets the visibility of all three status views, so a rebind never keeps a
     * previous item's state. Any status value other than the named ones is shown as declined.
     * Reply and like appear only for an editable active opinion, while edit appears for any
     * editable one. For example, an editable opinion under moderation gets edit but no reply or
     * like.
     */
    private fun fillOwnerPanel(item: OpinionItem) {
        var isActive = false
        when (item.status) {
            "on_moderation", "reviewing" -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.text_secondary))
                status.setText(R.string.opinion_status_moderation)
                statusBlock.visibility = View.VISIBLE
                error.visibility = View.GONE
                errorAnchor.visibility = View.GONE
            }

            "active" -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary50))
                status.setText(R.string.active)
                // This is the only branch that lets reply and like show below.
                isActive = true
                statusBlock.visibility = View.GONE
                error.visibility = View.GONE
                errorAnchor.visibility = View.GONE
            }

            "abuse" -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.error50))
                status.setText(R.string.opinion_status_abuse)
                statusBlock.visibility = View.VISIBLE
                error.visibility = View.VISIBLE
                error.setText(R.string.feedback_is_abuse)
                errorAnchor.visibility = View.VISIBLE
            }

            else -> {
                status.setTextColor(ContextCompat.getColor(itemView.context, R.color.error50))
                status.setText(R.string.declined)
                statusBlock.visibility = View.VISIBLE
                error.visibility = View.VISIBLE
                error.setText(R.string.feedback_is_declined)
                errorAnchor.visibility = View.VISIBLE
            }
        }
        reply.visibility = if (item.canEdit && isActive) View.VISIBLE else View.GONE
        like.visibility = if (item.canEdit && isActive) View.VISIBLE else View.GONE
        edit.visibility = if (item.canEdit) View.VISIBLE else View.GONE
        // The shared click listener receives only the view, so it reads the opinion from this tag.
        edit.tag = item
    }

    override fun fillUserName(opinionItem: OpinionItem) {
        super.fillUserName(opinionItem)
    }

    companion object {
        const val LAYOUT: Int = R.layout.item_my_feedback
    }
}
