/*
 * Audio message row that adds a delivery status view and a card whose background follows the
 * message status. A long press on the card acts like tapping play/pause. isLoading remembers
 * whether the last fill showed SENDING. A later fill with DELIVERED then fades the card from the
 * sending colour to the normal one instead of switching at once.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageStatus;
import ng.jiji.app.views.animations.AnimUtils;

class MyAudioMessageViewHolder extends BaseAudioMessageViewHolder {

	public static final int LAYOUT = R.layout.item_chat_audio_my;

	private final ChatMessageStatusViewHolder statusViewHolder;
	private final CardView container;

	private boolean isLoading = false;

	MyAudioMessageViewHolder(
			View itemView,
			View.OnClickListener playPauseClickListener,
			SeekBar.OnSeekBarChangeListener seekBarChangeListener
	) {
		super(itemView, playPauseClickListener, seekBarChangeListener);

		statusViewHolder = new ChatMessageStatusViewHolder(itemView);
		container = itemView.findViewById(R.id.msg_container);

		container.setOnLongClickListener(view -> {
			playPauseClickListener.onClick(view);
			return true;
		});
	}

	@Override
	void fill(ChatMessageItem item, final ChatUITheme theme, final DateFormatter dateFormatter) {
		super.fill(item, theme, dateFormatter);

		statusViewHolder.fill(item, theme, dateFormatter);

		container.setTag(item);

		int normalColor = theme.getBackgroundColor(item.getStatus());

		// Only a change from SENDING to DELIVERED animates, over 500 ms. Any other change, such as
		// SENDING straight to SEEN, sets the colour directly.
		if(isLoading && item.getStatus() == ChatMessageStatus.DELIVERED) {
			AnimUtils.animateCardViewBGColorTransition(
					container,
					theme.getBackgroundColor(ChatMessageStatus.SENDING),
					normalColor,
					500L
			);
		}
		else {
			container.setCardBackgroundColor(normalColor);
		}

		// This is updated after the colour is chosen, so the next fill compares against the status
		// drawn here.
		isLoading = item.getStatus() == ChatMessageStatus.SENDING;
	}
}
