/*
 * Runs one microphone recording per press of a RecordButton and keeps the strip's views in step
 * with it. The button calls onActionDown, onActionMove, onActionUp or onActionCancel. A press
 * starts a MediaRecorder writing to a fresh file; a long enough left slide or a cancel drops that
 * file. A release stops the recorder, then either hands a RecordingItem to the listener or deletes
 * the file and reports an error code. The recorder and recordingFile fields together hold the
 * recording in progress, releaseRecorder clears both, and the release and cancel paths end in
 * stopRecordingAndResetViews.
 */
package ng.jiji.audio.recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Locale;

/**
 * The recording strip shown while the RecordButton is held: a running timer and a "slide to
 * cancel" hint. It records the microphone to an AAC (.m4a) file in the audio directory and
 * reports the result to its OnAudioRecordListener. Recordings under a second are dropped.
 */
public class RecordView extends LinearLayout {

    /** The microphone permission is missing. */
    public static final int ERROR_NO_PERMISSION = 1;
    /** Released before a second passed; nothing was recorded. */
    public static final int ERROR_TOO_SHORT = 2;
    /** The recorder failed; the views must be reset. */
    public static final int ERROR_RECORDER = 3;

    /**
     * Compared with the time from start to release: for example, 800 ms gives ERROR_TOO_SHORT,
     * while 1000 ms or more is kept.
     */
    private static final long MIN_DURATION_MILLIS = 1000;
    /** Sliding the finger this far left of where it went down cancels the recording. */
    private static final float CANCEL_DISTANCE_DP = 120;

    private final TextView timerView;
    private final TextView slideToCancelView;
    /**
     * Bound to the main looper, so the timer ticks run on the UI thread and may update timerView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private File audioDirectory;
    private OnAudioRecordListener listener;

    private MediaRecorder recorder;
    private File recordingFile;
    private long startTime;
    /**
     * -1 means there is no reference point yet; the first move after a press stores its raw X
     * here, rather than the down position.
     */
    private float downX = -1;
    private boolean timerRunning;

    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (!timerRunning) return;
            // Whole seconds since start, shown as minutes and zero-padded seconds: 75 s gives
            // 1:15.
            final long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
            timerView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            // Re-posts itself every half second. recordTimerStop removes the pending post, and the
            // flag check stops a tick that is already queued.
            handler.postDelayed(this, 500);
        }
    };

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        timerView = new TextView(context);
        timerView.setText("0:00");
        slideToCancelView = new TextView(context);
        slideToCancelView.setText("< Slide to cancel");
        // 8 dp turned into pixels, e.g. 16 px at density 2.
        final int padding = (int) (8 * getResources().getDisplayMetrics().density);
        timerView.setPadding(padding, 0, padding, 0);
        addView(timerView);
        addView(slideToCancelView);
        setVisibility(GONE);
    }

    public void setAudioDirectory(File directory) {
        this.audioDirectory = directory;
    }

    public void setOnRecordListener(OnAudioRecordListener listener) {
        this.listener = listener;
    }

    //region RecordButton events

    void onActionDown(RecordButton button) {
        downX = -1;
        startRecording();
    }

    void onActionMove(RecordButton button, float rawX) {
        // Moves are ignored when no recording is running, e.g. after a permission or recorder
        // error on the press.
        if (recorder == null) return;
        if (downX < 0) {
            downX = rawX;
            return;
        }
        final float distance = downX - rawX;
        // The hint follows the finger leftward only; sliding right of the reference point leaves
        // it at 0.
        slideToCancelView.setTranslationX(-Math.max(distance, 0));
        // The limit is in dp, so at density 2 the finger must travel more than 240 px to the left.
        if (distance > CANCEL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
            cancelRecording();
            stopRecordingAndResetViews(button);
        }
    }

    void onActionUp(RecordButton button) {
        if (recorder == null) {
            stopRecordingAndResetViews(button);
            return;
        }
        // The duration and the file are read before stopRecorder, because releasing the recorder
        // clears recordingFile.
        final long duration = SystemClock.elapsedRealtime() - startTime;
        final File file = recordingFile;
        final boolean stopped = stopRecorder();
        stopRecordingAndResetViews(button);
        // A failed stop is checked first, so a short recording whose stop also failed reports
        // ERROR_RECORDER rather than ERROR_TOO_SHORT.
        if (!stopped) {
            deleteQuietly(file);
            report(ERROR_RECORDER);
        } else if (duration < MIN_DURATION_MILLIS) {
            deleteQuietly(file);
            report(ERROR_TOO_SHORT);
        } else if (listener != null) {
            listener.onRecordFinished(new RecordingItem(file.getAbsolutePath(), duration));
        }
    }

    void onActionCancel(RecordButton button) {
        cancelRecording();
        stopRecordingAndResetViews(button);
    }

    //endregion

    public void recordTimerStart() {
        timerRunning = true;
        handler.removeCallbacks(timerTick);
        // Removing first keeps a second start from running two tick chains at once.
        handler.post(timerTick);
    }

    public void recordTimerStop() {
        timerRunning = false;
        handler.removeCallbacks(timerTick);
    }

    /**
     * Ends any recording in progress (its file is dropped) and puts the views back: the strip
     * hidden, the timer at 0:00, the button pressed state cleared.
     */
    public void stopRecordingAndResetViews(RecordButton button) {
        // Cancels only while a recording is still running. After a normal release the recorder is
        // already null, so the finished file is kept.
        if (recorder != null) {
            cancelRecording();
        }
        recordTimerStop();
        timerView.setText("0:00");
        slideToCancelView.setTranslationX(0);
        setVisibility(GONE);
        if (button != null) {
            button.setPressed(false);
        }
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            report(ERROR_NO_PERMISSION);
            return;
        }
        // Without a set directory, recordings go to the app's cache directory.
        final File dir = audioDirectory != null ? audioDirectory : getContext().getCacheDir();
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        recordingFile = new File(dir, "audio_" + System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordingFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Kept before releaseRecorder clears recordingFile, so any file already created can
            // still be deleted.
            final File file = recordingFile;
            releaseRecorder();
            deleteQuietly(file);
            report(ERROR_RECORDER);
            return;
        }
        // Timing starts only after start() succeeded, so the setup time is not counted in the
        // duration.
        startTime = SystemClock.elapsedRealtime();
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRecordingStarted();
        }
    }

    private void cancelRecording() {
        final File file = recordingFile;
        stopRecorder();
        deleteQuietly(file);
    }

    /** Stops and releases the recorder; false when it failed (e.g. nothing was recorded). */
    private boolean stopRecorder() {
        if (recorder == null) return false;
        boolean ok = true;
        try {
            // If stop() throws, the method returns false, and onActionUp then reports
            // ERROR_RECORDER.
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        // Released on both outcomes, so a failed stop still frees the recorder.
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
        recordingFile = null;
    }

    private void report(int errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }

    private static void deleteQuietly(File file) {
        if (file != null) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window mid-recording drops the file, and neither a result nor an error is
        // reported.
        if (recorder != null) {
            cancelRecording();
        }
        recordTimerStop();
    }
}
