/*
 * Binds the user's own sticker message. The base class fills the sticker, a status holder adds the
 * delivery status, and a long press on the sticker is passed to the same listener that handles
 * clicks.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.model.IStickerLoader;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;

class MyStickerMessageViewHolder extends BaseStickerMessageViewHolder {

	final static int LAYOUT = R.layout.item_chat_sticker_my;

	private final  ChatMessageStatusViewHolder statusViewHolder;
	MyStickerMessageViewHolder(View itemView, View.OnClickListener onClickListener) {
		super(itemView, onClickListener);
		statusViewHolder = new ChatMessageStatusViewHolder(itemView);
		stickerView.setOnLongClickListener(v -> {
			onClickListener.onClick(v);
			return true;
		});
	}

	@Override
	void fill(ChatMessageItem message, ChatUITheme theme, IStickerLoader stickerLoader, DateFormatter dateFormatter) {
		super.fill(message, theme, stickerLoader, dateFormatter);
		// The tag carries the message, so the shared listener, which receives only the view, can
		// tell which message was pressed.
		stickerView.setTag(message);
		statusViewHolder.fill(message, theme, dateFormatter);
	}
}
