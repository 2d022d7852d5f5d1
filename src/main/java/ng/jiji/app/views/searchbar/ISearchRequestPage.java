package ng.jiji.app.views.searchbar;

/**
 * A page with a search bar that keeps the typed query in its state.
 */
public interface ISearchRequestPage {
    void saveQueryToPageState(String query);
}
