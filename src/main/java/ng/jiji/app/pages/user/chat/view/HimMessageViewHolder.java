/*
 * Text and image message row built on BaseMessageViewHolder with an added time label. fill sets
 * the text through the base class, then writes the message time with the formatter's hhmm format.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;

class HimMessageViewHolder extends BaseMessageViewHolder {

	static final int LAYOUT = R.layout.item_chat_msg_him;

	protected TextView time;

	HimMessageViewHolder(View itemView, final View.OnClickListener longClickListener) {
		super(itemView, longClickListener);

		time = itemView.findViewById(R.id.time);
	}

	@Override
	void fill(ChatMessageItem item, final ChatUITheme theme, final DateFormatter dateFormatter) {
		super.fill(item, theme, dateFormatter);
		time.setText(dateFormatter.hhmm().format(item.getDateRaw()));
	}
}
