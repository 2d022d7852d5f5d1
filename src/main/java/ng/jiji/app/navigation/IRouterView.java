package ng.jiji.app.navigation;

/**
 * The view a router drives: the navigation host, which may already be finishing.
 */
public interface IRouterView extends IPageNavigationManagerCallbacks {

    boolean isFinishing();
}
