package ng.jiji.views.recyclerview;

/**
 * Told when a list is scrolled near its end, to load the next page.
 */
public interface ILazyLoadListener {
    void onScrolledToEnd();
}
