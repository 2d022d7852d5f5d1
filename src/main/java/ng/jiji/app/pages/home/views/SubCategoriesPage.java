/*
 * Lists the child categories of the category whose id is in the page request; tapping one opens
 * either that category's own limited advert page or a plain advert list. onViewCreated fetches the
 * children through a guarded provider call, then chooses between three row layouts based on a flag
 * and on whether every child has an icon, and fills the adapter. The top bar search panel is
 * configured in a posted runnable and dropped in detachBars. Filters go out to the picker and come
 * back through applyFiltersToPage, which replaces the page. The scroll position is saved before
 * each navigation and restored once the list is filled.
 */
package ng.jiji.app.pages.home.views;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.search.SearchRequestConverter;
import ng.jiji.app.common.page.item_list.BaseItemListPage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.pickers.filters.FiltersPickerActivity;
import ng.jiji.app.pages.pickers.filters.ISearchFilterCallbacks;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.SearchBarNew;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.categories.entities.Category;
import ng.jiji.datasets.CategoriesCache;
import ng.jiji.app.views.adapters.BaseItemAdapter;

public class SubCategoriesPage extends BaseItemListPage implements ISearchFilterCallbacks {

    private SearchBarNew searchBar;

    public SubCategoriesPage() {
        super();
        layout = R.layout.fragment_subcategories;
    }

    @Override
    public int getAppliedFiltersCount() {
        // A null request or null params both count as zero filters.
        return (
                request == null || request.getParams() == null
        ) ? 0 : request.getParams().length();
    }

    @Override
    public void openFiltersForPage() {
        FiltersPickerActivity.start(
                this,
                new SearchRequestConverter().parsePageRequest(request),
                0
        );
    }

    @Override
    public void applyFiltersToPage(SearchRequest searchRequest) {
        callbacks.getRouter().openWithAnim(
                new SearchRequestConverter().toPageRequest(searchRequest),
                NavigationParams.REPLACE()
        );
    }

    /**
     * Row holder shared by the three layouts; the click target may be the row root or an inner
     * view, and the icon and count views are absent in some layouts.
     */
    private static class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        final static int LAYOUT_OLD = R.layout.item_subcategories_old;

        final static int LAYOUT = R.layout.item_subcategories_list;
        final static int LAYOUT_WITH_ICON = R.layout.item_subcategories_list_icon;

        private View clickTargetView;
        private TextView textView;
        private ImageView iconView;
        private TextView countView;
        SubCategoryViewHolder (View itemView, View.OnClickListener listener) {
            super(itemView);
            textView = itemView.findViewById(R.id.catText);
            iconView = itemView.findViewById(R.id.cat_icon);
            countView = itemView.findViewById(R.id.cat_count);

            clickTargetView = itemView.findViewById(R.id.category);
            clickTargetView.setOnClickListener(listener);
        }

        /**
         * The category is stored as the click target's tag so that onClick can read it back. The
         * zebra shading is turned off when an icon is present and applies only when the click
         * target is the root; an inner target gets a ripple instead.
         */
        void bind(Category category, boolean zebra, int iconRes) {
            clickTargetView.setTag(category);

            textView.setText(category.name);
            if (iconRes != 0) {
                zebra = false;
            }
            if (clickTargetView == itemView) {
                itemView.setBackgroundResource(zebra ?
                        R.drawable.zebra_dark_bg :
                        R.drawable.zebra_light_bg
                );
            } else {
                clickTargetView.setBackgroundResource(R.drawable.transparent_rect_ripple);
            }

            if (iconView != null) {
                // An icon id of 0 shows the empty placeholder drawable.
                iconView.setImageResource(iconRes == 0 ? R.drawable.empty_px : iconRes);
            }
            if (countView != null) {
                if (category.totalAds > 0) {
                    // For example, 12 ads gives "12 ads" formatted with the US locale; 0 or fewer
                    // hides the label.
                    countView.setText(String.format(Locale.US, "%d ads", category.totalAds));
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Adapter whose row layout depends on two settings: with counts off it always uses the old
     * layout, and with counts on it uses the icon layout only when an icon map is set.
     */
    private static class SubcategoryAdapter extends BaseItemAdapter<Category, SubCategoryViewHolder> {

        SubcategoryAdapter(Context context, View.OnClickListener listener) {
            super(context, listener);
        }

        private SparseIntArray iconMap;
        private boolean showCounts = false;

        @Override
        protected int getItemLayout(Category item) {
            if (!showCounts) {
                return SubCategoryViewHolder.LAYOUT_OLD;
            }

            return iconMap == null ? SubCategoryViewHolder.LAYOUT : SubCategoryViewHolder.LAYOUT_WITH_ICON;
        }

        @Override
        protected SubCategoryViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // The base class may supply the holder; otherwise viewType is inflated directly as a
            // layout resource.
            SubCategoryViewHolder holder = super.onCreateItemViewHolder(parent, viewType);

            if (holder != null) {
                return holder;
            }

            return new SubCategoryViewHolder(inflate(viewType, parent), listener);
        }

        @Override
        protected void onBindItemViewHolder(SubCategoryViewHolder h, int position) {
            Category category = getItemAt(position);
            // A child missing from the icon map gets 0; odd positions (1, 3, …) get the dark zebra
            // shade.
            int iconRes = iconMap == null ? 0 : iconMap.get(category.id, 0);
            h.bind(getItemAt(position), position % 2 == 1, iconRes);
        }

        void setIconMap(SparseIntArray iconMap) {
            this.iconMap = iconMap;
        }

        void setShowCounts(boolean show) {
            this.showCounts = show;
        }

    }

    private SubcategoryAdapter adapter() {
        return (SubcategoryAdapter) adapter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindSubviews(view);
        initList();

        // A missing region falls back to the region saved in preferences.
        if (request.getRegionId() <= 0) {
            request.setRegionId(Prefs.getRegion(callbacks.getApplicationContext()));
        }

        boolean showCounts = Flags.isActive("app_subcategory_icons");

        List<Category> children = SafeDataProvider.provide(
                () -> JijiApp.app().getCategoriesProvider().getChildCategories(request.getId(), !showCounts),
                null
        );
        // A null result from the provider becomes an empty list, so the adapter always receives a
        // list.
        if (children == null) {
            children = new ArrayList<>();
        }

        if (showCounts) {
            adapter().setShowCounts(true);
            // Only categories marked as having icons look up a map. If the lookup returns null the
            // check loop is skipped and null is set anyway; with five children and one missing
            // icon, the plain layout is used.
            if (CategoriesCache.isCategoryWithIcons(request.getId())) {
                SparseIntArray iconMap = CategoriesCache.getIconsForCategory(request.getId());
                // icons are shown only when every subcategory has one
                boolean showIcons = true;
                if (iconMap != null) {
                    for (Category c : children) {
                        if (iconMap.get(c.id, 0) == 0) {
                            showIcons = false;
                            break;
                        }
                    }
                }
                adapter().setIconMap(showIcons ? iconMap : null);
            }
        } else {
            adapter().setShowCounts(false);
        }

        adapter().setItems(children);

        // The restore runs after the items are set, so the saved position refers to rows that
        // exist.
        restoreScrollPosition();
    }

    @Override
    protected SubcategoryAdapter createAdapter() {
        return new SubcategoryAdapter(
                getApplicationContext(),
                this
        );
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_search_new_collapsed;
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);

        searchBar = topBar.findViewById(R.id.search_panel);
        // Setup is deferred until after layout and skipped if the page is closing; unlike the home
        // page, the back button is wired to this page.
        searchBar.post(() -> {
            if (!isFinishing()) {
                searchBar.setupAsDummySearchbar(SubCategoriesPage.this);
                searchBar.setupBackButton(SubCategoriesPage.this);
                searchBar.setupFilters(SubCategoriesPage.this, true, false);
                searchBar.updateFiltersCount(getAppliedFiltersCount());
            }
        });
    }

    @Override
    protected void detachBars() {
        super.detachBars();
        // Dropped when the bars detach, so the page keeps no reference to the old top bar view.
        searchBar = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_bar_dummy) {
            open(RequestBuilder.makeSearchHistory(true));

        } else if (v.getId() == R.id.category) {
            openCategoryPage((Category) v.getTag());

        } else {
            super.onClick(v);
        }
    }

    private void openCategoryPage(Category category) {
        // The tapped row's position is saved so that returning to this page restores it.
        saveScrollPosition(adapter().getItemPosition(category));

        // The region always comes from preferences here, not from the request.
        if (CategoriesCache.hasOwnCategoryPage(category.id)) {
            open(RequestBuilder.makeAdvertListCategoryLimited(category.id, Prefs.getRegion(getContext())));
        } else {
            open(RequestBuilder.makeAdvertList(category.id, Prefs.getRegion(getContext())));
        }
    }

    @Override
    protected CharSequence getTitle() {
        final CharSequence defaultTitle = "Categories";
        // Only a positive id is looked up; a missing or null title falls back to "Categories".
        String title = SafeDataProvider.provide(
                () -> request.getId() > 0 ? JijiApp.app().getCategoriesProvider().getCategoryTitle(request.getId())
                        : null,
                null
        );
        return title == null ? defaultTitle : title;
    }

}
