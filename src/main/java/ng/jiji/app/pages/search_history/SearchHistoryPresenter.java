/*
 * Supplies the history screen with its data: present reads the last 10 viewed ads and last 5
 * searches from UserHistory and pushes them to the view, then either shows top searches restored
 * from the request or requests them from the search suggestions API. The page must call
 * setInitialData before present, and saveToRequest writes the top searches back as one
 * comma-joined string. Clearing either history sets that list to null, hides its panel and checks
 * the top searches again, and every action is logged as a user_history event.
 */
package ng.jiji.app.pages.search_history;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.base.view.IBaseView;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.texts.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchHistoryPresenter extends BasePresenter<SearchHistoryPresenter.IView> {

    private List<AdItem> adViews;
    private List<String> searches, topSearches;
    /**
     * Set from the request's extra in setInitialData and read once by present.
     */
    private boolean shouldFocusInput;
    /**
     * Stops a second suggestions request while one is running, for example when a clear button is
     * pressed during the first load.
     */
    private boolean isLoading = false;

    SearchHistoryPresenter(IView view) {
        super(view);
    }

    void setInitialData(PageRequest request) {
        // Only whether an extra is present matters; clearing it means a later call with the same
        // request sees null and does not focus again.
        shouldFocusInput = request.getExtra() != null;
        request.setExtra(null);

        if (request.getExtraUrl() != null)
            topSearches = Strings.split(request.getExtraUrl(), ",");
    }

    void present() {

        if (shouldFocusInput)
            getHandler().post(() -> {
                if (view != null && !view.isFinishing())
                    view.focusInput();
            });

        adViews = UserHistory.getLastViews(view.getApplicationContext(), 10);
        view.showViewedAds(adViews);
        searches = UserHistory.getLastSearches(view.getApplicationContext(), 5);
        view.showUserSearches(searches);

        // The tag is the views count, then the searches count, so 3 views and no searches log
        // "3,0".
        logEvent("show_history", (adViews == null ? 0 : adViews.size()) + "," + (searches == null ? 0 : searches.size()));

        // здесь нужно проверить, надо ли показать топ запросы или начать их загрузку
        showTopSearchesIfNeeded();
    }

    void saveToRequest(PageRequest request) {
        // сохраняем топ запросы в состоянии запроса
        if (topSearches != null && !topSearches.isEmpty()) {
            request.setExtraUrl(
                    Strings.join(",", topSearches)
            );
        }
    }

    private void showTopSearchesIfNeeded() {
        if (topSearches == null || topSearches.isEmpty())
            loadTopSearches();
        else
            showTopSearches();
    }

    private void loadTopSearches() {
        if (isLoading) return;
        isLoading = true;

        JijiApp.app().getApi().getSearchSuggestions(
                null,
                new SearchSuggestionsResponseParser(),
                response -> {
                    // Reset on every response, so a later clear can retry after a failed load; on
                    // failure the current topSearches are kept and nothing is shown.
                    isLoading = false;

                    if (response.isSuccess()) {
                        // If the body was not JSON, the parser never built its list, so this
                        // becomes null and the panel is hidden.
                        topSearches = response.getResult().getTopSearches();

                        if (view != null && !view.isFinishing())
                            showTopSearches();
                    }
                });
    }

    private void showTopSearches() {
        logEvent("show_top_searches", String.valueOf(topSearches == null ? 0 : topSearches.size()));
        view.showTopSearches(topSearches);
    }

    void clearViewHistory() {
        logEvent("clear_views", String.valueOf(adViews == null ? 0 : adViews.size()));
        UserHistory.clearViewHistory(view.getApplicationContext());
        // Besides the stored history, the app-wide views tracker is cleared as well.
        JijiApp.app().getGlobalViewsTracker().clearAdvertViews();
        adViews = null;
        view.showViewedAds(adViews);

        // если сейчас не загружены поисковые запросы, то мы теперь знаем, что можно начать
        showTopSearchesIfNeeded();
    }

    void clearSearchHistory() {
        logEvent("clear_searches", String.valueOf(searches == null ? 0 : searches.size()));
        UserHistory.clearSearchHistory(view.getApplicationContext());
        searches = null;
        view.showUserSearches(searches);

        // если сейчас не загружены поисковые запросы, то мы теперь знаем, что можно начать
        showTopSearchesIfNeeded();
    }

    void logEvent(String action, String tag) {
        JijiApp.app().getEventsManager().log(
                new Event.SimpleTagEvent("user_history", action, tag)
        );
    }

    private static class SearchSuggestionsResponseParser implements IObjectParser<SearchSuggestionsResponseParser> {

        private List<String> topSearches;

        List<String> getTopSearches() {
            return topSearches;
        }

        @Override
        public SearchSuggestionsResponseParser parse(String body, List<HttpHeader> headers) throws Exception {
            try {
                JSONObject jobj = new JSONObject(body);
                // If the body has no "data" array, the exception from reading it is caught after
                // the list was created, so the result is an empty list.
                JSONArray array = jobj.optJSONArray("data");

                topSearches = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    String title = array.optString(i);
                    topSearches.add(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }

    interface IView extends IBaseView {

        void focusInput();

        void showViewedAds(List<AdItem> adViews);

        void showUserSearches(List<String> searches);

        void showTopSearches(List<String> topSearches);
    }

}
