package ng.jiji.app.pages.profile.delivery_orders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.api.URL;
import ng.jiji.app.pages.profile.delivery.DeliveryFieldGroupsResponse;
import ng.jiji.bl_entities.fields.DynamicFormAttribute;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.builder.HttpObjectRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The calls of the delivery service: the order form (its fields and the groups they are filled
 * in), the fee of an order, a new order (paid from the balance) and the user's orders page by
 * page. Each callback gets the parsed answer or the failure.
 */
public class DeliveryGateway {

    private final IApiHttpService httpService;

    public DeliveryGateway(IApiHttpService httpService) {
        this.httpService = httpService;
    }

    public ICancellable getDeliveryOrderFields(INetworkRequestCallback<OrderForm> callback) {
        return HttpObjectRequest.withParser((raw, headers) -> new OrderForm(new JSONObject(raw)))
                .url(URL.DELIVERY_ORDER())
                .get()
                .start(httpService, callback);
    }

    /** The fee of the order the params describe (the form's values). */
    public ICancellable estimateDeliveryFees(JSONObject params, INetworkRequestCallback<OrderResult> callback) {
        return HttpObjectRequest.withParser((raw, headers) -> new OrderResult(new JSONObject(raw)))
                .url(URL.DELIVERY_ORDER_ESTIMATE())
                .post(params)
                .start(httpService, callback);
    }

    public ICancellable createDeliveryOrder(JSONObject params, INetworkRequestCallback<OrderResult> callback) {
        return HttpObjectRequest.withParser((raw, headers) -> new OrderResult(new JSONObject(raw)))
                .url(URL.DELIVERY_ORDER())
                .post(params)
                .start(httpService, callback);
    }

    /** The page (from 1) of the user's orders. */
    public ICancellable getOrders(int page, INetworkRequestCallback<DeliveryOrdersResponse> callback) {
        return HttpObjectRequest.withParser(new DeliveryOrdersResponse.Parser())
                .url(URL.DELIVERY_ORDERS(page))
                .get()
                .start(httpService, callback);
    }

    /**
     * The order form: {"fields": [field params], "groups": [{"title", "button", "fields": [names]}]}.
     */
    public static class OrderForm extends BaseApiResponse {

        private final List<DynamicFormAttribute> fieldParams = new ArrayList<>();
        private final List<DeliveryFieldGroupsResponse> groups = new ArrayList<>();

        OrderForm(JSONObject json) {
            super(json);
            JSONArray fields = json.optJSONArray("fields");
            for (int i = 0; fields != null && i < fields.length(); i++) {
                JSONObject field = fields.optJSONObject(i);
                if (field != null) {
                    fieldParams.add(new DynamicFormAttribute(field, null));
                }
            }
            JSONArray groupsJson = json.optJSONArray("groups");
            for (int i = 0; groupsJson != null && i < groupsJson.length(); i++) {
                JSONObject group = groupsJson.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                List<String> names = new ArrayList<>();
                JSONArray namesJson = group.optJSONArray("fields");
                for (int j = 0; namesJson != null && j < namesJson.length(); j++) {
                    names.add(namesJson.optString(j));
                }
                groups.add(new DeliveryFieldGroupsResponse(JSON.optString(group, "title"), JSON.optString(group, "button"), names));
            }
        }

        public List<DynamicFormAttribute> getFieldParams() {
            return fieldParams;
        }

        public List<DeliveryFieldGroupsResponse> getGroups() {
            return groups;
        }
    }

    /**
     * The answer to an estimate or an order: "ok" with the fee ("delivery_fee") and a note on it
     * ("message"); otherwise "error" with the message and the errors by field name ("errors", each a
     * text or a list of texts).
     */
    public static class OrderResult extends BaseApiResponse {

        private final long deliveryFees;
        private final String message;
        private final Map<String, String> validationErrors = new LinkedHashMap<>();

        OrderResult(JSONObject json) {
            super(json);
            deliveryFees = json.optLong("delivery_fee");
            message = JSON.optString(json, "message");
            JSONObject errors = json.optJSONObject("errors");
            Iterator<String> keys = errors == null ? Collections.emptyIterator() : errors.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONArray list = errors.optJSONArray(key);
                List<String> texts = new ArrayList<>();
                for (int i = 0; list != null && i < list.length(); i++) {
                    texts.add(list.optString(i));
                }
                validationErrors.put(key, list != null ? android.text.TextUtils.join("\n", texts) : errors.optString(key));
            }
        }

        public long getDeliveryFees() {
            return deliveryFees;
        }

        /** What the fee depends on (with an "ok" answer). */
        public String getEstimationMessage() {
            return message;
        }

        /** Why the order was refused (with an "error" answer). */
        public String getErrorMessage() {
            return isStatusOk() ? null : message;
        }

        public boolean hasValidationErrors() {
            return !validationErrors.isEmpty();
        }

        public Map<String, String> getValidationErrors() {
            return validationErrors;
        }
    }
}
