/*
 * Mutable search query made of text, category, region, price range, sort, period, start date, a
 * subscription id and a map of extra named filters. The copy constructor copies everything except
 * startDate, which it resets to 0. filtersCount and hasFilters count the price range as a single
 * filter. The two clear methods differ only in that clearCategoryRelatedFilters keeps text;
 * neither touches category or region.
 */
package ng.jiji.bl_entities.search;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SearchRequest {

    /**
     * Both clear methods set this to -1, while a new request starts at 0.
     */
    private int subscriptionId;

    private String text;
    private int categoryId;
    private int regionId;

    private long priceMin;
    private long priceMax;

    private String sort;
    private String period;
    private long startDate;

    /**
     * getFilters returns this map itself, so a caller's edits change this request.
     */
    private final Map<String, String> filters = new HashMap<>();

    public SearchRequest() {}

    public SearchRequest(SearchRequest other) {
        subscriptionId = other.subscriptionId;
        text = other.text;
        categoryId = other.categoryId;
        regionId = other.regionId;
        priceMin = other.priceMin;
        priceMax = other.priceMax;
        sort = other.sort;
        period = other.period;
        // putAll gives the copy its own map, so later filter edits on one request do not reach the
        // other.
        filters.putAll(other.filters);
        startDate = 0;
    }

    public int filtersCount() {
        // Price counts once however many bounds are set, e.g. two map entries with priceMin 100
        // and priceMax 0 gives 3.
        return filters.size() + ((priceMin > 0 || priceMax > 0) ? 1 : 0);
    }

    public void clearFilters() {
        filters.clear();
        priceMin = priceMax = 0;
        subscriptionId = -1;
        startDate = 0;
        // Text is cleared here as well, unlike clearCategoryRelatedFilters.
        sort = period  = text = null;
    }

    public long getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(long priceMax) {
        this.priceMax = priceMax;
    }

    public long getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(long priceMin) {
        this.priceMin = priceMin;
    }

    public Map<String, String> getFilters() {
        return filters;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getPeriod() {
        return period;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setStartDate(long time) {
        startDate = time;
    }

    public boolean hasFilters() {
        // True exactly when filtersCount would be above 0.
        return (priceMin > 0 || priceMax > 0 || filters.size() > 0);
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int id) {
        subscriptionId = id;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public long getStartDate() {
        return startDate;
    }

    public void addFilter(String fieldName, String fieldValue) {
        // A null value removes the key, so addFilter never stores a null value.
        if (fieldValue == null) {
            filters.remove(fieldName);
        } else {
            filters.put(fieldName, fieldValue);
        }
    }

    @Override
    public String toString() {
        // For subscription -1, category 5, region 2, price 100 to 0, start 0, no text, sort or
        // period and no filters, this gives "-1, 5, 2, 100-0, 0, , , , {}".
        return String.format(Locale.US, "%d, %d, %d, %d-%d, %d, %s, %s, %s, %s",
                subscriptionId, categoryId, regionId, priceMin, priceMax, startDate,
                text == null ? "" : text,
                sort == null ? "" : sort,
                period == null ? "" : period,
                filters.toString());
    }

    /**
     * Same as clearFilters but keeps text; category and region are kept too.
     */
    public void clearCategoryRelatedFilters() {
        filters.clear();
        priceMin = priceMax = 0;
        subscriptionId = -1;
        startDate = 0;
        sort = period = null;
    }
}
