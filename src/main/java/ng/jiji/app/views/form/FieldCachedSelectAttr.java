package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Select field of a settings form: it keeps the chosen value as the JSON object picked (id and
 * name), shows its name, and saves its id. A tap opens the page's picker (its click listener).
 */
public class FieldCachedSelectAttr extends AppCompatTextView implements BaseFieldViewAttr {

    private final String attrName;
    private JSONObject value;

    public FieldCachedSelectAttr(Context context) {
        this(context, null);
    }

    public FieldCachedSelectAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
        attrName = BaseFieldViewAttr.readAttrName(context, attrs);
    }

    public FieldCachedSelectAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attrName = BaseFieldViewAttr.readAttrName(context, attrs);
    }

    @Override
    public String getAttrName() {
        return attrName;
    }

    /**
     * @param value the chosen value ({"id": .., "name": ..}), or null for none
     */
    public void initValue(JSONObject value) {
        this.value = value;
        setText(value == null || value.isNull("name") ? null : value.optString("name"));
    }

    @Override
    public void setErrorText(CharSequence error) {
        setError(error);
    }

    /**
     * Saves the chosen id; with none chosen the attribute is left out.
     */
    @Override
    public void saveToJSON(JSONObject json) throws JSONException {
        if (attrName != null) {
            if (value != null && value.has("id")) {
                json.put(attrName, value.opt("id"));
            } else {
                json.remove(attrName);
            }
        }
    }
}
