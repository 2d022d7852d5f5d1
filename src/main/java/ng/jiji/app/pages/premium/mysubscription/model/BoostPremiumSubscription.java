/*
 * Holds one boost subscription entry read from a JSON object, and can write it back as JSON under
 * the same keys. The constructor reads each field through the nested Param key names. toJSON emits
 * them again, so its output can be fed back into the constructor, and the getters expose the
 * values to callers. Only the auto-renew flag can change after construction, through
 * setAutoRenewable, and toJSON reflects that change.
 */
package ng.jiji.app.pages.premium.mysubscription.model;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

@kotlin.Deprecated(message = "Replace with JijiApi.profileBalance() response")
public class BoostPremiumSubscription {

    private final int id;
    private final String title;
    private final String titleFull;
    private final String showTitle;
    private final String category;
    private final String categoryText;
    private final String dateFrom;
    private final String dateTo;
    private final String boosters;
    private final boolean trial;
    private final String autoRenewDate;
    private final String orderId;
    private final String remaining;
    private final boolean canToggleAutoRenewable;
    /**
     * The only mutable field, so the auto-renew state can be flipped after parsing without
     * rebuilding the object; the setter does not check canToggleAutoRenewable.
     */
    private boolean isAutoRenewable;
    private final String type;
    private final boolean isFuture;

    /**
     * Missing boolean keys become false and a missing id becomes 0 through the org.json opt
     * methods, so a sparse object still yields an instance; string fields come from the JSON
     * helper, and whatever it returns for an absent key is what the null checks in the getters
     * see.
     */
    public BoostPremiumSubscription(JSONObject jsonObject) {
        this.id = jsonObject.optInt(Param.ID);
        this.title = JSON.optString(jsonObject, Param.TITLE);
        this.titleFull = JSON.optString(jsonObject, Param.TITLE_FULL);
        this.showTitle = JSON.optString(jsonObject, Param.SHOW_TITLE);
        this.category = JSON.optString(jsonObject, Param.CATEGORY);
        this.categoryText = JSON.optString(jsonObject, Param.CATEGORY_TEXT);
        this.dateFrom = JSON.optString(jsonObject, Param.DATE_FROM);
        this.dateTo = JSON.optString(jsonObject, Param.DATE_TO);
        this.boosters = JSON.optString(jsonObject, Param.BOOSTERS_TEXT);
        this.trial = jsonObject.optBoolean(Param.TRIAL, false);
        this.autoRenewDate = JSON.optString(jsonObject, Param.AUTO_RENEW_DATE);
        this.orderId = JSON.optString(jsonObject, Param.ORDER_ID);
        this.remaining = JSON.optString(jsonObject, Param.REMAINING);
        this.canToggleAutoRenewable = jsonObject.optBoolean(Param.CAN_SET_AUTO_RENEW, false);
        this.isAutoRenewable = jsonObject.optBoolean(Param.AUTO_RENEWABLE, false);
        this.type = JSON.optString(jsonObject, Param.TYPE);
        this.isFuture = jsonObject.optBoolean(Param.IS_FUTURE);

    }

    /**
     * Writes the fields under the same keys the constructor reads; putOpt leaves out a key whose
     * value is null, while the id and the booleans are always written.
     */
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(Param.ID, this.id);
            jsonObject.putOpt(Param.TITLE, this.title);
            jsonObject.putOpt(Param.TITLE_FULL, this.titleFull);
            jsonObject.putOpt(Param.SHOW_TITLE, this.showTitle);
            jsonObject.putOpt(Param.CATEGORY, this.category);
            jsonObject.putOpt(Param.CATEGORY_TEXT, this.categoryText);
            jsonObject.putOpt(Param.DATE_FROM, this.dateFrom);
            jsonObject.putOpt(Param.DATE_TO, this.dateTo);
            jsonObject.putOpt(Param.BOOSTERS_TEXT, this.boosters);
            jsonObject.put(Param.TRIAL, this.trial);
            jsonObject.putOpt(Param.AUTO_RENEW_DATE, this.autoRenewDate);
            jsonObject.put(Param.ORDER_ID, this.orderId);
            jsonObject.putOpt(Param.REMAINING, this.remaining);
            jsonObject.put(Param.CAN_SET_AUTO_RENEW, this.canToggleAutoRenewable);
            jsonObject.put(Param.AUTO_RENEWABLE, this.isAutoRenewable);
            jsonObject.putOpt(Param.TYPE, this.type);
            jsonObject.put(Param.IS_FUTURE, this.isFuture);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * True only for a non-null, non-empty string; for example "" gives false and "3 days" gives
     * true.
     */
    public boolean hasRemaining() {
        return this.remaining != null && !this.remaining.isEmpty();
    }

    public boolean canToggleAutoRenewable() {
        return this.canToggleAutoRenewable;
    }

    public String getAutoRenewDate() {
        return this.autoRenewDate;
    }

    public String getBoosters() {
        return this.boosters;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCategoryText() {
        return this.categoryText;
    }

    public String getDateFrom() {
        return this.dateFrom;
    }

    public String getDateTo() {
        return this.dateTo;
    }

    /**
     * Falls back to title only when titleFull is null; an empty titleFull is returned as it is.
     */
    public String getFullTitle() {
        return titleFull == null ? title : titleFull;
    }

    public int getId() {
        return id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getRemaining() {
        return this.remaining;
    }

    /**
     * Uses the same null-only fallback to title as getFullTitle, applied to showTitle.
     */
    public String getShowTitle() {
        return showTitle == null ? title : showTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isAutoRenewable() {
        return this.isAutoRenewable;
    }

    public boolean isFuture() {
        return isFuture;
    }

    public boolean isTrial() {
        return this.trial;
    }

    /**
     * Changes only the local flag; the new value appears in the next toJSON output.
     */
    public void setAutoRenewable(boolean autoRenewable) {
        this.isAutoRenewable = autoRenewable;
    }

    /**
     * JSON key names shared by the constructor and toJSON, so a key renamed here changes reading
     * and writing together.
     */
    private static class Param {
        static final String AUTO_RENEWABLE = "autorenewable";
        static final String AUTO_RENEW_DATE = "autorenew_date";
        static final String BOOSTERS_TEXT = "boosters";
        static final String CAN_SET_AUTO_RENEW = "can_set_autorenew";
        static final String CATEGORY = "category";
        static final String CATEGORY_TEXT = "category_text";
        static final String DATE_FROM = "date_from";
        static final String DATE_TO = "date_to";
        static final String ID = "id";
        static final String IS_FUTURE = "is_future_package";
        static final String ORDER_ID = "order_id";
        static final String REMAINING = "remaining";
        static final String SHOW_TITLE = "show_title";
        static final String TITLE = "title";
        static final String TITLE_FULL = "title_full";
        static final String TRIAL = "trial";
        static final String TYPE = "type";
    }
}
