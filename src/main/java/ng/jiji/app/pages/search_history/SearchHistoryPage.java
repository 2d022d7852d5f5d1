/*
 * Shows a search-history screen with two lists: recent search queries (up to five) in a vertical
 * list and recently viewed ads (up to ten) in a horizontal list. Both adapters read UserHistory
 * when they are constructed, and each shows a single placeholder row when it has no data. The page
 * is the click listener for the ad cells, the clear-history and see-all buttons, and top-bar
 * buttons. Those clicks open an ad, the full view history or a new advert search, or they wipe the
 * stored history. The search bar is bound in setupTopBar, and onStart then wires autocomplete onto
 * it, so setupTopBar must run before onStart. The page state keeps the typed query in the
 * request's user extra.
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

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AdsGridViewHolder;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.cells.SplitterViewHolder;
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
import ng.jiji.imageloader.IImageLoaderHelper;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.utils.collections.Sets;

public class SearchHistoryPage extends BasePage implements ISearchRequestPage, IImageLoaderHelper {

    /**
     * Bound once from the top bar in setupTopBar and then reused. onStart dereferences it without
     * a null check.
     */
    private SearchBarNew searchBar;

    private ViewsAdapter viewsAdapter;
    private SearchRequestAdapter searchesAdapter;
    private ImageLoader imageLoader;
    /**
     * Pixel width from the ads_width dimension. getImageBestSize hands it to the ad cells as the
     * target image size.
     */
    private int limitSizes;

    public SearchHistoryPage() {
        layout = R.layout.fragment_search_history;
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_search_new_collapsed;
    }

    @Override
    public void setupTopBar(final TopBar topBar) {
        super.setupTopBar(topBar);
        // Only the first call binds and configures the bar. Later calls keep the existing instance
        // and any text already typed.
        if (searchBar == null) {
            searchBar = topBar.findViewById(R.id.search_panel);
            // Restores the query stored by saveQueryToPageState, or uses an empty string when
            // there is no request or no stored query.
            String extra = request != null && request.getUserExtra() != null ? request.getUserExtra() : "";
            searchBar.setDefaultValue(extra);
            searchBar.setupFilters(this, false, false);
            searchBar.setupBackButton(this);
            searchBar.updateFiltersCount(0);
        }
    }

    /**
     * Every event goes under the tag "user_history_old", with the event name and one info string.
     */
    private void logEvent(String event, String info) {
        JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("user_history_old", event, info));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        limitSizes = getResources().getDimensionPixelSize(R.dimen.ads_width);

        // searches
        RecyclerView searchesView = view.findViewById(R.id.searches);
        searchesView.setNestedScrollingEnabled(false);
        searchesView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The row's tag holds the query string set by SearchRequestHolder.setData, and it becomes
        // the query of a new advert list in the saved region. The info logged is the adapter's row
        // count, which is 1 when only the placeholder is shown.
        searchesView.setAdapter(searchesAdapter = new SearchRequestAdapter(getContext(), v -> {
            logEvent("open_user_search", String.valueOf(searchesAdapter.getItemCount()));
            open(RequestBuilder.makeAdvertList(
                    -1,
                    Prefs.getRegion(getContext()),
                    v.getTag().toString()));
        }));

        RecyclerView viewsView = view.findViewById(R.id.views);
        viewsView.setNestedScrollingEnabled(true);
        viewsView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The page acts as both the image helper and the click listener, so ad cell clicks arrive
        // in onClick under the item_ad_holder branch.
        viewsView.setAdapter(viewsAdapter = new ViewsAdapter(getContext(), this, this));

        View clearHistory = view.findViewById(R.id.clear_history);
        clearHistory.setOnClickListener(this);

        view.findViewById(R.id.see_all).setOnClickListener(this);

        // A non-null extra acts as a one-shot request to focus the search field. Clearing it first
        // means a recreated view does not pop the keyboard again.
        if (request.getExtra() != null) {
            request.setExtra(null);
            // Posting defers the focus and keyboard request until the view has been attached and
            // laid out.
            view.post(() -> {
                try {

                    View searchView = callbacks.topbar().findViewById(R.id.search_bar);
                    if (searchView != null) {
                        searchView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getApplicationContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        // Logs the real counts of viewed ads and searches, so the placeholder rows are not
        // counted.
        logEvent("show_history", viewsAdapter.getDataCount() + "," + searchesAdapter.getDataCount());
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autocomplete is wired on each start unless the page is finishing. The listener logs the
        // query and then defers to the default search handling.
        if (!isFinishing()) {

            searchBar.enableAutocomplete(getActivity(), false, new SearchBar.DefaultSearchListener(this, callbacks) {
                @Override public void onSearchRequest(String query) {
                    logEvent("input_search", String.valueOf(query));
                    super.onSearchRequest(query);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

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
    public ImageLoader getImageLoader() {
        if (imageLoader == null)
            imageLoader = new ImageLoader(getContext());
        return imageLoader;
    }

    @Override
    public int getImageBestSize() {
        return limitSizes;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            logEvent("leave", "scared");
            callbacks.getRouter().goBack();

        } else if (v.getId() == R.id.item_ad_holder) {
            // The cell's tag is the AdItem. It is opened with the HISTORY referral and its list
            // position so the ad screen knows where it came from.
            AdItem ai = (AdItem) v.getTag();
            logEvent("open_ad", String.valueOf(ai.getListPosition()));

            callbacks.getRouter().open(
                    RequestBuilder.makeAdvert(ai, new AdItemListInfo(AdItemReferral.HISTORY, ai.getListPosition())) );

        } else if (v.getId() == R.id.clear_history) {
            // getItemCount counts the placeholder, so an empty list logs 1.
            logEvent("clear_history", String.valueOf(viewsAdapter.getItemCount()));
            UserHistory.clearSearchAndViewHistory(callbacks.getApplicationContext());
            // Setting null data switches both lists to their placeholder rows without re-reading
            // storage.
            searchesAdapter.setData(null);
            viewsAdapter.setData(null);

            JijiApp.app().getGlobalViewsTracker().clearAdvertViews();
        } else if (v.getId() == R.id.see_all) {
            logEvent("open_all_viewed_ads", String.valueOf(viewsAdapter.getItemCount()));
            open(RequestBuilder.makeViewHistory());
        } else if (v.getId() == R.id.filter_btn) {
            logEvent("open_filters", "open_filters");
            super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Keeps the typed query in the request so setupTopBar can restore it when the top bar is
     * rebuilt.
     */
    @Override
    public void saveQueryToPageState(String query) {
        if (request != null) {
            request.setUserExtra(query);
        }
    }

    @Override
    protected int getAdjustWindowMode() {
        // The window is neither resized nor panned when the keyboard opens.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }

    @Override
    public String getPageName() {
        return "History";
    }

    /**
     * An inner class so its click lambda can open pages through the enclosing page. It loads the
     * last five searches once, at construction.
     */
    private class SearchRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<String> data;
        private View.OnClickListener listener;

        SearchRequestAdapter(Context context, View.OnClickListener listener) {
            inflater = LayoutInflater.from(context);
            data = UserHistory.getLastSearches(context.getApplicationContext(), 5);
            this.listener = listener;
        }

        public void setData(List<String> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // One view type covers every position. It is 1 when the list is null or empty, which
            // selects the placeholder, and 0 otherwise.
            return data == null || data.size() == 0 ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                SplitterViewHolder holder = new SplitterViewHolder(
                        inflater.inflate(R.layout.item_ad_also, parent, false));
                holder.setText("\nNo searches yet.\n");
                return holder;
            } else {
                SearchRequestHolder holder = new SearchRequestHolder(
                        inflater.inflate(R.layout.item_search_request, parent, false));
                // Search rows share the page's listener, which reads the query from the row tag.
                holder.itemView.setOnClickListener(listener);

                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SearchRequestHolder) {
                ((SearchRequestHolder) holder).setData(data.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // Never returns zero. For example, null or an empty list gives 1 placeholder row, and
            // 3 searches give 3 rows.
            return data == null || data.size() == 0 ? 1 : data.size();
        }

        /**
         * The number of real searches, with 0 for null. Used for logging instead of getItemCount.
         */
        int getDataCount() {
            return data == null ? 0 : data.size();
        }
    }

    private static class SearchRequestHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView subtitle;

        private SearchRequestHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
        }

        /**
         * The tag carries the query for the click listener. The title shows the same text.
         */
        public void setData(CharSequence query) {
            itemView.setTag(query);
            title.setText(query);
        }

        public void setText(CharSequence text) {
            title.setText(text);
        }
    }

    /**
     * Holds the last ten viewed ads. It uses layout ids as view types, so the placeholder type and
     * the ad type match the layouts they inflate.
     */
    private static class ViewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;
        private List<AdItem> data;
        private View.OnClickListener listener;
        private IImageLoaderHelper imageLoaderHelper;


        ViewsAdapter(Context context, IImageLoaderHelper helper, View.OnClickListener listener) {
            inflater = LayoutInflater.from(context);
            data = UserHistory.getLastViews(context.getApplicationContext(), 10);
            this.listener = listener;
            this.imageLoaderHelper = helper;
        }

        public void setData(List<AdItem> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            if (data == null || data.size() == 0)
                return R.layout.item_ad_also;
            else
                return R.layout.item_history_ad_holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == R.layout.item_ad_also) {
                SplitterViewHolder holder = new SplitterViewHolder(
                        inflater.inflate(R.layout.item_ad_also, parent, false));
                holder.setText("\nNo recently viewed ads.\n");
                return holder;
            } else {
                AdsGridViewHolder holder = new AdsGridViewHolder(
                        inflater.inflate(R.layout.item_history_ad_holder, parent, false), listener);
                holder.itemView.setOnClickListener(listener);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The image loader comes from the helper, which creates it lazily on first use. The
            // size is the ads_width dimension kept in limitSizes.
            if (holder instanceof AdsGridViewHolder) {
                ((AdsGridViewHolder) holder).fillAd(data.get(position),
                        imageLoaderHelper.getImageLoader(), imageLoaderHelper.getImageBestSize());
            }
        }

        @Override
        public int getItemCount() {
            return data == null || data.size() == 0 ? 1 : data.size();
        }

        int getDataCount() {
            return data == null ? 0 : data.size();
        }
    }
}
