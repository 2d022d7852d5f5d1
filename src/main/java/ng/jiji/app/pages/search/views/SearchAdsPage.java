/*
 * Shows a paged, filterable list of search results and acts as the view for SearchAdsPresenter,
 * which is created in onAttach and fed the page request and arguments in onViewCreated. After the
 * form view, subviews and list are set up, present() starts the presenter, which then calls back
 * through the ISearchAdsView methods to fill the top-bar search bar and the header holders added
 * to the adapter. Scroll events switch the search bar between its search and filters panels, and
 * reaching the list end asks the presenter for the next page. The shared PageRequest `request`
 * carries list state: it is saved on pause and trimmed before instance state is saved.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.IImpressionItem;
import ng.jiji.analytics.impressions.IImpressionsListener;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.animations.recycleview.animators.BaseItemAnimator;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.AdvertAdapter;
import ng.jiji.app.adapters.CategorizedAdvertAdapter;
import ng.jiji.app.adapters.cells.AdItemHolder;
import ng.jiji.app.adapters.cells.ExtendAdsListViewHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.common.page.advert_list.BaseLazyAdvertListPage;
import ng.jiji.app.common.page.form.view.BaseFormView;
import ng.jiji.app.fields.HighlightableFilterViewFactory;
import ng.jiji.app.fields.QuickFilterViewFactory;
import ng.jiji.app.fields.SortOrderField;
import ng.jiji.app.fields.TimePeriodField;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.pickers.filters.FiltersPickerActivity;
import ng.jiji.app.pages.pickers.filters.ISearchFilterCallbacks;
import ng.jiji.app.pages.pickers.filters.view.FilterFormView;
import ng.jiji.app.pages.search.SearchAdsPresenter;
import ng.jiji.app.pages.search.model.SearchModel;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPageHelper;
import ng.jiji.app.presentation.PresentationAnimation;
import ng.jiji.app.storage.svg.SVGLoader;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.SearchListener;
import ng.jiji.app.views.searchbar.SearchToFiltersBar;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.bl_entities.ad_list.SearchExtendInfo;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.ITopSelectionViewModel;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.monetize.BaseAdPool;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.app.views.adapters.BaseItemAdapter;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.fields.AppearanceSettings;
import ng.jiji.views.recyclerview.EndlessLinearOnScrollListener;
import ng.jiji.views.recyclerview.PausableScrollListener;

import org.json.JSONObject;

public class SearchAdsPage extends BaseLazyAdvertListPage implements
    ISearchAdsView, ISearchFilterCallbacks, SearchListener
{

    /**
     * Set in onStop and cleared in onStart, so the adapter is fully redrawn once after the page
     * returns from the background.
     */
    private boolean wasStopped = false;
    /**
     * Cleared by showHints and set by the first ad card shown afterwards, so the show-phone hint
     * is queued at most once per list.
     */
    private boolean isHintShownForCurrentAdsList = false;
    /**
     * Screen height in pixels, set in createScrollListener; while it is 0, no y value counts as
     * being at the top.
     */
    private int pageHeight = 0;
    /**
     * Minimum absolute dy in pixels that switches the search bar panels; replaced by twice the
     * display density, for example 6 at density 3.0.
     */
    private int significantScrollHeight = 5;
    /**
     * Handle of the running demo scroll; while it is non-null, demoAnimation starts nothing new.
     */
    private ICancellable demoAnimation;

    protected SearchAdsPresenter presenter;
    private BaseFormView formView;
    private EndlessLinearOnScrollListener onScrollListener;
    /**
     * Created on first use by hintsHelper(); onUserFinishedScrolling reads the field directly, so
     * it does nothing until some hint has been queued.
     */
    @Nullable private HintsPageHelper hintsHelper;

    private SearchToFiltersBar searchBar;
    private QuickFiltersHeaderHolder filtersPanel;
    private SearchInfoViewHolder searchInfo;
    private SortFiltersHeaderHolder sortFiltersPanel;
    private TopSelectionHeaderHolder topSelectionHeader;
    private PriceValuationPromoViewHolder valuationPromoPanel;

    public SearchAdsPage() {
        layout = R.layout.fragment_adverts;
    }

    /**
     * Stores the top category id under "fixed_top_category"; onViewCreated later passes these
     * arguments to the presenter through setInitialData.
     */
    public static SearchAdsPage newInstanceWithinTopCategory(int topCategoryId) {
        SearchAdsPage page = new SearchAdsPage();
        Bundle args = new Bundle();
        args.putInt("fixed_top_category", topCategoryId);
        page.setArguments(args);
        return page;
    }

    /**
     * The presenter already exists here because onAttach runs first. formView and the list are
     * built before present() is called last, so the view callbacks that present() triggers find
     * their targets in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.setInitialData(request, getArguments());
        formView = new FilterFormView(this, presenter, new QuickFilterViewFactory(getContext()));
        bindSubviews(view);
        initList();
        presenter.present();
    }

    /**
     * The presenter combines a search model with a click-through tracker that writes to the
     * app-wide impressions storage.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = new SearchAdsPresenter(
            this,
            new SearchModel(getApplicationContext()),
            new ListingCTRTracker(getApplicationContext(), JijiApp.app().getImpressionsStorage())
        );
    }

    @Override
    protected BaseItemAnimator createItemAnimator() {
        // Zero move and remove durations make rows jump straight to their new places when the list
        // changes, with no sliding.
        BaseItemAnimator animator = super.createItemAnimator();
        animator.setMoveDuration(0L);
        animator.setRemoveDuration(0L);
        return animator;
    }

    /**
     * Called when the list is set up; it also fixes pageHeight and significantScrollHeight. The
     * listener starts disabled and showAdverts enables it, so scrolls before the first results
     * trigger neither panel switching nor next-page loading.
     */
    @Override
    protected PausableScrollListener createScrollListener() {
        pageHeight = getResources().getDisplayMetrics().heightPixels;
        significantScrollHeight = (int) (getResources().getDisplayMetrics().density * 2);
        onScrollListener = new EndlessLinearOnScrollListener(this.layoutManager).withSignificantMotionListener(this);
        onScrollListener.setHandleZeroScroll(false);
        onScrollListener.setScrollListenerEnabled(false);
        return onScrollListener;
    }

    /**
     * If y lies within the first screen height and the listener trusts its y value, the search
     * panel is shown whatever dy is. Otherwise only moves larger than significantScrollHeight
     * count: scrolling up (dy < 0) shows the search panel and scrolling down shows the filters
     * panel. For example, with pageHeight 1920 and a threshold of 6, y = 3000 and dy = 4 changes
     * nothing, and dy = 10 shows filters.
     */
    @Override
    public void onVerticalScroll(int dy, int y) {
        if(isFinishing()) {
            return;
        }

        super.onVerticalScroll(dy, y);
        if(null != searchBar) {
            boolean isAtTop = y < pageHeight && onScrollListener.isYPositionTrusted();

            if(isAtTop || Math.abs(dy) > significantScrollHeight) {
                if(dy < 0 || isAtTop) {
                    searchBar.showSearchPanel(true);
                } else {
                    searchBar.showFiltersPanel(true);
                }
            }
        }
    }

    /**
     * Called by the endless scroll listener when the end of the list is reached.
     */
    @Override
    public void onScrolledToEnd() {
        if(!isFinishing()) {
            presenter.searchNext();
        }
    }

    @Override
    public int getAppliedFiltersCount() {
        // Returns 0 when the request has no params; otherwise returns the length of the params.
        return null == request().getParams() ? 0 : request().getParams().length();
    }

    private void demoAnimation() {
        if (!isFinishing() && null != list && demoAnimation == null) {
            // Starts the demo scroll once, passing 1000 to the animation helper.
            demoAnimation = PresentationAnimation.animateScroll(this, list, 1000);
        }
    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // The form view gets the first chance at activity results, such as values returned by
        // field pickers; only results it does not handle go to the base page.
        if(!formView.handleActivityResult(requestCode, resultCode, data, presenter)) {
            super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        // A failure while redrawing is only printed, so the rest of onStart still runs.
        try {
            if(wasStopped) {
                wasStopped = false;
                adapter().notifyDataSetChanged();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        super.onStart();

        // An empty list that is not loading is checked again after 1 s, because a load may start
        // in the meantime. Only if the list is still empty and idle then are the request's cached
        // items dropped and a first-page search started.
        if(null != presenter
                && null != adapter
                && !presenter.isLoadingData()
                && !adapter().hasData())
        {
            new Handler().postDelayed(() -> {
                if (!isFinishing()
                        && null != presenter
                        && null != adapter
                        && !presenter.isLoadingData()
                        && !adapter().hasData())
                {
                    request.setData((List) null);
                    presenter.searchFirst();
                }
            }, 1000L);
        }

        // Autocomplete is enabled on every start, with this page as the listener that receives
        // submitted queries.
        if (null != searchBar && !isFinishing()) {
            searchBar.enableAutocomplete(getActivity(), true, this);
        }
    }

    @Override
    public void onStop() {
        // Loading is stopped and top-bar popups are dismissed before wasStopped is set, so the
        // next onStart knows to redraw the list.
        if(null != presenter) {
            presenter.stopLoading();
        }
        if(!isFinishing()) {
            try {
                callbacks.topbar().dismissPopups();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        wasStopped = true;
        super.onStop();
    }

    public PageRequest request() {
        return request;
    }

    /**
     * The extension info is appended as one more list item after the current adverts.
     */
    @Override
    public void showExtendInfo(SearchExtendInfo info) {
        adapter().appendItems(Collections.singletonList(info));
    }

    @Override
    public void showAdverts(List<? extends IListItem> list, boolean reset) {
        // After the base page shows the items, the whole adapter list is reported to the contacts
        // manager as viewed, together with the presenter's list type.
        super.showAdverts(list, reset);

        getAdContactsManager().viewedAdsList(adapter().getItemList(), presenter.getAdsListType());

        // The first results enable scroll handling; it stays disabled from createScrollListener
        // until this point.
        onScrollListener.setScrollListenerEnabled(true);

        // An empty reset result with a tracked y above 100 resets y to 0, so the at-top test in
        // onVerticalScroll starts again from the top. A non-empty demo request runs the demo
        // scroll; any other non-empty result marks the request data as fresh.
        if (null == list || list.isEmpty()) {
            if (reset && onScrollListener.y > 100) {
                onScrollListener.y = 0;
            }
        } else {
            if(request.isDemo()) {
                demoAnimation();
            } else {
                request.setDataExpired(false);
            }
        }

        if(reset && null != searchBar) {
            searchBar.showSearchPanel(true);
        }
    }

    /**
     * Resetting the flag lets the next ad card shown queue the show-phone hint again. When there
     * are no subscriptions, the filters hint is queued if there is neither query nor filters, and
     * the save-search hint is queued otherwise. The sort and time hints are queued only when their
     * views are visible. The search hint is queued only when there are no subscriptions and no
     * query.
     */
    @Override
    public void showHints(boolean hasQuery, boolean hasFilters, boolean hasSubscriptions) {
        isHintShownForCurrentAdsList = false;

        if(!hasSubscriptions && null != searchBar) {
            if(!hasFilters && !hasQuery) {
                if (null != searchBar.getFiltersToggleBlock()) {
                    hintsHelper().appendHintToQueue(AppHint.LIST_FILTERS, searchBar.getFiltersToggleBlock());
                }
            } else if (null != searchBar.getFavorites()) {
                hintsHelper().appendHintToQueue(AppHint.LIST_SAVE_SEARCH, searchBar.getFavorites());
            }
        }

        if(null != sortFiltersPanel
                && null != sortFiltersPanel.getSortView()
                && View.VISIBLE == sortFiltersPanel.getSortView().getVisibility())
        {
            hintsHelper().appendHintToQueue(AppHint.LIST_SORT_ORDER, sortFiltersPanel.getSortView());
        }
        if(null != sortFiltersPanel
                && null != sortFiltersPanel.getTimePeriodView()
                && View.VISIBLE == sortFiltersPanel.getTimePeriodView().getVisibility())
        {
            hintsHelper().appendHintToQueue(AppHint.LIST_SORT_TIME, sortFiltersPanel.getTimePeriodView());
        }
        if(!hasSubscriptions && null != searchBar && !hasQuery && null != searchBar.getSearchPanel()) {
            hintsHelper().appendHintToQueue(AppHint.LIST_SEARCH, searchBar.getSearchPanel());
        }
    }

    /**
     * The subtitle is highlighted when the search is saved.
     */
    @Override
    public void updateSubtitle(CharSequence text, boolean saved) {
        if(null != searchInfo) {
            searchInfo.setText(text);
            searchInfo.setHighlighted(saved);
        }
    }

    /**
     * Existing headers are removed first, so repeated calls do not stack duplicates. The header
     * order is valuation promo, top selection, quick filters, search info, then sort filters; top
     * selection and sort filters start hidden until the presenter shows them.
     */
    @Override
    protected void setupHeaders() {
        adapter.removeHeaders();
        adapter.addHeader(valuationPromoPanel = new PriceValuationPromoViewHolder(
            getLayoutInflater().inflate(PriceValuationPromoViewHolder.LAYOUT, list, false),
            this
        ));
        topSelectionHeader = new TopSelectionHeaderHolder(
            getLayoutInflater().inflate(TopSelectionHeaderHolder.LAYOUT, list, false),
            presenter
        );
        // The same dimension is used for width and height, so top-selection icons load as squares.
        int size = getResources().getDimensionPixelSize(R.dimen.top_selection_icon_size);
        topSelectionHeader.setSvgImageLoader(new SVGLoader(getApplicationContext(), size, size));
        topSelectionHeader.setVisible(false);
        adapter.addHeader(topSelectionHeader);

        filtersPanel = new QuickFiltersHeaderHolder(
            getLayoutInflater().inflate(QuickFiltersHeaderHolder.LAYOUT, list, false),
            QuickFiltersHeaderHolder.LAYOUT
        );
        adapter.addHeader(filtersPanel);

        searchInfo = new SearchInfoViewHolder(
            LayoutInflater.from(getContext()).inflate(SearchInfoViewHolder.LAYOUT, list, false)
        );
        adapter.addHeader(searchInfo);

        sortFiltersPanel = new SortFiltersHeaderHolder(
            getLayoutInflater().inflate(SortFiltersHeaderHolder.LAYOUT, list, false)
        );
        sortFiltersPanel.setVisible(false);
        adapter.addHeader(sortFiltersPanel);
    }

    @Override
    public void showSortsAndPeriodBlock(boolean show) {
        if(null != sortFiltersPanel) {
            sortFiltersPanel.setVisible(show);
        }
    }

    @Override
    public void openExtendedCategoryPicker(CategoryField field, SparseIntArray suggestedCategories) {
        // Passes -1 as the current category when the field has no value, together with the field's
        // fixed parent category and the suggested categories.
        CategoryTreePickerActivity.start(
            this,
            null != field.getValue() ? field.getValue() : -1,
            true,
            field.getFixedParentCategoryId(),
            0,
            suggestedCategories
        );
    }

    @Override
    public void showTopSelectionBlock(List<? extends TopSelectionFilter> filters) {
        if(null != topSelectionHeader) {
            // The header is shown only if it actually displayed at least one filter; a null or
            // empty list hides it.
            if(null != filters && !filters.isEmpty() && topSelectionHeader.showFilters(filters) > 0) {
                topSelectionHeader.setVisible(true);
            } else {
                topSelectionHeader.setVisible(false);
            }
        }
    }

    @Override
    public void showSelectedTopSelectionItems(Set<ITopSelectionViewModel> selectedItems) {
        if(null != topSelectionHeader) {
            topSelectionHeader.setSelectedItems(selectedItems);
        }
    }

    @Override
    public void showFiltersCount(int filtersCount) {
        if(null != searchBar) {
            searchBar.updateFiltersCount(filtersCount);
        }
    }

    @Override
    public void showFiltersLoadingState(boolean loading) {
        if(null != filtersPanel) {
            filtersPanel.showLoadingState(loading);
        }
    }

    @Override
    public void showFiltersLoadingError() {
        if(null != filtersPanel) {
            filtersPanel.showLoadingError(view -> presenter.loadFiltersForCategory());
        }
    }

    /**
     * Builds two separate view sets from the same fields: form views for the quick-filters header,
     * which animate in when appear is true, and compact highlight-state views for the search bar.
     */
    @Override
    public void showFilters(List<? extends BaseFormField> filters, boolean appear) {
        if(null != filtersPanel) {
            List<? extends View> views = formView.createFieldViews(filters);
            filtersPanel.displayFilterViews(views);
            if(appear) {
                AnimUtils.animateBlocksLoaded(views);
            }
        }
        if(null != searchBar) {
            List<View> views = new HighlightableFilterViewFactory(
                getContext(),
                new AppearanceSettings.Builder().compact().highlightState().build()
            ).createAndBindFieldViews(filters);

            searchBar.showDynamicFilters(views);
        }
    }

    /**
     * Same split as showFilters for static filters, with no appear animation.
     */
    @Override
    public void showStaticFilters(List<? extends BaseFormField> filters) {
        if(null != filtersPanel) {
            List<? extends View> views = formView.createFieldViews(filters);
            filtersPanel.displayStaticFiltersViews(views);
        }
        if(null != searchBar) {
            List<View> views = new HighlightableFilterViewFactory(
                getContext(),
                new AppearanceSettings.Builder().compact().highlightState().build()
            ).createAndBindFieldViews(filters);

            searchBar.showStaticFilters(views);
        }
    }

    @Override
    public void showNoAttrValuesError(IFieldParams field, List<IFieldParams> values) {
        // Titles are joined from last to first, each in bold tags, with " and " before the final
        // one. For example, values A, B, C give "<b>C</b>, <b>B</b> and <b>A</b>": C is added to
        // the empty builder, B follows ", ", and A follows " and " because i is 0. A single value
        // gives just its bold title.
        if(null != values && !values.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for(int i = values.size() - 1; i>=0; i--) {
                if(sb.length() > 0) {
                    sb.append(i == 0 ? " and " : ", ");
                }
                sb.append("<b>").append(values.get(i).getTitle()).append("</b>");
            }
            showInstantMessage(
                2000,
                R.string.no_child_attribute_values_for_parent_tmpl,
                field.getTitle(),
                sb.toString()
            );
        } else {
            showInstantMessage(
                2000,
                R.string.no_attribute_values_tmpl,
                field.getTitle()
            );
        }
    }

    /**
     * When the search becomes a favorite, the search bar is marked and either the tab-favorites
     * hint is shown (tab bar visible) or, if appear is true, the favorites tab is animated. When
     * it is no longer a favorite, the removal animation runs from the list to the tab_fav view if
     * appear is true. Any exception is only printed.
     */
    @Override
    public void showFavoriteState(boolean active, boolean appear, boolean demo) {
        try {
            if (active) {
                if(null != searchBar) {
                    searchBar.setFavoriteState(true);
                }
                if(callbacks.tabbar().isVisible) {
                    hintsHelper().showHint(AppHint.TAB_FAV, true, callbacks.tabbar().getFav());
                } else if(appear) {
                    AnimUtils.somethingAdded(callbacks.tabbar().getFav());
                }
            } else {
                if(null != searchBar) {
                    searchBar.setFavoriteState(false);
                }
                if(appear) {
                    AnimUtils.somethingRemoved(list, callbacks.tabbar().findViewById(R.id.tab_fav));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected AdvertAdapter createAdapter() {
        CategorizedAdvertAdapter adapter = new CategorizedAdvertAdapter(getContext(), this);
        // The preload trigger count comes from the configuration, with 7 passed as the default.
        int adsPreloadCount = JijiApp.app().getConfigProvider().getPrefs().getListingPreloadTriggerCount(7);
        adapter.setDisplayedListener(adsPreloadCount, this);

        ICategoriesProvider categories = JijiApp.app().getCategoriesProvider();
        // The default list pools are the base. For a positive request id whose category has a
        // slug, the category pools are merged in, with the parent slug used only when the parent
        // id is positive. putAll lets category entries replace default entries with the same key.
        // If the lookup fails, it is logged as non-fatal and the default pools are still set.
        Map<String, BaseAdPool> ads = JijiApp.app().getSponsoredAdsManager().defaultPoolForLists();
        try {
            String globalCategorySlug = request.getId() <= 0 ? null : categories.getCategorySlug(request.getId());
            if (globalCategorySlug != null) {
                String parentSlug = null;
                int parentId = categories.getParentCategoryId(request.getId());
                if(parentId > 0) {
                    parentSlug = categories.getCategorySlug(parentId);
                }
                Map<String, BaseAdPool> adRow = JijiApp.app().getSponsoredAdsManager().defaultPoolForCategory(globalCategorySlug, parentSlug);
                if(adRow != null) {
                    if(ads == null) {
                        ads = new HashMap<>();
                    }
                    ads.putAll(adRow);
                }
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        adapter.setAdPool(ads);

        // The first AdItemHolder shown for the current list puts the show-phone hint at the front
        // of the queue and, if scrolling is idle, lets the hints helper proceed at once. Every
        // shown AdItem is reported to the presenter while the tracker is non-null. Returning false
        // is the value this listener always gives back.
        adapter.setOnViewHolderShownListener(new BaseItemAdapter.OnViewHolderShownListener<IListItem>() {

            // The tracker is read once, when the listener is created, so this null check reflects
            // the tracker the presenter had at that moment.
            private IImpressionsListener<IImpressionItem> impressionsListener = presenter.getCtrTracker();

            @Override
            public boolean onItemViewHolderShown(RecyclerView.ViewHolder vh, IListItem item, int type) {
                if(vh instanceof AdItemHolder) {
                    if(!isHintShownForCurrentAdsList) {
                        isHintShownForCurrentAdsList = true;
                        View showPhoneButton = ((AdItemHolder) vh).findContactButton(AdButtonType.SHOW_PHONE);
                        if(null != showPhoneButton) {
                            hintsHelper().prependHintToQueue(AppHint.LIST_SHOW_PHONE, showPhoneButton);
                        }
                        if(isScrollStateIdle) {
                            hintsHelper().onUserFinishedScrolling();
                        }
                    }

                    if (null != impressionsListener && item instanceof AdItem) {
                        presenter.trackAdView((AdItem) item);
                    }
                }
                return false;
            }
        });

        return adapter;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_search_or_filters;
    }

    @Override
    public void onPause() {
        // The presenter writes its state into the request before it goes inactive, so the request
        // holds the current search when the page resumes or is rebuilt.
        presenter.saveStateToRequest(request);
        presenter.onViewInactive();

        formView.onStop();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lists of more than 100 items are dropped before the base page saves state, and the
        // count, extra URL, page, fetch region and region are reset to -1 or -2. A list of 101
        // items is cleared, while one of 100 is kept.
        if (null != request && null != request.getData() && request.getData().size() > 100) {
            request.getData().clear();
            request.setDataCount(-1);
            request.setExtraUrl(null);
            request.setPage(-2);
            request.setFetchRegion(-2);
            request.setRegionId(-2);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSearchRequest(String request) {
        try {
            callbacks.hideSoftKeyboard();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            presenter.searchText(request);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        // The search bar is configured only the first time a top bar is set up; its default text
        // is the request's user extra, or an empty string.
        if (searchBar == null) {
            searchBar = topBar.findViewById(R.id.search_panel);
            searchBar.setDefaultValue(
                request != null && request.getUserExtra() != null ? request.getUserExtra() : ""
            );
            searchBar.setupFilters(this, true, true);
            searchBar.setupBackButton(this);
            searchBar.showSearchPanel(false);
            searchBar.showMoreFiltersButton(this);
        }
    }

    @Override
    public AdItemReferral getAdvertReferral() {
        return presenter.getAdItemReferral();
    }

    /**
     * A new AdvertManager is built on every call, bound to the page callbacks.
     */
    private AdvertManager manager() {
        return new AdvertManager(callbacks);
    }

    /**
     * Dispatches on the clicked view id. Views that carry data (filter tags, promo buttons,
     * show-more) pass their item or holder through the view tag. Any id not handled here goes to
     * the base page.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if(id == R.id.valuation) {
            open(RequestBuilder.makePriceValuation(presenter.getSearchRequest().getCategoryId()));

        } else if (id == R.id.filter_tag) {
            presenter.filterTagClicked((ITopSelectionViewModel) view.getTag());

        } else if (id == R.id.promo_top) {
            try {
                // If the response contains errors, the item's row is refreshed and any message is
                // shown. Otherwise the single-top page opens, using the current search converted
                // to a page request.
                manager().topAd((AdItem) view.getTag(), (item, message, error_code, errors) -> {
                    if(errors != null && errors.length()>0) {
                        adapter().notifyItemUpdated(item);
                        if(message!=null && !message.isEmpty()) {
                            showInstantMessage(2000, message);
                        }
                    } else {
                        manager().openSingleTop(
                            item,
                            new SearchRequestConverter().toPageRequest(presenter.getSearchRequest())
                        );
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.close_promo) {
            // Clears the user-ad flag on the tagged advert and redraws its row at the advert's
            // stored list position; a failure is only printed.
            try {
                ((AdItem) view.getTag()).setUserAd(false);
                adapter.notifyItemChanged(((AdItem) view.getTag()).getListPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (id == R.id.favorites) {
            presenter.toggleSearchSubscription();

        } else if (id == R.id.show_more) {
            // When the tag is an extend-list holder, it shows the count and hides its button.
            // Otherwise the clicked view itself is hidden in a posted step, after the current
            // click handling finishes.
            presenter.extendSearch(true);
            if(view.getTag() instanceof ExtendAdsListViewHolder) {
                ((ExtendAdsListViewHolder) view.getTag()).setCountAdsVisible(true);
                ((ExtendAdsListViewHolder) view.getTag()).setButtonVisible(false);
            } else {
                view.post(() -> view.setVisibility(View.GONE));
            }

        } else {
            super.onClick(view);
        }
    }

    @Override
    public void showSortOrderField(SortOrderField field) {
        if(null != sortFiltersPanel) {
            // The sort field binds itself to the header's existing sort view.
            field.attachView(sortFiltersPanel.getSortView());
        }
    }

    @Override
    public void showTimePeriodField(@Nullable TimePeriodField field) {
        if(null != sortFiltersPanel) {
            // A null field removes the time-period view; otherwise a new view is added and the
            // field binds to it.
            if(null == field) {
                sortFiltersPanel.removeTimePeriod();
            } else {
                field.attachView(sortFiltersPanel.addTimePeriodView());
            }
        }
    }

    /**
     * Created on first call from the application context and the page's hints presenter; every
     * method that queues hints goes through here.
     */
    private HintsPageHelper hintsHelper() {
        if(null == hintsHelper) {
            hintsHelper = new HintsPageHelper(getApplicationContext(), callbacks.hintsPresenter());
        }
        return hintsHelper;
    }

    @Override
    protected void onUserFinishedScrolling() {
        super.onUserFinishedScrolling();

        if(!isFinishing() && null != hintsHelper) {
            hintsHelper.onUserFinishedScrolling();
        }
    }

    @Override
    protected void saveListStateAtItem(IListItem currentItem) {
        super.saveListStateAtItem(currentItem);
        // Also stores the adapter's current list in the request, so the saved list position has
        // its items with it.
        adapter().saveAdvertListToRequest(request);
    }

    @Override
    protected void openAdvert(AdItem advert) {
        // The click is tracked before the base page opens the advert.
        presenter.trackAdClick(advert);
        super.openAdvert(advert);
    }

    @Override
    public void applyFiltersToPage(SearchRequest filters) {
        presenter.applyFilters(filters);
    }

    @Override
    public void openFiltersForPage() {
        // State is written to the request first, so the picker starts from the presenter's current
        // search request and fixed top category.
        presenter.saveStateToRequest(request);
        try {
            FiltersPickerActivity.start(this, presenter.getSearchRequest(), presenter.getFixedTopCategory());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void setContentUrlForBannerAds(@Nullable String url) {
        if (null != adapter) {
            adapter().setContentUrlForBannerAds(url);
        }
    }

    @Override
    protected void onRetryLoadingData() {
        super.onRetryLoadingData();
        // A retry asks for the next page, the same call used at the end of the list.
        presenter.searchNext();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The old list is reported as refreshed to the contacts manager before the first-page
        // search replaces it.
        getAdContactsManager().refreshedAdsList(adapter().getItemList(), presenter.getAdsListType());
        presenter.searchFirst();
    }

    @Override
    public void openNewSearch(SearchRequest filters) {
        // The new page request is built from the filters' category and region, then filled with
        // the rest of the filters. The current list is saved into this page's own request before
        // leaving.
        PageRequest req = RequestBuilder.makeAdvertList(filters.getCategoryId(), filters.getRegionId());
        new SearchRequestConverter().updatePageRequest(filters, req);
        adapter().saveAdvertListToRequest(request);
        open(req);
    }

    @Override
    protected int getAdjustWindowMode() {
        return 48;
    }

    @Override
    public void openFieldValuePicker(BaseFormField field) {
        formView.openFieldValuePicker(field);
    }

    @Override
    public BaseFormView getFormView() {
        return formView;
    }

    @Override
    public String getPageName() {
        return "Category";
    }

    /**
     * Removes the subscription with the given id from the data of the previous page,
     * if that page is the subscriptions page.
     */
    @Override
    public void showSubscriptionRemoved(int id) {
        // Only the previous page's request is changed, and only if its layout is the subscriptions
        // page and it has data. The data is scanned from the end, and the first entry whose "id"
        // matches is removed; entries without an "id" read as 0. Any exception is only printed.
        try {
            final PageRequest req = callbacks.getRouter().backRequest();
            if(req.layout != R.layout.fragment_subscriptions || null == req.getData()) {
                return;
            }
            for(int i = req.getData().size()-1; i >= 0; i--) {
                if(((JSONObject) req.getData().get(i)).optInt("id", 0) == id) {
                    req.getData().remove(i);
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showUnauthorizedActionRefused() {
        showInstantMessage(1000, R.string.session_nouser);
    }

    @Override
    public void displayCurrentCategory(@Nullable String category) {
        if(null != searchBar) {
            // With no category, the generic search hint is shown; otherwise the category name goes
            // into the in-category template.
            searchBar.setPlaceholderText(null == category
                ? getString(R.string.search_hint2)
                : getString(R.string.search_in_category_tmpl, category)
            );
        }
    }

    @Override
    public void showPriceValuationPromoBlock(boolean show) {
        if(null != valuationPromoPanel) {
            valuationPromoPanel.show(show);
        }
    }

    @Override
    public void scrollToAdverts() {
        // Posted so it runs after layout. It scrolls to where list item 0 sits in the adapter,
        // then places the list two rows earlier with no offset, clamped at 0. For example, if the
        // headers put item 0 at position 5, the list starts at position 3; at position 1, it
        // starts at 0.
        list.post(() -> {
            list.scrollToPosition(adapter.getAdapterPosition(0));
            int startPosition = adapter.getAdapterPosition(0) - 2;
            if(startPosition < 0) {
                startPosition = 0;
            }
            layoutManager.scrollToPositionWithOffset(startPosition, 0);
        });
    }
}
