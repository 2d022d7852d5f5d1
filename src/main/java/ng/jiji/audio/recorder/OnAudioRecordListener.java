package ng.jiji.audio.recorder;

/**
 * Events of a RecordView's recording; they may come from a background thread.
 */
public interface OnAudioRecordListener {

    void onRecordingStarted();

    void onRecordFinished(RecordingItem item);

    /** One of RecordView.ERROR_*. */
    void onError(int errorCode);
}
