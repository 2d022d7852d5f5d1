package ng.jiji.app.navigation;

import java.util.Set;

import ng.jiji.app.api.PageRequest;
import ng.jiji.networking.base.OnFinish;

/**
 * Opens pages from page requests and keeps their history.
 */
public interface IRouter {

    /**
     * Opens the page pushed on top of the history.
     */
    void open(PageRequest request);

    void openWithAnim(PageRequest request, NavigationParams navigationParams);

    /**
     * Back to the previous page; the home page when there is none.
     */
    void goBack();

    /**
     * Handles a back press: false when there is nowhere to go back to.
     */
    boolean tryNavigateBack();

    void goHome();

    void clearHistory();

    /**
     * Drops the sign-in pages from the history once the user has signed in, so that going back
     * does not return to them.
     */
    void clearHistoryAfterLogin();

    /**
     * Adds to the history without opening anything.
     */
    void addToStack(PageRequest request);

    PageRequest startRequest();

    PageRequest currentRequest();

    PageRequest backRequest();

    /**
     * Removes the pages of these layouts, keeping the last fromEnd entries.
     */
    void removeRequestsFromHistory(Set<Integer> layouts, int fromEnd);

    /**
     * Removes the pages of the request's layout, keeping the last fromEnd entries.
     */
    void removeSamePagesFromHistory(PageRequest request, int fromEnd);

    /**
     * The handler of a sign-in reply: on success it opens the page the user was going to, or the
     * home page when there is none; an error goes to the view's error handling.
     */
    OnFinish getPageRedirectApiCallback(PageRequest redirectRequest);
}
