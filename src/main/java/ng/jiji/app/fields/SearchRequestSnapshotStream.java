package ng.jiji.app.fields;

import androidx.core.util.Pair;

import java.util.LinkedHashSet;
import java.util.Set;

import ng.jiji.app.fields.fields.BaseFieldSnapshotStream;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.json.IMap;

import org.json.JSONArray;

/**
 * Reads and writes filter field values in a search request: the category and region go to their
 * own properties, every other value to the request's filters under the field name (a select by
 * its value name, a multi-select as a JSON array of names, a range as its two bounds). An empty
 * value removes the filter.
 */
public class SearchRequestSnapshotStream extends BaseFieldSnapshotStream<SearchRequest> {

    public SearchRequestSnapshotStream(SearchRequest request) {
        super(request);
    }

    @Override
    protected String readStringValue(IFieldParams attr) {
        return snapshot.getFilters().get(attr.getName());
    }

    @Override
    protected void writeStringValue(IFieldParams attr, String value) {
        snapshot.addFilter(attr.getName(), value == null || value.isEmpty() ? null : value);
    }

    @Override
    protected Boolean readCheckboxValue(IFieldParams attr) {
        String value = snapshot.getFilters().get(attr.getName());
        return value == null ? null : Boolean.valueOf(value);
    }

    @Override
    protected void writeCheckboxValue(IFieldParams attr, boolean value) {
        snapshot.addFilter(attr.getName(), value ? "true" : null);
    }

    @Override
    protected IFieldValue readSelectValue(IFieldParams attr) {
        String name = snapshot.getFilters().get(attr.getName());
        return name == null ? null : new UnknownFieldValue(name);
    }

    @Override
    protected void writeSelectValue(IFieldParams attr, IFieldValue value) {
        snapshot.addFilter(attr.getName(), value == null ? null : value.getName());
    }

    @Override
    protected Set<IFieldValue> readMultiSelectValue(IFieldParams attr) {
        String names = snapshot.getFilters().get(attr.getName());
        if (names == null)
            return null;
        Set<IFieldValue> values = new LinkedHashSet<>();
        try {
            JSONArray array = new JSONArray(names);
            for (int i = 0; i < array.length(); i++)
                values.add(new UnknownFieldValue(array.optString(i)));
        } catch (Exception e) {
            values.add(new UnknownFieldValue(names));
        }
        return values;
    }

    @Override
    protected void writeMultiSelectValue(IFieldParams attr, Set<IFieldValue> value) {
        if (value == null || value.isEmpty()) {
            snapshot.addFilter(attr.getName(), null);
            return;
        }
        JSONArray names = new JSONArray();
        for (IFieldValue v : value)
            names.put(v.getName());
        snapshot.addFilter(attr.getName(), names.toString());
    }

    @Override
    protected Integer readCategoryValue(IFieldParams attr) {
        return snapshot.getCategoryId();
    }

    @Override
    protected void writeCategoryValue(IFieldParams attr, Category value) {
        snapshot.setCategoryId(value == null ? 0 : value.id);
    }

    @Override
    protected Integer readRegionValue(IFieldParams attr) {
        return snapshot.getRegionId();
    }

    @Override
    protected void writeRegionValue(IFieldParams attr, Region value) {
        snapshot.setRegionId(value == null ? 0 : value.id);
    }

    @Override
    protected Pair<Number, Number> readNumbersRangeValue(IFieldParams attr, Pair<IFilterRange, IFilterRange> range) {
        return new Pair<>(readBound(range.first), readBound(range.second));
    }

    /**
     * A bound equal to the filter's own limit, or zero, is no filter and is removed.
     */
    @Override
    protected void writeNumbersRangeValue(IFieldParams attr, Pair<Number, Number> value, Pair<IFilterRange, IFilterRange> range) {
        writeBound(range.first, value == null ? null : value.first);
        writeBound(range.second, value == null ? null : value.second);
    }

    private Number readBound(IFilterRange bound) {
        if (bound == null || bound.getFilterName() == null)
            return null;
        String value = snapshot.getFilters().get(bound.getFilterName());
        try {
            return value == null ? null : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void writeBound(IFilterRange bound, Number value) {
        if (bound == null || bound.getFilterName() == null)
            return;
        boolean empty = value == null || value.longValue() == 0 || value.longValue() == bound.getValue();
        snapshot.addFilter(bound.getFilterName(), empty ? null : String.valueOf(value.longValue()));
    }

    /**
     * Writes filter field values into a plain map of filters in the same form as the search
     * request keeps them: a select by its value name, a multi-select as a JSON array of names, a
     * range as its two bounds. An empty value removes the filter.
     */
    public static class FiltersMapSnapshotStream extends MapSnapshotStream {

        public FiltersMapSnapshotStream(IMap snapshot) {
            super(snapshot);
        }

        @Override
        protected void writeSelectValue(IFieldParams attr, IFieldValue value) {
            if (value == null || value.getName() == null || value.getName().isEmpty())
                snapshot.remove(attr.getName());
            else
                snapshot.put(attr.getName(), value.getName());
        }

        @Override
        protected void writeMultiSelectValue(IFieldParams attr, Set<IFieldValue> value) {
            if (value == null || value.isEmpty()) {
                snapshot.remove(attr.getName());
                return;
            }
            JSONArray names = new JSONArray();
            for (IFieldValue v : value)
                names.put(v.getName());
            snapshot.put(attr.getName(), names.toString());
        }
    }
}
