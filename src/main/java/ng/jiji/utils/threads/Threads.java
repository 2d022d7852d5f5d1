/*
 * Thread helpers. runOnUI runs the task inline when called on the main looper and otherwise posts
 * it to a main-looper Handler that is created on first use. runOnNewThread starts a plain thread
 * and returns it.
 */
package ng.jiji.utils.threads;

import android.os.Handler;
import android.os.Looper;

public final class Threads {

    private static Handler uiHandler;

    private Threads() {
    }

    /**
     * Runs the task on the main thread: at once when already on it, otherwise posted.
     */
    public static void runOnUI(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            getUiHandler().post(task);
        }
    }

    public static Thread runOnNewThread(Runnable task) {
        final Thread thread = new Thread(task);
        thread.start();
        return thread;
    }

    /**
     * Synchronized so that concurrent first calls from background threads create only one Handler.
     */
    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }
}
