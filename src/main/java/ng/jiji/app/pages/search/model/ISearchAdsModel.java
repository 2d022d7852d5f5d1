package ng.jiji.app.pages.search.model;

import java.util.List;

import ng.jiji.app.common.entities.search.CategoryAdList;
import ng.jiji.app.pages.pickers.filters.model.IFiltersModel;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.OnFinish;

/**
 * Search page model: subscriptions, paged ad loading, page and web URLs, and top selection
 * filters, on top of category filter loading.
 */
public interface ISearchAdsModel extends IFiltersModel {

    /**
     * A subscription is removed by its request version, not by the request itself.
     */
    void unsubscribeSearch(int searchRequestVersion, OnFinish todo);

    void subscribeSearch(SearchRequest searchRequest, OnFinish onFinish);

    void searchAdverts(String pageUri, int listIndex, int maxCount, String externalApiQuery,
               INetworkRequestCallback<CategoryAdList> adsCallback);

    void cancelSearch();

    /**
     * Schedules a notification about new ads matching the search.
     *
     * @param searchRequest the search criteria
     */
    void scheduleNewAdsOnSearchNotification(SearchRequest searchRequest);

    /**
     * Not a plain getter. SearchModel stores a flag on the first call, so only that call returns
     * true.
     */
    boolean getIsFirstSubscription();

    /**
     * A URL string of search request's first page.
     *
     * @param pageUri string to start a url with
     * @param searchRequest search request entity
     * @param sortOrder sorting order (optional)
     * @return URL of the request
     */
    String getFirstPageUrl(String pageUri, SearchRequest searchRequest, AdsListingSortParams sortOrder);

    /**
     * Create final URL that can be opened in browser page.
     * Works for categories and search queries.
     *
     * @param searchRequest search request
     * @return absolute URL string of a web page
     */
    String createWebContentUrl(SearchRequest searchRequest);

    /**
     * In SearchModel, price ranges go first, and only when the category already has other top
     * selection filters.
     */
    List<TopSelectionFilter> provideTopSelectionFilters(int categoryId);

}
