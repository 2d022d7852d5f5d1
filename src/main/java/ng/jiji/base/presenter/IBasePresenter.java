package ng.jiji.base.presenter;

/**
 * A presenter bound to a view while the view is active.
 */
public interface IBasePresenter<V> {

    void onViewActive(V view);

    void onViewInactive();
}
