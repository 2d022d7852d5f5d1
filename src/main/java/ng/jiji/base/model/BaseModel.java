package ng.jiji.base.model;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the page models: background work runs on one worker thread per model, in the order it
 * was queued; results go back to the main thread through handler.
 */
public abstract class BaseModel {

    protected final Handler handler = new Handler(Looper.getMainLooper());

    private ExecutorService executorService;

    protected synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }
}
