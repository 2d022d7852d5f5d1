/*
 * Loads the user's saved searches from the server once, keeps them in a list, and tells the view
 * to show either that list or an empty block. canFetchMore stays true until an answer with a
 * results array arrives. After that the list counts as complete: it is written into the page
 * request as JSON when the page is left, and setInitialData parses it back instead of fetching
 * again. isLoading keeps a second load from starting while one runs, and resetData clears both
 * flags to force a fresh fetch.
 */
package ng.jiji.app.pages.user.favorites;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteSearchesPresenter extends BasePresenter<IFavoriteSearchesView> {

    /**
     * True while the server list has not been received; it decides both whether a load runs and
     * whether saved state includes the list.
     */
    private boolean canFetchMore;
    private List<SearchRequest> searches;

    private final SearchRequestConverter converter = new SearchRequestConverter();

    private boolean isLoading = false;

    FavoriteSearchesPresenter(IFavoriteSearchesView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        canFetchMore = request.canFetchMore();
        if (canFetchMore) {
            // A request that can still fetch carries no list, so the presenter starts empty and
            // present() loads.
            resetData();
        } else {
            searches = parseSearches(request.getData());
        }
    }

    void saveStateToRequest(PageRequest request) {
        request.setCanFetchMore(canFetchMore);
        // Data is always replaced, and it is filled only once the list is complete, so a page left
        // mid-load comes back empty and fetches again.
        request.setData(new ArrayList<>());
        if (!canFetchMore && searches != null) {
            for (SearchRequest sr: searches) {
                request.getData().add(converter.toJSON(sr, false));
            }
        }
    }

    void present() {
        // An empty list with canFetchMore true means nothing is loaded yet; an empty list with
        // false means the server returned no searches.
        if (searches == null || searches.isEmpty()) {
            if (canFetchMore) {
                loadFavoriteSearches();
            } else {
                view.showEmptyBlock();
            }
        } else {
            view.showFavoriteSearches(searches);
            view.restoreScrollPosition();
        }
    }

    private List<SearchRequest> parseSearches(List<JSONObject> jsonObjects) {
        List<SearchRequest> searches = new ArrayList<>();
        if (jsonObjects != null) {
            for (JSONObject json: jsonObjects) {
                searches.add(converter.fromJSON(json));
            }
        }
        return searches;
    }

    void resetData() {
        searches = new ArrayList<>();
        canFetchMore = true;
        isLoading = false;
    }

    void loadFavoriteSearches() {
        if (isLoading || !canFetchMore) {
            return;
        }

        isLoading = true;
        if (view != null) {
            view.showLoadingState(true);
        }
        JijiApp.app().getApi().favoriteSearches((ans, status) -> {
            // isLoading is cleared before the view check, so a later call can start a new load
            // even when this answer is dropped.
            isLoading = false;
            if (view == null || view.isFinishing()) {
                return;
            }

            view.showLoadingState(false);

            if (status == Status.S_ERROR) {
                view.showLoadingError();
                return;
            }

            if (handleError(status, ans)) {
                return;
            }

            // Without a results array nothing is shown and canFetchMore stays true, so the next
            // call fetches again.
            JSONArray searchsJSON = ans.optJSONArray("results");
            if (searchsJSON != null) {
                canFetchMore = false;

                for (int i = 0; i < searchsJSON.length(); i++) {
                    JSONObject s = searchsJSON.optJSONObject(i);
                    searches.add(converter.fromJSON(s));
                }

                showSearches();
            }
        });
    }

    private boolean handleError(Status status, JSONObject ans) {
        if (view == null) {
            return true;
        } else if (status == Status.S_UNAUTHORIZED) {
            // An unauthorized answer gets its own message instead of the view's generic error
            // handling.
            view.showInstantMessage(1000,
                    R.string.auth_to_save_search_to_fav_err);
            return true;
        } else {
            return view.handleError(status, ans);
        }
    }

    void deleteSubscription(final SearchRequest subscription) {
        view.callbacks().progressShow(R.string.loading);
        JijiApp.app().getApi()
                .removeSearchFromFavorites(subscription.getSubscriptionId(), (ans, status) -> {
                    if (view != null && !view.isFinishing()) {
                        view.callbacks().progressHide();
                    }

                    if (handleError(status, ans)) {
                        return;
                    }

                    // The list is redrawn only if the subscription was still in it.
                    if (searches.remove(subscription)) {
                        showSearches();
                    }
                });
    }

    private void showSearches() {
        if (searches.isEmpty()) {
            view.showEmptyBlock();
        } else {
            view.showFavoriteSearches(searches);
        }
    }

}
