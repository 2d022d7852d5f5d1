package ng.jiji.app.pages.base.adapter.fields

import android.content.Context
import androidx.annotation.StringRes

/**
 * The error a form field shows.
 */
sealed class FieldError {

    data class Message(val message: String) : FieldError()

    data class MessageRes(@StringRes val messageRes: Int) : FieldError()

    /**
     * The errors of the rows of a group field, by row; each row's errors by field name.
     */
    data class GroupErrors(val errors: List<Map<String, FieldError>?>) : FieldError()
}

/**
 * The text to show; a group's errors show on their rows, so the group itself has none.
 */
fun FieldError.format(context: Context): String? = when (this) {
    is FieldError.Message -> message
    is FieldError.MessageRes -> context.getString(messageRes)
    is FieldError.GroupErrors -> null
}
