/*
 * Implements the search screen model on top of the filters model. It subscribes and unsubscribes
 * searches, runs advert list requests, schedules new-ad notifications, builds listing and web URLs
 * and supplies top selection filters for a category. Search requests pass through
 * SearchRequestConverter into JSON, query params or filter params before they reach the app API or
 * the Uri builder. The one field it adds holds the last listing request so that cancelSearch can
 * stop it.
 */
package ng.jiji.app.pages.search.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.search.CategoryAdList;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.pickers.filters.model.FiltersModel;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.storage.attributes.FiltersResponse;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.datasets.CategoriesCache;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

public class SearchModel extends FiltersModel implements ISearchAdsModel {

    /**
     * Each searchAdverts call overwrites this, so cancelSearch stops only the most recent request.
     */
    private ICancellable apiRequestTask;

    public SearchModel(Context context) {
        super(context);
    }

    @Override
    public void unsubscribeSearch(int searchRequestVersion, OnFinish callback) {
        JijiApp.app().getApi().removeSearchFromFavorites(searchRequestVersion, callback);
    }

    @Override
    public void subscribeSearch(SearchRequest searchRequest, OnFinish callback) {
        JSONObject requestJSON = new SearchRequestConverter().toJSON(searchRequest, true);
        JijiApp.app().getApi().addSearchRequestToFavorites(requestJSON, callback);
    }

    @Override
    public void searchAdverts(String queryString, int listIndex, int maxCount, String externalApiQuery, INetworkRequestCallback<CategoryAdList> adsCallback) {
        // Keeps the returned task for cancelSearch; the parser is built with listIndex and
        // maxCount.
        this.apiRequestTask = JijiApp.app().getApi().advertList(
                queryString,
                externalApiQuery,
                new CategoryAdList.Parser(listIndex, maxCount),
                adsCallback
        );
    }

    @Override
    public void cancelSearch() {
        // Clears the handle after cancelling, so a second call does nothing. If cancel throws, the
        // exception is printed and the handle stays set.
        try {
            if (apiRequestTask != null) {
                apiRequestTask.cancel();
                apiRequestTask = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void scheduleNewAdsOnSearchNotification(SearchRequest searchRequest) {
        try {
            // A failure while converting the request or scheduling the job is printed and not
            // rethrown.
            SearchNotificationJob.onSearchRequest(appContext, new SearchRequestConverter().toFilterParams(searchRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getIsFirstSubscription() {
        SharedPreferences prefs = Prefs.settings(appContext);
        // Returns true only while the flag is unset, and writes the flag at once, so every later
        // call returns false.
        boolean first = !prefs.getBoolean("user_learned_subscription", false);
        if (first) {
            prefs.edit().putBoolean("user_learned_subscription", true).apply();
        }

        return first;

    }

    @Override
    public void getCategoryFilters(int categoryId, IBaseRequestCallback<FiltersResponse> callback) {
        super.getCategoryFilters(categoryId, callback);

    }

    @Override
    public String getFirstPageUrl(String pageUri, SearchRequest searchRequest, AdsListingSortParams sortOrder) {
        // Converts the request and optional sort order into query params, then passes null as the
        // second argument and 1 as the last.
        return JijiApp.app().getApi().createAdvertListURL(pageUri, null,
                new SearchRequestConverter().toQueryParams(searchRequest, sortOrder), 1);
    }

    @Override
    public String createWebContentUrl(SearchRequest searchRequest) {
        final Uri.Builder builder = new Uri.Builder();
        builder.scheme("https").authority(ApiPrefs.ROOT_DOMAIN);
        String regionSlug = null;
        // A failed region lookup is ignored, so the URL simply has no region segment.
        try {
            if (searchRequest.getRegionId() > 0) {
                regionSlug = JijiApp.app().getRegionsProvider().getRegion(searchRequest.getRegionId()).slug;
            }
        } catch (Exception ignore) {}
        if (regionSlug != null) builder.appendPath(regionSlug);
        String categorySlug = null;
        try {
            // A failed category lookup is printed and leaves the slug null, so a text search then
            // gets the "search" segment instead.
            if (searchRequest.getCategoryId() > 0) {
                categorySlug = JijiApp.app().getCategoriesProvider().getCategorySlug(searchRequest.getCategoryId());
            }
        } catch (Exception e) { e.printStackTrace(); }
        final boolean isSearchText = searchRequest.getText() != null && !searchRequest.getText().trim().isEmpty();
        // For a category with sponsored ads disabled, the URL ends after the domain and region,
        // with no category segment and no query parameters.
        if (categorySlug != null) {
            if (!CategoriesCache.isSponsoredAdsDisabled(categorySlug)) {
                builder.appendPath(categorySlug);
            } else {
                return builder.build().toString();
            }
        } else if (isSearchText) {
            builder.appendPath("search");
        }

        // region_id and category_id are dropped below even when their slug lookup failed, and in
        // that case the region or category is absent from the URL.
        Map<String, String> filterParams = new SearchRequestConverter().toFilterParams(searchRequest);
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            // region and category are already part of the path
            if ( !"region_id".equals(entry.getKey())
                    && !"category_id".equals(entry.getKey()) ) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }

    @Override
    public List<TopSelectionFilter> provideTopSelectionFilters(int categoryId) {
        // Price ranges go in at index 0 of the list object that CategoriesCache returned, and only
        // when that list already has entries; an empty list is returned as it is.
        List<TopSelectionFilter> filters = CategoriesCache.getTopSelectionFilters(categoryId);
        if (!filters.isEmpty()) {
            TopSelectionFilter priceRanges = provideTopSelectionPriceRanges(categoryId);
            if (priceRanges != null) {
                filters.add(0, priceRanges);
            }
        }
        return filters;
    }

    private TopSelectionFilter provideTopSelectionPriceRanges(int categoryId) {
        // Only category id 29 gets price ranges, parsed from a JSON string resource. A parse
        // failure is printed and gives null, so no ranges are added.
        if (categoryId == 29) {
            try {
                JSONObject config = new JSONObject(appContext.getString(R.string.cars_top_selection_prices));
                return new TopSelectionFilter(config);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
