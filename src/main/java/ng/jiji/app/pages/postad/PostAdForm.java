/*
 * Holds the fields of the post-ad form: a generic list of attribute fields plus separately kept
 * category, region, price, images, packages, user and public-CV fields. The category, region,
 * images, price and packages methods reuse an existing instance and update it instead of replacing
 * it, so references handed out earlier stay valid. Values enter through fillInitialFieldValues and
 * leave through gatherFieldValues, both via MapSnapshotStream. Validation, server error mapping
 * and the dependency walk cover only the category field and the list, while value gathering also
 * adds packages. Packages are exposed to callers only after setPackagesFieldEnabled(true).
 */
package ng.jiji.app.pages.postad;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.fields.ImagesField;
import ng.jiji.app.fields.PackagesField;
import ng.jiji.app.fields.images.IImageActionsDelegate;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.PackagesAdFormAttribute;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseFormFieldFactory;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.CheckBoxField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.fields.fields.PriceField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.regions.providers.IRegionProvider;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.app.views.fields.IFieldView;
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView;

public class PostAdForm {

    /**
     * Null until setFields is called; every method that reads it checks for null first.
     */
    private List<BaseFormField> fields;

    private CategoryField categoryField;
    private RegionField regionField;
    private PriceField priceField;
    private ImagesField imagesField;
    private PackagesField packagesField;

    private InputStringField userNameField;
    private InputStringField userPhoneField;
    private CheckBoxField isPublicCV;


    /**
     * Gates only getPackagesField and hasPremiumServices; getAllFields still writes packagesField
     * whenever it exists, whatever this flag says.
     */
    private boolean packagesFieldEnabled = false;


    /**
     * Returns the list itself, so changes by the caller affect this form.
     */
    public List<BaseFormField> getFields() {
        return fields;
    }

    public void setFields(List<BaseFormField> fields) {
        this.fields = fields;
    }

    public CategoryField getCategoryField() {
        return categoryField;
    }

    public Optional<RegionField> getRegionField() {
        return Optional.ofNullable(regionField);
    }

    /**
     * Does nothing when either the list or the map is null, and fills only the list fields, not
     * the separately kept ones.
     */
    public void fillInitialFieldValues(IMap form) {
        if (fields != null) {
            if (form != null)
                new MapSnapshotStream(form).readList(fields);
        }
    }

    public Optional<BaseFormField> findFieldWithAttributeId(int fieldId) {
        if (fields == null) {
            return Optional.empty();
        }

        // Searches only the list, not the category field; with duplicate attribute ids the first
        // in list order wins.
        return Stream.of(fields)
                .filter(v -> v.getAttribute().getId() == fieldId)
                .findFirst();
    }

    public void gatherFieldValues(IWritableMap form, boolean withEmpty) {
        // Writes in order: category, then the list, then packages. The cast requires the writable
        // map to also be an IMap, otherwise it throws ClassCastException.
        new MapSnapshotStream((IMap) form, withEmpty).writeList( getAllFields() );
    }

    public ImagesField getImagesField() {
        return imagesField;
    }

    public PackagesField getPackagesField() {
        // Returns null while disabled, even if the field has been created.
        return packagesFieldEnabled ? packagesField : null;
    }

    public boolean hasPremiumServices() {
        return packagesFieldEnabled && packagesField != null;
    }

    public List<BaseFormField> getInvalidFields() {
        // Collects the fields whose validateValue returns false, taken from the category field and
        // the list.
        return fieldsStream()
                .filterNot(BaseFormField::validateValue)
                .toList();
    }

    private List<? extends BaseFormField> getAllFields() {
        List<BaseFormField> fields = new ArrayList<>();

        if (null != categoryField) {
            fields.add(categoryField);
        }
        if (null != this.fields) {
            fields.addAll(this.fields);
        }
        if (null != packagesField) {
            fields.add(packagesField);
        }

        return fields;
    }

    /**
     * Builds a new stream on each call, with category first, because a stream can be consumed only
     * once.
     */
    private Stream<BaseFormField> fieldsStream() {
        return Stream.concat(
                categoryField != null ? Stream.of(categoryField) : Stream.empty(),
                fields != null ? Stream.of(fields) : Stream.empty()
        );
    }

    public List<BaseFormField> processErrors(Map<String, String> errors) {
        if (errors != null && !errors.isEmpty()) {
            // Each field reads its own entry from the error map. The method returns null, not an
            // empty list, when the map is null or empty or when no field took an error.
            List<BaseFormField> errorFields = fieldsStream().filter(f -> f.readValidationError(errors))
                    .toList();
            if (!errorFields.isEmpty()) {
                return errorFields;
            }
        }

        return null;
    }

    public BaseFormField<? extends IFieldView> createOrUpdateImagesField(IFieldParams attribute, IImageActionsDelegate actionsDelegate) {
        if (imagesField == null) {
            imagesField = new ImagesField(attribute);
        } else {
            imagesField.updateAttribute(attribute);
        }
        imagesField.setActionsDelegate(actionsDelegate);
        return imagesField;
    }

    public BaseFormField<? extends ISelectPickerFieldView> createCategoryField(IFieldParams attribute, ICategoryProvider categoryProvider, IFormFieldPickerDelegate pickerDelegate) {
        if (categoryField == null) {
            categoryField = BaseFormFieldFactory.createCategoryField(attribute, categoryProvider, pickerDelegate);
        } else {
            categoryField.updateAttribute(attribute);
            categoryField.setProvider(categoryProvider);
            categoryField.setPickerDelegate(pickerDelegate);
        }

        return categoryField;
    }

    public BaseFormField<? extends ISelectPickerFieldView> createOrUpdateRegionField(IFieldParams attribute, IRegionProvider regionProvider, IFormFieldPickerDelegate pickerDelegate) {
        if (regionField == null) {
            regionField = BaseFormFieldFactory.createRegionField(attribute, regionProvider, pickerDelegate);
        } else {
            regionField.updateAttribute(attribute);
            regionField.setPickerDelegate(pickerDelegate);
            regionField.setProvider(regionProvider);
        }

        return regionField;
    }

    public PriceField createOrUpdatePriceField(IFieldParams attribute) {
        if (priceField == null) {
            // The currency abbreviation and symbol come from the config prefs once, at creation.
            priceField = new PriceField(
                    attribute,
                    JijiApp.app().getConfigProvider().getPrefs().getCurrencyAbbr(),
                    JijiApp.app().getConfigProvider().getPrefs().getCurrencySymbol()
            );
        } else {
            // An existing price field only receives the new attribute as its dependant price
            // attribute; its currency is not refreshed.
            priceField.setDependantPriceAttribute(attribute);
        }
        return priceField;
    }

    public PackagesField createPackagesField(PackagesAdFormAttribute attribute) {
        if (packagesField == null) {
            packagesField = new PackagesField(attribute);
        } else {
            packagesField.updateAttribute(attribute);
        }

        return packagesField;
    }

    public List<IFieldParams> getAttributeDependencyTree(int attributeId) {
        final List<IFieldParams> tree = new ArrayList<>();

        int id = attributeId;
        // Follows parent ids from the given attribute upward. For example, if attribute 12 has
        // parent 5 and 5 has parent 0, the tree is [12, 5] and the loop ends at id 0. A start id
        // of 0 or below gives an empty list.
        while (id > 0) {
            final int currentAttributeId = id;
            IFieldParams foundAttr = fieldsStream()
                    .filter(f -> f.getAttribute().getId() == currentAttributeId)
                    .map(BaseFormField::getAttribute)
                    .findFirst()
                    .orElse(null);
            if (foundAttr != null) {
                tree.add(foundAttr);
                id = foundAttr.getParentId();
            } else {
                // An id with no matching field in the category field or the list ends the walk
                // here, keeping what was found so far.
                id = -1;
            }
        }

        return tree;
    }

    public PriceField getPriceField() {
        return priceField;
    }

    public void setPackagesFieldEnabled(boolean enabled) {
        packagesFieldEnabled = enabled;
    }

    public void createUserNameField(IFieldParams attribute, String value) {
        // Always replaces any earlier user name field, unlike the reuse pattern of the other
        // create methods.
        userNameField = new InputStringField<>(attribute, value);
    }

    public void createUserPhoneField(IFieldParams attribute, String value) {
        userPhoneField = new InputStringField<>(attribute, value);
    }

    public CheckBoxField createIsPublicCVField(IFieldParams attribute) {
        if (isPublicCV == null) {
            // The checkbox starts checked only when the attribute is an AttributeFieldParams whose
            // default value is exactly "true". The field is created once, and later calls return
            // it while ignoring the new attribute.
            final boolean isPublic = (attribute instanceof AttributeFieldParams) && "true".equals(((AttributeFieldParams) attribute).getDefaultValue());
            isPublicCV = new CheckBoxField(attribute, isPublic);
        }
        return isPublicCV;
    }

    public InputStringField getUserPhoneField() {
        return userPhoneField;
    }

    public List<BaseFormField> getUserFields() {
        // Only the name and phone fields that exist are returned. They are kept apart from
        // gathering, validation and error mapping, so callers handle them separately.
        List<BaseFormField> fields = new ArrayList<>();
        if (userNameField != null) { fields.add(userNameField); }
        if (userPhoneField != null) { fields.add(userPhoneField); }
        return fields;
    }

    public CheckBoxField getIsPublicCVField() {
        return isPublicCV;
    }
}
