package ng.jiji.bl_entities.fields;

/**
 * The kinds of form fields; the snapshot streams read and write each kind's value by it.
 */
public enum FieldType {
    UNKNOWN,
    INPUT_STRING,
    INPUT_STRING_STATUS,
    INPUT_NUMBER,
    PRICE,
    SELECT,
    MULTI_SELECT,
    RADIO,
    CHECKBOX,
    CATEGORY,
    REGION,
    ADDRESS,
    NUMBER_RANGE,
    DATE_RANGE,
    HOURS_RANGE,
    DAYS_OF_WEEK,
    MULTI_GROUP,
    IMAGES,
    FILE,
    PACKAGES
}
