package ng.jiji.app.mvp.presenter

import android.os.Handler
import android.os.Looper
import ng.jiji.app.mvp.view.IBaseView
import ng.jiji.utils.interfaces.Status
import org.json.JSONObject

/**
 * Base of the page presenters; view() is the view while it can still be updated.
 */
abstract class BasePresenter<V : IBaseView>(
    @JvmField protected var view: V,
) {

    /**
     * A handler on the main thread, for work tied to this presenter.
     */
    protected val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var detached = false

    fun view(): V? = view.takeIf { !detached && !it.isFinishing }

    /**
     * True while the view cannot be updated (closing, gone, its state already saved, or detached).
     */
    protected open val isFinishing: Boolean
        get() = detached || view.isFinishing

    /**
     * The view went to the background: work posted on the handler is dropped.
     */
    open fun onViewInactive() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The view is destroyed: it is no longer updated and work posted on the handler is dropped.
     */
    open fun detachView() {
        detached = true
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The errors every page treats alike go to the view. Counts as handled while the view is
     * finishing, so that callers stop without touching it.
     */
    protected open fun handleError(status: Status, errorBody: JSONObject?): Boolean =
        isFinishing || view.handleError(status, errorBody)

    /**
     * The page's parameters for the screen-view analytics; none by default.
     */
    open val pageParameters: Map<String, Any?>?
        get() = null
}
