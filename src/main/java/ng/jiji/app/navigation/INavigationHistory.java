package ng.jiji.app.navigation;

import com.annimon.stream.function.Predicate;

import ng.jiji.app.api.PageRequest;

/**
 * Read access to the navigation history, for pages that look at where the user came from.
 */
public interface INavigationHistory {

    /**
     * The most recent entry that matches, or null.
     */
    PageRequest findPage(Predicate<PageRequest> filter);

    /**
     * Where the current page was opened from: the source name and the position in it.
     */
    String[] referralInfo();
}
