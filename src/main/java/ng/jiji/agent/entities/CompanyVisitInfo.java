/*
 * Snapshot of a company's visit status, read once in the constructor from a JSON object and
 * written back by asJSON under the same keys. Only id and info are required; the other fields are
 * optional. Absent booleans default to false, the two second-based timestamps to -1, and discount
 * and payment_failed to null. Getters return the stored values, convert the timestamps to
 * milliseconds and derive the discount figures from the discount object.
 */
package ng.jiji.agent.entities;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyVisitInfo {

    public final long id;

    /**
     * Only the reference is final; the JSONObject is shared with the caller's input and can still
     * be changed.
     */
    private final JSONObject info;

    private final String dateLastVisit;
    private final String datePlannedVisit;
    private final String daysOverdueService;
    private final String daysOverdueVisit;
    private final String visitAutoType;
    private final boolean isPaid;
    private final long unlinkDateSeconds;
    private final String unlinkReason;
    private final long boostUntilSeconds;
    private final boolean is6mPlus;
    private final JSONObject discount;
    private final boolean isBest;
    private final String selfInvoice;
    private final JSONObject paymentFailed;

    public CompanyVisitInfo(JSONObject jobj) throws JSONException {
        id = jobj.getLong("id");
        info = jobj.getJSONObject("info");

        dateLastVisit = JSON.optString(jobj, "date_last_visit");
        datePlannedVisit = JSON.optString(jobj, "date_planned_visit");
        daysOverdueService = JSON.optString(jobj, "days_overdue_service");
        daysOverdueVisit = JSON.optString(jobj, "days_overdue_visit");
        visitAutoType = JSON.optString(jobj, "visit_auto_type");
        isPaid = jobj.optBoolean("is_paid", false);
        // -1 marks an absent unlink date, so getUnlinkDate then returns -1000 rather than -1.
        unlinkDateSeconds = jobj.optLong("unlink_date", -1);
        unlinkReason = JSON.optString(jobj, "unlink_reason");
        // Same -1 default as unlink_date, so getBoostUntilTimestamp returns -1000 when boost_until
        // is absent.
        boostUntilSeconds = jobj.optLong("boost_until", -1);
        is6mPlus = jobj.optBoolean("is_6plus", false);
        discount = jobj.optJSONObject("discount");
        isBest = jobj.optBoolean("is_best", false);
        selfInvoice = JSON.optString(jobj, "self_invoice");
        paymentFailed = jobj.optJSONObject("payment_failed");
    }

    public JSONObject asJSON() {
        JSONObject jobj = new JSONObject();
        // putOpt skips null values, so optional fields absent from the input stay absent. The
        // timestamps and booleans are always written, -1 included.
        try {
            jobj.put("id", id);
            jobj.putOpt("info", info);
            jobj.putOpt("date_last_visit", dateLastVisit);
            jobj.putOpt("date_planned_visit", datePlannedVisit);
            jobj.putOpt("days_overdue_service", daysOverdueService);
            jobj.putOpt("days_overdue_visit", daysOverdueVisit);
            jobj.putOpt("visit_auto_type", visitAutoType);
            jobj.put("is_paid", isPaid);
            jobj.put("unlink_date", unlinkDateSeconds);
            jobj.putOpt("unlink_reason", unlinkReason);
            jobj.put("boost_until", boostUntilSeconds);
            jobj.put("is_6plus", is6mPlus);
            jobj.putOpt("discount", discount);
            jobj.put("is_best", isBest);
            jobj.putOpt("self_invoice", selfInvoice);
            jobj.putOpt("payment_failed", paymentFailed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }

    public boolean hasDiscount() {
        // Needs a percent above 0; a discount object with percent 0 or no percent counts only for
        // hasDiscountInfo.
        return discount != null && discount.optInt("percent", 0) > 0;
    }

    @Deprecated
    public boolean hasDiscountInfo() {
        return discount != null;
    }

    public String getDateLastVisit() {
        return dateLastVisit;
    }

    public String getDatePlannedVisit() {
        return datePlannedVisit;
    }

    public String getDaysOverdueService() {
        return daysOverdueService;
    }

    public String getDaysOverdueVisit() {
        return daysOverdueVisit;
    }

    public JSONObject getDiscount() {
        return discount;
    }

    public JSONObject getInfo() {
        return info;
    }

    public boolean isBest() {
        return isBest;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public JSONObject getPaymentFailed() {
        return paymentFailed;
    }

    public String getSelfInvoice() {
        return selfInvoice;
    }

    public long getUnlinkDate() {
        // Converts seconds to milliseconds, e.g. 60 becomes 60000.
        return unlinkDateSeconds * 1000;
    }

    public String getUnlinkReason() {
        return unlinkReason;
    }

    public long getBoostUntilTimestamp() {
        return boostUntilSeconds * 1000;
    }

    public boolean is6mPlus() {
        return is6mPlus;
    }

    public String getVisitAutoType() {
        return visitAutoType;
    }

    public int getDiscountPercent() {
        // Returns 0 when there is no discount object or it has no percent.
        return discount != null ? discount.optInt("percent", 0) : 0;
    }

    public String getDiscountTitle() {
        // Unlike getDiscountPercent, this and getDiscountPackages need a discount object; with
        // none, the call throws NullPointerException.
        return discount.optString("title");
    }

    public JSONArray getDiscountPackages() {
        return discount.optJSONArray("packages");
    }
}
