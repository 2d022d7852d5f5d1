package ng.jiji.app.navigation;

/**
 * What the page factory may ask of the navigation that uses it: the history the new page joins.
 */
public interface IPageFactoryDelegate extends INavigationHistory {
}
