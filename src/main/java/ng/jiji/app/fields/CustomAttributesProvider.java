package ng.jiji.app.fields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.ValidatorNew;

/**
 * The field params of the forms the app builds itself (sign-in, settings, phone confirmation,
 * feedback appeal ...), and the validators they use. Each params names its input type, which the
 * field and view factories go by.
 */
public final class CustomAttributesProvider {

    private static final String REQUIRED_ERROR = "This field is mandatory";

    private CustomAttributesProvider() {
    }

    public static ValidatorNew createRequiredValidator() {
        return createRequiredValidator(REQUIRED_ERROR);
    }

    public static ValidatorNew createRequiredValidator(String error) {
        return new ValidatorNew.Required(error);
    }

    /** At least this many characters. */
    public static ValidatorNew createMinLengthValidator(int length) {
        return new ValidatorNew.Min(String.format("Must be at least %d characters long", length), length);
    }

    /** At most this many characters. */
    public static ValidatorNew createMaxLengthValidator(int length) {
        return new ValidatorNew.Max(String.format("Must be at most %d characters long", length), length);
    }

    /** A one-line text input. */
    public static AttributeFieldParams strField(String name, String title, ValidatorNew... validators) {
        return strField(name, title, title, validators);
    }

    public static AttributeFieldParams strField(String name, String title, String placeholder, ValidatorNew... validators) {
        return params(name, title, placeholder, null, "input", "str", validators);
    }

    /** A one-line text input with a status text under it (e.g. whether a shop name is free). */
    public static AttributeFieldParams strFieldWithStatus(String name, String title, String placeholder, ValidatorNew... validators) {
        return params(name, title, placeholder, null, "input_status", "str", validators);
    }

    /** A multi-line text input. */
    public static AttributeFieldParams textAreaField(String name, String title, String placeholder, ValidatorNew... validators) {
        return params(name, title, placeholder, null, "textarea", "str", validators);
    }

    public static AttributeFieldParams textAreaField(String name, String title, String placeholder, List<ValidatorNew> validators) {
        return params(name, title, placeholder, null, "textarea", "str", validators);
    }

    public static AttributeFieldParams intField(String name, String title, String placeholder, String unit, ValidatorNew... validators) {
        return params(name, title, placeholder, unit, "input", "int", validators);
    }

    /** An amount of money; the unit is the currency symbol. */
    public static AttributeFieldParams priceAmountField(String name, String title, String placeholder, String currency, ValidatorNew... validators) {
        return params(name, title, placeholder, currency, "input", "int", validators);
    }

    public static AttributeFieldParams checkbox(String name, String title, String placeholder) {
        return params(name, title, placeholder, null, "input", "bool");
    }

    public static AttributeFieldParams hoursRange(String name, String title, String placeholder) {
        return params(name, title, placeholder, null, "hours_range", "str");
    }

    public static AttributeFieldParams daysOfWeek(String name, String title, String placeholder) {
        return params(name, title, placeholder, null, "days_of_week", "str");
    }

    public static AttributeFieldParams createEmailAttribute(String name, String title, String placeholder, ValidatorNew... validators) {
        return params(name, title, placeholder, null, "input", "str_email", validators);
    }

    /** The e-mail or phone a user signs in with. */
    public static AttributeFieldParams createUserLoginAttribute(String name, String title, String placeholder, ValidatorNew... validators) {
        return params(name, title, placeholder, null, "input", "str", validators);
    }

    public static AttributeFieldParams createPhoneAttribute(String name, String title, String placeholder, List<ValidatorNew> validators) {
        return params(name, title, placeholder, null, "input", "str_phone", validators);
    }

    /** A required phone input. */
    public static AttributeFieldParams createPhoneAttribute(String name, String title) {
        return createPhoneAttribute(name, title, title, Arrays.asList(createRequiredValidator()));
    }

    /**
     * An attached document; footnotes are shown under it.
     *
     * @param required whether a file must be attached
     */
    public static AttributeFieldParams attachedFile(String name, String title, String placeholder, boolean required,
                                                    List<ValidatorNew> validators, List<String> footnotes) {
        List<ValidatorNew> all = new ArrayList<>();
        if (required)
            all.add(createRequiredValidator());
        if (validators != null)
            all.addAll(validators);
        return new AttributeFieldParams(-1, -1, name, "file", title, "file", placeholder, null,
                all, null, footnotes, null);
    }

    /** The advert's category, required. */
    public static AttributeFieldParams createCategory() {
        return params("category_id", "Category", "Choose category", null, "category", "int", createRequiredValidator());
    }

    /** The advert's region, required. */
    public static AttributeFieldParams createRegion() {
        return params("region_id", "Location", "Choose location", null, "region", "int", createRequiredValidator());
    }

    public static AttributeFieldParams createReadOnlyTitle() {
        return (AttributeFieldParams) params("title", "Title", "Title", null, "title", "str").readOnly();
    }

    public static AttributeFieldParams createReadOnlyDescription() {
        return (AttributeFieldParams) params("description", "Description", "Description", null, "description", "str").readOnly();
    }

    public static AttributeFieldParams createReadOnlyUserName() {
        return (AttributeFieldParams) params("user_name", "Name", "Name", null, "input", "str").readOnly();
    }

    /**
     * The seller's phone of a new advert.
     *
     * @param optional whether the advert may go without a phone
     */
    public static AttributeFieldParams createPhoneNumber(boolean optional) {
        return optional
                ? params("phone", "Phone number", "Phone number", null, "input", "str_phone")
                : params("phone", "Phone number", "Phone number", null, "input", "str_phone", createRequiredValidator());
    }

    /** Whether a CV is shown to all employers. */
    public static AttributeFieldParams createIsPublicCV() {
        return params("is_public", "Show my CV to all employers", "Show my CV to all employers", null, "input", "bool");
    }

    private static AttributeFieldParams params(String name, String title, String placeholder, String unit,
                                               String inputType, String dataType, ValidatorNew... validators) {
        return params(name, title, placeholder, unit, inputType, dataType, new ArrayList<>(Arrays.asList(validators)));
    }

    private static AttributeFieldParams params(String name, String title, String placeholder, String unit,
                                               String inputType, String dataType, List<ValidatorNew> validators) {
        return new AttributeFieldParams(-1, -1, name, dataType, title, inputType, placeholder, unit,
                validators, null, null, null);
    }
}
