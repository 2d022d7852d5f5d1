/*
 * Parses a page of delivery orders from the server, and converts order lists to and from the JSON
 * objects a page request keeps. Parser.parse builds the response, while toJSON and parseOrders
 * turn a list into JSON objects and back.
 */
package ng.jiji.app.pages.profile.delivery_orders;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the user's delivery orders: {"results": [...], "has_more": bool}.
 */
public class DeliveryOrdersResponse {

    private final List<DeliveryOrder> orders;
    private final boolean hasMore;

    /**
     * Package-private, so only code in this package builds it, as Parser does.
     */
    DeliveryOrdersResponse(List<DeliveryOrder> orders, boolean hasMore) {
        this.orders = orders;
        this.hasMore = hasMore;
    }

    /** Never null: a page without results has none. */
    public List<DeliveryOrder> getOrders() {
        return orders;
    }

    public boolean hasMore() {
        return hasMore;
    }

    static class Parser implements IObjectParser<DeliveryOrdersResponse> {

        @Override
        public DeliveryOrdersResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
            JSONObject json = new JSONObject(rawData);
            List<DeliveryOrder> orders = new ArrayList<>();
            JSONArray results = json.optJSONArray("results");
            // Without a results array the page has no orders; entries that are not objects are
            // skipped.
            if (results != null) {
                for (int i = 0; i < results.length(); i++) {
                    JSONObject item = results.optJSONObject(i);
                    if (item != null) {
                        orders.add(new DeliveryOrder(item));
                    }
                }
            }
            // A missing has_more reads as false.
            return new DeliveryOrdersResponse(orders, json.optBoolean("has_more"));
        }

        /**
         * The orders a page saved into its request (toJSON), one object each; null when none were
         * saved.
         */
        List<DeliveryOrder> parseOrders(List<JSONObject> data) {
            // Null means nothing was saved, which differs from a saved empty list.
            if (data == null) {
                return null;
            }
            List<DeliveryOrder> orders = new ArrayList<>();
            for (JSONObject item : data) {
                // Null entries are skipped.
                if (item != null) {
                    orders.add(new DeliveryOrder(item));
                }
            }
            return orders;
        }

        /** The orders as the request keeps them; null for null. */
        List<JSONObject> toJSON(List<DeliveryOrder> orders) {
            if (orders == null) {
                return null;
            }
            List<JSONObject> data = new ArrayList<>();
            for (DeliveryOrder order : orders) {
                // An order that fails to serialize is logged and left out, so the saved list can
                // be shorter than the orders.
                try {
                    // toJSON returns a copy of the order's JSON, so later changes to one do not
                    // reach the other.
                    data.add(order.toJSON());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return data;
        }
    }
}
