/*
 * Shows full-screen dialogs for editing an existing opinion reply or writing a new one. Both use
 * the same layout and a transparent background. Entered text reaches the caller only through
 * OnOpinionReplyTextEdited, either when the keyboard action key is pressed or when the done button
 * is tapped.
 */
package ng.jiji.app.pages.opinions.base

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ng.jiji.app.R
import ng.jiji.app.views.dialogs.CustomFullScreenDialog
import ng.jiji.bl_entities.opinion.OpinionItem

object OpinionDialogs {

    @JvmStatic
    fun showEditReply(context: Context?, reply: OpinionItem, onEdit: OnOpinionReplyTextEdited) {
        val builder = CustomFullScreenDialog.Builder(context, R.layout.dialog_edit_opinion_reply)
        val dialog = builder.dialog
        builder.dialogBackground(R.drawable.shape_transparent)
            .textInput(R.id.text, reply.comment) { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                ) {

                    onEdit.onReplyTextEdited(reply, dialog.text)
                    dialog.dismiss()
                    return@textInput true
                }
                false
            }.button(R.id.done) {
                onEdit.onReplyTextEdited(reply, dialog.text)
            }.button(R.id.dialog_container) { }.show()
    }

    @JvmStatic
    fun showCreateReply(context: Context, opinion: OpinionItem?, onEdit: OnOpinionReplyTextEdited) {
        val builder = CustomFullScreenDialog.Builder(context, R.layout.dialog_edit_opinion_reply)
        val dialog = builder.dialog
        builder.dialogBackground(R.drawable.shape_transparent)
            .textInput(R.id.text, "") { _: TextView?, actionId: Int, _: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                ) {

                    onEdit.onReplyTextEdited(opinion, dialog.text)
                    dialog.dismiss()
                    return@textInput true
                }
                false
            }.button(R.id.done) {
                onEdit.onReplyTextEdited(opinion, dialog.text)
            }.button(R.id.dialog_container) { }.show()
    }

    interface OnOpinionReplyTextEdited {
        /**
         * reply is the edited reply when called from showEditReply, and the opinion being answered
         * when called from showCreateReply.
         */
        fun onReplyTextEdited(reply: OpinionItem?, text: String)
    }
}
