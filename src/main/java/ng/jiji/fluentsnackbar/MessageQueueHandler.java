package ng.jiji.fluentsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The message queue of an InstantMessageManager, on the main thread: one message is shown at a
 * time, the next one when it is dismissed. Message codes: 1 adds a builder, 0 removes a builder
 * (its message was dismissed), 2 drops all waiting messages and hides the shown one when it waits
 * for the user (a short message runs its time, as it may tell what a page did as it closed).
 */
final class MessageQueueHandler extends Handler {

    static final int MSG_REMOVE = 0;
    static final int MSG_ENQUEUE = 1;
    static final int MSG_CLEAR = 2;

    private final InstantMessageManager manager;
    private final Deque<InstantMessageManager.Builder> queue = new ArrayDeque<>();
    /** The builder whose message is on screen, or null. */
    private InstantMessageManager.Builder shown;

    MessageQueueHandler(InstantMessageManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_ENQUEUE:
                queue.addLast((InstantMessageManager.Builder) msg.obj);
                showNext();
                break;
            case MSG_REMOVE:
                if (msg.obj == shown) {
                    shown = null;
                    showNext();
                } else {
                    queue.remove(msg.obj);
                }
                break;
            case MSG_CLEAR:
                queue.clear();
                if (shown != null && shown.getDisplayedView() != null && shown.getDuration() == Integer.MAX_VALUE) {
                    // its dismissal comes back as MSG_REMOVE
                    shown.getDisplayedView().dismiss();
                }
                break;
        }
    }

    private void showNext() {
        while (shown == null && !queue.isEmpty()) {
            final InstantMessageManager.Builder next = queue.pollFirst();
            manager.showSnackbar(next);
            // a message that could not be shown (or was declined) is skipped
            if (next.getDisplayedView() != null) {
                shown = next;
            }
        }
    }
}
