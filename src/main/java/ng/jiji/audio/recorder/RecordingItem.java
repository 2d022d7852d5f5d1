/*
 * An immutable value passed to onRecordFinished: the absolute path of the recording's file and its
 * length in milliseconds, measured from recorder start to release.
 */
package ng.jiji.audio.recorder;

/**
 * A finished voice recording: its file and length.
 */
public class RecordingItem {

    private final String filePath;
    private final long durationMillis;

    public RecordingItem(String filePath, long durationMillis) {
        this.filePath = filePath;
        this.durationMillis = durationMillis;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getDurationMillis() {
        return durationMillis;
    }
}
