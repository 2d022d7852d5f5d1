package ng.jiji.app.views.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.json.JSONException;
import org.json.JSONObject;

import ng.jiji.app.R;

/**
 * A view of a settings form whose value is read from and saved to a JSON object under its
 * attribute name (app:field_attr_name), and which shows the server's error for it.
 */
public interface BaseFieldViewAttr {

    String getAttrName();

    /**
     * Shows the error under the field; null hides it.
     */
    void setErrorText(CharSequence error);

    void saveToJSON(JSONObject json) throws JSONException;

    /**
     * @return the attribute name the layout gives the view
     */
    static String readAttrName(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseFieldViewAttr);
        String name = a.getString(R.styleable.BaseFieldViewAttr_field_attr_name);
        a.recycle();
        return name;
    }
}
