/*
 * Base for delivery orders read from JSON: the constructor takes the order id, status slug, status
 * title, update time, the advert and the order info. toJSON writes the same keys back, and
 * isSameAs compares two orders field by field. Subclasses call this constructor first, then add
 * their own fields.
 */
package ng.jiji.app.common.entities.delivery;

import ng.jiji.app.managers.Parsers;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.utils.interfaces.IJSONSerializableItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseOrderItem implements IJSONSerializableItem {

    private AdItem ad;
    private int id;
    private String orderStatus;
    private String orderStatusTitle;
    private long updateTime;
    private OrderInfo order;

    /**
     * The id, status slug and status title are required, because getInt and getString throw
     * JSONException when a key is missing. The update time falls back to 0.
     */
    BaseOrderItem(JSONObject data) throws JSONException {
        id = data.getInt(Param.ORDER_ID);
        orderStatus = data.getString(Param.STATUS_SLUG);
        orderStatusTitle = data.getString(Param.STATUS);
        updateTime = data.optLong(Param.UPDATE_TIME, 0);

        // When the advert or info object is missing, ad and order stay null.
        JSONObject adData = data.optJSONObject(Param.ADVERT_INFO);
        if(adData != null) {
            ad = Parsers.forAdItem().parseItem(adData);
        }

        JSONObject infoData = data.optJSONObject(Param.INFO);
        if(infoData != null) {
            order = new OrderInfo(infoData);
        }
    }


    @Override
    public JSONObject toJSON() {
        // Each key has its own try block, so one failed put does not stop the keys after it.
        JSONObject data = new JSONObject();
        try {
            data.put(Param.ORDER_ID, id);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        try {
            data.put(Param.STATUS_SLUG, orderStatus);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        try {
            data.put(Param.STATUS, orderStatusTitle);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        try {
            data.put(Param.UPDATE_TIME, updateTime);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        try {
            data.put(Param.ADVERT_INFO, Parsers.forAdItem().jsonify(ad));
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        try {
            // If order is null, this call throws and the catch below handles it, so no order_info
            // key is written.
            data.put(Param.INFO, order.toJSON());
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    /**
     * Two nulls count as equal, and a null against a non-null never does. The int ids are
     * autoboxed before equals is called.
     */
    boolean isEqualOrNulls(Object a, Object b) {
        if(a == null)
            return b == null;
        else
            return a.equals(b);
    }

    /**
     * Adverts count as the same when both are missing or their ids match. The order info is not
     * compared.
     */
    public boolean isSameAs(BaseOrderItem other) {
        if((ad == null) != (other.ad == null)) return false;
        if(ad != null && ad.getId() != other.ad.getId()) return false;
        if(updateTime != other.updateTime) return false;
        if(!isEqualOrNulls(id, other.id)) return false;
        if(!isEqualOrNulls(orderStatus, other.orderStatus)) return false;
        if(!isEqualOrNulls(orderStatusTitle, other.orderStatusTitle)) return false;
        return true;
    }

    /*
    region / getters
     */
    public AdItem getAd() { return ad; }
    public int getId() { return id; }
    public OrderInfo getOrder() { return order; }
    public String getOrderStatusTitle() { return orderStatusTitle; }
    public long getUpdateDateSeconds() { return updateTime; }
    /*
    endregion
     */

    private static class Param {
        static final String ADVERT_INFO = "advert";
        static final String ORDER_ID = "id";
        static final String STATUS = "delivery_status";
        static final String STATUS_SLUG = "delivery_status_slug";
        static final String UPDATE_TIME = "update_time";
        static final String INFO = "order_info";
    }

}
