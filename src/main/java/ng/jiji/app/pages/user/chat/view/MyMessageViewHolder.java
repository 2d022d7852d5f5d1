/*
 * Binds the user's own text message bubble. The base class fills the shared content, a status
 * holder adds the delivery status, and the card background colour follows the message status. The
 * holder remembers whether its last bound message was still sending, so a later bind of a
 * delivered message fades the colour instead of switching it at once.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;

import androidx.cardview.widget.CardView;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageStatus;
import ng.jiji.app.views.animations.AnimUtils;

/** Holds only own text message cell view and it's interaction */
class MyMessageViewHolder extends BaseMessageViewHolder {
	final static int LAYOUT = R.layout.item_chat_msg_my;

	private final CardView container;
	private final ChatMessageStatusViewHolder statusViewHolder;

	/**
	 * True when the previous fill bound a message in SENDING status. It is read before being
	 * overwritten at the end of fill.
	 */
	private boolean isLoading = false;

	MyMessageViewHolder(View itemView, View.OnClickListener onClickListener) {
		super(itemView, onClickListener);
		
		statusViewHolder = new ChatMessageStatusViewHolder(itemView);
		
		container = itemView.findViewById(R.id.msg_container);
		// Long press goes to the shared click listener; the listener receives the card, whose tag
		// fill sets to the message.
		container.setOnLongClickListener(v -> {
			onClickListener.onClick(v);
			return true;
		});
	}

	@Override
	void fill(ChatMessageItem message, ChatUITheme theme, DateFormatter dateFormatter) {
		super.fill(message, theme, dateFormatter);
		
		statusViewHolder.fill(message, theme, dateFormatter);

		container.setTag(message);

		final int bgColor = theme.getBackgroundColor(message.getStatus());
		// For example, a fill with SENDING followed by a fill with DELIVERED fades from the
		// sending colour to the delivered colour over 500 ms.
		if(isLoading && message.getStatus() == ChatMessageStatus.DELIVERED) {
			int fromColor = theme.getBackgroundColor(ChatMessageStatus.SENDING);
			AnimUtils.animateCardViewBGColorTransition(container, fromColor, bgColor, 500L);
		} else {
			container.setCardBackgroundColor(bgColor);
		}

		isLoading = message.getStatus() == ChatMessageStatus.SENDING;
	}
}
