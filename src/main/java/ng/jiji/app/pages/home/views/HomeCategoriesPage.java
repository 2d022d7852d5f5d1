/*
 * Home screen page that shows a header block of top-level categories above an endlessly loading
 * list of recommended adverts. A flag can add a row of action buttons above the categories, and a
 * trending splitter sits below them. A HomePresenter created in onCreate supplies the data:
 * onViewCreated binds views, hands it the page request, builds the list and calls present, and the
 * presenter answers through IHomeView methods such as showCategories and showAdverts. The page
 * request is shared state: onPause and category clicks write a scroll position into it, and
 * restoreScrollPosition applies that position once and then resets it. A single scroll listener
 * drives the search bar collapse, the back-to-top button, the tab bar and loading at the list end,
 * and all header, top bar and back-to-top clicks route through one onClick.
 */
package ng.jiji.app.pages.home.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.CategorizedAdvertAdapter;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.cells.TrendingSplitterHolder;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.managers.adcontacts.AdvertListContactsManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.home.HomePresenter;
import ng.jiji.app.pages.pickers.filters.FiltersPickerActivity;
import ng.jiji.app.pages.pickers.filters.ISearchFilterCallbacks;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPresenter;
import ng.jiji.app.presentation.PresentationAnimation;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.ISearchRequestPage;
import ng.jiji.app.views.searchbar.SearchBarNew;
import ng.jiji.app.windows.RocketGameActivity;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.CategoryItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.datasets.CategoriesCache;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.views.cells.TypedViewHolder;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.PausableScrollListener;
import ng.jiji.app.pages.youtube.YouTubeActivity;

public class HomeCategoriesPage extends BaseLazyAdvertListPage implements IHomeView, ISearchFilterCallbacks, ISearchRequestPage {

    private HomePresenter presenter;
    private AdvertListContactsManager adContactsManager;
    private SearchBarNew searchBar;
    /**
     * Assigned only by createScrollListener; restoreScrollPosition and scrollToTop switch it on
     * and off and reset the Y offset it tracks.
     */
    private EndlessLinearOnScrollListener scrollListener;
    /**
     * Built in setupHeaders; its measured height is both the threshold for the back-to-top button
     * and the distance scrollToTrending scrolls.
     */
    private HomeCategoriesViewHolder categoriesHeader;
    /**
     * Bound in bindSubviews; showBackToTopButton dereferences it, so binding must come before any
     * scroll restore or scroll callback.
     */
    private View backToTop;

    /**
     * Header row of four buttons whose clicks all go to the single listener passed in, which is
     * the page itself; onClick tells them apart by view id.
     */
    private static class HomeButtonsViewHolder extends TypedViewHolder {
        final static int LAYOUT = R.layout.block_home_buttons;
        HomeButtonsViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView, LAYOUT);

            itemView.findViewById(R.id.play_game).setOnClickListener(listener);
            itemView.findViewById(R.id.how_to_buy).setOnClickListener(listener);
            itemView.findViewById(R.id.how_to_sell).setOnClickListener(listener);

            itemView.findViewById(R.id.hot_deals).setOnClickListener(listener);
        }
    }

    public HomeCategoriesPage() {
        super();
        layout = R.layout.fragment_categories;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate so it exists before onViewCreated uses it; the tracker gets the
        // app-wide impressions storage, and ad views and clicks are reported through this
        // presenter.
        presenter = new HomePresenter(
                this,
                new ListingCTRTracker(
                        getApplicationContext(),
                        JijiApp.app().getImpressionsStorage()
                )
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindSubviews(view);
        // The request is handed over before present runs, so the first presentation starts from
        // the page state saved into it on an earlier pause.
        presenter.setInitialData(request);

        initList();
        presenter.present();

        // Demo requests start the auto-scroll animation only after the list and its data are in
        // place.
        if (request.isDemo()) {
            showCategoriesDemo(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guarded because the presenter is only set in onCreate; otherwise the current data is
        // presented again for the new configuration.
        if (presenter != null)
            presenter.present();
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        BaseItemAnimator animator = super.createItemAnimator();
        // Zero move and remove durations make list updates reposition and drop items instantly,
        // while other animation settings stay as the base class sets them.
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        return animator;
    }

    @Override
    public void showCategories(List<? extends CategoryItem> categories) {
        categoriesHeader.showCategories(categories);
    }

    @Override
    public void showAdverts(List<? extends IListItem> items, boolean toAppend) {
        super.showAdverts(items, toAppend);
    }

    @Override
    protected void setupHeaders() {
        super.setupHeaders();

        // The categories header is created first so the field is set, but it is added after the
        // optional buttons, so the display order is buttons, categories, then the trending
        // splitter.
        categoriesHeader = new HomeCategoriesViewHolder(getLayoutInflater().inflate(HomeCategoriesViewHolder.LAYOUT, list, false), this);

        if (Flags.isActive("app_home_buttons")) {
            adapter.addHeader(new HomeButtonsViewHolder(getLayoutInflater().inflate(HomeButtonsViewHolder.LAYOUT, list, false), this));
        }

        adapter.addHeader(categoriesHeader);

        adapter.addHeader(new TrendingSplitterHolder(getLayoutInflater().inflate(TrendingSplitterHolder.LAYOUT, list, false)));
    }

    @Override
    protected BaseHeaderFooterAdapter<? extends RecyclerView.ViewHolder> createAdapter() {
        CategorizedAdvertAdapter adapter = new CategorizedAdvertAdapter(getApplicationContext(), this);
        // The adapter draws sponsored ads from the home pool of the app's sponsored ads manager.
        adapter.setAdPool(JijiApp.app().getSponsoredAdsManager().defaultPoolForHome());

        adapter.setOnViewHolderShownListener(new BaseItemAdapter.OnViewHolderShownListener<IListItem>() {
            // Per-listener flag, so the "new_trending_items" interaction is logged once per
            // adapter, on the first advert shown; every advert shown is still tracked
            // individually.
            private boolean firstShown = false;

            @Override
            public boolean onItemViewHolderShown(RecyclerView.ViewHolder holder, IListItem item, int position) {
                if (item instanceof AdItem) {
                    if (!firstShown) {
                        Flags.logInteraction("new_trending_items");
                        firstShown = true;
                    }
                    presenter.trackAdView((AdItem) item);
                }
                return false;
            }
        });

        return adapter;
    }

    @Override
    public void onPause() {
        // Presenter state goes into the request before the view is marked inactive and before the
        // base pause, so restoreScrollPosition can read it when the page comes back.
        presenter.saveToRequest(request);
        presenter.onViewInactive();
        super.onPause();
    }

    @Override
    public AdvertListContactsManager getAdContactsManager() {
        if (adContactsManager == null) {
            adContactsManager = new AdvertListContactsManager(this);
        }

        return adContactsManager;
    }

    @Override
    public void restoreScrollPosition() {
        // Example: position 5 with offset 0 scrolls to item 5 and shows back-to-top; position 0
        // with offset -40 scrolls with that offset but keeps the button hidden; position 0 with
        // offset 0 scrolls nothing and hides the button.
        if (request.getPageAdapterPosition() > 0 || request.getPageAdapterExtraOffset() != 0) {
            if (request.getPageAdapterExtraOffset() != 0) {
                layoutManager.scrollToPositionWithOffset(request.getPageAdapterPosition(),
                        request.getPageAdapterExtraOffset());
            } else {
                layoutManager.scrollToPosition(request.getPageAdapterPosition());
            }

            try {
                if (searchBar != null) {
                    // The list is not at the top, so the search bar is collapsed and the
                    // listener's tracked Y is seeded to match; failures here are only printed.
                    searchBar.setSizeRatio(0f);
                    scrollListener.setDummyInitialY(Integer.MAX_VALUE / 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            showBackToTopButton(request.getPageAdapterPosition() > 0);

        } else {
            showBackToTopButton(false);
        }

        // re-enable the scroll listener once the restored layout has been applied
        list.post(() -> {
            try {
                if (!isFinishing()) {
                    scrollListener.setScrollListenerEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Clearing the saved values makes the restore apply once; a later call without a new save
        // leaves the list where it is and hides the button.
        request.setPageAdapterPosition(0);
        request.setPageAdapterExtraOffset(0);
        request.setSelectedItemIndex(-1);
    }

    @Override
    public int getAppliedFiltersCount() {
        // Counts one filter per entry in the request params; missing params give 0.
        return request.getParams() == null ? 0 : request.getParams().length();
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // One listener feeds three consumers: reaching the end calls onScrolledToEnd, exact Y
        // offsets drive back-to-top and the search bar, and significant motion drives the tab bar.
        scrollListener = new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(this)
                .withAccurateScrollListener((y) -> {

                    // The header height is 0 until it is laid out, so nothing changes before then;
                    // with a 600 px header, a Y of 601 shows the button and 600 hides it.
                    if (backToTop != null && categoriesHeader.itemView.getHeight() > 0) {
                        showBackToTopButton(y > categoriesHeader.itemView.getHeight());
                    }

                    if (searchBar != null) {
                        searchBar.handleScroll(y);
                    }

                })
                .withSignificantMotionListener((y, type) -> {
                    if (callbacks != null) {
                        // The tab bar is shown when the motion type is 0 or Y is negative, and
                        // hidden otherwise.
                        callbacks.tabbar().show(type == 0 || y < 0);
                    }
                });
        return scrollListener;
    }

    private void showBackToTopButton(boolean show) {
        int targetVisibility = show ? View.VISIBLE : View.GONE;
        // Visibility is only written when it differs, since this runs on every scroll event.
        if (backToTop.getVisibility() != targetVisibility) {
            backToTop.setVisibility(targetVisibility);
        }
    }

    @Override
    public void bindSubviews(View view) {
        super.bindSubviews(view);

        backToTop = view.findViewById(R.id.backToTop);
        // A tap reaches onClick, which calls scrollToTop.
        backToTop.setOnClickListener(this);
    }

    @Override
    public void onScrolledToEnd() {
        if (!isFinishing()) {
            // Each time the list end is reached the presenter loads another batch, unless the page
            // is closing.
            presenter.loadRecommendedAds();
        }
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return AdItemReferral.TRENDING;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_search_new_expanded;
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        searchBar = topBar.findViewById(R.id.search_panel);
        if (searchBar != null) {
            // The search panel acts as a dummy that reports taps as search_bar_dummy clicks, has
            // no back button, and shows the filter count taken from the request.
            searchBar.setupAsDummySearchbar(this);
            searchBar.setupBackButton(null);
            searchBar.setupFilters(this, true, false);
            searchBar.updateFiltersCount(getAppliedFiltersCount());
        }
    }

    /**
     * Holds the running demo scroll: while it is non-null, further show calls start nothing;
     * hiding cancels it and scrolls to the top 100 ms later.
     */
    private ICancellable demoAnimation;
    public void showCategoriesDemo(boolean show) {
        if (!isFinishing() && list != null) {
            if (show) {
                if (demoAnimation == null) {
                    demoAnimation = PresentationAnimation.animateScroll(
                            HomeCategoriesPage.this,
                            list,
                            0
                    );
                }

            } else if (demoAnimation != null) {
                demoAnimation.cancel();
                demoAnimation = null;
                list.postDelayed(this::scrollToTop, 100);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        showHints();
    }

    private void showHints() {
        HintsPresenter helper = callbacks.hintsPresenter();
        // Each hint is anchored to its view; showHintIfNeeded decides whether it actually appears.
        helper.showHintIfNeeded(AppHint.HOME_SEARCH, searchBar.getSearchPanel());
        helper.showHintIfNeeded(AppHint.TAB_POST_AD, callbacks.tabbar().getPostad());
    }

    @Override
    public void scrollToTrending() {
        try {
            // Scrolling by the categories header height brings the content below it to the top;
            // errors are printed, not thrown.
            list.smoothScrollBy(0, categoriesHeader.itemView.getHeight());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // After the base retry handling, recommendations are requested again.
        presenter.loadRecommendedAds();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.hot_deals) {
            presenter.openHotDealsPage();

        } else if (viewId == R.id.how_to_sell) {
            // The video address comes from remote config prefs, with the bundled string resource
            // as the fallback when the key is missing.
            startActivity(YouTubeActivity.createIntent(
                    getActivityContext(),
                    JijiApp.app().getConfigProvider().getPrefs()
                            .getString("youtube_how_to_sell", getString(R.string.youtube_how_to_sell))
            ));

        } else if (viewId == R.id.how_to_buy) {
            startActivity(YouTubeActivity.createIntent(
                    getActivityContext(),
                    JijiApp.app().getConfigProvider().getPrefs()
                            .getString("youtube_how_to_buy", getString(R.string.youtube_how_to_buy))
            ));

        } else if (viewId == R.id.play_game) {
            startActivity(new Intent(
                    getActivityContext(),
                    RocketGameActivity.class
            ));

        } else if (viewId == R.id.search_bar_dummy) {
            open(RequestBuilder.makeSearchHistory(true));

        } else if (viewId == R.id.backToTop) {
            scrollToTop();

        } else if (viewId == R.id.category) {
            // Written before the tag checks, so even an ignored tap clears the saved position and
            // sets the selected index to 1.
            request.setPageAdapterPosition(0);
            request.setSelectedItemIndex(1);

            if (!(v.getTag() instanceof CategoryItem)) {
                return;
            }

            // Taps without a CategoryItem tag, or with category id 0, open nothing.
            int categoryId = (int) ((CategoryItem) v.getTag()).getId();
            if (categoryId == 0) {
                return;
            }

            // A category with its own page opens a limited advert list, except id 9 under the
            // real-estate flag, which opens the subcategory page; other categories open the
            // subcategory page. The region is the request's when positive, otherwise the saved
            // preference, so region 0 falls back to Prefs.getRegion.
            open(CategoriesCache.hasOwnCategoryPage(categoryId) ? (
                    categoryId == 9 && Flags.isActive("app_real_estate_subcategories") ?
                            RequestBuilder.makeSubcat(categoryId, request.getRegionId() > 0 ? request.getRegionId() :
                                    Prefs.getRegion(getApplicationContext())
                            ) :

                            RequestBuilder.makeAdvertListCategoryLimited(categoryId, request.getRegionId() > 0 ? request.getRegionId() :
                                    Prefs.getRegion(getApplicationContext())
                            )
            ) :
                    RequestBuilder.makeSubcat(categoryId, request.getRegionId() > 0 ? request.getRegionId() :
                            Prefs.getRegion(getApplicationContext())
                    ));

        } else if (viewId == R.id.trending_ads) {
            presenter.trendingClicked();

        } else
            super.onClick(v);
    }

    private void scrollToTop() {
        if (isFinishing()) {
            return;
        }

        // The search bar is expanded and the listener is paused so that the jump itself fires no
        // scroll callbacks. After the next layout pass, the button is hidden, listening resumes
        // and the tracked Y is corrected from the list's real position.
        searchBar.setSizeRatio(1.0f);
        scrollListener.setDummyInitialY(Integer.MAX_VALUE / 2);
        scrollListener.setScrollListenerEnabled(false);
        list.scrollToPosition(0);
        list.post(() -> {
            if (!isFinishing()) {
                showBackToTopButton(false);
                scrollListener.setScrollListenerEnabled(true);
                scrollListener.fixAccurateYPosition(list);
            }
        });
    }

    @Override
    protected void openAdvert(AdItem item) {
        // The click is tracked before navigation, so it is recorded even though the page is being
        // left.
        presenter.trackAdClick(item);
        super.openAdvert(item);
    }

    @Override
    public void openFiltersForPage() {
        // The page request becomes a SearchRequest for the picker; the chosen filters come back
        // through applyFiltersToPage.
        SearchRequest sr = new SearchRequestConverter().parsePageRequest(request);
        FiltersPickerActivity.start(this, sr, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null)
            presenter.onViewStarted();
    }

    @Override
    public void applyFiltersToPage(SearchRequest searchRequest) {
        // The filtered request replaces this page instead of being pushed on top of it.
        callbacks.getRouter().openWithAnim(
                new SearchRequestConverter().toPageRequest(searchRequest),
                NavigationParams.REPLACE()
        );
    }

    @Override
    public void saveQueryToPageState(String query) {
        // Typed search text is kept in the request's user extra field.
        request.setUserExtra(query);
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.HOME;
    }

    @Override
    public String getPageName() {
        return "Home";
    }

    @Override
    protected CharSequence getTitle() {
        return "Jiji - Buy and Sell";
    }

}
