package ng.jiji.app.mvp.presenter

import ng.jiji.app.mvp.view.ITreePickerView
import ng.jiji.utils.interfaces.ITreeItemProvider

/**
 * A tree picker over the items of one provider (categories, regions ...).
 */
abstract class TreePickerPresenter<T>(
    view: ITreePickerView<T>,
) : ng.jiji.base.presenter.TreePickerPresenter<T, ITreePickerView<T>>(view) {

    /**
     * The tree the picker shows.
     */
    abstract fun itemProvider(): ITreeItemProvider<T>

    override fun model(): ITreeItemProvider<T> = itemProvider()

    /**
     * True while the picker cannot be updated (closing or detached).
     */
    protected val isFinishing: Boolean
        get() = view?.isFinishing ?: true

    /**
     * The view while it can still be updated.
     */
    fun view(): ITreePickerView<T>? = view?.takeIf { !it.isFinishing }
}
