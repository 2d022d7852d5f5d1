package ng.jiji.base.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import ng.jiji.base.view.IBaseView;

/**
 * Base of the page presenters. The view stays set until detachView(); work posted through
 * postDelayedSafe is dropped once the view is finishing, inactive or detached.
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected V view;

    /** Created by getHandler() on first use (subclasses may create it with their callback). */
    protected Handler handler;

    public BasePresenter(V view) {
        this.view = view;
    }

    /** A handler on the main thread, for work tied to this presenter. */
    protected Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Runs the task on the main thread after the delay, unless the view is finishing by then.
     */
    protected void postDelayedSafe(Runnable task, long delayMillis) {
        getHandler().postDelayed(() -> {
            if (view != null && !view.isFinishing()) {
                task.run();
            }
        }, delayMillis);
    }

    /** The view went to the background: pending delayed work is dropped. */
    public void onViewInactive() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** The view is destroyed: it is released and pending delayed work is dropped. */
    public void detachView() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        view = null;
    }

    /** Parameters of the page for analytics; none by default. */
    public Map<String, Object> getPageParameters() {
        return null;
    }
}
