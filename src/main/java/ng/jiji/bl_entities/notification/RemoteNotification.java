/*
 * Deprecated JSON and Java-serializable record of a server notification: id, creation time, status
 * and type as raw numbers, plus a nested RemoteNotificationParams. The JSON constructor and toJSON
 * mirror each other over the same keys and pass the "params" object to RemoteNotificationParams.
 */
package ng.jiji.bl_entities.notification;

import java.io.Serializable;

import ng.jiji.utils.interfaces.IJSONSerializableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity for processing remote notifications
 */
@Deprecated
public class RemoteNotification implements IJSONSerializableItem, Serializable {

    private static class Params {
        static final String DATE_CREATED = "date_created";
        static final String ID = "id";
        static final String STATUS = "status";
        static final String TYPE = "type";
        static final String PARAMS = "params";
    }

    private long dateCreated;
    private int id;
    private int status;
    private int type;
    private RemoteNotificationParams params;

    public RemoteNotification() {
    }

    /**
     * A null object leaves every field at its default, and missing numeric keys read as 0. params
     * is created even when there is no "params" object, so after this constructor it is never
     * null.
     */
    public RemoteNotification(JSONObject jsonObject) {
        if (jsonObject == null) return;
        dateCreated = jsonObject.optLong(Params.DATE_CREATED);
        id = jsonObject.optInt(Params.ID);
        params = new RemoteNotificationParams(jsonObject.optJSONObject(Params.PARAMS));
        status = jsonObject.optInt(Params.STATUS);
        type = jsonObject.optInt(Params.TYPE);
    }

    /**
     * The numeric fields are always written, because boxed primitives are never null. params is
     * left out only when it is null, as after the no-argument constructor with no setParams call.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.putOpt(Params.DATE_CREATED, dateCreated);
        jsonObject.putOpt(Params.ID, id);
        jsonObject.putOpt(Params.TYPE, type);
        jsonObject.putOpt(Params.STATUS, status);
        if (params != null) jsonObject.putOpt(Params.PARAMS, params.toJSON());
        return jsonObject;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public int getId() {
        return id;
    }

    public RemoteNotificationParams getParams() {
        return params;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setParams(RemoteNotificationParams params) {
        this.params = params;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

}
