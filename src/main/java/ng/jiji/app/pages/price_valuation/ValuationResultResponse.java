/*
 * Parses the answer to a price valuation from a JSON object: the status, the prices by condition,
 * a buy link and the validation errors by field name. Parser builds it from the raw response text,
 * and callers read isStatusOk and hasValidationErrors to choose between showing results and
 * showing errors.
 */
package ng.jiji.app.pages.price_valuation;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;

/**
 * The answer to a valuation: status "ok" with the prices by condition ("results") and a link to
 * such items for sale ("buy_url"), or the fields' validation errors ("errors": name to message).
 */
public class ValuationResultResponse {

    private final String status;
    /**
     * Both collections start empty and stay empty when their key is absent, so their getters never
     * return null.
     */
    private final List<ValuationResult> valuationResults = new ArrayList<>();
    private final String buyUrl;
    private final Map<String, String> validationErrors = new HashMap<>();

    public ValuationResultResponse(JSONObject json) {
        status = json.optString("status");
        // The null fallback makes a missing buy_url null instead of an empty string.
        buyUrl = json.optString("buy_url", null);
        JSONArray results = json.optJSONArray("results");
        if (results != null) {
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.optJSONObject(i);
                // Non-object entries in results are skipped.
                if (result != null) {
                    valuationResults.add(new ValuationResult(result));
                }
            }
        }
        JSONObject errors = json.optJSONObject("errors");
        if (errors != null) {
            for (Iterator<String> keys = errors.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each value is kept as text via optString, whatever its JSON type.
                validationErrors.put(key, errors.optString(key));
            }
        }
    }

    public boolean isStatusOk() {
        // Only the exact status "ok" counts; a missing status reads as an empty string and is not
        // ok.
        return "ok".equals(status);
    }

    public boolean hasValidationErrors() {
        return !validationErrors.isEmpty();
    }

    public Map<String, String> getValidationErrors() {
        return validationErrors;
    }

    public List<ValuationResult> getValuationResults() {
        return valuationResults;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public static class Parser implements IObjectParser<ValuationResultResponse> {
        @Override
        public ValuationResultResponse parse(String rawData, List<HttpHeader> headers) throws Exception {
            return new ValuationResultResponse(new JSONObject(rawData));
        }
    }
}
