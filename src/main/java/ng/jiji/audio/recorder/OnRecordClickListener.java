package ng.jiji.audio.recorder;

import android.view.View;

/**
 * A tap on a RecordButton that does not record (recording turned off with setListenForRecord).
 */
public interface OnRecordClickListener {

    void onClick(View v);
}
