/*
 * Callback that receives the search text the user asked to run.
 */
package ng.jiji.app.views.searchbar;

public interface SearchListener {
    void onSearchRequest(String text);
}
