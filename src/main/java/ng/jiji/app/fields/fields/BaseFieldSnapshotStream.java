/*
 * Copies values between form fields and a platform-specific snapshot object, in either direction.
 * read and write switch on each field's type and call a typed hook, such as readStringValue or
 * writePriceValue. Every hook here returns null or ignores its input, so a subclass overrides only
 * the pairs its snapshot format supports; any read left unoverridden sets the field's value to
 * null. The list variants either use each field's own attribute or pair parameters with fields by
 * index. Values pass through an IValueHolder cast, so fields of the value-holding types must
 * implement that interface.
 */
package ng.jiji.app.fields.fields;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import ng.jiji.bl_entities.fields.HoursMinutes;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.bl_entities.fields.MonthYear;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.json.IList;
import ng.jiji.utils.location.AddressLocation;

/**
 * Input or put slots. How input or output particular fields.
 * <p>
 * Override those methods that are appropriated for the certain platform.
 */
public abstract class BaseFieldSnapshotStream<Snapshot> {

    /**
     * The object being read from or written to; it is fixed at construction and returned as is by
     * getSnapshot.
     */
    protected final Snapshot snapshot;

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public BaseFieldSnapshotStream(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    /**
     * Writes each field under its own attribute, in the collection's iteration order.
     */
    public void writeList(Collection<? extends BaseFormField> fields) {
        for (BaseFormField field : fields) {
            write(field.getAttribute(), field);
        }
    }

    /**
     * Pairs params and fields by position and ignores the extra entries of the longer list, e.g. 3
     * params and 5 fields write only fields 0 to 2; an empty list writes nothing.
     */
    public void writeList(List<? extends IFieldParams> params, List<? extends BaseFormField> fields) {
        final int count = Math.min(params.size(), fields.size());
        for (int i = 0; i < count; i++) {
            write(params.get(i), fields.get(i));
        }
    }

    /**
     * Reads each field under its own attribute, in the collection's iteration order.
     */
    public void readList(Collection<? extends BaseFormField> fields) {
        for (BaseFormField field : fields) {
            read(field.getAttribute(), field);
        }
    }

    /**
     * Same positional pairing as the write variant, so 5 params and 2 fields read only 2 values.
     */
    public void readList(List<? extends IFieldParams> params, List<? extends BaseFormField> fields) {
        final int count = Math.min(params.size(), fields.size());
        for (int i = 0; i < count; i++) {
            read(params.get(i), fields.get(i));
        }
    }

    /**
     * Unchecked cast that throws ClassCastException if the field is not an IValueHolder; T is only
     * inferred at the call site, so a value of the wrong type fails later, where it is used.
     */
    protected <T> T getValue(BaseFormField field) {
        return ((IValueHolder<T>) field).getValue();
    }

    /**
     * Same unchecked cast as getValue; null is passed through to the holder unchanged.
     */
    protected <T> void setValue(BaseFormField field, @Nullable T value) {
        ((IValueHolder<T>) field).setValue(value);
    }

    public void read(BaseFormField field) {
        read(field.getAttribute(), field);
    }

    /**
     * The hook chosen by getType() supplies the value, and its result, even null, always replaces
     * the field's current value. attr may differ from the field's own attribute. NUMBER_RANGE and
     * PRICE also pass field-specific data (range params, price-type attribute), so the field must
     * be the matching subclass or a ClassCastException follows. Any type not listed reaches the
     * default branch and throws.
     */
    @SuppressWarnings({"unchecked", "ConstantConditions", "RedundantCast"})
    public void read(IFieldParams attr, BaseFormField field) {
        switch (field.getType()) {
            case RADIO:
            case SELECT:
                setValue(field, readSelectValue(attr));
                break;
            case MULTI_SELECT:
                setValue(field, readMultiSelectValue(attr));
                break;
            case INPUT_STRING:
            case INPUT_STRING_STATUS:
            case PACKAGES:
                setValue(field, readStringValue(attr));
                break;
            case INPUT_NUMBER:
                setValue(field, readNumberValue(attr));
                break;
            case CATEGORY:
                setValue(field, readCategoryValue(attr));
                break;
            case REGION:
                setValue(field, readRegionValue(attr));
                break;
            case CHECKBOX:
                setValue(field, readCheckboxValue(attr));
                break;
            case ADDRESS:
                setValue(field, readAddressValue(attr));
                break;
            case NUMBER_RANGE:
                NumbersRangeField field2 = (NumbersRangeField) field;
                setValue(field, readNumbersRangeValue(attr, field2.getRangeParams()));
                break;
            case DATE_RANGE:
                setValue(field, readDateRangeValue(attr));
                break;
            case HOURS_RANGE:
                setValue(field, readHoursRangeValue(attr));
                break;
            case DAYS_OF_WEEK:
                setValue(field, readDaysOfWeekField(attr));
                break;
            case PRICE:
                PriceField field4 = (PriceField) field;
                setValue(field, readPriceValue(attr, field4.getPriceTypeAttribute()));
                break;
            case UNKNOWN:
                setValue(field, readUnknownValue(attr));
                break;
            case FILE:
                setValue(field, readFileFieldValue(attr));
                break;
            case IMAGES:
                setValue(field, readImagesFieldValue(attr));
                break;
            default:
                throw new RuntimeException("Unknown field class: " + field.getClass().getSimpleName());
        }
    }

    public void write(BaseFormField field) {
        write(field.getAttribute(), field);
    }

    /**
     * Mirrors read: values come from the field's IValueHolder, except CATEGORY and REGION, which
     * pass the field's Category or Region object instead. CHECKBOX unboxes the stored Boolean into
     * a primitive parameter, so a null checkbox value throws NullPointerException here.
     */
    @SuppressWarnings("unchecked, RedundantCast")
    public void write(IFieldParams attr, BaseFormField field) {
        switch (field.getType()) {
            case RADIO:
            case SELECT:
                writeSelectValue(attr, getValue(field));
                break;
            case MULTI_SELECT:
                writeMultiSelectValue(attr, (Set<IFieldValue>) getValue(field));
                break;
            case INPUT_STRING:
            case PACKAGES:
            case INPUT_STRING_STATUS:
                writeStringValue(attr, getValue(field));
                break;
            case INPUT_NUMBER:
                writeNumberValue(attr, getValue(field));
                break;
            case CATEGORY:
                CategoryField field1 = (CategoryField) field;
                writeCategoryValue(attr, field1.getCategory());
                break;
            case REGION:
                RegionField field2 = (RegionField) field;
                writeRegionValue(attr, field2.getRegion());
                break;
            case CHECKBOX:
                writeCheckboxValue(attr, (Boolean) getValue(field));
                break;
            case ADDRESS:
                writeAddressValue(attr, getValue(field));
                break;
            case NUMBER_RANGE:
                NumbersRangeField field3 = (NumbersRangeField) field;
                writeNumbersRangeValue(attr, (Pair<Number, Number>) getValue(field), field3.getRangeParams());
                break;
            case DATE_RANGE:
                writeDateRangeValue(attr, (Pair<MonthYear, MonthYear>) getValue(field));
                break;
            case HOURS_RANGE:
                writeHoursRangeValue(attr, (Pair<HoursMinutes, HoursMinutes>) getValue(field));
                break;
            case DAYS_OF_WEEK:
                writeDaysOfWeekField(attr, (boolean[]) getValue(field));
                break;
            case PRICE:
                PriceField field5 = (PriceField) field;
                writePriceValue(attr, field5.getPriceTypeAttribute(), (Pair<Long, Integer>) getValue(field));
                break;
            case UNKNOWN:
                writeUnknownValue(attr, getValue(field));
                break;
            case FILE:
                writeFileFieldValue(attr, (FileUtils.FileUriInfo) getValue(field));
                break;
            case IMAGES:
                writeImagesFieldValue(attr, (IList) getValue(field));
                break;
            default:
                throw new RuntimeException("Unknown field class: " + field.getClass().getSimpleName());
        }
    }


    /**
     * Default hooks: each read returns null and each write does nothing, until a subclass
     * overrides the pairs its snapshot supports.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected IFieldValue readSelectValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writeSelectValue(IFieldParams attr, @Nullable IFieldValue value) {
    }


    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected Set<IFieldValue> readMultiSelectValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writeMultiSelectValue(IFieldParams attr, @Nullable Set<IFieldValue> value) {
    }


    @Nullable
    protected String readStringValue(IFieldParams attr) {
        return null;
    }

    protected void writeStringValue(IFieldParams attr, @Nullable String value) {
    }

    @Nullable
    protected Number readNumberValue(IFieldParams attr) {
        return null;
    }

    protected void writeNumberValue(IFieldParams attr, @Nullable Number value) {
    }

    /**
     * Category and region are read back as an Integer, while write hands over the whole Category
     * or Region object.
     */
    @Nullable
    protected Integer readCategoryValue(IFieldParams attr) {
        return null;
    }

    protected void writeCategoryValue(IFieldParams attr, @Nullable Category value) {
    }

    @Nullable
    protected Integer readRegionValue(IFieldParams attr) {
        return null;
    }

    protected void writeRegionValue(IFieldParams attr, @Nullable Region value) {
    }

    @Nullable
    protected Boolean readCheckboxValue(IFieldParams attr) {
        return null;
    }

    /**
     * The parameter is a primitive, which is why write unboxes the stored Boolean before the call.
     */
    protected void writeCheckboxValue(IFieldParams attr, boolean value) {
    }

    @Nullable
    protected AddressLocation readAddressValue(IFieldParams attr) {
        return null;
    }

    protected void writeAddressValue(IFieldParams attr, @Nullable AddressLocation value) {
    }

    /**
     * range carries the NumbersRangeField's range params, so an override can relate the two
     * numbers to the field's bounds.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected Pair<Number, Number> readNumbersRangeValue(IFieldParams attr, Pair<IFilterRange, IFilterRange> range) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writeNumbersRangeValue(IFieldParams attr, @Nullable Pair<Number, Number> value, Pair<IFilterRange, IFilterRange> range) {
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected Pair<MonthYear, MonthYear> readDateRangeValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writeDateRangeValue(IFieldParams attr, @Nullable Pair<MonthYear, MonthYear> value) {
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected Pair<HoursMinutes, HoursMinutes> readHoursRangeValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writeHoursRangeValue(IFieldParams attr, @Nullable Pair<HoursMinutes, HoursMinutes> value) {
    }

    @Nullable
    protected boolean[] readDaysOfWeekField(IFieldParams attr) {
        return null;
    }

    protected void writeDaysOfWeekField(IFieldParams attr, @Nullable boolean[] value) {
    }



    /**
     * priceTypeAttribute is the PriceField's second attribute, so an override can handle it
     * alongside the value stored under attr.
     */
    @SuppressWarnings("WeakerAccess")
    @Nullable
    protected Pair<Long, Integer> readPriceValue(IFieldParams attr, IFieldParams priceTypeAttribute) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writePriceValue(IFieldParams attr, IFieldParams priceTypeAttribute, @Nullable Pair<Long, Integer> value) {
    }

    /**
     * Fallback for UNKNOWN fields; the value is an untyped Object.
     */
    protected Object readUnknownValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("WeakerAccess")
    protected void writeUnknownValue(IFieldParams attr, @Nullable Object value) {
    }

    /**
     * File and image hooks follow the same contract: null on read and no effect on write, unless
     * overridden.
     */
    @SuppressWarnings("unused")
    protected FileUtils.FileUriInfo readFileFieldValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("unused")
    protected void writeFileFieldValue(IFieldParams attr, FileUtils.FileUriInfo value) {
    }

    @SuppressWarnings("unused")
    protected IList readImagesFieldValue(IFieldParams attr) {
        return null;
    }

    @SuppressWarnings("unused")
    protected void writeImagesFieldValue(IFieldParams attr, IList value) {
    }

}
