/*
 * Keeps the query state for loading a seller's ads: user id, category filter, sort order, a
 * new-ads start value and pagination. The constructor reads these from a PageRequest and
 * saveToRequest writes them back, so a page can rebuild the same query later. Construction resets
 * the paginator, and restorePaginator reloads it from a saved request.
 */
package ng.jiji.app.pages.seller.ads.presenters;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.pages.seller.ads.models.SellerSortOrder;

import org.json.JSONObject;

public class SellerAdsRequest {

    private int page;
    private boolean canFetchMore;

    private int userId;
    private int categoryId;
    private SellerSortOrder sortBy;
    private String newAdsFromDate;

    SellerAdsRequest(final int userId, PageRequest request) {
        this.userId = userId;
        if (request.getParams() != null) {
            this.categoryId = request.getParams().optInt(Param.CATEGORY_ID, 0);
            try {
                // A stored ordinal that is out of range throws and falls back to newest first.
                this.sortBy = SellerSortOrder.values()[request.getParams().optInt(Param.SORT_BY, 0)];
            } catch (Exception e) {
                this.sortBy = SellerSortOrder.SORT_BY_ACTUAL;
            }
        } else {
            this.categoryId = 0;
            this.sortBy = SellerSortOrder.SORT_BY_ACTUAL;
        }
        // The request's extra string carries newAdsFromDate in both directions.
        this.newAdsFromDate = request.getExtra();

        resetPaginator();
    }

    public void saveToRequest(PageRequest request) {
        if (request.getParams() == null) {
            request.setParams(new JSONObject());
        }

        request.setCanFetchMore(canFetchMore);
        request.setPage(page);
        request.setId(userId);
        request.setExtra(newAdsFromDate);
        try {
            // Category 0 means no filter and is not written.
            if (categoryId > 0)
                request.getParams().put(Param.CATEGORY_ID, categoryId);
            // The sort is stored by ordinal, matching how the constructor reads it.
            if (sortBy != null)
                request.getParams().put(Param.SORT_BY, sortBy.ordinal());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------------------------------------------

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }

    public boolean canFetchMore() { return canFetchMore; }
    public void setCanFetchMore(boolean canFetchMore) { this.canFetchMore = canFetchMore; }

    /**
     * True exactly in the state resetPaginator sets: page 1 with more to fetch.
     */
    public boolean isEmpty() {
        return canFetchMore && page == 1;
    }
    public void resetPaginator() {
        page = 1;
        canFetchMore = true;
    }
    public void restorePaginator(PageRequest request) {
        setCanFetchMore(request.canFetchMore());
        setPage(request.getPage());
    }
    /**
     * Resets sort, category and the new-ads value but leaves pagination as it is.
     */
    public void clearFilters() {
        setSortOrder(SellerSortOrder.SORT_BY_ACTUAL);
        setCategoryId(0);
        newAdsFromDate = null;
    }

    public String getNewAdsFromDate() { return newAdsFromDate; }

    public SellerSortOrder getSortOrder() {
        return sortBy == null ? SellerSortOrder.SORT_BY_ACTUAL : sortBy;
    }
    public void setSortOrder(SellerSortOrder sortOrder) {
        this.sortBy = sortOrder;
    }

    private static class Param {
        private static final String CATEGORY_ID = "category_id";
        private static final String SORT_BY = "sort_by";
    }

}
