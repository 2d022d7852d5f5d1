package ng.jiji.bl_entities.fields;

import java.util.List;

import org.json.JSONObject;

/**
 * The description of one form field or filter, as the server gives it: its parameter name, data
 * and input types, texts, possible values and validation rules.
 */
public interface IFieldParams {

    int getId();

    void setId(int id);

    int getParentId();

    /** The parameter the value is sent under. */
    String getName();

    String getTitle();

    String getPlaceholder();

    String getUnit();

    String getUrl();

    boolean isReadOnly();

    String getIcon();

    String getInputType();

    String getDataType();

    List<? extends IFieldValue> getValueList();

    List<? extends IValidator> getValidationList();

    List<String> getFootnoteList();

    JSONObject toJSON();

    /**
     * A copy whose parameter names are formatted with nameFormat (e.g. "fields[%s]"); null keeps
     * them.
     */
    IFieldParams cloneWithName(String nameFormat);

    /** Takes the description of another field over this one. */
    void setParamsFromAttribute(IFieldParams params);

    /** The slug of the parent field's value this field depends on, if any. */
    default String getParentSlug() {
        return null;
    }

    default List<FieldChoice> getChoices() {
        return null;
    }

    default boolean isShowClear() {
        return false;
    }

    /** The field whose values extend this one's (0 for none). */
    default int getExtendableParentId() {
        return 0;
    }
}
