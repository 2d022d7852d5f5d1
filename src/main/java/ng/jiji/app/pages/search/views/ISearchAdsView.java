/*
 * Declares the calls a search-results screen must support on top of the base filter view. It
 * covers the top-selection filter block and its selected items, the sort and time-period fields,
 * loading and error states, the advert list and its subtitle, and the static filters. It also
 * covers favorite and subscription feedback, banner-ad targeting, and navigation to a new search
 * or the extended category picker. The interface only names these operations; what each one shows
 * is decided by the implementing view.
 */
package ng.jiji.app.pages.search.views;

import android.util.SparseIntArray;

import java.util.List;
import java.util.Set;

import ng.jiji.app.fields.SortOrderField;
import ng.jiji.app.fields.TimePeriodField;
import ng.jiji.app.pages.pickers.filters.base.IBaseFilterView;
import ng.jiji.bl_entities.ad_list.SearchExtendInfo;
import ng.jiji.bl_entities.filters.ITopSelectionViewModel;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.bl_entities.search.SearchRequest;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.CategoryField;

public interface ISearchAdsView extends IBaseFilterView {

    /**
     * The filters are TopSelectionFilter instances, the type TopSelectionHeaderHolder.showFilters
     * lays out by its ROW or GRID style.
     */
    void showTopSelectionBlock(List<? extends TopSelectionFilter> filters);
    void showHints(boolean firstMultiselect, boolean secondMultiselect, boolean thirdMultiselect);

    void showSortsAndPeriodBlock(boolean show);
    void showSortOrderField(SortOrderField field);
    void showTimePeriodField(TimePeriodField field);

    void showLoadingState(boolean isInProgress);
    void showLoadingError();

    void updateSubtitle(CharSequence text, boolean isShown);
    void showAdverts(List<? extends IListItem> items, boolean clearList);
    void showStaticFilters(List<? extends BaseFormField> items);

    void showFavoriteState(boolean isSuperSearch, boolean isInFavorites, boolean isFavoriteStateDetermined);

    void showFiltersCount(int activeFiltersCount);

    void showExtendInfo(SearchExtendInfo extendInfo);

    void openExtendedCategoryPicker(CategoryField categoryField, SparseIntArray favoriteCategories);

    void showPriceValuationPromoBlock(boolean show);

    void scrollToAdverts();
    void setContentUrlForBannerAds(String searchUrl);

    void openNewSearch(SearchRequest request);

    void displayCurrentCategory(String name);

    void showSubscriptionRemoved(int subscriptionId);
    void showUnauthorizedActionRefused();

    void showSelectedTopSelectionItems(Set<ITopSelectionViewModel> items);

    void restoreScrollPosition();
}
