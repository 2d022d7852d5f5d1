/*
 * Maps a message's delivery status to the colours and icon used to draw it. All colours are read
 * from resources once in the constructor, and the Context is not stored.
 */
package ng.jiji.app.pages.user.chat.view;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ng.jiji.app.R;
import ng.jiji.bl_entities.chat.ChatMessageStatus;

public class ChatUITheme {

	private final int bgError;
	private final int bgSending;
	private final int bgNormal;
	private final int redText;
	private final int greenText;

	public ChatUITheme(Context context) {
		bgError = ContextCompat.getColor(context, R.color.chat_msg_error_bg);
		bgSending = ContextCompat.getColor(context, R.color.chat_msg_light_bg);
		bgNormal = ContextCompat.getColor(context, R.color.chat_my_message_bg);
		redText = ContextCompat.getColor(context, R.color.red);
		greenText = ContextCompat.getColor(context, R.color.green);
	}

	/**
	 * SENDING and ERROR have their own backgrounds; every other status uses the normal one.
	 */
	int getBackgroundColor(ChatMessageStatus status) {
		switch(status) {
			case SENDING:
				return bgSending;
			case ERROR:
				return bgError;
			default:
				return bgNormal;
		}
	}

	/**
	 * ERROR text is red, and every other status is green.
	 */
	int getStateTextColor(ChatMessageStatus status) {
		switch(status) {
			case ERROR:
				return redText;
			default:
				return greenText;
		}
	}

	/**
	 * Returns 0 when a status has no icon. ChatMessageStatusViewHolder checks for 0 to hide the
	 * image.
	 */
	int getStatusImageResource(ChatMessageStatus status) {
		switch(status) {
			case ERROR:
				return R.drawable.ic_message_error;

			case DELIVERED:
				return R.drawable.ic_delivered;

			case SEEN:
				return R.drawable.ic_user_read;

			default:
				return 0;
		}
	}
}
