package ng.jiji.app.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page request that carries its own arguments for the page's download, such as the listing id
 * and the referral of an advert opened from a list.
 */
public class CustomPageRequest extends PageRequest {

    private JSONObject args;

    public CustomPageRequest(int layoutId, boolean dataReady) {
        super(layoutId, dataReady);
    }

    public JSONObject getArgs() {
        return args;
    }

    public void setArgs(JSONObject args) {
        this.args = args;
    }

    @Override
    public JSONObject asJSON() {
        JSONObject json = super.asJSON();
        try {
            json.put("args", args != null ? args : new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
