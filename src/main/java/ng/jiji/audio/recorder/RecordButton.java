/*
 * Turns touch gestures on a button into calls on a RecordView. A press, each move with its raw
 * screen X, a release and a cancel are passed on, and the button's pressed state is set or cleared
 * around them. Touches go to the RecordView only while listenForRecord is true and a RecordView is
 * set. Otherwise the touch listener returns false, and the ordinary click path reaches the
 * OnRecordClickListener.
 */
package ng.jiji.audio.recorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The hold-to-record button: pressing starts recording in its RecordView, sliding left far enough
 * cancels it, releasing finishes it. With recording turned off, taps go to the click listener.
 */
public class RecordButton extends AppCompatImageView implements View.OnTouchListener, View.OnClickListener {

    private RecordView recordView;
    private OnRecordClickListener onRecordClickListener;
    /**
     * True by default, so a new button records until setListenForRecord(false) is called.
     */
    private boolean listenForRecord = true;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The button is its own touch and click listener; setting both here means every constructor
     * gets them.
     */
    private void init() {
        setOnTouchListener(this);
        setOnClickListener(this);
    }

    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }

    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.onRecordClickListener = listener;
    }

    public void setListenForRecord(boolean listenForRecord) {
        this.listenForRecord = listenForRecord;
    }

    public boolean isListenForRecord() {
        return listenForRecord;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's normal handling, which is how a tap
        // reaches onClick when recording is off or no RecordView is set.
        if (!listenForRecord || recordView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                recordView.onActionDown(this);
                // Consuming the down event keeps the later moves and the release coming to this
                // listener. Because the event is consumed, the view's own touch handling never
                // sees the gesture, so it doesn't also become a click.
                return true;
            case MotionEvent.ACTION_MOVE:
                recordView.onActionMove(this, event.getRawX());
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                recordView.onActionUp(this);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                recordView.onActionCancel(this);
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (onRecordClickListener != null) {
            onRecordClickListener.onClick(v);
        }
    }
}
