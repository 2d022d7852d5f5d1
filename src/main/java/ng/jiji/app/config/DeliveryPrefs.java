/*
 * Keeps one saved delivery order with its fee and fee hint in the delivery_prefs file; saving
 * writes all three in one apply, so they change together, and each load reads one back.
 */
package ng.jiji.app.config;

import org.json.JSONObject;

/**
 * The last delivery order the user filled in, so the form opens with it next time.
 */
public class DeliveryPrefs extends BasePrefs {

    private static final String KEY_LATEST_ORDER = "latest_order";
    private static final String KEY_LATEST_ORDER_FEES = "latest_order_delivery_fees";
    private static final String KEY_LATEST_ORDER_FEES_HINT = "latest_order_delivery_fees_hint";

    public DeliveryPrefs() {
        super("delivery_prefs");
    }

    public JSONObject loadLatestOrder() {
        // Nothing saved gives null.
        String json = restoreString(KEY_LATEST_ORDER);
        if (json == null) {
            return null;
        }
        try {
            // Saved text that is not a JSON object gives null instead of an exception.
            return new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public long loadLatestOrderDeliveryFees() {
        // With nothing saved the fee reads as 0.
        return restoreLong(KEY_LATEST_ORDER_FEES, 0L);
    }

    public String loadLatestOrderDeliveryFeesHint() {
        return restoreString(KEY_LATEST_ORDER_FEES_HINT);
    }

    public void saveLatestOrder(JSONObject order, long deliveryFees, String deliveryFeesHint) {
        // A null order or hint is put as null, which removes that key, so the next load returns
        // null for it.
        edit().putString(KEY_LATEST_ORDER, order == null ? null : order.toString())
                .putLong(KEY_LATEST_ORDER_FEES, deliveryFees)
                .putString(KEY_LATEST_ORDER_FEES_HINT, deliveryFeesHint)
                .apply();
    }
}
