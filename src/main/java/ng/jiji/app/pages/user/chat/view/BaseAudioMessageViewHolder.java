/*
 * Binds an audio chat message to a play/pause icon, a seek bar and a remaining-time label, then
 * redraws them as playback state and progress are pushed in. fill tags both controls with the
 * message so the shared click and seek listeners can tell which message was touched, and resets
 * the row to the not-playing look. setPlayingState and setPlayingProgress call each other:
 * NOT_PLAYING clears progress through a zero/zero call, and any other progress switches the icon
 * to pause. A cached state and a cached whole-second value let repeated calls skip redundant
 * redraws.
 */
package ng.jiji.app.pages.user.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import ng.jiji.app.R;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.audio.player.AudioPlayingState;
import ng.jiji.bl_entities.chat.ChatMessageItem;

class BaseAudioMessageViewHolder extends RecyclerView.ViewHolder {

	private final TextView tvPlayTime;
	private final SeekBar audioSeekBar;
	private final ImageView imgPlayPause;

	/**
	 * Whole seconds left that the label now shows. -1 marks a cleared label, so the next real
	 * progress update rewrites the text.
	 */
	private int displayedTotalTime = -1;
	/**
	 * Last state drawn. It is null before the first call, so the first setPlayingState is never
	 * skipped.
	 */
	private AudioPlayingState displayedPlayingState = null;

	BaseAudioMessageViewHolder(
			View itemView,
			View.OnClickListener playPauseClickListener,
			SeekBar.OnSeekBarChangeListener seekBarChangeListener
	) {
		super(itemView);

		tvPlayTime = itemView.findViewById(R.id.tvPlaytime);
		audioSeekBar = itemView.findViewById(R.id.seekBar);
		audioSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		imgPlayPause = itemView.findViewById(R.id.imgPlay);
		imgPlayPause.setOnClickListener(playPauseClickListener);
	}

	void fill(ChatMessageItem item, final ChatUITheme theme, final DateFormatter dateFormatter) {
		audioSeekBar.setTag(item);
		imgPlayPause.setTag(item);
		setPlayingState(AudioPlayingState.NOT_PLAYING);
	}

	void setPlayingState(AudioPlayingState state) {
		if(displayedPlayingState != null && state == displayedPlayingState) return;
		displayedPlayingState = state;

		switch(state) {
			case NOT_PLAYING:
				setPlayingProgress(0, 0);
				imgPlayPause.setImageResource(R.drawable.ic_audio_play);
				break;
			case PAUSED:
				imgPlayPause.setImageResource(R.drawable.ic_audio_play);
				break;
			case PLAYING:
				imgPlayPause.setImageResource(R.drawable.ic_audio_pause);
				break;
			default:
				break;
		}
	}

	void setPlayingProgress(int current, int duration) {

		// A zero current with a zero duration is the reset signal sent by the NOT_PLAYING state.
		if(current == 0 && duration == 0) {
			tvPlayTime.setText("");
			displayedTotalTime = -1;
			audioSeekBar.setProgress(0);
		}
		else {
			// The seek bar gets a whole percentage: 15000 ms into 60000 ms gives 1500000 / 60000 =
			// 25.
			int percent = (current*100) / duration;
			audioSeekBar.setProgress(percent);

			// This value only decides whether the label must change, so the text is rewritten at
			// most once per remaining second: 60000 - 15300 = 44700 ms gives 44.
			int displayedTime = (duration-current) / 1_000; // округляем количество секунд к меньшему
			if(this.displayedTotalTime != displayedTime) {
				this.displayedTotalTime = displayedTime;
				tvPlayTime.setText(formatTime(duration-current));
			}

			// Real progress means audio is running, so the icon switches to pause unless it
			// already shows it.
			if(displayedPlayingState != AudioPlayingState.PLAYING) {
				setPlayingState(AudioPlayingState.PLAYING);
			}
		}
	}

	/**
	 * Remaining milliseconds become mm:ss, or hh:mm:ss once an hour or more is left. For example,
	 * 44700 ms is 44 s with no hours or minutes, becomes 45 after the added second, and prints
	 * "00:45".
	 */
	private CharSequence formatTime(long timeMs) {
		long time = timeMs/1000; // преобразуем в секунды
		long hrs = time/3600; // считаем количество часов
		time = hrs > 0? time - hrs*3_600 : time; // отнимаем от общего времени
		long min = time/60;  // считаем количество минут
		time = min > 0? time - min*60 : time; // отнимаем от общего времени
		time = time < 59? time+1 : time; // прибавляем 1 секунду, если текущая секунда не последняя
		if(hrs <= 0) {
			return String.format(Locale.US, "%02d:%02d", min, time);
		}
		else {
			return String.format(Locale.US, "%02d:%02d:%02d", hrs, min, time);
		}
	}
}
