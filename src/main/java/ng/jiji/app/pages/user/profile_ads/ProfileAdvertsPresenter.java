/*
 * Presents a signed-in user's own adverts as section tabs with paged loading, a search box and
 * category filter on the active tab, and per-advert actions such as close, delete, top, renew and
 * draft publishing. setInitialData restores state from a PageRequest, present shows tabs and
 * counts and then either the restored list or a first page, loadMoreAds fetches each next page,
 * and saveState writes everything back into a PageRequest. The mutable request, the ads list, the
 * server counts and the remembered viewed counts are shared by all paths, and each action callback
 * adjusts counts and list in place. setInitialData or forceReloadAds must run before present can
 * load anything, because canFetchMore starts false.
 */
package ng.jiji.app.pages.user.profile_ads;

import android.content.Context;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.base.view.IBaseView;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.categories.entities.Category;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;

import org.json.JSONObject;

class ProfileAdvertsPresenter extends BasePresenter<ProfileAdvertsPresenter.IView> {

    /**
     * Describes one page query: section, 1-based page number, optional search text and category
     * id, where 0 means no category filter.
     */
    static class ProfileAdsRequest {
        AdsSection section;
        int page;
        String searchText;
        int categoryId;

        ProfileAdsRequest(AdsSection section) {
            this.section = section;
            this.page = 1;
            this.searchText = null;
            this.categoryId = 0;
        }

        /**
         * Copy constructor used by copy() so an in-flight query can be compared against the live
         * one after the live one is mutated.
         */
        ProfileAdsRequest(ProfileAdsRequest request) {
            this.section = request.section;
            this.page = request.page;
            this.searchText = request.searchText;
            this.categoryId = request.categoryId;
        }

        ProfileAdsRequest copy() {
            return new ProfileAdsRequest(this);
        }

        /**
         * Equal only when section, page, category and search text all match. Because page is part
         * of the test, a response for page 2 no longer matches once the page has advanced or been
         * reset to 1.
         */
        boolean isEqualTo(ProfileAdsRequest request) {
            if (request == null) return false;
            if (request.section != this.section) return false;
            if (request.page != this.page) return false;
            if (request.categoryId != this.categoryId) return false;
            return Strings.compare(request.searchText, this.searchText, true);
        }

        /**
         * Only a positive category counts as a filter; search text is checked separately where it
         * matters, as in handleEmptyAdsList.
         */
        boolean hasFilter() {
            return this.categoryId > 0;
        }
    }

    interface IView extends IBaseView {
        NavigateCallbacks callbacks();

        void showTabs(List<? extends AdsSection> sections);
        void showCurrentTab(AdsSection tab);
        void showAdsCounts(Map<AdsSection, Integer> counts, Map<AdsSection, Integer> viewedCounts);

        void showSearchPanel(boolean visible);
        void showSearchText(String text);
        void showFilterState(boolean filtered);

        void showLoadingState(boolean isLoading);

        void showAdverts(List<? extends IListItem> items, boolean replace);
        void restoreScrollPosition();

        void showPostAdAnimation();
        void showNoAdvertsBlock(AdsSection section);
        void showNoAdvertsFoundBlock(ProfileAdsRequest request);

        void showLoadingError();
        void showBlocked(String message, View.OnClickListener action);

        void openCategoryPicker(List<Category> categories, int selected);

        void updateAdvert(AdItem ad);
    }

    /**
     * Application context taken from the view, used for string resources and AdPrefs storage so
     * the presenter need not hold the view's own context for these.
     */
    private Context appContext;

    private ProfileAdsRequest request = new ProfileAdsRequest(AdsSection.ACTIVE);
    private boolean isLoading = false;
    /**
     * Total reported by the restored page data; -1 marks that nothing has been loaded or restored
     * yet.
     */
    private int totalFound;
    /**
     * Accumulated adverts across all loaded pages; null means no page has been applied, which
     * present treats as a reason to start loading.
     */
    private List<AdItem> ads;
    /**
     * Gate for loadMoreAds; its default false blocks any load until setInitialData or
     * forceReloadAds sets it.
     */
    private boolean canFetchMore;

    /**
     * Per-section counts the user has already seen, loaded once from AdPrefs and updated by
     * saveCurrentSectionCountAsViewed; the view receives it next to adsCounts.
     */
    private final Map<AdsSection, Integer> lastVisitedCounts;
    private Map<AdsSection, Integer> adsCounts;
    /**
     * Category ids in which the user has adverts, offered by openCategoryPicker.
     */
    private List<Integer> categories;

    private ICancellable lastRequestTask;
    /**
     * Snapshot of request taken when a load starts; the response is applied only if request still
     * equals it.
     */
    private ProfileAdsRequest latestRequest;

    private AdvertManager manager;

    ProfileAdvertsPresenter(IView view) {
        super(view);
        this.appContext = view.getApplicationContext();
        lastVisitedCounts = AdPrefs.getProfileAdvertsCounts(appContext);
    }

    /**
     * Restores state from a saved or incoming page request. The section comes from the extra slug,
     * falling back to ACTIVE; counts and categories come from params. Paging, category and query
     * are restored only when list data is present, otherwise the state is set so the first page
     * will be loaded.
     */
    void setInitialData(PageRequest r) {
        request.section = AdsSection.parseSlug(r.getExtra(), AdsSection.ACTIVE);

        // parse adsCounts and categories
        if (r.getParams() != null) {
            // The parser's page and count arguments do not matter here; it is used only for its
            // count and category parsing helpers.
            final ProfileAdvertsResponseParser parser = new ProfileAdvertsResponseParser(0, 0);
            adsCounts = parser.parseAdsCounts(r.getParams());
            categories = parser.parseCategories(r.getParams().optJSONArray("categories"));
        }

        if (r.getData() == null || r.getData().isEmpty()) {
            totalFound = -1;
            ads = null;
            canFetchMore = true;
        } else {
            totalFound = r.getDataCount();
            request.page = r.getPage();
            // Guards against a stored page below 1, e.g. 0 becomes 1, keeping the 1-based paging
            // used by loadMoreAds.
            if (request.page < 1) request.page = 1;

            request.categoryId = r.getParams() != null ? r.getParams().optInt("category_id", 0) : 0;
            request.searchText = r.getParams() != null ? JSON.optString(r.getParams(), "query") : null;

            ads = new ArrayList<>(r.getData().size());
            Parsers.forEditableAdList().parseList(r.getData(), ads);

            canFetchMore = r.canFetchMore();
        }
    }

    /**
     * Writes the inverse of setInitialData. Params are replaced by a fresh JSONObject each time,
     * so only current counts, categories, filter and query survive.
     */
    void saveState(PageRequest r) {
        r.setExtra(request.section.getSlug());

        r.setParams(new JSONObject());
        // Serialization failures are printed and skipped so the rest of the state is still saved.
        if (adsCounts != null || categories != null) {
            try {
                final ProfileAdvertsResponseParser parser = new ProfileAdvertsResponseParser(0, 0);
                if (adsCounts != null) {
                    parser.serializeAdsCounts(r.getParams(), adsCounts);
                }
                if (categories != null) {
                    r.getParams().putOpt("categories", parser.serializeCategories(categories));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        try {
            if (request.categoryId > 0) r.getParams().put("category_id", request.categoryId);
            if (request.searchText != null && !request.searchText.isEmpty()) r.getParams().put("query", request.searchText);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // An empty or null list is saved as no data with count -1, page 1 and canFetchMore true,
        // which makes setInitialData take its empty branch and present reload the first page.
        if (ads == null || ads.isEmpty()) {
            r.setData((List<JSONObject>) null);
            r.setDataCount(-1);
            r.setPage(1);
            r.setCanFetchMore(true);
        } else {
            r.setData(Parsers.forEditableAdList().saveList(ads, new ArrayList<JSONObject>()));
            r.setDataCount(totalFound);
            r.setPage(request.page);
            r.setCanFetchMore(canFetchMore);
        }
    }

    /**
     * The tab list is fixed to six sections in this order. With restored ads the list is shown in
     * full and the scroll position restored; otherwise a first load starts, which does nothing
     * unless canFetchMore was set beforehand.
     */
    void present() {
        view.showTabs(Lists.newArrayList(
                AdsSection.ACTIVE, AdsSection.MODERATION, AdsSection.DECLINED,
                AdsSection.DRAFT, AdsSection.CLOSED,
                AdsSection.ALL
        ));

        showAdsCounts();
        displayCurrentTab();

        if (ads != null) {
            // The assignment inside the call both clears the loading flag and passes false to the
            // view.
            view.showLoadingState(isLoading = false);
            view.showAdverts(ads, true);
            view.restoreScrollPosition();
        } else {
            loadMoreAds();
        }
    }

    /**
     * Skipped while counts are unknown, so the view never receives a null count map.
     */
    private void showAdsCounts() {
        if (adsCounts != null) {
            view.showAdsCounts(adsCounts, lastVisitedCounts);
        }
    }

    /**
     * Only the ACTIVE tab gets the search panel, current text and filter indicator; every other
     * tab hides the panel.
     */
    private void displayCurrentTab() {
        view.showCurrentTab(request.section);

        if (request.section == AdsSection.ACTIVE) {
            view.showSearchPanel(true);
            view.showSearchText(request.searchText);
            view.showFilterState(request.hasFilter());
        } else {
            view.showSearchPanel(false);
        }
    }

    /**
     * Fetches the next page for the current request. Concurrent loads and loads after the last
     * page are refused by the two flags.
     */
    void loadMoreAds() {
        if (isLoading || !canFetchMore) return;

        view.showLoadingState(isLoading = true);

        // The copy captures section, page, category and text so that a tab switch or search made
        // during the request can be detected in the callback.
        latestRequest = request.copy();
        // The count of already loaded ads goes to the parser together with the page number.
        final int adsCount = ads == null ? 0 : ads.size();

        final String url = URL.PROFILE_ADVERTS(request.page, request.section.getSlug(), request.categoryId, request.searchText);
        lastRequestTask = JijiApp.app().getApi().profileAdverts(
                url,
                new ProfileAdvertsResponseParser(request.page, adsCount),
                response -> {
                    // check if request was mutually changed (e.g. user navigated to another section)
                    // we will not apply results to UI in such a case because they belong to the old section
                    if (request.isEqualTo(latestRequest)) {
                        // Reset before the finishing check so the presenter is not left marked as
                        // loading when the screen is closing.
                        isLoading = false;
                        latestRequest = null;
                        lastRequestTask = null;

                        // Nothing further is applied once the view is gone, including list and
                        // counts updates.
                        if (isFinishing()) return;

                        view.showLoadingState(isLoading);

                    if (response.isSuccess()) {
                        // add loaded portion of ads to the list
                        canFetchMore = response.getResult().hasMoreAds();
                        // Counts are replaced only by a non-empty map; an empty or missing map
                        // keeps the previous counts. Fresh counts for the current section are then
                        // recorded as viewed.
                        if (response.getResult().getAdsCounts() != null && !response.getResult().getAdsCounts().isEmpty()) {
                            adsCounts = response.getResult().getAdsCounts();
                            showAdsCounts();
                            saveCurrentSectionCountAsViewed();
                        }

                        List<AdItem> items = response.getResult().getItems();

                        if (items != null && !items.isEmpty()) {
                            if (ads == null || ads.isEmpty()) {
                                // First page: the received list is copied into a new ArrayList so
                                // later appends and removals work on our own list.
                                ads = new ArrayList<>(items);

                            } else {
                                // ensure that ads are distinct
                                final Set<Long> loadedIds = Stream.of(ads)
                                        .map(AdItem::getId)
                                        .collect(Collectors.toSet());
                                // Drops items already present, e.g. loaded ids 1, 2, 3 and a page
                                // of 3, 4 leaves only 4 to append and display.
                                items = Stream.of(items)
                                        .filterNot(a -> loadedIds.contains(a.getId()))
                                        .toList();

                                ads.addAll(items);
                            }

                            // The page advances only after a non-empty page, so the next load asks
                            // for the following one.
                            ++request.page;

                            // Only the new items are sent, with replace false, so the view appends
                            // them.
                            view.showAdverts(items, false);
                        }
                        else { // empty list was received
                            // An empty first page means the query has no results at all, so an
                            // empty-state block is chosen; an empty later page just ends paging.
                            if (request.page == 1) { // first (empty) page has been received
                                handleEmptyAdsList();
                            }

                            // this will prevent loading any following pages
                            ++request.page;
                            // Incrementing the page also makes any stale snapshot of this request
                            // unequal.
                            canFetchMore = false;
                        }

                        if (response.getResult().getCategories() != null && !response.getResult().getCategories().isEmpty()) {
                            // Like counts, categories are replaced only by a non-empty list.
                            categories = response.getResult().getCategories();
                        }

                    } else { // show error
                        switch (response.getStatus()) {
                            // A not-found page ends paging without any message.
                            case S_NOT_FOUND: // page not found, prevent making new requests
                                canFetchMore = false;
                                break;

                            case S_USER_BLOCKED:
                                // no more requests, we need to block UI immediately
                                canFetchMore = false;
                                // Paging stops first so no further requests are made while the
                                // blocked screen is shown.
                                onUserBlocked(response.getErrorBody());
                                break;

                            case S_ERROR:
                                // Generic errors keep canFetchMore unchanged, so a later
                                // loadMoreAds can retry the same page.
                                view.showLoadingError();
                                break;

                            default:
                                // All other statuses are passed with the error body to the view's
                                // common handler.
                                view.handleError(response.getStatus(), response.getErrorBody());
                                break;
                        }
                    }
                }
            }
        );
    }

    /**
     * Picks the empty-state block after an empty first page. Without category filter or search
     * text it shows the section's "no adverts" block, or the all-sections block when every count
     * is zero; with a filter or text it shows the "nothing found" block for the current request.
     */
    private void handleEmptyAdsList() {
        // we show either 1) no adverts block 2) no results block
        if (!request.hasFilter() && (request.searchText == null || request.searchText.isEmpty())) {
            // we show "No adverts in this section" and maybe suggest to create new ad
            // if there is no adverts at all - show additional "post ad" animation
            final boolean hasNoAds = adsCounts != null
                    && Stream.of(adsCounts.values())
                    .reduce((i1, i2) -> i1 + i2)
                    .orElse(0) == 0;
            // hasNoAds sums all section counts, e.g. ACTIVE 0 and DRAFT 0 give 0, so it holds; if
            // counts are unknown it is false and the per-section block is shown.
            if (hasNoAds) {
                view.showNoAdvertsBlock(AdsSection.ALL);
                // The post-ad animation is skipped for agent profiles.
                if (!JijiApp.app().getProfileManager().isAgent()) {
                    view.showPostAdAnimation();
                }

            } else {
                view.showNoAdvertsBlock(request.section);
            }

        } else {
            // we show "No adverts were found" and suggest to cleanup filters to see all ads
            view.showNoAdvertsFoundBlock(request);
        }
    }

    /**
     * Records the current section's server count as seen, in memory and in AdPrefs, writing only
     * when it differs from the stored value. ALL is skipped and a section missing from the counts
     * is left untouched.
     */
    private void saveCurrentSectionCountAsViewed() {
        // don't store 'all' view sections
        if (request.section != AdsSection.ALL && adsCounts != null) {
            // we can save to memory & storage that we have viewed this category
            final Integer origCount = adsCounts.get(request.section);
            if (origCount != null) {
                final Integer viewedCount = lastVisitedCounts.get(request.section);
                if (viewedCount == null || !viewedCount.equals(origCount)) {
                    lastVisitedCounts.put(request.section, origCount);
                    AdPrefs.setProfileAdvertsCount(appContext, request.section, origCount);
                }
            }
        }
    }

    /**
     * The click listener's parameter shadows the view field, hence this.view; clicking passes the
     * original error body to the view's blocked-user handling.
     */
    private void onUserBlocked(final JSONObject json) {
        view.showBlocked(
                appContext.getString(R.string.account_suspended),
            view -> this.view.handleError(Status.S_USER_BLOCKED, json));
    }

    /**
     * True when the view is detached or closing; callbacks use it to skip UI calls.
     */
    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * Null or the already shown section is ignored; a different section updates the tab UI and
     * restarts loading from page 1 with the same search text and category.
     */
    void setCurrentSection(AdsSection section) {
        if (section == null) return;

        if (request.section != section) {
            // change tab, reset request params
            request.section = section;
            displayCurrentTab();
            forceReloadAds();
        }
    }

    /**
     * Cancels any in-flight request, clears the list and paging state, tells the view to clear its
     * list, and starts loading page 1. Since isLoading is false and canFetchMore true when
     * loadMoreAds runs, a new request always starts.
     */
    void forceReloadAds() {
        try {
            if (lastRequestTask != null) {
                // Cancel failures are printed and ignored so the reset still happens.
                lastRequestTask.cancel();
                lastRequestTask = null;
            }
        } catch (Exception ignored) { ignored.printStackTrace(); }
        isLoading = false;

        totalFound = -1;
        request.page = 1;
        ads = null;
        canFetchMore = true;

        view.showAdverts(null, true);

        // Refreshes the filter indicator because callers such as searchCategory change the
        // category just before reloading.
        view.showFilterState(request.hasFilter());

        loadMoreAds();
    }

    void openSingleTop(AdEditableItem ad) {
        manager().openSingleTop(ad, createMyAdsRequestWithCurrentTab());
    }

    /**
     * Created lazily on first use with the view's navigation callbacks and reused for all later
     * actions.
     */
    private AdvertManager manager() {
        if (manager == null) {
            manager = new AdvertManager(view.callbacks());
        }
        return manager;
    }

    /**
     * Builds a user-adverts page request pointing at the current tab; it is passed along when
     * opening purchase and top pages.
     */
    private PageRequest createMyAdsRequestWithCurrentTab() {
        final PageRequest r = RequestBuilder.makeUserAds();
        r.setExtra(request.section.getSlug());
        return r;
    }

    /**
     * Opens the edit page for the given post id without touching local state.
     */
    void openUnchangedAdvert(int postId) {
        // make navigation request with ad id
        view.callbacks().getRouter().open(
            RequestBuilder.makeEditAd(postId)
        );
    }

    /**
     * Adverts that can be closed are closed; all others go to deletion.
     */
    void closeOrDeleteAd(AdEditableItem ad) {
        if (ad.canClose()) {
            closeAd(ad);
        } else {
            deleteAd(ad);
        }
    }

    /**
     * Asks the manager to delete and, on success, decrements the source section count and removes
     * the ad from the shown list. Any exception in that update is caught and printed.
     */
    private void deleteAd(AdItem ad) {
        manager().deleteAd(ad, new AdvertManager.OnAdDeletedListener() {

            // Section and its count are captured when deletion starts, so the callback adjusts the
            // tab the ad was in even if the user switched tabs meanwhile.
            private final AdsSection sourceSection = request.section;
            private final Integer sourceSectionAdsCount = getSectionAdsCount(request.section);

            @Override
            public void onAdDeleted(AdItem deleted) {
                final boolean finishing = isFinishing();
                if (!finishing) {
                    view.showInstantMessage(2000, R.string.ad_deleted_tmpl, new Object[]{deleted.getTitle()});
                }

                try {
                    // let's try to alter the adsCounts (if it is applicable)
                    if (changeSectionCountSafe(sourceSection, sourceSectionAdsCount, -1) && !finishing) {
                        showAdsCounts();
                    }

                    // let's try to remove ad from the displayed list (if needed)
                    int index = ads.indexOf(deleted);
                    // Removal uses list equality of AdItem; when found the whole list is re-sent
                    // with replace true.
                    if (index >= 0) {
                        ads.remove(index);
                        if (!finishing) {
                            view.showAdverts(ads, true);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies a delta to a section count only when it is still the value captured at action start.
     * Example: captured 5, current 5, change -1 stores 4 and returns true; if a reload changed it
     * to 7 meanwhile, or 0 minus 1 would go negative, nothing changes and false is returned.
     */
    private boolean changeSectionCountSafe(AdsSection section, Integer knownCount, int change) {
        if (this.adsCounts == null) return false; // there are no current counts
        if (knownCount == null) return false; // there was error when we requested total count
        final Integer currentCount = getSectionAdsCount(section);
        if (!knownCount.equals(currentCount)) return false; // counters have changed since last saved state

        final int output = knownCount + change;
        if (output >= 0) {
            this.adsCounts.put(section, output);
            // Keeps the viewed count in step when the changed section is the one on screen, so the
            // new value is not shown as unseen.
            if (section == this.request.section) {
                saveCurrentSectionCountAsViewed();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when counts are unknown and 0 for a section missing from the map, e.g. no DRAFT
     * key gives 0.
     */
    private Integer getSectionAdsCount(AdsSection section) {
        return adsCounts == null ? null : adsCounts.get(section) == null ? 0 : adsCounts.get(section);
    }

    /**
     * Closes an advert and moves it between count buckets: the source section loses one and CLOSED
     * gains one, each checked independently against its captured value.
     */
    private void closeAd(AdItem ad) {
        manager().closeAd(ad, new AdvertManager.OnAdClosedListener() {

            private final AdsSection sourceSection = request.section;
            private final Integer sourceSectionAdsCount = getSectionAdsCount(request.section);
            // CLOSED's count is captured too because it is incremented in the callback.
            private final Integer closedSectionAdsCount = getSectionAdsCount(AdsSection.CLOSED);

            @Override
            public void onAdClosed(AdItem closed) {
                final boolean finishing = isFinishing();
                if (!finishing) {
                    view.showInstantMessage(2000, R.string.ad_closed);
                }

                // what to do here:
                // 1) modify status of this advertisement
                closed.setStatus("closed");
                // A closed editable ad is marked renewable, which matches renewAd's reactivation
                // path for closed ads.
                if (closed instanceof AdEditableItem) {
                    ((AdEditableItem) closed).setCanRenew(true);
                }

                // 2) update section counts but only if there are initial counts already
                if (adsCounts != null) {
                    // we change both a) current section count & b) closed ads count
                    changeSectionCountSafe(sourceSection, sourceSectionAdsCount, -1);

                    // Each change may fail on its own, so one bucket can update while the other
                    // does not; counts are redrawn either way while the view is alive.
                    changeSectionCountSafe(AdsSection.CLOSED, closedSectionAdsCount, 1);

                    if (!finishing) {
                        showAdsCounts();
                    }
                }

                // 3) remove ad from list if required
                if (ads != null) {
                    // Removes the closed ad from the list shown, even when the current tab is ALL.
                    int index = ads.indexOf(closed);
                    if (index >= 0) {
                        ads.remove(index);
                        if (!finishing) {
                            view.showAdverts(ads, true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests a top for an advert. A non-empty tops result refreshes that advert in the list; an
     * empty one opens the single top purchase page; a null tops value leaves the list alone. Any
     * message is shown independently of the tops result.
     */
    void topAd(final AdItem ad) {
        // show message if there is one,
        // open 'single top purchase' page if no tops available
        manager().topAd(ad, (advert, message, timerMs, tops) -> {
            final boolean finishing = isFinishing();

            if (tops != null && !finishing) {
                if (tops.length() > 0) {
                    view.updateAdvert(advert);

                } else { // open 'single top purchase' page
                    manager().openSingleTop(advert, createMyAdsRequestWithCurrentTab());
                }
            }

            if (!finishing && message != null && !message.isEmpty()) {
                view.showInstantMessage(2000, message);
            }
        });
    }

    /**
     * Publishes a draft; success moves one count from DRAFT to MODERATION and removes the ad from
     * the list, while a premium requirement may lead to top usage or a purchase page.
     */
    private void publishDraftAd(AdItem ad) {
        manager().publishDraftAd(ad, new AdvertManager.OnDraftAdPublishedListener() {

            // Both counts are captured up front for the safe count changes in the callback.
            private final Integer draftAdsCount = getSectionAdsCount(AdsSection.DRAFT);

            // ad is on moderation now
            private final Integer moderationAdsCount = getSectionAdsCount(AdsSection.MODERATION);

            @Override
            public void onDraftAdPublished(AdItem ad) {
                final boolean finishing = isFinishing();
                if (!finishing) {
                    view.showInstantMessage(1000, R.string.ad_published);
                }

                // 2) update section counts but only if there are initial counts already
                if (adsCounts != null) {
                    // Decrement and increment are independent; if the captured values are stale
                    // either may be skipped.
                    changeSectionCountSafe(AdsSection.DRAFT, draftAdsCount, -1);
                    changeSectionCountSafe(AdsSection.MODERATION, moderationAdsCount, 1);
                    if (!finishing) {
                        showAdsCounts();
                    }
                }

                // 3) remove ad from list if required
                if (ads != null) {
                    int index = ads.indexOf(ad);
                    if (index >= 0) {
                        ads.remove(index);
                        if (!finishing) {
                            view.showAdverts(ads, true);
                        }
                    }
                }
            }

            // Handles publishing that needs payment. With use_top set, the ad is first offered a
            // top; without it, a non-null can_post_with list leads straight to the purchase page.
            // If neither applies, nothing happens.
            @Override
            public void onDraftAdPremiumRequired(final AdItem ad, final JSONObject json) {
                // known logic:
                // 1) need to check if we have enough tops
                // 2) open 'premium purchase' page if no tops available

                if (view == null || view.isFinishing()) return;

                if (json.optBoolean("use_top", false)) {
                    manager().topAdRequired(
                        ad,
                        (advert, message, timeoutMs, tops) -> {
                            if (view == null || view.isFinishing()) return;

                            // A successful top reuses onDraftAdPublished so counts and list get
                            // the same update as a direct publish.
                            if (tops != null && tops.length() != 0) {
                                onDraftAdPublished(advert);
                            } else {
                                view.showInstantMessage(1000, R.string.no_tops_buy_and_publish);
                                buyPremiumAndPublishAd(advert, json);
                            }
                        }
                    );
                } else if (!json.isNull("can_post_with")) {
                    buyPremiumAndPublishAd(ad, json);
                }

            }

            // Opens the premium picker for draft publishing, carrying packages, the can_post_with
            // key order, messages (falling back to page_params when absent) and a payment-required
            // flag.
            private void buyPremiumAndPublishAd(final AdItem ad, final JSONObject json) {
                if (view == null || view.isFinishing()) return;

                final PageRequest r = RequestBuilder.makePremiumPicker(
                    PickerOrigin.PUBLISH_DRAFT,
                    (int) ad.getId(),
                    ProfileAdvertsPresenter.this.createMyAdsRequestWithCurrentTab()
                );
                try {
                    r.setParams(
                        new JSONObject()
                            .put("packages", json.optJSONObject("packages"))
                            .put("ordered_key_list", json.optJSONArray("can_post_with"))
                            .put("messages", json.optJSONObject("messages") == null ? json.optJSONObject("page_params") : json.optJSONObject("messages"))
                            .put("payment_required", true)
                    );
                    // Marks the params as complete data for the opened page; on a JSON error the
                    // picker still opens without them.
                    r.setDataReady(true);
                } catch (Exception ignored) { ignored.printStackTrace(); }

                view.callbacks().getRouter().open(r);
            }
        });
    }

    /**
     * Drafts are routed to publishDraftAd. Other adverts are reactivated when viewed in CLOSED or
     * already marked closed, otherwise renewed in place.
     */
    void renewAd(AdItem ad) {
        if (ad instanceof AdEditableItem && ((AdEditableItem) ad).isDraft()) {
            // this is final stage of Ad draft publish process
            publishDraftAd(ad);
            return;
        }

        // if we are in 'closed' section or ad has status closed (i.e. someone changed state on backend)
        final boolean reactivate = request.section == AdsSection.CLOSED || "closed".equals(ad.getStatus());

        manager().reactivateOrRenewAd(
            ad,
            new AdvertManager.OnRenewAdResultListener() {

                // Source section and ACTIVE counts are captured now, because reactivation moves
                // one ad from the source section into ACTIVE.
                private final AdsSection sourceSection = request.section;
                private final Integer sourceSectionAdsCount = getSectionAdsCount(request.section);
                private final Integer targetSectionAdsCount = getSectionAdsCount(AdsSection.ACTIVE);

                @Override
                public void onAdRenew(AdItem ad, Status error) {
                    // Continues only when the view reports nothing to handle for the returned
                    // status; the publish date is renewed and the ad marked not renewable.
                    if (view != null && !view.handleError(error, null)) {
                        ad.renewPublishDate();

                        if (ad instanceof AdEditableItem) {
                            ((AdEditableItem) ad).setCanRenew(false);
                        }

                        // Reactivation moves the ad between buckets and removes it from the list
                        // only if the user is still on the section it came from; a plain renewal
                        // just refreshes the item.
                        if (reactivate) {
                            if (adsCounts != null) {
                                // remove ad from source section
                                changeSectionCountSafe(sourceSection, sourceSectionAdsCount, -1);
                                // add ad to target section
                                changeSectionCountSafe(AdsSection.ACTIVE, targetSectionAdsCount, 1);
                                showAdsCounts();
                            }

                            // remove ad from items list (if it is present)
                            if (ads != null && request.section.equals(sourceSection)) {
                                final int index = ads.indexOf(ad);
                                if (index >= 0) {
                                    ads.remove(index);
                                    view.showAdverts(ads, true);
                                }
                            }

                        } else {
                            // need to update ad item
                            view.updateAdvert(ad);
                        }

                        view.showInstantMessage(
                            1000,
                            reactivate ? R.string.ad_reactivated : R.string.ad_renewed
                        );
                    }
                }

                // Failure shows the server message only when one is present and the view is alive.
                @Override
                public void onAdRenewFailed(String message, Status error) {
                    if (message != null && !message.isEmpty() && view != null && !view.isFinishing()) {
                        view.showInstantMessage(1000, message);
                    }
                }

                // A recommended premium opens the renew picker without extra params.
                @Override
                public void onAdRenewPremiumRecommended(AdItem ad) {
                    if (view != null && !view.isFinishing()) {
                        final PageRequest r = RequestBuilder.makePremiumPicker(
                            PickerOrigin.RENEWAD,
                            (int) ad.getId(),
                            createMyAdsRequestWithCurrentTab()
                        );
                        view.callbacks().getRouter().open(r);
                    }
                }

                // Required payment opens the paid renewal picker with packages, the can_renew_with
                // key order and messages, mirroring the draft purchase params.
                @Override
                public void onAdRenewPremiumRequired(AdItem ad, JSONObject json) {
                    if (view != null && !view.isFinishing()) {
                        final PageRequest r = RequestBuilder.makePremiumPicker(
                            PickerOrigin.PAID_RENEW,
                            (int) ad.getId(),
                            createMyAdsRequestWithCurrentTab()
                        );
                        try {
                            r.setParams(
                                new JSONObject()
                                    .put("packages", json.optJSONObject("packages"))
                                    .put("ordered_key_list", json.optJSONArray("can_renew_with"))
                                    .put("messages", json.optJSONObject("messages") == null ? json.optJSONObject("page_params") : json.optJSONObject("messages"))
                                    .put("payment_required", true)
                            );
                            r.setDataReady(true);
                        } catch (Exception ignored) { ignored.printStackTrace(); }

                        view.callbacks().getRouter().open(r);
                    }
                }
            }
        );
    }

    /**
     * Any text, including null or empty, replaces the query and reloads from page 1.
     */
    void searchText(String text) {
        request.searchText = text;
        forceReloadAds();
    }

    /**
     * Category 0 clears the filter; the indicator is updated before the reload.
     */
    void searchCategory(int category) {
        request.categoryId = category;
        view.showFilterState(request.hasFilter());
        forceReloadAds();
    }

    /**
     * Without known categories the picker gets a null list. Otherwise the ids are converted to an
     * int array, resolved by the categories provider, and an id 0 "All categories" entry is
     * prepended, matching categoryId 0 as no filter; any failure falls back to the null list.
     */
    void openCategoryPicker() {
        if (categories == null || categories.isEmpty()) {
            view.openCategoryPicker(null, request.categoryId);

        } else {
            try {
                int[] ids = new int[categories.size()];
                for (int i = 0; i < categories.size(); ++i) {
                    ids[i] = categories.get(i);
                }
                List<Category> items = JijiApp.app().getCategoriesProvider().getItems(ids);
                items.add(0, new Category(0, 0, "All categories", null, 0));
                view.openCategoryPicker(items, request.categoryId);
            } catch (Exception e) {
                e.printStackTrace();
                view.openCategoryPicker(null, request.categoryId);
            }
        }
    }

    AdsSection getCurrentSection() {
        return request.section;
    }

}
