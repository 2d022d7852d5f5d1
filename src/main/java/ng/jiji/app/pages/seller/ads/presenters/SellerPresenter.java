/*
 * Runs a seller's ads page by keeping a paging request and the accumulated ads and profile data,
 * loading one page at a time from the API and pushing the profile and ads to the view.
 * setInitialData must run first, because request and data stay null until then and almost every
 * other method reads them. present either starts a fresh load or shows the restored items again.
 * The loading flag lets only one fetch run at a time, and its callback appends the page, moves the
 * page counter on and redraws. Changing the sort order or category resets everything and reloads
 * through loadFirst.
 */
package ng.jiji.app.pages.seller.ads.presenters;

import com.annimon.stream.Stream;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.analytics.impressions.ImpressionItem;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.seller.ads.models.SellerSortOrder;
import ng.jiji.app.pages.seller.ads.views.ISellerView;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.SplitterListItem;
import ng.jiji.categories.entities.Category;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class SellerPresenter extends BasePresenter<ISellerView> {

    private final IListingCTRTracker ctrTracker;

    private SellerAdsRequest request;
    private SellerAdsData data;

    /**
     * Set to true before each API call and cleared in that call's callback, or by loadFirst when
     * it abandons the call.
     */
    private boolean loading;
    /**
     * Handle to the in-flight API call, kept so loadFirst can cancel it when a load restarts.
     */
    private ICancellable currentRequest;

    public SellerPresenter(ISellerView view, IListingCTRTracker ctrTracker) {
        super(view);
        this.ctrTracker = ctrTracker;
        loading = false;
    }

    @Override
    public void onViewInactive() {
        super.onViewInactive();
        // Leaving the page closes the current impression listing; a new one opens when the next
        // page-1 response arrives.
        ctrTracker.finishListing(true);
    }

    public void setInitialData(PageRequest request) {
        int userId = request.getId();
        this.request = new SellerAdsRequest(userId, request);
        data = new SellerAdsData(userId, request);

        // The saved paginator is restored only when the restored data actually holds items.
        if (data.getItems() != null) {
            this.request.restorePaginator(request);
        }
    }

    public void saveToRequest(PageRequest request) {
        // Params are replaced with an empty object first, so both the request and the data write
        // into a clean object.
        request.setParams(new JSONObject());
        this.request.saveToRequest(request);
        data.saveToRequest(request);
    }

    public CharSequence getUserName() {
        return data.getProfile().getUserName();
    }

    public void present() {
        showProfile();
        view.showRequestFilters(request);

        // An empty request means nothing has been loaded or restored yet, so a first load starts;
        // otherwise the kept items are shown again at the saved scroll position.
        if (request.isEmpty()) {
            loadFirst();
        } else {
            showAds();
            view.restoreScrollPosition();
        }
    }

    private void showAds() {
        // Empty state: when no more pages remain and found is 0, the list shows a single splitter
        // with a message. For example, categoryId 0 gives the plain message, and a resolvable id
        // appends " in <b>title</b> category".
        if (!request.canFetchMore() && data.getFound() == 0) {
            int categoryId = request.getCategoryId();

            String message = view.getApplicationContext().getString(R.string.no_ads_found);
            try {
                String categoryName = categoryId > 0
                        ? JijiApp.app().getCategoriesProvider().getCategoryTitle(categoryId)
                        : null;
                if (categoryName != null) {
                    message += " in <b>" + categoryName + "</b> category";
                }
            } catch (Exception ex) {
                Event.NonFatal nonFatal = new Event.NonFatal(ex);
                JijiApp.app().getEventsManager().log(nonFatal);
            }

            view.showAds(Lists.newArrayList(new SplitterListItem(message)));
        } else {
            view.showAds(data.getItems());
        }
    }

    public void followingCountChanged(int delta) {
        data.getProfile().addFollowersCount(delta);
        // A delta of 0 also counts as followed.
        data.getProfile().setIsFollowed(delta >= 0);
        view.showFollowersCountChanged(data.getProfile(), delta);
    }

    public void loadFirst() {
        // The reset runs before the old call is cancelled and loading is cleared; otherwise the
        // loadMoreAds call below would return early because of the stale flag.
        reset();
        if (loading) {
            loading = false;
            try {
                if (currentRequest != null) {
                    currentRequest.cancel();
                    currentRequest = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        showAds();
        loadMoreAds();
    }

    public void loadMoreAds() {
        if (loading || !request.canFetchMore()) {
            return;
        }
        setLoading(true);
        // No sort value is sent for SORT_BY_ACTUAL or null; any other order is sent as its
        // lower-cased enum name.
        String sortOrder = request.getSortOrder() != null && request.getSortOrder() != SellerSortOrder.SORT_BY_ACTUAL
                ? request.getSortOrder().name().toLowerCase()
                : null;

        // Once ads are loaded, the first item's X listing ID goes along with the request, and the
        // parser is given the current page and the ad count so far.
        currentRequest = JijiApp.app().getApi().sellerAds(request.getUserId(), request.getPage(),
                request.getCategoryId(), sortOrder, request.getNewAdsFromDate(),
                data.adsCount() != 0 ? ((AdItem) data.getItems().get(0)).getXListingID() : null,
                new SellerAdsData.Parser(request.getPage(), data.adsCount()), response -> {
                    setLoading(false);

                    // Not found ends paging quietly, with no error shown and no page advance.
                    if (response.getStatus() == Status.S_NOT_FOUND) {
                        request.setCanFetchMore(false);
                        return;
                    }

                    // The callback can arrive after the view is gone. A true result from
                    // handleError means an error was dealt with there, and the result is then
                    // ignored.
                    if (view != null
                            && !view.handleError(response.getStatus(), response.getErrorBody())) {
                        SellerAdsData result = response.getResult();
                        if (result != null) {
                            // A page-1 result means a new listing, so the tracker closes the
                            // previous one and starts another.
                            if (request.getPage() == 1) {
                                ctrTracker.finishListing(false);
                                ctrTracker.startNewListing();
                            }

                            data.append(result);
                            // stop paging on an empty page or when one page already holds everything found
                            boolean canMore = data.getFound() == 0
                                    || result.getItems().size() < data.getFound();
                            boolean hasItems = result.getItems().size() > 0;
                            request.setCanFetchMore(hasItems && canMore);

                            // The page moves forward only after a usable result, so a failed
                            // response retries the same page next time.
                            request.setPage(request.getPage() + 1);

                            showProfile();
                            showAds();
                        }
                    }
                });
    }

    private void showProfile() {
        view.showProfile(data.getProfile());
    }

    public void setLoading(boolean value) {
        loading = value;
        // The flag is always updated, but the view is not touched once it is null or finishing.
        if (view != null && !view.isFinishing())
            view.showLoadingState(value);
    }

    public int getUserId() {
        return data.getProfile().getUserId();
    }

    public void trackShowContact() {
        JijiApp.app().getEventsManager().log(new Event.ShowContactUser(getUserId()));
    }

    public void trackCallContact() {
        JijiApp.app().getEventsManager().log(new Event.CallContactUser(getUserId()));
    }

    public void setSortOrder(SellerSortOrder sortOrder) {
        request.setSortOrder(sortOrder);
        view.showSortOrder(sortOrder);
        loadFirst();
    }

    public void setCategory(Category category) {
        // A null category is stored as 0, which the rest of this class treats as having no
        // category filter (see the categoryId > 0 checks).
        request.setCategoryId(category == null ? 0 : category.id);
        view.showFilterCategory(category);
        loadFirst();
    }

    public int getCategoryId() {
        return request.getCategoryId();
    }

    /**
     * Filters are cleared and shown again, but no reload is started here.
     */
    public void clearFilters() {
        request.clearFilters();
        view.showRequestFilters(request);
    }

    public void openCategoryPicker() {
        if (data.getCategories() == null || data.getCategories().isEmpty()) {
            view.showInstantMessage(1000, "No seller categories available!");
            return;
        }

        int categoryId = request.getCategoryId();
        // Preselection falls back to the first category when no filter is set or the stored id is
        // not in the seller's list.
        Category category = categoryId <= 0
                ? data.getCategories().get(0)
                : Stream.of(data.getCategories())
                .filter(c1 -> c1.id == categoryId)
                .findFirst()
                .orElse(data.getCategories().get(0));
        view.openCategoryPicker(data.getCategories(), category);
    }

    public void trackAdView(AdItem ad) {
        // Both impressions and clicks carry the ad's list position, page, hash and listing ID,
        // tagged with the "seller_ads" source.
        ImpressionItem impressionItem = new ImpressionItem(
                ad.getId(),
                ad.getListPosition(),
                ad.getListPageNum(),
                ad.getListHash(),
                ad.getXListingID(),
                ad.isTop(),
                "seller_ads",
                null
        );
        ctrTracker.onImpression(impressionItem);
    }

    public void trackAdClick(AdItem ad) {
        ImpressionItem impressionItem = new ImpressionItem(
                ad.getId(),
                ad.getListPosition(),
                ad.getListPageNum(),
                ad.getListHash(),
                ad.getXListingID(),
                ad.isTop(),
                "seller_ads",
                null
        );
        ctrTracker.onClick(impressionItem);
    }

    public void reset() {
        // The paginator and the accumulated data are cleared together so the next load starts from
        // the beginning.
        request.resetPaginator();
        data.reset();
    }

    public JSONObject getProfileJSON() {
        JSONObject profile = new JSONObject();
        data.getProfile().saveToJSON(profile);
        try {
            // user_id is added here because saveToJSON does not write it.
            profile.put("user_id", data.getProfile().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }
}
