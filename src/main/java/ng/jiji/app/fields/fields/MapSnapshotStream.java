/*
 * Reads and writes form field values in an IMap snapshot, mostly one key per field named by the
 * field's params, plus the fixed keys "latitude", "longitude" and "images" and the range keys
 * named by IRangeAttribute or IFilterRange. Each method overrides a read or write hook of
 * BaseFieldSnapshotStream, so values can be copied from fields into a map and back. Most writers
 * remove the key when the value is null, empty, non-positive or undefined, so a later read returns
 * its default. Several readers catch parse failures, print them and fall back to 0, null, an empty
 * set, all-false days or undefined HoursMinutes/MonthYear. Times and month ranges are kept as
 * strings in fixed US-locale formats.
 */
package ng.jiji.app.fields.fields;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import ng.jiji.bl_entities.ad.AdvertPriceType;
import ng.jiji.bl_entities.fields.HoursMinutes;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.bl_entities.fields.IRangeAttribute;
import ng.jiji.bl_entities.fields.MonthYear;
import ng.jiji.bl_entities.fields.UnknownFieldValue;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.IList;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IReadableList;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.location.AddressLocation;
import ng.jiji.utils.numbers.Numbers;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapSnapshotStream extends BaseFieldSnapshotStream<IMap> {

    public MapSnapshotStream(IMap snapshot) {
        super(snapshot);
    }


    /**
     * The price is read as a string and parsed with the default-locale NumberFormat, so grouping
     * separators are accepted. A missing key, an empty string or a parse failure leaves it at 0.
     * The price type is 0 when its key is absent or when no type field is given.
     */
    @Override
    protected Pair<Long, Integer> readPriceValue(IFieldParams priceField, IFieldParams priceTypeField) {
        long price = 0;
        try {
            if (snapshot.has(priceField.getName())) {
                String s = snapshot.getString(priceField.getName());
                if (s != null && !s.isEmpty()) {
                    // parse may return a fractional number, and longValue truncates it, so "12.9"
                    // becomes 12.
                    price = NumberFormat.getInstance().parse(s).longValue();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        int priceType = priceTypeField != null ? snapshot.getInt(priceTypeField.getName(), 0) : 0;
        return new Pair<>(price, priceType);
    }

    /**
     * A negative price type removes the type key. The amount is stored only when
     * AdvertPriceType.isPriceRequired accepts the type and the amount is above zero; otherwise any
     * stored price is removed.
     */
    @Override
    protected void writePriceValue(IFieldParams priceField, IFieldParams priceTypeField, Pair<Long, Integer> value) {
        if (priceTypeField != null) {
            if (value.second >= 0)
                snapshot.put(priceTypeField.getName(), value.second);
            else
                snapshot.remove(priceTypeField.getName());
        }
        if (AdvertPriceType.isPriceRequired(value.second) && value.first > 0) {
            snapshot.put(priceField.getName(), value.first);
        }
        else {
            snapshot.remove(priceField.getName());
        }
    }

    /**
     * Empty strings are turned into null so callers see a single "no value" form, matching
     * writeStringValue, which removes the key for null or empty input.
     */
    @Override
    protected String readStringValue(IFieldParams field) {
        String value = snapshot.getString(field.getName());
        return  value == null || value.isEmpty() ? null : value;
    }

    @Override
    protected void writeStringValue(IFieldParams field, String value) {
        if (value == null || value.isEmpty())
            snapshot.remove(field.getName());
        else
            snapshot.put(field.getName(), value);
    }

    /**
     * Numbers are kept as strings written by Numbers.toString and parsed back with Numbers.parse.
     * A missing, empty or unparsable entry yields null.
     */
    @Override
    protected Number readNumberValue(IFieldParams field) {
        try {
            String s = snapshot.getString(field.getName());
            return s == null || s.isEmpty() ? null : Numbers.parse(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void writeNumberValue(IFieldParams field, Number value) {
        if (value == null)
            snapshot.remove(field.getName());
        else
            snapshot.put(field.getName(), Numbers.toString(value));
    }

    /**
     * Returns null when the key is absent, so "never set" is distinct from false.
     * writeCheckboxValue always stores the boolean, including false.
     */
    @Override
    protected Boolean readCheckboxValue(IFieldParams field) {
        return snapshot.has(field.getName()) ? snapshot.getBoolean(field.getName(), false) : null;
    }

    @Override
    protected void writeCheckboxValue(IFieldParams field, boolean value) {
        snapshot.put(field.getName(), value);
    }

    /**
     * A missing coordinate reads as Double.MAX_VALUE, the same marker writeAddressValue treats as
     * "no coordinates", so a read-then-write round trip leaves the snapshot unchanged.
     */
    @Override
    protected AddressLocation readAddressValue(IFieldParams field) {
        return new AddressLocation(
                snapshot.getDouble("longitude", Double.MAX_VALUE),
                snapshot.getDouble("latitude", Double.MAX_VALUE),
                snapshot.getString(field.getName())
        );
    }

    @Override
    protected void writeAddressValue(IFieldParams field, AddressLocation value) {
        if (value.getAddress() != null)
            snapshot.put(field.getName(), value.getAddress());
        else
            snapshot.remove(field.getName());
        // If either coordinate is the marker, both keys are dropped, so a half-set location is
        // never stored.
        if (value.getLatitude() == Double.MAX_VALUE || value.getLongitude() == Double.MAX_VALUE)
            snapshot.remove("latitude", "longitude");
        else {
            snapshot.put("latitude", value.getLatitude());
            snapshot.put("longitude", value.getLongitude());
        }
    }

    /**
     * Always returns seven entries. A missing list, a list of any other length, or a read error
     * leaves every day false.
     */
    @Override
    protected boolean[] readDaysOfWeekField(IFieldParams field) {
        boolean[] data = new boolean[7];

        try {
            IReadableList daysArray = snapshot.getList(field.getName());
            if (daysArray != null && daysArray.getSize() == 7)
                for (int i = 0; i < 7; ++i)
                    data[i] = daysArray.getBoolean(i);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Days are stored as a JSON array of booleans in the same order. The array length is not
     * checked here, and anything other than seven entries reads back as all false.
     */
    @Override
    protected void writeDaysOfWeekField(IFieldParams field, boolean[] value) {
        JSONArray daysArray = new JSONArray();
        for (boolean b : value)
            daysArray.put(b);
        snapshot.put(field.getName(), daysArray);
    }

    /**
     * A missing category reads as 0 rather than null.
     */
    @Override
    protected Integer readCategoryValue(IFieldParams params) {
        if (snapshot.has(params.getName()))
            return snapshot.getInt(params.getName(), 0);
        else
            return 0;
    }

    /**
     * An id of zero or less clears the field key. Otherwise the parent id is also stored under
     * "parent_" plus the field name.
     */
    @Override
    protected void writeCategoryValue(IFieldParams params, Category value) {
        if (value == null || value.id <= 0) {
            snapshot.remove(params.getName());
        }
        else {
            snapshot.put(params.getName(), value.id);
            snapshot.put("parent_" + params.getName(), value.parentId);
        }
    }

    /**
     * A missing region reads as 0 rather than null.
     */
    @Override
    protected Integer readRegionValue(IFieldParams params) {
        if (snapshot.has(params.getName()))
            return snapshot.getInt(params.getName(), 0);
        else
            return 0;
    }

    /**
     * Same layout as categories: the id is stored under the field name and the parent id under the
     * "parent_" key; an id of zero or less removes only the field key.
     */
    @Override
    protected void writeRegionValue(IFieldParams params, Region value) {
        if (value == null || value.id <= 0) {
            snapshot.remove(params.getName());
        }
        else {
            snapshot.put(params.getName(), value.id);
            snapshot.put("parent_" + params.getName(), value.parentId);
        }
    }

    /**
     * Only the integer id is stored, so a read can rebuild just an UnknownFieldValue wrapping that
     * id.
     */
    @Override
    protected IFieldValue readSelectValue(IFieldParams params) {
        if (snapshot.has(params.getName()))
            return new UnknownFieldValue(snapshot.getInt(params.getName()));
        else
            return null;
    }

    @Override
    protected void writeSelectValue(IFieldParams params, IFieldValue value) {
        if (value == null || value.getId() <= 0) {
            snapshot.remove(params.getName());
        }
        else {
            snapshot.put(params.getName(), value.getId());
        }
    }

    /**
     * Ids are stored as a JSON int array. Each id is wrapped in an UnknownFieldValue and collected
     * into a HashSet. A missing key or a non-list value gives an empty set.
     */
    @Override
    protected Set<IFieldValue> readMultiSelectValue(IFieldParams params) {
        if (snapshot.has(params.getName())) {
            IReadableList array = snapshot.getList(params.getName());
            if (array != null)
                return new HashSet<>(Stream.of(array.intIterator()).map(UnknownFieldValue::new).toList());
        }
        return new HashSet<>();
    }

    /**
     * An empty set writes an empty array instead of removing the key.
     */
    @Override
    protected void writeMultiSelectValue(IFieldParams params, Set<IFieldValue> value) {
        JSONArray array = new JSONArray();
        for (IFieldValue fv : value) {
            array.put(fv.getId());
        }
        snapshot.put(params.getName(), array);
    }

    @Override
    protected Object readUnknownValue(IFieldParams params) {
        return snapshot.get(params.getName());
    }

    @Override
    protected void writeUnknownValue(IFieldParams params, Object value) {
        if (value == null)
            snapshot.remove(params.getName());
        else
            snapshot.put(params.getName(), value);
    }

    /**
     * The value is a two-string array such as ["09:30 AM", "05:00 PM"]. Each entry is parsed in
     * 12-hour form, and HOUR_OF_DAY turns it into 24-hour values, so "05:00 PM" becomes 17:00. A
     * wrong size, a missing list or a parse error gives two default HoursMinutes.
     */
    @Override
    protected Pair<HoursMinutes, HoursMinutes> readHoursRangeValue(IFieldParams params) {
        final IReadableList hoursInterval = snapshot.getList(params.getName());
        if (hoursInterval != null && hoursInterval.getSize() == 2) {
            // Locale.US fixes the AM/PM markers regardless of the device locale, so stored strings
            // stay readable when the locale changes.
            DateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
            try {
                Calendar c = GregorianCalendar.getInstance();

                c.setTime(timeFormat.parse(hoursInterval.getString(0)));
                HoursMinutes a = new HoursMinutes(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

                c.setTime(timeFormat.parse(hoursInterval.getString(1)));
                HoursMinutes b = new HoursMinutes(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));

                return new Pair<>(a, b);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Pair<>(new HoursMinutes(), new HoursMinutes());
    }

    @Override
    protected void writeHoursRangeValue(IFieldParams params, Pair<HoursMinutes, HoursMinutes> value) {
        // If either end is undefined, the whole range is removed rather than storing one end.
        if (value.first.isUndefined() || value.second.isUndefined()) {
            snapshot.remove(params.getName());
        }
        else {
            DateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.US);

            final Calendar c = GregorianCalendar.getInstance();

            // Only the hour and minute of the current calendar are changed before formatting, so
            // 17:05 is written as "05:05 PM".
            c.set(Calendar.HOUR_OF_DAY, value.first.hours);
            c.set(Calendar.MINUTE, value.first.minutes);
            final String a = timeFormat.format(c.getTime());

            c.set(Calendar.HOUR_OF_DAY, value.second.hours);
            c.set(Calendar.MINUTE, value.second.minutes);
            final String b = timeFormat.format(c.getTime());

            snapshot.put(params.getName(), new JSONArray().put(a).put(b));
        }
    }

    /**
     * The two ends are stored under separate keys named by IRangeAttribute. Params that are not a
     * range attribute, or that lack either name, yield two empty MonthYear values. Each end is
     * parsed with the "yyyy.MM" pattern.
     */
    @Override
    protected Pair<MonthYear, MonthYear> readDateRangeValue(IFieldParams params) {
        if (!(params instanceof IRangeAttribute))
            return new Pair<>(new MonthYear(), new MonthYear());

        IRangeAttribute range = (IRangeAttribute)params;
        final String nameFrom = range.getFromFieldName();
        final String nameTo = range.getToFieldName();
        if (nameFrom == null || nameTo == null) {
            return new Pair<>(new MonthYear(), new MonthYear());
        }

        SimpleDateFormat formatYM = new SimpleDateFormat("yyyy.MM", Locale.US);
        return new Pair<>(
                MonthYear.parse(formatYM, snapshot.getString(nameFrom)),
                MonthYear.parse(formatYM, snapshot.getString(nameTo))
        );
    }

    /**
     * Does nothing for params without both range names. Each end is written or removed on its own,
     * depending on whether formatDate returns null.
     */
    @Override
    protected void writeDateRangeValue(IFieldParams params, Pair<MonthYear, MonthYear> value) {
        if (!(params instanceof IRangeAttribute))
            return;

        IRangeAttribute range = (IRangeAttribute)params;
        final String nameFrom = range.getFromFieldName();
        final String nameTo = range.getToFieldName();
        if (nameFrom == null || nameTo == null)
            return;

        SimpleDateFormat formatYM = new SimpleDateFormat("yyyy.MM", Locale.US);

        String str = value.first.formatDate(formatYM);
        if (str == null)
            snapshot.remove(nameFrom);
        else
            snapshot.put(nameFrom, str);

        str = value.second.formatDate(formatYM);
        if (str == null)
            snapshot.remove(nameTo);
        else
            snapshot.put(nameTo, str);
    }

    /**
     * Key names come from the filter pair. If either filter or its name is missing, both ends read
     * as null; otherwise each present string is parsed with Numbers.parse.
     */
    @Override
    protected Pair<Number, Number> readNumbersRangeValue(IFieldParams field, Pair<IFilterRange, IFilterRange> filters) {
        final String nameFrom = filters.first == null ? null : filters.first.getFilterName();
        final String nameTo = filters.second == null ? null : filters.second.getFilterName();

        final String snapFrom, snapTo;
        if (nameFrom != null && nameTo != null) {
            snapFrom = snapshot.getString(nameFrom);
            snapTo = snapshot.getString(nameTo);
            return new Pair<>(
                    snapFrom == null ? null : Numbers.parse(snapFrom),
                    snapTo == null ? null : Numbers.parse(snapTo)
            );
        }
        else {
            return new Pair<>(null, null);
        }
    }

    @Override
    protected void writeNumbersRangeValue(IFieldParams field, Pair<Number, Number> value, Pair<IFilterRange, IFilterRange> filters) {
        final String nameFrom = filters.first == null ? null : filters.first.getFilterName();
        final String nameTo = filters.second == null ? null : filters.second.getFilterName();

        if (nameFrom == null || nameTo == null)
            return;

        // An end is removed when it is null, zero, or equal to its filter's getValue() compared as
        // a long. For example, with a filter value of 100, a chosen 100.7 truncates to 100 and is
        // removed.
        if (value.first == null ||
                filters.first.getValue() == value.first.longValue() || value.first.longValue() == 0)
            snapshot.remove(nameFrom);
        else
            snapshot.put(nameFrom, value.first);

        if (value.second == null ||
                filters.second.getValue() == value.second.longValue() || value.second.longValue() == 0)
            snapshot.remove(nameTo);
        else
            snapshot.put(nameTo, value.second);
    }

    /**
     * File info is stored as a JSON string. A null or unreadable upload leaves any existing key
     * untouched.
     */
    @Override
    protected void writeFileFieldValue(IFieldParams i, FileUtils.FileUriInfo uploadData) {
        if (uploadData != null && uploadData.isReadable) {
            try {
                snapshot.put(i.getName(), uploadData.asJSON().toString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses writeFileFieldValue. A missing key or invalid JSON yields null.
     */
    @Override
    protected FileUtils.FileUriInfo readFileFieldValue(IFieldParams i) {
        if (snapshot.has(i.getName())) {
            try {
                String jsonStr = snapshot.getString(i.getName());
                return new FileUtils.FileUriInfo(new JSONObject(jsonStr));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Images always use the fixed key "images", whatever the field name. The list is returned only
     * if it is also an IList.
     */
    @Override
    protected IList readImagesFieldValue(IFieldParams i) {
        IReadableList array = snapshot.getList("images");
        return array instanceof IList ? (IList)array : null;
    }

    @Override
    protected void writeImagesFieldValue(IFieldParams i, IList images) {
        if (images != null)
            snapshot.put("images", images);
        else
            snapshot.remove("images");
    }
}
