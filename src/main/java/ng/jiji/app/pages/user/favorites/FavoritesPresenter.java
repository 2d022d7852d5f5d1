/*
 * Builds the favorite ads list from two sources: the local favorites cache, shown at once, and the
 * server list, loaded once and merged into the same items. isServerDataAvailable stays true until
 * an answer with an adverts array is merged. Only then is the list written into the page request,
 * so a page restored before that point starts again from the cache. isLoading blocks a second load
 * and makes removals wait. A removal goes to the server first, then to the cache and the list.
 */
package ng.jiji.app.pages.user.favorites;

import android.os.Bundle;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.advert.model.ChangeFavoriteResponse;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesPresenter extends BasePresenter<IFavoritesView> {

    /**
     * This is null until it is restored from the request or filled by present(); parseFavorites
     * itself never returns null.
     */
    private List<AdItem> favorites;

    private boolean isServerDataAvailable;

    private boolean isLoading = false;

    FavoritesPresenter(IFavoritesView view) {
        super(view);
    }

    public void setInitialData(PageRequest request, Bundle state) {
        this.isServerDataAvailable = request.canFetchMore();
        // favorites stays null when the request has no saved data, and that sends present() down
        // the cache path.
        if (request.getData() != null && !request.getData().isEmpty()) {
            favorites = parseFavorites(request.getData());
        }

        if (favorites != null && !favorites.isEmpty()) {
            // keep only the ads still present in the favorites cache
            IFavoritesCache fc = JijiApp.app().getFavoritesCache();
            favorites = Stream.of(favorites)
                    .filter(adItem -> fc.contains(adItem.getId()))
                    .toList();
        }
    }

    void saveStateToRequest(PageRequest request) {
        request.setCanFetchMore(isServerDataAvailable);
        if (favorites != null && !isServerDataAvailable) {
            // The list is saved only after the server merge. Otherwise empty data is stored,
            // setInitialData leaves favorites null, and the next present() reads the cache and
            // loads again.
            request.setData(Parsers.forAdList().saveList(favorites, new ArrayList<>()));
        } else {
            request.setData(new ArrayList<>());
        }
    }

    void present() {
        if (favorites == null) {
            // show the cached favorites first, then reload them from the server
            favorites = parseFavorites(
                    JijiApp.app().getFavoritesCache().getAll()
            );
            view.showFavorites(favorites);
            loadFavorites();
        } else {
            // A restored list is shown at once. The server list is requested again only if it has
            // not been merged yet and no load is already running.
            boolean wasLoading = isLoading;
            setLoading(false);
            view.restoreScrollPosition();
            showFavorites();
            if (!wasLoading) {
                loadFavorites();
            }
        }
    }

    private void showFavorites() {
        if (favorites == null || favorites.isEmpty()) {
            // This must come before showEmptyBlock: it clears the adapter and hides the empty
            // block, which showEmptyBlock then shows again.
            view.showFavorites(Collections.emptyList());
            view.showEmptyBlock();
        } else {
            view.showFavorites(favorites);
        }
    }

    private List<AdItem> parseFavorites(List<JSONObject> jsonObjects) {
        List<AdItem> list = new ArrayList<>();
        if (jsonObjects != null) {
            Parsers.forAdList().parseList(jsonObjects, list);
        }
        return list;
    }

    public void setLoading(boolean loading) {
        // The flag is set even when the view is gone; only the indicator depends on the view.
        isLoading = loading;
        if (view != null && !view.isFinishing()) {
            view.showLoadingState(isLoading);
        }
    }

    private void loadFavorites() {
        if (isLoading || !isServerDataAvailable) {
            return;
        }

        setLoading(true);
        JijiApp.app().getApi().getFavorites((ans, status) -> {
            setLoading(false);

            if (view == null || view.isFinishing()) {
                return;
            }

            if (status == Status.S_ERROR) {
                // A network error leaves isServerDataAvailable true, so a retry through present()
                // loads again.
                view.showLoadingError();
                return;
            }

            if (handleError(status, ans)) {
                return;
            }

            JSONArray adsJson = ans.optJSONArray("adverts");
            if (adsJson != null) {
                isServerDataAvailable = false;

                // Items are merged by ad id. Known items are updated in place and kept, new ones
                // are appended, and items missing from the answer stay. With cached ids 1 and 2
                // and a server list of 2 and 3, ad 2 is updated and ad 3 appended, so favorites
                // becomes 1, 2, 3 and favs holds 2 and 3.
                Map<Long, AdItem> mapCache = new HashMap<>();
                for (AdItem item: favorites) {
                    mapCache.put(item.getId(), item);
                }
                List<AdItem> list = new ArrayList<>();
                Parsers.forAdList().parseList(adsJson, list);
                List<AdItem> favs = new ArrayList<>();
                for (AdItem item : list) {
                    AdItem cached = mapCache.get(item.getId());
                    if (cached != null) {
                        cached.updateWithAdData(item);
                        favs.add(cached);
                    } else {
                        favorites.add(item);
                        // Adding new items to the map means a repeated id later in the server list
                        // updates the first copy instead of being appended twice.
                        mapCache.put(item.getId(), item);
                        favs.add(item);
                    }
                }

                // A failure while writing to the cache is only printed; the merged list is still
                // post-processed and shown.
                try {
                    // refresh the favorites-cache with actual data
                    List<JSONObject> json = JSON.extractArray(adsJson);
                    JijiApp.app().getFavoritesCache().addAll(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only favs, the items the server returned, are post-processed, using the
                // X-Listing-ID value from the answer.
                String xListingId = JSON.optString(ans, "X-Listing-ID");
                new AdvertPostProcessor(xListingId)
                        .postProcessAdvertList(favs);
            }

            // This runs for any successful answer, including one without an adverts array, in
            // which case isServerDataAvailable stays true.
            showFavorites();
        });
    }

    void removeAdFromFav(AdItem ad) {
        if (isLoading) {
            // The removal is refused with a message while a server load runs, and the ad stays
            // until the user tries again.
            view.showInstantMessage(1000, R.string.remove_fav_not_ready_err);
        } else {
            view.callbacks().progressShow(R.string.loading);
            JijiApp.app().getApi().toggleFavorite(
                    JSON.obj("advert_id", ad.getId()),
                    new ChangeFavoriteResponse(false, 1000000),
                    resp -> {
                        if (view != null) {
                            try {
                                view.callbacks().progressHide();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // handleError returns true when the view is gone or has handled the error,
                        // and then the ad is kept in both the cache and the list.
                        if (handleError(resp.getStatus(), resp.getErrorBody())) {
                            return;
                        }

                        // Each step has its own try, so a failed cache removal does not stop the
                        // ad from leaving the list.
                        try {
                            JijiApp.app().getFavoritesCache().remove((int) ad.getId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (favorites.remove(ad)) {
                                showFavorites();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            );
        }
    }

    protected boolean handleError(Status status, JSONObject ans) {
        if (view == null) {
            return true;
        } else {
            return view.handleError(status, ans);
        }
    }

    void reloadList() {
        if (isLoading) {
            return;
        }
        // This forces a new fetch even after a merge, and the answer is merged into the current
        // list rather than replacing it.
        isServerDataAvailable = true;
        loadFavorites();
    }
}
