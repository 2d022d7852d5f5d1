/*
 * Models one boost subscription parsed from a JSON object. The constructor copies each field once,
 * and toJSON writes them back under the same keys so the object can be stored and parsed again.
 * Auto-renewal is the only mutable state and is changed through setAutoRenewable. The separate
 * canToggleAutoRenewable flag is read-only. The presenter uses hasRemaining to select the boosts
 * that still have a balance.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BoostPremiumSubscription {

    private final int id;
    private final String title;
    private final String category, categoryText, dateFrom, dateTo;
    private final boolean trial;
    private final String autoRenewDate;
    private final String orderId;
    private final String remaining;
    private final boolean canToggleAutoRenewable;
    /**
     * This field is not final because setAutoRenewable may change it after parsing, and toJSON
     * writes its current value.
     */
    private boolean isAutoRenewable;
    private final String type;
    private final boolean isFuture;

    public BoostPremiumSubscription(JSONObject json) {
        // A missing id defaults to 0, and the boolean flags below default to false. That includes
        // is_future_package, which relies on the default of optBoolean itself.
        id = json.optInt(Param.ID);
        title = JSON.optString(json, Param.TITLE);
        category = JSON.optString(json, Param.CATEGORY);
        categoryText = JSON.optString(json, Param.CATEGORY_TEXT);
        dateFrom = JSON.optString(json, Param.DATE_FROM);
        dateTo = JSON.optString(json, Param.DATE_TO);
        trial = json.optBoolean(Param.TRIAL, false);
        autoRenewDate = JSON.optString(json, Param.AUTO_RENEW_DATE);
        orderId = JSON.optString(json, Param.ORDER_ID);
        remaining = JSON.optString(json, Param.REMAINING);
        canToggleAutoRenewable = json.optBoolean(Param.CAN_SET_AUTO_RENEW, false);
        isAutoRenewable = json.optBoolean(Param.AUTO_RENEWABLE, false);
        type = JSON.optString(json, Param.TYPE);
        isFuture = json.optBoolean(Param.IS_FUTURE);
    }

    /**
     * Builds a fresh object on each call, so callers may modify the result.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // Primitive fields are written with put. Text fields other than order_id use putOpt,
            // which skips null values, so text keys that are absent stay absent in the output.
            json.put(Param.ID, id)
                    .putOpt(Param.TITLE, title)
                    .putOpt(Param.CATEGORY, category)
                    .putOpt(Param.CATEGORY_TEXT, categoryText)
                    .putOpt(Param.DATE_FROM, dateFrom)
                    .putOpt(Param.DATE_TO, dateTo)
                    .put(Param.TRIAL, trial)
                    .putOpt(Param.AUTO_RENEW_DATE, autoRenewDate)
                    .put(Param.ORDER_ID, orderId)
                    .putOpt(Param.REMAINING, remaining)
                    .put(Param.CAN_SET_AUTO_RENEW, canToggleAutoRenewable)
                    .put(Param.AUTO_RENEWABLE, isAutoRenewable)
                    .putOpt(Param.TYPE, type)
                    .put(Param.IS_FUTURE, isFuture)
            ;
        } catch (Exception e) {
            // On a failure the exception is printed and the partly filled object is still
            // returned, so every key after the failing put is left out.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * These keys are shared by the constructor and toJSON, so renaming one changes both the parsed
     * and the written form.
     */
    private static class Param {
        static final String ID = "id";
        static final String TITLE = "title";
        static final String CATEGORY = "category", CATEGORY_TEXT = "category_text";
        static final String DATE_FROM = "date_from", DATE_TO = "date_to";
        static final String TRIAL = "trial";
        static final String AUTO_RENEW_DATE = "autorenew_date";
        static final String ORDER_ID = "order_id";
        static final String REMAINING = "remaining";
        static final String CAN_SET_AUTO_RENEW = "can_set_autorenew";
        static final String AUTO_RENEWABLE = "autorenewable";
        static final String TYPE = "type";
        static final String IS_FUTURE = "is_future_package";

    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryText() {
        return categoryText;
    }

    public String getAutoRenewDate() {
        return autoRenewDate;
    }

    public String getRemaining() {
        return remaining;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public boolean canToggleAutoRenewable() {
        return canToggleAutoRenewable;
    }

    public boolean isAutoRenewable() {
        return isAutoRenewable;
    }

    public boolean isTrial() {
        return trial;
    }

    public void setAutoRenewable(boolean autoRenewable) {
        isAutoRenewable = autoRenewable;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Both null and an empty string count as no remaining balance.
     */
    public boolean hasRemaining() {
        return remaining != null && !remaining.isEmpty();
    }

    public String getType() {
        return type;
    }

    public boolean isFuture() {
        return isFuture;
    }
}
