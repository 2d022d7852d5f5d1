package ng.jiji.app.fields;

import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.filters.FilterParams;

/**
 * The params of the filters the search screens add themselves (category, region, rental type,
 * sort order, time period, price range). The input type of each picks its field and view.
 */
public final class CustomFiltersProvider {

    private CustomFiltersProvider() {
    }

    public static IFieldParams categoryFilterParams() {
        return filter("category_id", "Category", "All categories", "category");
    }

    /** The job categories, shown as a specialization. */
    public static IFieldParams jobSpecializationFilterParams() {
        return filter("category_id", "Specialization", "All specializations", "category");
    }

    public static IFieldParams regionFilterParams() {
        return filter("region_id", "Location", "All locations", "region");
    }

    /** Sale or rent, as the property categories. */
    public static IFieldParams rentalTypeParams() {
        return filter("category_id", "Type", "All types", "rental_type");
    }

    public static IFieldParams sortOrderFilterParams(String sortParamName) {
        return filter(sortParamName, "Sort by", "Sort by", "sort_order");
    }

    public static IFieldParams timePeriodFilterParams(String periodParamName) {
        return filter(periodParamName, "Posted", "Any time", "time_period");
    }

    /**
     * A price range slider; its bounds are set by the caller.
     *
     * @param forHeader shown in the list header rather than in the filters form
     */
    public static IFieldParams priceRangeFilterParams(String name, boolean forHeader) {
        FilterParams params = (FilterParams) filter(name, "Price", "Price", "slider");
        params.setForHeader(forHeader);
        return params;
    }

    private static IFieldParams filter(String name, String title, String placeholder, String inputType) {
        return new FilterParams(0, title, 0, null, null, null, name, placeholder, null, false, null,
                inputType, null, null, null);
    }
}
