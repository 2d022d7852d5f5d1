package ng.jiji.app.views.form;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address field of a settings form that also keeps the address's location (latitude and
 * longitude, read and saved under their own attribute names). No maps engine is part of this
 * build: the location is kept as it was stored.
 */
public class FieldAddressAttr extends FieldTextAttr {

    private String latitudeAttrName;
    private String longitudeAttrName;
    private Double latitude;
    private Double longitude;
    private ScrollView scrollView;

    public FieldAddressAttr(Context context) {
        super(context);
    }

    public FieldAddressAttr(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldAddressAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLatitudeAttrName(String name) {
        latitudeAttrName = name;
    }

    public void setLongitudeAttrName(String name) {
        longitudeAttrName = name;
    }

    /**
     * Keeps the stored location; a missing object or coordinate leaves it unknown.
     */
    public void initLocation(JSONObject location) {
        latitude = coordinate(location, latitudeAttrName);
        longitude = coordinate(location, longitudeAttrName);
    }

    private static Double coordinate(JSONObject location, String name) {
        return location == null || name == null || location.isNull(name) ? null : location.optDouble(name);
    }

    /**
     * Writes the known coordinates; nothing when the location is unknown.
     */
    public void saveLocation(JSONObject json) throws JSONException {
        if (latitude != null && longitude != null && !latitude.isNaN() && !longitude.isNaN()) {
            json.put(latitudeAttrName, latitude);
            json.put(longitudeAttrName, longitude);
        }
    }

    /**
     * The page the field sits on and its scroll view, which brings the field into view when it
     * gets the focus.
     */
    public void setupWith(Fragment page, ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && scrollView != null) {
            scrollView.post(() -> scrollView.requestChildFocus(this, this));
        }
    }
}
