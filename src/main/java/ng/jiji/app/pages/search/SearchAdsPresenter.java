/*
 * Runs a paged ad-search screen. setInitialData turns a PageRequest into a SearchRequest and keeps
 * the cached result list if it is still fresh. present() then either shows that list or starts a
 * new search. searchFirst resets the paging counters and the CTR listing, works out the first page
 * URL and calls search, whose async callback moves nextPageUrl, the counters and xListingId
 * forward. When the last page carries SearchExtendInfo, extendSearch restarts paging from the
 * extend URL and leaves total unchanged. Picker, sort, period, text and top-selection changes end
 * in searchFirst, and saveStateToRequest writes the paging state back in the form setInitialData
 * reads.
 */
package ng.jiji.app.pages.search;

import android.os.Bundle;
import android.util.SparseIntArray;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.IImpressionItem;
import ng.jiji.analytics.impressions.IImpressionsListener;
import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.analytics.impressions.ImpressionItem;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.search.CategoryAdList;
import ng.jiji.app.common.entities.search.SearchTimePeriod;
import ng.jiji.app.config.Flags;
import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.fields.TimePeriodField;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.filters.base.BaseFilterPresenter;
import ng.jiji.app.pages.search.model.ISearchAdsModel;
import ng.jiji.app.pages.search.views.ISearchAdsView;
import ng.jiji.app.pages.search.views.TopSelectionHeaderHolder;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.SearchExtendInfo;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.ITopSelectionViewModel;
import ng.jiji.bl_entities.filters.OtherSelectionFilterViewModel;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.categories.entities.Category;
import ng.jiji.datasets.CategoriesCache;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSingleSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.fields.fields.RentalTypeField;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for the search results page, built on the shared filter presenter; it also receives
 * chip taps from the top-selection header as its delegate.
 */
public class SearchAdsPresenter
        extends BaseFilterPresenter<ISearchAdsView, ISearchAdsModel, QuickFiltersForm>
        implements TopSelectionHeaderHolder.ITopSelectionFilterDelegate {

    /**
     * Thirty minutes; cached list data older than this is dropped in setInitialData, so present()
     * runs a fresh search instead of restoring it.
     */
    private static final long EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(30);

    /**
     * Bundle key for the fixed category id; when present in viewState it wins over the request id
     * in setInitialData.
     */
    public static final String PARAM_FIXED_PARENT_CATEGORY = "fixed_top_category";

    /**
     * Ad count from the last non-extended response; a negative value while not loading makes
     * updateSubtitle show an empty subtitle.
     */
    private int total = 0;
    /**
     * URL of the next page to fetch; null means paging is over, and searchNext then does nothing.
     */
    private String nextPageUrl = null;
    /**
     * True from search() until its callback or stopLoading; searchNext checks it so only one page
     * request runs at a time.
     */
    private boolean isLoading;
    /**
     * While true, responses no longer update total, the subtitle, periods, category stats or price
     * valuation.
     */
    private boolean isExtendedAds = false;
    private SearchExtendInfo extendInfo;

    /**
     * Holds the chosen chip for each top-selection filter; map keys allow at most one chip per
     * filter.
     */
    private final Map<TopSelectionFilter, ITopSelectionViewModel> selectedTopSelItems = new HashMap<>();

    /**
     * Per-category ad counts from the first page; when non-empty, openFieldValuePicker opens the
     * extended category picker with them. searchFirst resets it to null.
     */
    private SparseIntArray categoryAdsCount;
    /**
     * Time periods offered by the server; saved as the request's extra data and restored from it.
     */
    private List<SearchTimePeriod> periodFilterParams;
    private boolean isPriceValuationAvailable = false;

    /**
     * Set by searchText and consumed by the next successful response, which scrolls to the ads
     * once.
     */
    private boolean scrollToResults = false;

    /**
     * Together with totalAdsReceived, sent to the model as next page number and offset; after two
     * pages of 20 ads the next call asks for page 3 with 40 ads already received.
     */
    private int totalPagesReceived = 0;
    private int totalAdsReceived = 0;

    /**
     * Items parsed from a fresh cached request; present() shows them instead of searching, then
     * clears the field.
     */
    private List<IListItem> restoredList;

    private final IListingCTRTracker ctrTracker;
    /**
     * listingName and listingParams are copied into every ImpressionItem and are set anew by
     * setupNewCtrListing.
     */
    private String listingName;
    private JSONArray listingParams;

    /**
     * Taken from the first ad of each non-empty response and sent with the next page request;
     * searchFirst clears it.
     */
    private String xListingId;

    public SearchAdsPresenter(ISearchAdsView view, ISearchAdsModel model, IListingCTRTracker ctrTracker) {
        super(view, model);
        this.ctrTracker = ctrTracker;
    }

    @Override
    protected QuickFiltersForm createFiltersForm(IFormFieldFactory fieldFactory) {
        return new QuickFiltersForm(fieldFactory);
    }

    @Override
    protected IFormFieldFactory createFiltersFieldFactory() {
        return new QuickFilterFieldsFactory()
                .withPickerFields(this)
                .withCategoryField(JijiApp.app().getCategoriesProvider())
                .withRegionField(JijiApp.app().getRegionsProvider())
                .withDynamicSelectFields(this, this);
    }

    /**
     * Must run before present(): it sets the request, paging counters, fixed top category and
     * possibly restoredList from the saved PageRequest.
     */
    public void setInitialData(PageRequest request, Bundle viewState) {
        searchRequest = requestConverter.parsePageRequest(request);
        searchRequestData = new SearchRequestSnapshotStream(searchRequest);

        nextPageUrl = request.getExtraUrl();
        total = request.getDataCount();

        // The stored page is the next page to load (saveStateToRequest writes received + 1), so
        // page 3 gives 2 received pages; 0 or negative clamps to 0.
        totalPagesReceived = request.getPage() - 1;
        if (totalPagesReceived < 0)
            totalPagesReceived = 0;
        totalAdsReceived = 0;

        // The canFetchMore flag carries the price-valuation state inverted, matching
        // saveStateToRequest, which writes !isPriceValuationAvailable.
        isPriceValuationAvailable = !request.canFetchMore();

        // The fixed category comes from viewState first, then from a positive request id, else 0.
        int fixedCategoryId;
        if (viewState != null && viewState.containsKey(PARAM_FIXED_PARENT_CATEGORY)) {
            fixedCategoryId = viewState.getInt(PARAM_FIXED_PARENT_CATEGORY, 0);
        } else if (request.getId() > 0) {
            fixedCategoryId = request.getId();
        } else {
            fixedCategoryId = 0;
        }
        fixedTopCategoryId = 0;
        // The id is used directly if it has its own category page, else its top category if that
        // one has a page; in every other case, including a provider exception, fixedTopCategoryId
        // stays 0.
        if (fixedCategoryId > 0) {
            if (CategoriesCache.hasOwnCategoryPage(fixedCategoryId)) {
                fixedTopCategoryId = fixedCategoryId;
            } else {
                try {
                    int parentCategoryId = JijiApp.app().getCategoriesProvider().getTopCategoryId(fixedCategoryId);
                    if (CategoriesCache.hasOwnCategoryPage(parentCategoryId)) {
                        fixedTopCategoryId = parentCategoryId;
                    }
                } catch (Exception ex) {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(ex));
                }
            }
        }

        // Three cases: no data means a fresh search; expired data is discarded; otherwise the list
        // is parsed and restored.
        if (request.getData() == null) {
            restoredList = null;
        } else if (request.isDataExpired(EXPIRATION_TIME)) {
            request.setData((List) null);
            restoredList = null;
        } else {
            // Extra data is taken as the period list only when it is a non-empty List whose first
            // element is a SearchTimePeriod.
            if (request.getExtraData() instanceof List) {
                List<?> extra = (List<?>) request.getExtraData();
                if (!extra.isEmpty() && extra.get(0) instanceof SearchTimePeriod)
                    try {
                        //noinspection unchecked
                        periodFilterParams = (List<SearchTimePeriod>) extra;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
            }
            // Raw data is cleared after parsing. Only AdItem entries count toward
            // totalAdsReceived, and a SearchExtendInfo entry brings back extended mode.
            restoredList = new ArrayList<>();
            Parsers.forExtendedAdList(false)
                    .parseList(request.getData(), restoredList);
            request.setData((List) null);
            totalAdsReceived = 0;
            for (IListItem item : restoredList) {
                if (item instanceof AdItem) {
                    totalAdsReceived++;
                } else if (item instanceof SearchExtendInfo) {
                    extendInfo = (SearchExtendInfo) item;
                }
            }
            isExtendedAds = extendInfo != null;
        }
    }

    @Override
    public void present() {
        initFixedFilters();
        super.present();
        setPriceValuationAvailable(isPriceValuationAvailable);
        view.showSortsAndPeriodBlock(Flags.isActive("app_new_sorts_and_period"));
        view.showStaticFilters(filtersForm.getFixedFilters());
        view.showSortOrderField(filtersForm.getSortOrderField());
        updateTimePeriodFilter();
        view.showFavoriteState(searchRequest != null && searchRequest.getSubscriptionId() > 0, false, false);
        // Without a restored list, searchFirst(true) keeps the subscription id; otherwise the
        // cached list is shown, loading is cleared and the scroll position comes back.
        if (restoredList == null) {
            searchFirst(true);
        } else {
            showSearchRequestInfo();
            view.setContentUrlForBannerAds(model.createWebContentUrl(searchRequest));
            showAdvertsFirstPage(restoredList);
            restoredList = null;
            isLoading = false;
            view.restoreScrollPosition();
        }
    }

    /**
     * Builds the HTML subtitle. For example, total 120 with no region gives "Found <b>120</b> ads
     * in <b>" plus the country name; during loading only "Searching ads..." is shown, with no
     * location.
     */
    private void updateSubtitle() {
        if (searchRequest == null)
            return;

        String category = null;
        try {
            final int categoryId = searchRequest.getCategoryId();
            if (categoryId > 0) {
                category = JijiApp.app().getCategoriesProvider().getCategoryTitle(categoryId);
            }
        } catch (Exception ex) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(ex));
        }

        view.displayCurrentCategory(category);

        if (!isLoading && total < 0) {
            view.updateSubtitle("", false);
        } else {
            StringBuilder title = new StringBuilder();

            if (isLoading) {
                title.append("Searching ads...");
            } else {
                if (total == 0) {
                    title.append("<b>No ads found</b>");
                    // The category name is added only to the "No ads found" text, not to the count
                    // text.
                    if (category != null) {
                        title.append(" in ").append(category);
                    }
                } else {
                    title.append("Found <b>")
                            .append(total)
                            .append("</b> ads");
                }

                String location;
                try {
                    if (searchRequest.getRegionId() <= 0) {
                        location = JijiApp.app().getConfigProvider().getCountry();
                    } else {
                        Region region = JijiApp.app().getRegionsProvider().getRegion(searchRequest.getRegionId());
                        if (region != null) {
                            location = region.name;
                        } else {
                            // A region id the provider cannot resolve is reset to 0 in
                            // searchRequest, and the country name is shown instead.
                            searchRequest.setRegionId(0);
                            location = JijiApp.app().getConfigProvider().getCountry();
                        }
                    }
                    if (location != null && !location.isEmpty()) {
                        title.append(" in <b>")
                                .append(location)
                                .append("</b>");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            view.updateSubtitle(TextUtils.html(title.toString()), searchRequest.hasFilters());
        }
    }

    /**
     * Prefers the CategoryField among the fixed filters; if one exists but holds no category, it
     * returns null without asking the provider. Provider errors are logged and give null.
     */
    private String getCategorySlug() {
        if (searchRequest.getCategoryId() <= 0) {
            return null;
        }
        if (filtersForm.getFixedFilters() != null) {
            CategoryField field = Stream.of(filtersForm.getFixedFilters())
                    .filter(x -> x instanceof CategoryField)
                    .map(x -> (CategoryField) x)
                    .findFirst()
                    .orElse(null);
            if (field != null) {
                return field.getCategory() != null ? field.getCategory().slug : null;
            }
        }
        try {
            return JijiApp.app().getCategoriesProvider().getCategorySlug(searchRequest.getCategoryId());
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        return null;
    }

    public void searchFirst() {
        searchFirst(false);
    }

    /**
     * Closes the previous CTR listing with finishListing(false) and starts a new one; the params
     * become [["slug", slug]] when a category slug exists, else an empty array.
     */
    private void setupNewCtrListing() {
            JSONArray listingParams = new JSONArray();
            final String category = getCategorySlug();
            if (category != null) {
                listingParams.put(new JSONArray()
                        .put("slug")
                        .put(category));
            }
            ctrTracker.finishListing(false);
            listingName = "category";
            this.listingParams = listingParams;
            ctrTracker.startNewListing();

    }

    /**
     * Each first page, including the null list searchFirst shows to clear the screen, starts a new
     * CTR listing; showAdverts gets true here and false for appended pages.
     */
    private void showAdvertsFirstPage(List<? extends IListItem> items) {
        setupNewCtrListing();
        if (items != null && !items.isEmpty() && searchRequest.getCategoryId() == 29) {
            Flags.logInteraction("boosters_cars_category");
        }
        view.showAdverts(items, true);
    }

    /**
     * Resets the paging state and cancels any pending request before clearing the list. It calls
     * search() before showSearchRequestInfo, so isLoading is already true and the subtitle reads
     * "Searching ads...".
     */
    private void searchFirst(boolean keepFavoriteState) {
        categoryAdsCount = null;
        isExtendedAds = false;
        totalPagesReceived = 0;
        totalAdsReceived = 0;
        xListingId = null;
        // A changed search drops the subscription id and clears the favourite mark;
        // keepFavoriteState instead logs a search event when the text is not blank.
        if (!keepFavoriteState) {
            setSubscriptionId(-1);
        } else if (searchRequest.getText() != null && !searchRequest.getText().trim().isEmpty()) {
            JijiApp.app().getEventsManager().log(new Event.Search(searchRequest));
        }
        model.cancelSearch();
        showAdvertsFirstPage(null);
        view.setContentUrlForBannerAds(model.createWebContentUrl(searchRequest));
        nextPageUrl = model.getFirstPageUrl(getCategorySlug(), searchRequest, sortParams);
        search();
        if (view != null && !view.isFinishing()) {
            showSearchRequestInfo();
        }
        model.scheduleNewAdsOnSearchNotification(searchRequest);
    }

    private void showSearchRequestInfo() {
        updateSubtitle();
        // The sort field takes the request's sort only when sort orders are defined.
        if (!sortParams.getSortOrders().isEmpty()) {
            filtersForm.getSortOrderField().setValue(searchRequest.getSort());
        }
        view.showFiltersCount(searchRequest.filtersCount());
    }

    @Override
    protected void showFilterFields(boolean filterCategories) {
        super.showFilterFields(filterCategories);
        if (fixedTopCategoryId == 29 ||
                searchRequest.getCategoryId() == 29) {
            Flags.logInteraction("app_cars_top_selection_in_page");
            if (isFlagCarsTopSelection()) {
                List<? extends TopSelectionFilter> filters = model.provideTopSelectionFilters(29);
                if (filters != null) {
                    filtersForm.setTopSelectionFilters(filters);
                } else {
                    filters = filtersForm.getTopSelectionFilters();
                }
                findAllActiveTopSelectionItems(filters);
                view.showTopSelectionBlock(filters);
                showTopSelectionSelectedItems();
                return;
            }
        }
        List<? extends TopSelectionFilter> topSelectionFilters = filtersForm.getTopSelectionFilters();
        if (!topSelectionFilters.isEmpty()) {
            Flags.logInteraction("app_top_selection_v2");
        }
        if (isFlagTopSelectionActive()) {
            findAllActiveTopSelectionItems(topSelectionFilters);
            view.showTopSelectionBlock(topSelectionFilters);
            showTopSelectionSelectedItems();
        } else {
            topSelectionFilters = Collections.emptyList();
            selectedTopSelItems.clear();
            view.showTopSelectionBlock(topSelectionFilters); // to clear any previous content
        }
    }

    /**
     * A non-positive id hides the favourite state; a positive id leaves the view as it is, and the
     * caller updates it.
     */
    private void setSubscriptionId(int id) {
        searchRequest.setSubscriptionId(id);
        if (id <= 0)
            view.showFavoriteState(false, false, false);
    }

    /**
     * Does nothing while a page is loading or when no next page exists, so repeated scroll
     * triggers are ignored.
     */
    public void searchNext() {
        if (nextPageUrl == null) {
            return;
        }
        if (isLoading) {
            return;
        }
        search();
    }

    /**
     * The callback clears isLoading first. On failure it only shows the loading error; otherwise
     * it hides the spinner, lets the view handle error statuses, then merges the page.
     */
    private void search() {
        isLoading = true;
        if (view != null && !view.isFinishing()) {
            view.showLoadingState(true);
        }
        model.searchAdverts(
                nextPageUrl,
                totalPagesReceived + 1,
                totalAdsReceived,
                xListingId,
                response -> {
                    isLoading = false;
                    if (!response.isSuccess()) {
                            if (view != null && !view.isFinishing()) {
                                view.showLoadingError();
                            }
                            return;
                        }
                        if (view == null) {
                            return;
                        }
                        if (!view.isFinishing()) {
                            view.showLoadingState(false);
                        }
                        if (view.handleError(response.getStatus(), response.getErrorBody()))
                            return;
                        if (response.getResult() == null) {
                            return;
                        }
                        CategoryAdList adsData = (CategoryAdList) response.getResult();
                        if(adsData!=null){
                            if(adsData.getItems()!=null)
                            {
                                if(!adsData.getItems().isEmpty())
                                {
                                    // The first item of a non-empty page is cast to AdItem to take
                                    // the listing id that is sent with the next page request.
                                    xListingId = ((AdItem) adsData.getItems().get(0)).getXListingID();
                                }
                            }
                        }

                        List<IListItem> list = new ArrayList<>(adsData.getItems() != null ? adsData.getItems() : Collections.<IListItem>emptyList());

                        // Only the first page of a non-extended search refreshes price valuation,
                        // periods, category stats and hints.
                        if (totalPagesReceived == 0 && !isExtendedAds) {
                            setPriceValuationAvailable(adsData.isPriceValuationAvailable());
                            periodFilterParams = adsData.getPeriods();
                            categoryAdsCount = adsData.getCategoryAdsStats();
                            updateTimePeriodFilter();
                            if (!list.isEmpty())
                                view.showHints(
                                        !Strings.isNullOrEmpty(searchRequest.getText()),
                                        searchRequest.hasFilters(),
                                        searchRequest.getSubscriptionId() > 0
                                );
                        }
                        // A non-empty page advances the counters and takes the server's next URL;
                        // an empty page ends paging.
                        if (!list.isEmpty()) {
                            totalPagesReceived++;
                            totalAdsReceived += list.size();
                            nextPageUrl = adsData.getNextUrl();
                        } else {
                            nextPageUrl = null;
                        }
                        // In extended mode total is left as is, so the subtitle keeps the original
                        // result count.
                        if(!isExtendedAds)
                        {
                            total = adsData.getTotalAds();
                            updateSubtitle();
                        }
                        extendInfo = adsData.getExtendInfo();
                        // On the last page an extend info item is appended; if no confirmation is
                        // needed, extendSearch runs at once, which works because isLoading was
                        // already cleared above.
                        if (nextPageUrl == null && extendInfo != null) {
                            list.add(extendInfo);
                            view.showAdverts(list, false);
                            if (!extendInfo.isConfirmNeededToExtend()) {
                                extendSearch(false);
                            }
                        } else if (!list.isEmpty()) {
                            view.showAdverts(list, false);
                        }
                        if (scrollToResults) {
                            scrollToResults = false;
                            view.scrollToAdverts();
                        }
                    }
        );
    }

    /**
     * The promo block is shown only when valuation is available and the price valuation flag is
     * active.
     */
    private void setPriceValuationAvailable(boolean available) {
        isPriceValuationAvailable = available;
        view.showPriceValuationPromoBlock(isPriceValuationAvailable && Flags.isActive("app_price_valuation"));
    }

    /**
     * Rebuilds the period field from the current sort params and periods and preselects the
     * request's period; with no periods the field is removed and hidden.
     */
    private void updateTimePeriodFilter() {
        if (periodFilterParams != null && !periodFilterParams.isEmpty()) {
            TimePeriodField field = filtersForm.createTimePeriodField(
                    sortParams,
                    periodFilterParams,
                    this::setTimePeriod
            );
            field.setValue(searchRequest.getPeriod());
            view.showTimePeriodField(field);
        } else {
            filtersForm.removeTimePeriodField();
            view.showTimePeriodField(null);
        }
    }

    /**
     * Mirrors setInitialData: page holds received + 1, canFetchMore holds the inverted valuation
     * flag, and extra data holds the periods.
     */
    public void saveStateToRequest(PageRequest request) {
        requestConverter.updatePageRequest(searchRequest, request);
        request.setDataCount(total);
        request.setExtraUrl(nextPageUrl);
        request.setFetchRegion(request.getRegionId());
        request.setExtraData(periodFilterParams);
        request.setPage(totalPagesReceived + 1);
        request.setCanFetchMore(!isPriceValuationAvailable);
    }

    /**
     * When the view becomes inactive the listing is closed with finishListing(true), unlike the
     * false used when a new listing starts.
     */
    @Override
    public void onViewInactive() {
        super.onViewInactive();
        ctrTracker.finishListing(true);
    }

    /**
     * The id is captured before the async call, so the removal message names the subscription that
     * was removed.
     */
    private void removeSearchSubscription() {
        if (searchRequest == null || searchRequest.getSubscriptionId() <= 0) {
            return;
        }
        final int subscriptionID = searchRequest.getSubscriptionId();
        model.unsubscribeSearch(subscriptionID,
                (o, status) -> {
                    if (isFinishing()) {
                        return;
                    }
                    // Errors the view handles stop here, unauthorized users get a refusal, and any
                    // other status clears the id.
                    if ((status == Status.S_ERROR || status == Status.S_USER_BLOCKED)
                            && view.handleError(status, o))
                        return;
                    if (status == Status.S_UNAUTHORIZED) {
                        view.showUnauthorizedActionRefused();
                        return;
                    }
                    setSubscriptionId(-1);
                    view.showSubscriptionRemoved(subscriptionID);
                });
    }

    /**
     * A positive subscription id means the search is saved, so the call removes it; otherwise it
     * subscribes.
     */
    public void toggleSearchSubscription() {
        if (searchRequest == null) {
            return;
        }
        if (searchRequest.getSubscriptionId() > 0) {
            removeSearchSubscription();
            return;
        }
        try {
            model.subscribeSearch(searchRequest,
                    (o, status) -> {
                        if (isFinishing()) {
                            return;
                        }
                        // Here an unauthorized status is checked before the error statuses. On
                        // success the new id is read from "search_id" (default -1), and the
                        // favourite state is shown even when the body is null.
                        if (status == Status.S_UNAUTHORIZED) {
                            view.showUnauthorizedActionRefused();
                            return;
                        }
                        if ((status == Status.S_ERROR || status == Status.S_USER_BLOCKED)
                                && view.handleError(status, o))
                            return;
                        if (o != null) {
                            final int id = o.optInt("search_id", -1);
                            setSubscriptionId(id);
                        }
                        view.showFavoriteState(true, true, model.getIsFirstSubscription());
                    }
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int getFixedTopCategory() {
        return fixedTopCategoryId;
    }

    public void searchText(String text) {
        // In category 34, text starting with a fixed prefix is parsed as a numeric id for
        // agentSudoSu, followed by a session check and opening the profile home, with no search. A
        // parse failure falls through to a normal search.
        if (text != null && text.startsWith("тестов") && searchRequest.getCategoryId() == 34) {
            try {
                int driverId = Integer.parseInt(TextUtils.leaveOnlyDigits(text));
                JijiApp.app().getApiCrm().agentSudoSu(driverId, (o, s) -> {
                    JijiApp.app().getProfileManager().checkSession(view.callbacks(), (v, rq) -> {
                        view.callbacks().getRouter().open(RequestBuilder.makeProfileHome());
                    });
                });
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            // Only texts of at least 3 trimmed characters go into history; the request keeps the
            // untrimmed text, and null becomes "".
            if (text != null && text.trim().length() >= 3) {
                UserHistory.addSearchText(view.getApplicationContext(), text.trim());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        searchRequest.setText(text == null ? "" : text);
        // Chips are worked out again from the request, and the next response scrolls to the
        // results.
        updateTopSelectionFilterItem("query");
        scrollToResults = true;
        searchFirst();
    }

    @Override
    public void onCategoryChosen(Category category) {
        super.onCategoryChosen(category);
        updateTopSelectionFilterItem("category_id");
        searchFirst();
    }

    @Override
    public void onRegionChosen(Region region) {
        super.onRegionChosen(region);
        updateTopSelectionFilterItem("region_id");
        searchFirst();
    }

    @Override
    public void onParentFieldValueChanged(IFieldParams parent, IFieldValue parentValue) {
        super.onParentFieldValueChanged(parent, parentValue);
    }

    @Override
    public void onSelectValuePicked(int attributeId, IFieldValue value) {
        super.onSelectValuePicked(attributeId, value);
        // Chips update only if a field with that attribute id exists; the search restarts either
        // way.
        filtersForm.findFieldWithAttributeId(attributeId)
                .executeIfPresent(f -> updateTopSelectionFilterItem(f.getAttribute().getName()));
        searchFirst();
    }

    @Override
    public void onRangeFieldPicked(IFieldParams field) {
        super.onRangeFieldPicked(field);
        updateTopSelectionFilterItem(field.getName());
        searchFirst();
    }

    @Override
    public void onMultiSelectValuesPicked(IFieldParams params, Set<Integer> value) {
        super.onMultiSelectValuesPicked(params, value);
        updateTopSelectionFilterItem(params.getName());
        searchFirst();
    }

    public boolean isLoadingData() {
        return isLoading;
    }

    /**
     * Cancels the pending request and clears the flag, so a later searchNext can run.
     */
    public void stopLoading() {
        model.cancelSearch();
        isLoading = false;
    }

    /**
     * Any non-empty text, even spaces, gives "search"; otherwise a category gives its slug, and no
     * category gives null.
     */
    public String getAdsListType() {
        if (searchRequest.getText() != null && searchRequest.getText().length() > 0) {
            return "search";
        }
        if (searchRequest.getCategoryId() > 0) {
            return getCategorySlug();
        }
        return null;
    }

    /**
     * Resets paging, marks the extension as confirmed and switches nextPageUrl to the extend URL.
     * Without extendInfo, searchNext goes on from whatever nextPageUrl holds; it stops if that is
     * null or a page is loading.
     */
    public void extendSearch(boolean logEvent) {
        isExtendedAds = true;
        totalPagesReceived = 0;
        totalAdsReceived = 0;
        if (extendInfo != null) {
            extendInfo.setExtendConfirmed();
            nextPageUrl = extendInfo.getExtendUrl();
            if(logEvent)
            {
                JijiApp.app().getEventsManager().log(new Event.ExtendedSearchConfirmed(total, extendInfo.getExtendAdsCount()));
            }
        }
        searchNext();
    }

    /**
     * Text takes priority over filters, which take priority over the plain list; a null request
     * counts as a plain list.
     */
    public AdItemReferral getAdItemReferral() {
        if (searchRequest == null) {
            return AdItemReferral.ADS_LIST;
        }
        if (searchRequest.getText() != null && !searchRequest.getText().isEmpty()) {
            return AdItemReferral.SEARCH;
        }
        if (searchRequest.hasFilters()) {
            return AdItemReferral.FILTERS;
        }
        return AdItemReferral.ADS_LIST;
    }

    /**
     * Replaces the request and its snapshot stream, drops any restored list and subscription, then
     * present() rebuilds the filters and runs searchFirst(true).
     */
    public void applyFilters(SearchRequest filters) {
        searchRequest = filters;
        searchRequestData = new SearchRequestSnapshotStream(searchRequest);
        restoredList = null;
        searchRequest.setSubscriptionId(-1);
        present();
    }

    /**
     * The region field always comes first. Then the fixed top category picks the second field: 9
     * gives a rental type field, 47 a job specialization field, 29 nothing, and any other id a
     * category field limited to that parent. With no fixed top category, a free category field is
     * added only when no category is chosen.
     */
    private void initFixedFilters() {
        List<BaseFormField> fixedFilters = new ArrayList<>();

        RegionField regionField = (RegionField) fieldFactory.createFormField(CustomFiltersProvider.regionFilterParams());
        regionField.setParentAllowed(true);
        regionField.setValue(searchRequest.getRegionId());
        fixedFilters.add(regionField);

        if (fixedTopCategoryId > 0) {
            switch (fixedTopCategoryId) {
                case 9: {
                    RentalTypeField field = (RentalTypeField)
                            fieldFactory.createFormField(CustomFiltersProvider.rentalTypeParams());
                    field.setFixedParentCategoryId(fixedTopCategoryId);
                    field.setValue(searchRequest.getCategoryId());
                    fixedFilters.add(field);
                    break;
                }
                case 47: {
                    CategoryField jobSpecField = (CategoryField)
                            fieldFactory.createFormField(CustomFiltersProvider.jobSpecializationFilterParams());
                    jobSpecField.setFixedParentCategoryId(fixedTopCategoryId);
                    jobSpecField.setValue(searchRequest.getCategoryId());
                    fixedFilters.add(jobSpecField);
                    break;
                }
                case 29: {
                    // no fixed category field for this category
                    break;
                }
                default: {
                    CategoryField categoryField = (CategoryField)
                            fieldFactory.createFormField(CustomFiltersProvider.categoryFilterParams());
                    categoryField.setFixedParentCategoryId(fixedTopCategoryId);
                    categoryField.setValue(searchRequest.getCategoryId());
                    fixedFilters.add(categoryField);
                    break;
                }
            }
        } else if (searchRequest == null || searchRequest.getCategoryId() <= 0) {
            CategoryField categoryField = (CategoryField)
                    fieldFactory.createFormField(CustomFiltersProvider.categoryFilterParams());
            fixedFilters.add(categoryField);
        }

        filtersForm.setFixedFilters(fixedFilters);
    }

    /**
     * Returns a new list of the form's filter fields without the fixed filters; it is empty when
     * the form has none.
     */
    @Override
    protected List<? extends BaseFormField> getEnabledFilters() {
        List<BaseFormField> enabledFilters = new ArrayList<>();
        if (filtersForm.getFilterFields() != null) {
            enabledFilters.addAll(filtersForm.getFilterFields());
        }
        return enabledFilters;
    }

    @Override
    public void onCategoryIdChanged(int id) {
        super.onCategoryIdChanged(id);
        searchFirst();
    }

    /**
     * Converts the search request to JSON and then to a map for the page parameters.
     */
    @Override
    public Map<String, Object> getPageParameters() {
        return JSON.jsonToDefaultMap(
                requestConverter.toJSON(searchRequest, false));
    }

    public IImpressionsListener<IImpressionItem> getCtrTracker() {
        return ctrTracker;
    }

    @Override
    public void setSortOrder(SortOrder order) {
        super.setSortOrder(order);
        searchFirst();
    }

    /**
     * A null period clears the request's period before the new search.
     */
    private void setTimePeriod(SearchTimePeriod period) {
        searchRequest.setPeriod(period != null ? period.getSlug() : null);
        searchFirst();
    }

    private boolean isFlagCarsTopSelection() {
        return Flags.isActive("app_cars_top_selection_in_page");
    }

    private boolean isFlagTopSelectionActive() {
        return Flags.isActive("app_top_selection_v2");
    }

    /**
     * Does nothing when the form has no top-selection filters; otherwise it re-reads every
     * selected chip from searchRequest.
     */
    private void updateTopSelectionFilterItem(String filterField) {
        if (filtersForm.getTopSelectionFilters().isEmpty()) {
            return;
        }
        findAllActiveTopSelectionItems(filtersForm.getTopSelectionFilters());
        showTopSelectionSelectedItems();
    }

    /**
     * Rebuilds the map from scratch, so a filter with no value in the request has no entry.
     */
    private void findAllActiveTopSelectionItems(List<? extends TopSelectionFilter> filters) {
        selectedTopSelItems.clear();
        for (final TopSelectionFilter filter : filters) {
            ITopSelectionViewModel selectedItem = requestConverter.findSelectedValue(searchRequest, filter);
            if (selectedItem != null) {
                selectedTopSelItems.put(filter, selectedItem);
            }
        }
    }

    private void showTopSelectionSelectedItems() {
        view.showSelectedTopSelectionItems(
                new HashSet<>(selectedTopSelItems.values()));
    }

    @Override
    public void onTopSelectionFilters(ITopSelectionViewModel viewModel) {
        if (viewModel instanceof OtherSelectionFilterViewModel) {
            String filterName = ((OtherSelectionFilterViewModel) viewModel).getFilterName();
            if (filterName == null) {
                return;
            }
            Stream.of(filtersForm.getAllFields())
                    .filter(x -> filterName.equals(x.getAttribute().getName()))
                    .findFirst()
                    .executeIfPresent(f -> openFieldValuePicker(f));
        } else {
            boolean isHighlighted = !selectedTopSelItems.containsValue(viewModel);
            if (!isHighlighted) {
                for (Map.Entry<TopSelectionFilter, ITopSelectionViewModel> entry: selectedTopSelItems.entrySet()) {
                    if (entry.getValue() == viewModel) {
                        selectedTopSelItems.remove(entry.getKey());
                        break;
                    }
                }
            } else {
                List<? extends TopSelectionFilter> currentFilters = filtersForm.getTopSelectionFilters();
                for (TopSelectionFilter filter: currentFilters) {
                    if (filter.getItems().contains(viewModel)) {
                        selectedTopSelItems.put(filter, viewModel);
                        JSONObject filtersJson = viewModel.getFilters();
                        if (filtersJson != null && filtersJson.length() > 0) {
                            String paramName, paramValue;
                            // For the event, one key gives its name and value; several keys are
                            // sorted and joined, so {"b":"2","a":"1"} gives name "a,b" and value
                            // "1,2".
                            if (filtersJson.length() == 1) {
                                paramName = filtersJson.keys().next();
                                paramValue = filtersJson.optString(paramName);
                            } else {
                                List<String> sortedKeys = Stream.of(filtersJson.keys()).sorted().toList();
                                paramName = Strings.join(",", sortedKeys);
                                paramValue = Strings.join(",", Stream.of(sortedKeys)
                                        .map(filtersJson::optString)
                                        .toList());
                            }
                            JijiApp.app().getEventsManager().log(
                                    new Event.SimpleTagEvent("use_top_selection",
                                            paramName,
                                            paramValue));
                        }
                        break;
                    }
                }
            }
            setTopSelectionFilterActivated(viewModel, isHighlighted);
        }
    }

    /**
     * Shows the chips, then adds or removes (the third argument is !isActive) the chip's filters
     * in the request, and re-reads each form field named by those keys from the snapshot stream.
     */
    private void setTopSelectionFilterActivated(ITopSelectionViewModel item, boolean isActive) {
        showTopSelectionSelectedItems();

        JSONObject filters = item.getFilters();
        requestConverter.applyTopSelectionFilters(searchRequest, filters, !isActive);

        Set<String> filterNames = Stream.of(filters.keys())
                .collect(Collectors.toSet());
        // update corresponding filter field values.
        Stream.of(filtersForm.getAllFields())
                .filter(x -> filterNames.contains(x.getAttribute().getName()))
                .forEach(field -> {
                    searchRequestData.read(field.getAttribute(), field);
                    field.showValue();
                    if (field instanceof BaseSingleSelectionField) {
                        ((BaseSingleSelectionField) field).notifyValueChanged();
                    }
                });

        // Price bounds live in a combined price_range field, so that field is refreshed when
        // price_min or price_max changes.
        boolean updateRangeParts = filterNames.contains("price_min")
                || filterNames.contains("price_max");
        if (updateRangeParts) {
            Stream.of(filtersForm.getAllFields())
                    .filter(x -> x.getAttribute().getName().equals("price_range"))
                    .forEach(field -> {
                        searchRequestData.read(field.getAttribute(), field);
                        field.showValue();
                    });
        }
        searchFirst();
    }

    /**
     * Builds an impression from the ad's list position, page, hash, listing id and top flag plus
     * the current listing name and params, and reports it as a click.
     */
    public void trackAdClick(AdItem ad) {
        ImpressionItem item = new ImpressionItem(ad.getId(),
                ad.getListPosition(),
                ad.getListPageNum(),
                ad.getListHash(),
                ad.getXListingID(),
                ad.isTop(),
                listingName,
                listingParams);
        getCtrTracker().onClick(item);
    }

    /**
     * Same item as trackAdClick, but reported as an impression.
     */
    public void trackAdView(AdItem ad) {
        ImpressionItem item = new ImpressionItem(ad.getId(),
                ad.getListPosition(),
                ad.getListPageNum(),
                ad.getListHash(),
                ad.getXListingID(),
                ad.isTop(),
                listingName,
                listingParams);
        getCtrTracker().onImpression(item);
    }

    public void filterTagClicked(ITopSelectionViewModel viewModel) {
        // Removes every map entry whose value equals the chip, then deactivates its filters and
        // searches again.
        selectedTopSelItems.values().removeAll(Collections.singleton(viewModel));
        setTopSelectionFilterActivated(viewModel, false);
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        // The extended category picker is used only when first-page category counts exist; all
        // other fields use the base picker.
        if (field instanceof CategoryField && categoryAdsCount != null && categoryAdsCount.size() > 0) {
            view.openExtendedCategoryPicker(
                    (CategoryField) field, categoryAdsCount);
        } else {
            super.openFieldValuePicker(field);
        }
    }
}
