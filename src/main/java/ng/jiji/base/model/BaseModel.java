package ng.jiji.base.model;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the page models: background work runs on one worker thread per model, in the order it
 * was queued.
 */
public abstract class BaseModel {

    private ExecutorService executorService;

    protected synchronized ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }
}
