/*
 * Reads its attribute name from the layout once, when it is built. initValue shows a stored flag,
 * and saveToJSON writes the current checked state back under that name when the form is saved.
 */
package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Yes/no field of a settings form.
 */
public class FieldCheckboxAttr extends AppCompatCheckBox implements BaseFieldViewAttr {

    /**
     * Null when the layout gives no app:field_attr_name; the field then saves nothing.
     */
    private final String attrName;

    public FieldCheckboxAttr(Context context) {
        this(context, null);
    }

    public FieldCheckboxAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
        attrName = BaseFieldViewAttr.readAttrName(context, attrs);
    }

    public FieldCheckboxAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrName = BaseFieldViewAttr.readAttrName(context, attrs);
    }

    @Override
    public String getAttrName() {
        return attrName;
    }

    public void initValue(boolean checked) {
        setChecked(checked);
    }

    @Override
    public void setErrorText(CharSequence error) {
        setError(error);
    }

    @Override
    public void saveToJSON(JSONObject json) throws JSONException {
        if (attrName != null) {
            // Writes a JSON boolean, so an unchecked box saves false rather than leaving the
            // attribute out.
            json.put(attrName, isChecked());
        }
    }
}
