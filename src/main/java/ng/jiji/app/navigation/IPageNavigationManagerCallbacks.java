package ng.jiji.app.navigation;

/**
 * The host of the page navigation: it shows the pages and the progress, and handles errors.
 */
public interface IPageNavigationManagerCallbacks extends PageNavigationManager.PageHistoryManagerCallbacks {
}
