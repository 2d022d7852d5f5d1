/*
 * Drives the home screen, which shows a fixed grid of categories and an endlessly paged list of
 * recommended ("trending") ads from the API. setInitialData restores state from a saved
 * PageRequest and drops it when it has expired or belongs to another region. present pushes
 * categories and cached ads to the view and schedules a first fetch when nothing is cached, and
 * loadRecommendedAds appends each new page after removing duplicates. The fields ads, page,
 * canFetchMore and loading are shared between these calls and the asynchronous response callback,
 * and saveToRequest writes them back so a later setInitialData can restore them.
 */
package ng.jiji.app.pages.home;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.analytics.impressions.ImpressionItem;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.pages.home.model.CategoriesListModel;
import ng.jiji.app.pages.home.model.RecommendedAdList;
import ng.jiji.app.pages.home.views.IHomeView;
import ng.jiji.base.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.CategoryItem;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Passed to isDataExpired as the window within which saved trending data may be reused.
     */
    private static final long TRENDING_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(30);
    /**
     * One-second delay before the automatic first-page fetch posted by present and onViewStarted.
     */
    private static final long TRENDING_ADS_LOAD_TIMEOUT = TimeUnit.SECONDS.toMillis(1);

    private final IListingCTRTracker ctrTracker;

    /**
     * Null means nothing is loaded yet or the saved data was discarded; each successful page is
     * appended to it.
     */
    private List<AdItem> ads;
    /**
     * Next page number to request; it is raised by one only after a page adds at least one new ad.
     */
    private int page;
    private int regionId;
    /**
     * Set to false after an empty page or a page of duplicates, which makes loadRecommendedAds a
     * no-op until setInitialData resets it.
     */
    private boolean canFetchMore;
    /**
     * Prevents overlapping requests; it is set before the API call and cleared first thing in the
     * response callback.
     */
    private boolean loading;
    /**
     * Carried over from the restored request's creation time and written back by saveToRequest, so
     * the expiry window counts from that time.
     */
    private long lastSuccessfulRequestTime;
    private Context appContext;
    /**
     * Set when trending is tapped with no ads, so the view scrolls once the first items arrive.
     */
    private boolean scrollToTrendingOnLoad;

    public HomePresenter(IHomeView view, IListingCTRTracker ctrTracker) {
        super(view);
        this.ctrTracker = ctrTracker;
        appContext = view.getApplicationContext();
    }

    /**
     * A null request leaves ads as they are and raises a page below 1 to 1; only region and
     * paging flags are reset.
     */
    public void setInitialData (PageRequest request) {
        // The region is re-read on every restore, so a region change since the request was saved
        // is caught below.
        regionId = Prefs.getRegion(appContext);
        canFetchMore = true;

        if (request != null) {
            lastSuccessfulRequestTime = request.getCreationTime();

            boolean expired = request.isDataExpired(TRENDING_EXPIRATION_TIME);
            // saved data belongs to another region, so it can't be reused
            if (request.getRegionId() > 0 && request.getRegionId() != regionId) {
                expired = true;
                request.setRegionId(regionId);
            }

            // Expired or missing data resets every saved paging and scroll value in the request,
            // so the list starts again from page 1.
            if (expired || request.getData() == null) {
                ads = null;
                request.setSelectedItemIndex(0);
                request.setPageAdapterExtraOffset(0);
                request.setPageAdapterPosition(0);
                request.setDataCount(-1);
                request.setData((List) null);
                request.setPage(1);
                page = 1;
            } else {
                // Reusable data is parsed into a fresh list, and fetching resumes at the saved
                // page; for example, saved page 3 makes the next request ask for page 3.
                ads = new ArrayList<>();
                Parsers.forAdList().parseList(request.getData(), ads);
                page = request.getPage();
                if (page < 1) page = 1;
                canFetchMore = request.canFetchMore();
            }
        } else if (page < 1) {
            page = 1;
        }

        // Flags from earlier state are cleared so they can neither block the next load nor trigger
        // an unexpected scroll.
        scrollToTrendingOnLoad = false;

        loading = false;
    }

    public void saveToRequest (PageRequest request) {
        // An empty list is saved as expired page-1 state, so the next restore discards it and
        // fetches again.
        if (ads == null || ads.isEmpty()) {
            request.setPage(1);
            request.setData((List) null);
            request.setCanFetchMore(true);
            request.setDataExpired(true);
            request.setRegionId(regionId);
        }else{
            request.setPage(page);
            request.setCreationTime(lastSuccessfulRequestTime);
            // Serialized with the same ad-list parser that setInitialData uses to read it back.
            request.setData(Parsers.forAdList().saveList(ads, new ArrayList<>()));
            request.setRegionId(regionId);
            request.setCanFetchMore(canFetchMore);
        }
    }

    private void loadCategories () {
        List<? extends CategoryItem> cats = CategoriesListModel.getHomeCategories();
        view.showCategories(cats);
    }

    public boolean isEmpty () {
        return ads == null || ads.isEmpty();
    }

    public void present () {
        loadCategories();

        // Cached ads reach the view before any fetch; with none cached, the first page is
        // requested after the one-second delay.
        view.showAdverts(ads, true);

        if (isEmpty()) {
            postDelayedSafe(this::loadRecommendedAdsFirstPage, TRENDING_ADS_LOAD_TIMEOUT);
        }

        view.restoreScrollPosition();
    }

    /**
     * A detached view counts as finishing, so callbacks stop touching it.
     */
    private boolean isFinishing () {
        return view == null || view.isFinishing();
    }

    public void loadRecommendedAds() {
        if (loading || !canFetchMore || isFinishing()) return;

        loading = true;
        view.showLoadingState(true);

        // region_id is sent only for a positive region; a JSON failure is ignored and the request
        // goes out with whatever was added.
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            if (regionId > 0)
                params.put("region_id", regionId);
        } catch (Exception ignored) {}

        // The X-listing ID of the first loaded ad accompanies later pages; it is null on the very
        // first fetch.
        String lastXListingID = null;
        if (ads != null && !ads.isEmpty()) {
            lastXListingID = ads.get(0).getXListingID();
        }

        JijiApp.app().getApi().recommendedAds(
                params,
                lastXListingID,
                new RecommendedAdList.Parser(page, ads != null ? ads.size() : 0),

                response -> {
                    // Cleared before the finishing check, so a response that arrives after the
                    // view closes still unblocks future loads.
                    loading = false;
                    if (isFinishing()) return;
                    view.showLoadingState(false);

                    if (!response.isSuccess()) {
                        // A plain S_ERROR shows the generic loading error; any other failure
                        // status goes to handleError together with the error body.
                        if (response.getStatus() == Status.S_ERROR) {
                            view.showLoadingError();
                        } else {
                            view.handleError(
                                    response.getStatus(),
                                    response.getErrorBody());
                        }
                        return;
                    }

                    // Ids of ads already shown, used to filter the incoming page.
                    Set<Long> idSet = new HashSet<>();
                    if (ads == null) {
                        ads = new ArrayList<>();
                    } else {
                        for (AdItem ad : ads)
                            idSet.add(ad.getId());
                    }

                    List<AdItem> newItems = response.getResult().getItems();

                    // An empty page marks the end of the list, and nothing is appended.
                    if (newItems == null || newItems.isEmpty()) {
                        canFetchMore = false;
                        return;
                    }

                    // skip ads that are already in the list
                    newItems = Stream.of(newItems)
                            .filter(ad -> {
                                // HashSet.add returns false for an id already seen, which also
                                // drops repeats within the same page; each kept ad is stamped with
                                // the page number it came from.
                                if (idSet.add(ad.getId())) {
                                    ad.setListPage(page);
                                    return true;
                                }
                                return false;
                            })
                            .toList();

                    // For example, if page 1 returns 20 new ads, the tracker starts a new listing,
                    // page becomes 2, and only those 20 are sent to the view.
                    if (!newItems.isEmpty()) {
                        if (page == 1)
                            ctrTracker.startNewListing();
                        ++page;
                        canFetchMore = true;
                        ads.addAll(newItems);

                        if (scrollToTrendingOnLoad) {
                            scrollToTrendingOnLoad = false;
                            view.scrollToTrending();
                        }

                        view.showAdverts(newItems, false);
                    } else if (!ads.isEmpty()) {
                        canFetchMore = false;
                    } else {
                        canFetchMore = true;
                        page = 1;
                    }
                });
    }

    /**
     * With no ads, the scroll is deferred to the response callback; the flag stays set even if a
     * request is already in flight, so that request's result triggers it.
     */
    public void trendingClicked() {
        if (isEmpty()) {
            scrollToTrendingOnLoad = true;
            loadRecommendedAds();
        } else {
            view.scrollToTrending();
        }
    }

    /**
     * The delayed post does nothing if pages were loaded or a load started during the delay.
     */
    private void loadRecommendedAdsFirstPage() {
        if (page <= 1 && !loading) {
            loadRecommendedAds();
        }
    }

    /**
     * Schedules the same delayed first-page fetch as present when the list is still empty.
     */
    public void onViewStarted() {
        if (isEmpty()) {
            postDelayedSafe(this::loadRecommendedAdsFirstPage, TRENDING_ADS_LOAD_TIMEOUT);
        }
    }

    @Override
    public void onViewInactive() {
        super.onViewInactive();
        // Closes the CTR listing that the first loaded page opened.
        ctrTracker.finishListing(true);
    }

    /**
     * Builds an impression from the list position, page and hash stamped on the ad, tagged with
     * the "trending" source.
     */
    public void trackAdView(AdItem ad) {
        ImpressionItem item = new ImpressionItem(
                ad.getId(),
                ad.getListPosition(),
                ad.getListPageNum(),
                ad.getListHash(),
                ad.getXListingID(),
                ad.isTop(),
                "trending",
                null);
        ctrTracker.onImpression(item);
    }

    /**
     * Sends the same impression data as trackAdView, reported as a click.
     */
    public void trackAdClick(AdItem ad) {
        ImpressionItem item = new ImpressionItem(
                ad.getId(),
                ad.getListPosition(),
                ad.getListPageNum(),
                ad.getListHash(),
                ad.getXListingID(),
                ad.isTop(),
                "trending",
                null);
        ctrTracker.onClick(item);
    }

    /**
     * The link comes from the remote-config prefs key home_hot_deals_api_url, falling back to
     * URL.LANDING_DISCOUNT_ADS(); JSONObject.put declares JSONException, and any failure is only
     * printed.
     */
    public void openHotDealsPage () {
        try {
            PageRequest pageRequest =
                    RequestBuilder.makeDynamicAdvertList(
                            new JSONObject()
                                    .put("method", "GET")
                                    .put("link",
                                            JijiApp.app()
                                                    .getConfigProvider()
                                                    .getPrefs()
                                                    .getString(
                                                            "home_hot_deals_api_url",
                                                            URL.LANDING_DISCOUNT_ADS()))
                                    .put("title", appContext.getString(R.string.hot_deals)));

            view.callbacks().getRouter().open(pageRequest);
        } catch (Exception ex) {
            ex.printStackTrace(); //unexpected
        }
    }
}
