package ng.jiji.app.pages.profile.delivery_orders;

import ng.jiji.utils.interfaces.IJSONSerializableItem;
import ng.jiji.utils.json.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One delivery order of the user: its status, where the parcel is picked up and taken to, the
 * recipient and the fee. Read from and written back to the same JSON keys, so a saved list reads
 * back the same.
 */
public class DeliveryOrder implements IJSONSerializableItem {

    private static class Param {
        static final String ID = "id";
        static final String STATUS = "delivery_status";
        static final String STATUS_SLUG = "delivery_status_slug";
        static final String UPDATE_TIME = "update_time";
        static final String PICKUP_ADDRESS = "pickup_address";
        static final String DROPOFF_ADDRESS = "dropoff_address";
        static final String DROPOFF_CONTACT_NAME = "dropoff_contact_name";
        static final String DELIVERY_FEE = "delivery_fee";
    }

    private final JSONObject json;

    DeliveryOrder(JSONObject json) {
        this.json = json;
    }

    public int getId() {
        return json.optInt(Param.ID);
    }

    /** The status as the user reads it, e.g. "Looking for a courier". */
    public String getStatusTitle() {
        return JSON.optString(json, Param.STATUS);
    }

    public String getStatusSlug() {
        return JSON.optString(json, Param.STATUS_SLUG);
    }

    /** Seconds since the epoch; 0 when not sent. */
    public long getUpdateTimeSeconds() {
        return json.optLong(Param.UPDATE_TIME);
    }

    public String getPickupAddress() {
        return JSON.optString(json, Param.PICKUP_ADDRESS);
    }

    public String getDropoffAddress() {
        return JSON.optString(json, Param.DROPOFF_ADDRESS);
    }

    public String getRecipientName() {
        return JSON.optString(json, Param.DROPOFF_CONTACT_NAME);
    }

    public long getDeliveryFee() {
        return json.optLong(Param.DELIVERY_FEE);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        return new JSONObject(json.toString());
    }
}
