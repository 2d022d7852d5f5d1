/*
 * Deprecated JSON and Java-serializable holder for the payload nested under "params" in a
 * RemoteNotification. It holds ad and user ids, a child type, and image, logo, text and title
 * strings. The JSON constructor and toJSON use the same keys, so toJSON output can be read back by
 * the constructor.
 */
package ng.jiji.bl_entities.notification;

import java.io.Serializable;

import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity for parsing remote notification parameters
 */
@Deprecated
public class RemoteNotificationParams implements IJSONSerializableItem, Serializable {

    private static class Params {
        static final String ADVERT_ID = "advert_id";
        static final String CHILD_TYPE = "child_type";
        static final String IMG = "img";
        static final String LOGO = "logo";
        static final String TEXT = "text";
        static final String TITLE = "title";
        static final String USER_ID = "user_id";
    }

    /**
     * The ints are read with optInt, so a missing or non-numeric value becomes 0 rather than
     * throwing.
     */
    private int advertId;
    private String img;
    private String logo;
    private String text;
    private String title;
    private int userId;
    private int childType;

    public RemoteNotificationParams() {
    }

    /**
     * A null object returns at once, leaving the ints at 0 and the strings null; the strings are
     * read through the project's JSON.optString helper instead of JSONObject's own method.
     */
    public RemoteNotificationParams(JSONObject jsonObject) {
        if (jsonObject == null) return;
        advertId = jsonObject.optInt(Params.ADVERT_ID);
        img = JSON.optString(jsonObject, Params.IMG);
        logo = JSON.optString(jsonObject, Params.LOGO);
        text = JSON.optString(jsonObject, Params.TEXT);
        title = JSON.optString(jsonObject, Params.TITLE);
        userId = jsonObject.optInt(Params.USER_ID);
        childType = jsonObject.optInt(Params.CHILD_TYPE);
    }

    /**
     * putOpt skips null values, so unset strings are left out of the output. The three ints are
     * always written, 0 included, so a reader cannot tell a missing id from a zero id.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(Params.ADVERT_ID, advertId);
        jsonObject.putOpt(Params.IMG, img);
        jsonObject.putOpt(Params.LOGO, logo);
        jsonObject.putOpt(Params.TEXT, text);
        jsonObject.putOpt(Params.TITLE, title);
        jsonObject.putOpt(Params.USER_ID, userId);
        jsonObject.putOpt(Params.CHILD_TYPE, childType);
        return jsonObject;
    }

    public int getAdvertId() {
        return advertId;
    }

    public int getChildType() {
        return childType;
    }

    public String getImg() {
        return img;
    }

    public String getLogo() {
        return logo;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public int getUserId() {
        return userId;
    }

    public void setAdvertId(int advertId) {
        this.advertId = advertId;
    }

    public void setChildType(int childType) {
        this.childType = childType;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
