/*
 * Holds the description of one form field (name, labels, input and data types, ids, unit,
 * validators, selectable values, choices, footnotes and nested group fields) and converts it to
 * and from JSON. An instance is built from explicit values, from a JSON object through load, or by
 * copying another instance with an optional name format. load reads each key with fallbacks and
 * defaults, and toJSON writes the fields back under matching keys, so a later load can read them
 * again. Whether the field is required is fixed once at construction from the validator list, and
 * it marks the title and placeholder with an asterisk.
 */
package ng.jiji.bl_entities.fields;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FieldParams implements Cloneable, IFieldParams {

    /**
     * name is either the raw JSON name or that name passed through a format string; see load.
     */
    private String name, dataType, title;
    private String inputType, placeholder;
    /**
     * When read from JSON, a missing id becomes 0 and a missing parent id becomes -1.
     */
    private int id, parentId;
    private String unit;
    private OptionalInput optionalInput;
    private String url;
    private boolean readOnly = false, showClear = false;
    private List<ValidatorNew> validationList;
    /**
     * Holds what FieldValuesConverter produced; null when the JSON had none of values,
     * possible_values or popular_values.
     */
    private List<? extends FieldValue> valueList;
    private List<FieldChoice> choices;
    private List<String> footnoteList;
    /**
     * True when the validator list holds a ValidatorNew.Required. It is final, so later calls to
     * load or setParamsFromAttribute never change it.
     */
    private final boolean isRequired;

    /**
     * Defaults to true, both here and when the key is absent from JSON.
     */
    private boolean firstInteraction = true;

    /**
     * Nested fields of a group-type field; null when the JSON had no fields array.
     */
    private List<AttributeFieldParams> fields;

    protected FieldParams(
            int id, int parentId, String name, String dataType, String title,
            String inputType, String placeholder, String unit,
            boolean showClear,
            List<ValidatorNew> validationList,
            List<? extends FieldValue> valueList,
            List<String> footnoteList) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.dataType = dataType;
        this.title = title;
        this.inputType = inputType;
        this.placeholder = placeholder;
        this.unit = unit;
        this.validationList = validationList;
        this.valueList = valueList;
        this.footnoteList = footnoteList;
        // This must run after validationList is assigned above, because it reads that field;
        // earlier, every field would come out not required.
        this.isRequired = hasRequiredValidator();
        this.showClear = showClear;
    }

    /**
     * Scans the validators for a Required instance. A null list, or a list without one, means the
     * field is optional.
     */
    private boolean hasRequiredValidator() {
        if (validationList == null)
            return false;
        for (IValidator v : validationList)
            if (v instanceof ValidatorNew.Required)
                return true;
        return false;
    }

    protected FieldParams(
            JSONObject params,
            String fieldNameFormat) {
        // With no JSON, every field keeps its Java default or initializer, but the final
        // isRequired still has to be assigned on this path.
        if (params == null) {
            this.isRequired = false;
            this.showClear = false;
            return;
        }
        load(params, fieldNameFormat);
        // Computed after load, because load is what fills validationList.
        isRequired = hasRequiredValidator();
    }

    /**
     * Copies every field from origin. The lists are shared by reference, so changes to a list's
     * contents show in both instances. With nameFormat "attrs[%s]" and origin name "color", the
     * copy is named "attrs[color]".
     */
    protected FieldParams(FieldParams origin, String nameFormat) {
        if (nameFormat != null) {
            this.name = String.format(nameFormat, origin.name);
        } else {
            this.name = origin.name;
        }
        this.dataType = origin.dataType;
        this.title = origin.title;
        this.inputType = origin.inputType;
        this.placeholder = origin.placeholder;
        this.id = origin.id;
        this.parentId = origin.parentId;
        this.unit = origin.unit;
        this.optionalInput = origin.optionalInput;
        this.url = origin.url;
        this.readOnly = origin.readOnly;
        this.showClear = origin.showClear;
        this.validationList = origin.validationList;
        this.valueList = origin.valueList;
        this.footnoteList = origin.footnoteList;
        // Recomputed from the validation list copied above, so it matches origin's flag.
        this.isRequired = hasRequiredValidator();
        this.firstInteraction = origin.firstInteraction;
        this.choices = origin.choices;
        this.fields = origin.fields;
    }

    /**
     * Overwrites this instance's fields from JSON, with defaults for missing keys. Some fields
     * keep their previous values instead: choices when the key is absent, optionalInput when
     * parsing fails, and footnotes when the key is absent or null. This matters when load runs
     * again from setParamsFromAttribute. Subclasses may override this method to read a different
     * layout.
     */
    protected void load(JSONObject json, String fieldNameFormat) {
        String name = JSON.optString(json, Params.NAME);
        // Example: format "attrs[%s]" with name "color" gives "attrs[color]", and with no format
        // the name is used as is. When the JSON has no name, the format string itself becomes the
        // name, and it may be null.
        if (name != null) {
            if (fieldNameFormat == null)
                fieldNameFormat = name;
            else
                fieldNameFormat = String.format(fieldNameFormat, name);
        }
        this.name = fieldNameFormat;
        dataType = JSON.optString(json, Params.DATA_TYPE, "unknown");
        title = JSON.optString(json, Params.TITLE);
        // "label" is an alternative key for the title, read only when "title" is absent.
        if (title == null) {
            title = JSON.optString(json, "label");
        }
        inputType = JSON.optString(json, Params.INPUT_TYPE, "unknown");
        placeholder = JSON.optString(json, Params.PLACEHOLDER);
        if (placeholder == null) {
            placeholder = JSON.optString(json, Params.HINT);
        }

        id = json.optInt(Params.ID);
        parentId = json.optInt(Params.PARENT_ID, -1);
        unit = JSON.optString(json, Params.UNIT);

        url = JSON.optString(json, Params.IMAGE);
        readOnly = json.optBoolean(Params.READ_ONLY, false);
        showClear = json.optBoolean(Params.SHOW_CLEAR, false);
        firstInteraction = json.optBoolean(Params.FIRST_INTERACTION, true);

        // A malformed optional_input is logged and ignored, leaving optionalInput unchanged.
        try {
            optionalInput = OptionalInput.parse(json.optJSONObject(Params.OPTIONAL_INPUT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each rule is parsed on its own, and a rule that throws or parses to null is skipped, so
        // one bad entry does not drop the rest. An absent array sets the list to null.
        JSONArray validationsJson = json.optJSONArray(Params.VALIDATION);
        if (validationsJson != null) {
            List<ValidatorNew> validatorList = new ArrayList<>();
            for (int i = 0; i < validationsJson.length(); i++) {
                try {
                    JSONObject rule = validationsJson.getJSONObject(i);
                    ValidatorNew validator = ValidatorNew.parse(rule);
                    if (validator != null) {
                        validatorList.add(validator);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            validationList = validatorList;
        } else {
            validationList = null;
        }

        JSONArray choicesJson = json.optJSONArray("choices");
        // Choices are replaced only when the key is present.
        if (choicesJson != null) {
            choices = new FieldValuesConverter().parseChoices(choicesJson);
        }

        // fields of the group type
        fields = parseFields(json.optJSONArray(Params.FIELDS));

        // values
        JSONArray possibleValues = json.optJSONArray(Params.VALUES);
        // "values" takes priority over "possible_values". When popular_values is present, the
        // two-argument parse receives both arrays, even if possibleValues is null.
        if (possibleValues == null) {
            possibleValues = json.optJSONArray(Params.POSSIBLE_VALUES);
        }
        JSONArray popularValues = json.optJSONArray(Params.POPULAR_VALUES);
        if (possibleValues == null && popularValues == null) {
            this.valueList = null;
        } else if (popularValues != null) {
            this.valueList = new FieldValuesConverter().parse(possibleValues, popularValues);
        } else {
            this.valueList = new FieldValuesConverter().parse(possibleValues);
        }

        // An absent or JSON-null footnotes key leaves footnoteList as it was. A plain string is
        // wrapped into a one-element array, so a single note becomes a list of one line.
        if (!json.isNull(Params.FOOTNOTES)) {
            JSONArray footnotes = json.optJSONArray(Params.FOOTNOTES);
            if (footnotes == null) {
                String text = JSON.optString(json, Params.FOOTNOTES);
                if (text != null)
                    footnotes = new JSONArray().put(text);
            }
            if (footnotes != null) {
                footnoteList = new ArrayList<>();
                try {
                    for (int i = 0; i < footnotes.length(); i++) {
                        footnoteList.add(footnotes.optString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                footnoteList = null;
            }
        }
    }

    /**
     * Builds an AttributeFieldParams for each JSON object in the array and skips entries that are
     * not objects. A missing array gives null, so toJSON leaves the key out.
     */
    private List<AttributeFieldParams> parseFields(JSONArray fields) {
        if (fields == null)
            return null;
        List<AttributeFieldParams> list = new ArrayList<>();
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.optJSONObject(i);
            if (field != null) {
                list.add(new AttributeFieldParams(field));
            }
        }

        return list;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public JSONObject toJSON() {
        // putOpt skips null values, so unset strings do not appear as keys. The id, the parent id
        // and the booleans are always written.
        JSONObject json = new JSONObject();
        try {
            json.putOpt(Params.NAME, name);
            json.putOpt(Params.DATA_TYPE, dataType);
            json.putOpt(Params.TITLE, title);
            json.putOpt(Params.INPUT_TYPE, inputType);
            json.putOpt(Params.PLACEHOLDER, placeholder);
            json.putOpt(Params.ID, id);
            json.putOpt(Params.PARENT_ID, parentId);
            json.putOpt(Params.UNIT, unit);
            if (optionalInput != null) {
                json.putOpt(Params.OPTIONAL_INPUT, optionalInput.toJSON());
            }
            json.putOpt(Params.IMAGE, url);
            json.putOpt(Params.READ_ONLY, readOnly);
            json.putOpt(Params.SHOW_CLEAR, showClear);
            json.putOpt(Params.FIRST_INTERACTION, firstInteraction);

            // Validators are written through their own toJSON so that load can parse them again
            // with ValidatorNew.parse.
            if (validationList != null) {
                JSONArray validations = new JSONArray();
                for (ValidatorNew v : validationList)
                    validations.put(v.toJSON());
                json.putOpt(Params.VALIDATION, validations);

            } else
                json.remove(Params.VALIDATION);

            if (fields != null) {
                JSONArray fields = new JSONArray();
                Stream.of(this.fields).forEach(f -> fields.put(f.toJSON()));
                json.putOpt(Params.FIELDS, fields);
            }

            // Values are always written under "values", the key load reads first, whichever key
            // they came from.
            if (valueList != null) {
                JSONArray values = new JSONArray();
                for (FieldValue v : valueList)
                    values.put(v.toJSON());
                json.putOpt(Params.VALUES, values);

            } else
                json.remove(Params.VALUES);

            // Choices use the literal "choices" key, the same key load reads.
            if (choices != null) {
                JSONArray ids = new JSONArray();
                for (FieldChoice choice : choices)
                    ids.put(choice.toJSON());
                json.put("choices", ids);
            }

            // Footnotes are always written as an array, even when they were read from a single
            // string.
            if (footnoteList != null) {
                JSONArray footnotes = new JSONArray();
                for (String line : footnoteList)
                    footnotes.put(line);
                json.putOpt(Params.FOOTNOTES, footnotes);
            } else
                json.remove(Params.FOOTNOTES);

        } catch (Exception e) {
            // A failure while writing is logged, and the partly filled object is still returned.
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String getTitle() {
        // Required fields get a trailing asterisk, so "Brand" becomes "Brand*"; a null title stays
        // null.
        if (this.isRequired && title != null) {
            return title + "*";
        }
        return title;
    }

    @Override
    public String getPlaceholder() {
        if (placeholder == null) {
            return null;
        }
        // Follows the same marker rule as getTitle.
        return isRequired
                ? placeholder + "*"
                : placeholder;
    }

    @Override
    public void setParamsFromAttribute(IFieldParams params) {
        // Reloads this instance from the other field's JSON with no name format, so its name is
        // taken verbatim; isRequired keeps its constructor value.
        load(params.toJSON(), null);
    }

    /**
     * Falls back from title to placeholder to an empty string, where both are already marked when
     * required, then appends the unit if asked. Example: a required title "Mileage" with unit "km"
     * and safeUnit true gives "Mileage*, km".
     */
    public String getLabel(boolean safeUnit) {
        String label = this.getTitle();
        if (label == null)
            label = this.getPlaceholder();
        if (label == null)
            label = "";
        if (safeUnit && this.getUnit() != null)
            label += ", " + getUnit();
        return label;
    }

    @Override
    public List<FieldChoice> getChoices() {
        return choices;
    }

    @Override
    public String getIcon() {
        return name;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getInputType() {
        return inputType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public boolean isShowClear() {
        return showClear;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public OptionalInput getOptionalInput() {
        return optionalInput;
    }

    @Override
    public List<? extends IValidator> getValidationList() {
        return validationList;
    }

    @Override
    public List<? extends FieldValue> getValueList() {
        return valueList;
    }

    @Override
    public List<String> getFootnoteList() {
        return footnoteList;
    }

    @Override
    public String getDataType() {
        return this.dataType;
    }

    protected void setInputType(String type) {
        this.inputType = type;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    protected void setName(String name) {
        this.name = name;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Marks the field read-only in place and returns this, so the call can be chained after
     * construction.
     */
    public FieldParams readOnly() {
        readOnly = true;
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public FieldParams setFirstInteraction(boolean isFirstInteraction) {
        this.firstInteraction = isFirstInteraction;
        return this;
    }

    public boolean isFirstInteraction() {
        return firstInteraction;
    }

    public List<AttributeFieldParams> getFields() {
        return fields;
    }

    /**
     * JSON keys shared by load and toJSON, so both sides of a round trip use the same names.
     */
    private static class Params {

        static final String NAME = "name";
        static final String TITLE = "title";
        static final String DATA_TYPE = "data_type";
        static final String INPUT_TYPE = "input_type";

        static final String ID = "id";
        static final String PARENT_ID = "parent_id";
        static final String PLACEHOLDER = "placeholder";
        static final String HINT = "hint";

        static final String VALIDATION = "validation";
        static final String VALUES = "values";
        static final String POSSIBLE_VALUES = "possible_values";
        static final String POPULAR_VALUES = "popular_values";
        static final String VALUE = "value";
        static final String UNIT = "unit";
        static final String OPTIONAL_INPUT = "optional_input";
        static final String IMAGE = "image";
        static final String READ_ONLY = "read_only";
        static final String SHOW_CLEAR = "show_clear";
        static final String FOOTNOTES = "footnotes";
        static final String FIELDS = "fields";
        static final String FIRST_INTERACTION = "first_interaction";
    }
}
