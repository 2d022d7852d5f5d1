/*
 * Shows the search start screen: a horizontal strip of recently viewed ads, a list of past search
 * queries and a flow of top search tags, each in its own panel that is hidden when its list is
 * null or empty. When the view is created, the page hands its request to a SearchHistoryPresenter,
 * wires up the lists and buttons, then calls present, and the presenter calls back into the show
 * methods. A single onClick on the page handles clicks from ad cells, tags and clear buttons, and
 * chosen queries open an advert list for the stored region. On stop, the presenter writes its top
 * searches back into the request.
 */
package ng.jiji.app.pages.search_history;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdsGridViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.storage.UserHistory;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.ISearchRequestPage;
import ng.jiji.app.views.searchbar.SearchBar;
import ng.jiji.app.views.searchbar.SearchBarNew;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

/**
 * Serves both as the presenter's view and as a search request page; the inherited request carries
 * the typed query in its user extra and the top searches in its extra URL.
 */
public class SearchHistoryPageNew extends BasePage implements SearchHistoryPresenter.IView, ISearchRequestPage {

    private SearchHistoryPresenter presenter;
    private SearchBarNew searchBar;
    private ViewsAdapter viewsAdapter;
    private SearchRequestAdapter searchesAdapter;
    /**
     * The show methods switch these panels between VISIBLE and GONE.
     */
    private View adViewsPanel, searchesPanel, topSearchesPanel;
    private FlowLimitedLayout topSearchesLayout;

    public SearchHistoryPageNew() {
        this.layout = ng.jiji.app.R.layout.fragment_search_history_new;
    }

    @Override
    public int getTopBarLayout() {
        return ng.jiji.app.R.layout.menu_search_new_collapsed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must read the request before present runs, and bindSubviews must run
        // before present, because present immediately calls showViewedAds and showUserSearches,
        // which use the adapters and panels assigned there.
        presenter = new SearchHistoryPresenter(this);

        presenter.setInitialData(request);

        bindSubviews(view);

        presenter.present();

    }

    @Override
    public void focusInput() {

        try {
            // Looks for the input inside the top bar, not the page view; if it is missing nothing
            // happens, and any exception while focusing or showing the keyboard is printed and
            // swallowed.
            final View view = callbacks.topbar().findViewById(R.id.search_bar);
            if (view != null) {
                view.requestFocus();

                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupTopBar(TopBar topBar) {

        super.setupTopBar(topBar);

        // The null check means the bar is configured only once, even if the top bar is set up
        // again; the starting text is the request's user extra, which saveQueryToPageState stores,
        // or empty when there is none.
        if (searchBar == null) {
            searchBar = topBar.findViewById(R.id.search_panel);
            String startQuery = "";
            if (request != null && request.getUserExtra() != null)
                startQuery = request.getUserExtra();
            searchBar.setDefaultValue(startQuery);
            searchBar.setupFilters(this, false, false);
            searchBar.setupBackButton(this);
            searchBar.updateFiltersCount(0);
        }
    }

    private void bindSubviews(View view) {

        RecyclerView searchesList = view.findViewById(R.id.searches);
        // The vertical searches list does not take part in nested scrolling with its parent, while
        // the horizontal views strip does.
        searchesList.setNestedScrollingEnabled(false);
        searchesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The row's tag holds the query text, set by SearchRequestHolder.setText on bind, so a
        // recycled row always opens its current query.
        searchesAdapter = new SearchRequestAdapter(getContext(), clickedView -> {
            String fullRequest = (String) clickedView.getTag();
            openUserSearch(fullRequest);
        });
        searchesList.setAdapter(searchesAdapter);

        RecyclerView viewsList = view.findViewById(R.id.views);
        viewsList.setNestedScrollingEnabled(true);
        viewsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The page is the click listener for every ad cell and for the trailing text cell, so
        // their clicks come back to onClick.
        viewsAdapter = new ViewsAdapter(getContext(), this);
        viewsList.setAdapter(viewsAdapter);

        view.findViewById(R.id.clear_search_history).setOnClickListener(this);
        view.findViewById(R.id.clear_view_history).setOnClickListener(this);

        adViewsPanel = view.findViewById(R.id.views_panel);
        searchesPanel = view.findViewById(R.id.searches_panel);
        topSearchesPanel = view.findViewById(R.id.top_searches_panel);
        // The tag flow layout is looked up inside its own panel.
        topSearchesLayout = topSearchesPanel.findViewById(R.id.top_searches_layout);
    }

    private void openUserSearch(String fullRequest) {
        presenter.logEvent("open_user_search", fullRequest);
        open(RequestBuilder.makeAdvertList(-1, Prefs.getRegion(getContext()), fullRequest));
    }

    private void openTopSearch(String query) {
        presenter.logEvent("open_top_search", query);

        // save as a search history
        if (query != null && query.length() > 2)
            UserHistory.addSearchText(getApplicationContext(), query);

        open(RequestBuilder.makeAdvertList(-1, Prefs.getRegion(getContext()), query));
    }

    @Override
    public void showViewedAds(List<AdItem> ads) {
        // The adapter gets the list even when it is null or empty, so stale cells are dropped
        // before the panel is hidden.
        viewsAdapter.setData(ads);
        if (ads != null && !ads.isEmpty())
            adViewsPanel.setVisibility(View.VISIBLE);
        else
            adViewsPanel.setVisibility(View.GONE);
    }

    @Override
    public void showUserSearches(List<String> searches) {
        searchesAdapter.setData(searches);
        if (searches != null && !searches.isEmpty())
            searchesPanel.setVisibility(View.VISIBLE);
        else
            searchesPanel.setVisibility(View.GONE);
    }

    @Override
    public void showTopSearches(List<String> topSearches) {
        // Old tags are removed first, so repeated calls, such as after a clear, do not stack
        // duplicate tags.
        topSearchesLayout.removeAllViews();

        if (topSearches != null && !topSearches.isEmpty()) {
            topSearchesPanel.setVisibility(View.VISIBLE);

            LayoutInflater inflater = getLayoutInflater();
            for (String topic : topSearches) {
                // Inflated with the flow layout as parent but not attached, so it gets that
                // layout's params; addView attaches it below.
                TextView tagLayout = (TextView) inflater.inflate(
                        R.layout.item_white_tag,
                        topSearchesLayout,
                        false
                );

                tagLayout.setText(topic);
                // The tag carries the topic, which the top_search_item branch of onClick reads
                // back.
                tagLayout.setTag(topic);
                tagLayout.setOnClickListener(this);

                topSearchesLayout.addView(tagLayout);
            }
        } else
            topSearchesPanel.setVisibility(View.GONE);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    public void onStop() {
        // Saving before super.onStop keeps the top searches in the request, so a recreated page
        // restores them in setInitialData instead of loading them again.
        presenter.saveToRequest(request);
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();

        // searchBar is assigned in setupTopBar, and this relies on that having run; the listener
        // subclass only logs an input_search event before the default handling.
        if (!isFinishing()) {
            searchBar.enableAutocomplete(getActivity(), false,
                    new SearchBar.DefaultSearchListener(this, callbacks) {
                        @Override
                        public void onSearchRequest(String searchQuery) {
                            presenter.logEvent("input_search", String.valueOf(searchQuery));
                            super.onSearchRequest(searchQuery);
                        }
                    }
            );
        }
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.search);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the filter button and any unmatched id fall through
        // to BasePage.
        int id = view.getId();
        if (id == ng.jiji.app.R.id.back) {

            presenter.logEvent("leave", "scared");
            callbacks.getRouter().goBack();

        } else if (id == ng.jiji.app.R.id.item_ad_holder) {
            // Expects the ad cell's tag to be its AdItem; the list position is both logged and
            // passed on with the HISTORY referral.
            AdItem adItem = (AdItem) view.getTag();
            presenter.logEvent("open_ad", String.valueOf(adItem.getListPosition()));
            callbacks.getRouter().open(
                    RequestBuilder.makeAdvert(adItem,
                            new AdItemListInfo(AdItemReferral.HISTORY, adItem.getListPosition())));
        } else if (id == R.id.clear_search_history) {
            presenter.clearSearchHistory();
        } else if (id == R.id.clear_view_history) {
            presenter.clearViewHistory();
        } else if (id == R.id.top_search_item) {
            openTopSearch((String) view.getTag());
        } else if (id == R.id.seller_ads) {
            // The logged count includes the trailing text cell, so 3 viewed ads log "4".
            presenter.logEvent("open_all_viewed_ads", String.valueOf(viewsAdapter.getItemCount()));
            open(RequestBuilder.makeViewHistory());
        } else if (id == R.id.filter_btn) {
            presenter.logEvent("open_filters", String.valueOf(viewsAdapter.getItemCount()));
            super.onClick(view);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void saveQueryToPageState(String query) {
        // The stored query becomes the starting text the next time setupTopBar configures a fresh
        // search bar.
        if (request != null)
            request.setUserExtra(query);
    }

    /**
     * Holder for the single text cell at the end of the viewed-ads strip; its text is set once at
     * creation because the cell never changes.
     */
    static class TextViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        TextViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.title);
        }

        void setText(CharSequence text) {
            textView.setText(text);
        }

    }

    private static class SearchRequestHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private SearchRequestHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }

        public void setText(CharSequence charSequence) {
            // The text is also kept as the row's tag, which the click listener from bindSubviews
            // casts to String; the cast works because onBindViewHolder passes String values.
            itemView.setTag(charSequence);
            title.setText(charSequence);
        }

    }

    private static class SearchRequestAdapter extends RecyclerView.Adapter<SearchRequestHolder> {

        private LayoutInflater inflater;
        private List<String> data;
        private View.OnClickListener listener;

        SearchRequestAdapter(Context context, View.OnClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public SearchRequestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SearchRequestHolder holder = new SearchRequestHolder(inflater.inflate(R.layout.item_search_request_new, parent, false));
            // The listener is attached once per holder at creation; rebinding only changes the
            // text and tag.
            holder.itemView.setOnClickListener(listener);
            return holder;
        }

        @Override
        public void onBindViewHolder(SearchRequestHolder holder, int position) {
            String searchRequest = data.get(position);
            holder.setText(searchRequest);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return data == null ? 0 : data.size();
        }
    }

    /**
     * Lays out the viewed ads followed by one text cell, so with 3 ads the count is 4 and position
     * 3 is the text cell; a null list shows nothing, while an empty list still shows the text cell
     * alone.
     */
    private static class ViewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final Context context;
        /**
         * 0 means not read yet; getImageBestSize then reads the ads_width dimension and caches it
         * here.
         */
        private int limitSizes = 0;
        private ImageLoader imageLoader;
        private LayoutInflater inflater;
        private View.OnClickListener listener;
        private List<AdItem> data;

        ViewsAdapter(Context context, View.OnClickListener listener) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.listener = listener;
        }

        public ImageLoader getImageLoader() {
            // Created on the first bind and reused for every ad cell after that.
            if (imageLoader == null)
                imageLoader = new ImageLoader(context);
            return imageLoader;
        }

        public int getImageBestSize() {
            if (limitSizes == 0)
                limitSizes = context.getResources().getDimensionPixelSize(R.dimen.ads_width);
            return limitSizes;
        }

        public void setData(List<AdItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are the layout ids themselves, so onCreateViewHolder can inflate viewType
            // directly; the position equal to the list size is the trailing text cell.
            return data == null || position == data.size()
                    ? R.layout.item_grid_text
                    : R.layout.item_history_ad_holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == R.layout.item_grid_text) {
                View view = inflater.inflate(viewType, parent, false);
                view.setOnClickListener(listener);
                TextViewHolder textViewHolder = new TextViewHolder(view);
                textViewHolder.setText("See all\nviewed ads");
                return textViewHolder;
            } else {
                AdsGridViewHolder holder = new AdsGridViewHolder(
                        inflater.inflate(R.layout.item_history_ad_holder, parent, false),
                        listener
                );
                // The listener goes both to the holder and to the cell's root view, so a tap
                // anywhere on the cell reaches the page's onClick.
                holder.itemView.setOnClickListener(listener);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The text cell needs no binding, so only ad holders are filled, using the shared
            // loader and the cached size.
            if (holder instanceof AdsGridViewHolder) {
                AdsGridViewHolder adHolder = (AdsGridViewHolder) holder;
                adHolder.fillAd(data.get(position), getImageLoader(), getImageBestSize());
            }
        }

        @Override
        public int getItemCount() {
            // one extra cell for the "see all" link
            if (data == null)
                return 0;
            else
                return data.size() + 1;
        }
    }

    @Override
    protected int getAdjustWindowMode() {
        // The window neither resizes nor pans when the soft keyboard opens.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    @Override
    public String getPageName() {
        return "History";
    }

}
