/*
 * Sticker row built on BaseStickerMessageViewHolder with a time label. fill lets the base class
 * decide whether to request the sticker, then writes the message time. The time is written even
 * when the base class returned early because the same sticker was already requested.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.model.IStickerLoader;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;

class HimStickerMessageViewHolder extends BaseStickerMessageViewHolder {

	public static final int LAYOUT = R.layout.item_chat_sticker_him;

	protected TextView time;

	HimStickerMessageViewHolder(View itemView, final View.OnClickListener longClickListener) {
		super(itemView, longClickListener);

		time = itemView.findViewById(R.id.time);
	}

	@Override
	void fill(
			ChatMessageItem item,
			final ChatUITheme theme,
			IStickerLoader stickerLoader,
			final DateFormatter dateFormatter
	) {
		super.fill(item, theme, stickerLoader, dateFormatter);
		time.setText(dateFormatter.hhmm().format(item.getDateRaw()));
	}
}
