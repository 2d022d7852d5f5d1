package ng.jiji.app.mvp.presenter

import ng.jiji.app.mvp.view.IBaseView

/**
 * Base of the page presenters; view() is the view while it can still be updated.
 */
abstract class BasePresenter<V : IBaseView>(
    @JvmField protected var view: V,
) {

    fun view(): V? = view.takeIf { !it.isFinishing }

    /**
     * The page's parameters for the screen-view analytics; none by default.
     */
    open val pageParameters: Map<String, Any?>?
        get() = null
}
