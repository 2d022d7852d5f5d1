/*
 * Audio message row for the item_chat_audio_him layout. It adds only a time label to the shared
 * audio controls. fill first lets the base class tag the controls and reset playback, then writes
 * the message time with the formatter's hhmm format.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.bl_entities.chat.ChatMessageItem;

class HimAudioMessageViewHolder extends BaseAudioMessageViewHolder {

	public static final int LAYOUT = R.layout.item_chat_audio_him;

	protected final TextView time;

	HimAudioMessageViewHolder(
			View itemView,
			View.OnClickListener playPauseClickListener,
			SeekBar.OnSeekBarChangeListener seekBarChangeListener
	) {
		super(itemView, playPauseClickListener, seekBarChangeListener);

		time = itemView.findViewById(R.id.time);
	}

	@Override
	void fill(ChatMessageItem item, final ChatUITheme theme, final DateFormatter dateFormatter) {
		super.fill(item, theme, dateFormatter);
		time.setText(dateFormatter.hhmm().format(item.getDateRaw()));
	}
}
