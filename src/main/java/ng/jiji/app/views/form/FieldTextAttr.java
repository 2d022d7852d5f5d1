package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;

import ng.jiji.app.views.edittext.MaterialEditText;
import ng.jiji.app.views.fields.ValueState;

/**
 * Text field of a settings form; its value is the typed text.
 */
public class FieldTextAttr extends MaterialEditText implements BaseFieldViewAttr {

    private final String attrName;

    public FieldTextAttr(Context context) {
        this(context, null);
    }

    public FieldTextAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
        attrName = BaseFieldViewAttr.readAttrName(context, attrs);
    }

    public FieldTextAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrName = BaseFieldViewAttr.readAttrName(context, attrs);
    }

    @Override
    public String getAttrName() {
        return attrName;
    }

    /**
     * The caption of the field, shown as its floating label.
     */
    public void setLabel(String label) {
        setFloatingLabelText(label);
    }

    public String getValue() {
        return getText() == null ? "" : getText().toString().trim();
    }

    /**
     * Shows a stored value; the field's text watchers are not told of it.
     */
    public void initValue(String value) {
        setText(value, false);
    }

    /**
     * Shows the value stored under the attribute name.
     */
    public void initValue(JSONObject values) {
        initValue(values == null || attrName == null || values.isNull(attrName) ? null : values.optString(attrName));
    }

    @Override
    public void setErrorText(CharSequence error) {
        setState(error == null ? ValueState.UNKNOWN : ValueState.INVALID);
        setError(error);
    }

    @Override
    public void saveToJSON(JSONObject json) throws JSONException {
        if (attrName != null) {
            json.put(attrName, getValue());
        }
    }
}
