/*
 * Draws the delivery state of one sent message: a time or status label, a spinner while sending,
 * and a status icon chosen by the theme. The label text is refreshed on every fill. The text
 * colour, spinner and icon are redrawn only when the status differs from the last one drawn.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageStatus;

class ChatMessageStatusViewHolder {

	private final View loadingView;
	private final ImageView statusImg;
	private final TextView time;

	/**
	 * This starts at INITIAL, so a first fill with an INITIAL status skips the spinner, colour and
	 * icon setup.
	 */
	private ChatMessageStatus prevStatus = ChatMessageStatus.INITIAL;

	ChatMessageStatusViewHolder(View stateLayout) {
		loadingView = stateLayout.findViewById(R.id.loading);
		statusImg = stateLayout.findViewById(R.id.status_img);
		time = stateLayout.findViewById(R.id.time);
	}

	public void fill(ChatMessageItem item, final ChatUITheme theme, final DateFormatter dateFormatter) {
		switch(item.getStatus()) {
			case SENDING :
				time.setText(R.string.sending_msg);
				break;
			case ERROR:
				time.setText(R.string.sending_error);
				break;
			default:
				// Any other status shows the message time through the formatter's hhmm format.
				time.setText(dateFormatter.hhmm().format(item.getDateRaw()));
		}

		if(prevStatus != null && prevStatus == item.getStatus()) {
			return;
		}

		switch(item.getStatus()) {
			case SENDING :
				loadingView.setVisibility(View.VISIBLE);
				break;
			default:
				loadingView.setVisibility(View.GONE);
		}

		time.setTextColor(theme.getStateTextColor(item.getStatus()));

		int statusImg = theme.getStatusImageResource(item.getStatus());
		// A zero resource means the theme has no icon for this status. INVISIBLE keeps the view's
		// space in the layout.
		if(statusImg == 0) {
			this.statusImg.setVisibility(View.INVISIBLE);
		}
		else {
			this.statusImg.setImageResource(statusImg);
			this.statusImg.setVisibility(View.VISIBLE);
		}

		animateStatusChanged(prevStatus, item.getStatus());
		prevStatus = item.getStatus();
	}

	private void animateStatusChanged(ChatMessageStatus prev, ChatMessageStatus next) {

		statusImg.clearAnimation();
	}
}
