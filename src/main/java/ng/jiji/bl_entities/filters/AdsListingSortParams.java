package ng.jiji.bl_entities.filters;

import java.util.Collections;
import java.util.List;

/**
 * How advert lists are sorted and filtered by time: the query parameter names of the sort and of
 * the period, and the sort orders offered.
 */
public class AdsListingSortParams {

    private final String sortParamName;
    private final String periodParamName;
    private final List<SortOrder> sortOrders;

    public AdsListingSortParams(String sortParamName, String periodParamName, List<SortOrder> sortOrders) {
        this.sortParamName = sortParamName;
        this.periodParamName = periodParamName;
        this.sortOrders = sortOrders == null ? Collections.emptyList() : sortOrders;
    }

    public String getSortParamName() {
        return sortParamName;
    }

    public String getPeriodParamName() {
        return periodParamName;
    }

    public List<SortOrder> getSortOrders() {
        return sortOrders;
    }
}
