package ng.jiji.app.pages.profile.profile

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.utils.texts.TextUtils
import ng.jiji.views.layouts.FormLayout

/**
 * The block shown to a blocked user instead of the profile sections: the reason, a hint and the
 * button that opens the documents form. Links in the hint and the message go to onLinkClick.
 */
class BlockedUserViewHolder(
    itemView: View,
    onSubmitClick: () -> Unit,
    private val onLinkClick: (String) -> Unit,
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        @JvmField
        val LAYOUT = R.layout.block_user_blocked_info
    }

    private val submit: View = itemView.findViewById(R.id.submit)
    private val formHeader: FormLayout = itemView.findViewById(R.id.form_header)
    private val hintView: TextView = itemView.findViewById(R.id.hint)
    private val messageView: TextView = itemView.findViewById(R.id.message)

    init {
        submit.setOnClickListener { onSubmitClick() }
    }

    /**
     * The message is HTML with links; the header is its label. The submit button shows only when
     * documents can be sent.
     */
    fun fill(message: String, header: String, canSubmitDoc: Boolean) {
        val linkListener = TextUtils.ILinkClickListener { href -> onLinkClick(href) }
        TextUtils.setTextViewHTMLWithLinks(hintView, hintView.resources.getString(R.string.user_blocked_hint), linkListener)
        formHeader.setLabel(header)
        TextUtils.setTextViewHTMLWithLinks(messageView, message, linkListener)
        submit.visibility = if (canSubmitDoc) View.VISIBLE else View.GONE
    }
}
