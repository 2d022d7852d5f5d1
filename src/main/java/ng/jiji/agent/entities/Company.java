/*
 * Wraps one company record as a JSONObject plus a server id, an offline id, a creation date and a
 * status code. Most getters read keys straight from the JSON, and the setters write back into it,
 * so that object is the state nearly every method shares. The two ids are kept in fields while in
 * use: loadFromJSON reads them in at construction, and toJSON writes them back under real_id and
 * offline_id. info() builds an HTML summary of the fields, which is turned into a Spanned for
 * display.
 */
package ng.jiji.agent.entities;

import android.text.Spanned;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Company {

    /**
     * -1 means no server id yet; the trial checks require a value above 0.
     */
    private long realId = -1; //id from server
    /**
     * -1 means unassigned; 0 is accepted from JSON as a valid offline id.
     */
    private int offlineId = -1;
    private Calendar dateCreated;
    private int mStatus;
    /**
     * Held by reference: the JSON constructor, setData and getData share the caller's object, so
     * edits on either side are seen by both.
     */
    private JSONObject data; //container of big object with data

    /**
     * Starts with an empty JSON object and both ids at -1.
     */
    public Company(int status) {
        data = new JSONObject();
        mStatus = status;
    }

    /**
     * The passed object becomes the backing data itself; a null object makes loadFromJSON throw
     * NullPointerException.
     */
    public Company(JSONObject object, int status) {
        loadFromJSON(object);
        mStatus = status;
    }

    private void loadFromJSON(JSONObject obj) {
        data = obj;
        if (realId == -1) {
            int id = data.optInt(Param.REAL_ID, -1);
            // Only positive ids are taken, so a stored real_id of 0 leaves realId at -1.
            if (id > 0) {
                realId = id;
            }
        }
        if (offlineId == -1) {
            int id = data.optInt(Param.OFFLINE_ID, -1);
            // Unlike realId, an offline_id of 0 is accepted here because the check is >= 0.
            if (id >= 0) {
                offlineId = id;
            }
        }
    }

    /**
     * Returns null when there is no image object or it has no url, since the NullPointerException
     * or JSONException is caught.
     */
    public String imageUrl() {
        try {
            return data.optJSONObject(Param.IMAGE).getString("url");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Name, phone and national id are always shown, empty when missing. Email, region and address
     * are skipped when absent, empty or the literal text null. Balances appear only when present,
     * bonus in green and remaining in orange. With null data the empty string goes to
     * TextUtils.html.
     */
    public Spanned info() {
        String text = "";
        if (data != null) {
            try {
                text = "Name: <b>" + JSON.optString(data, Param.NAME, "") + "</b>";
                text += "<br>Phone: <b>" + JSON.optString(data, Param.PHONE, "") + "</b>";
                String phone = JSON.optString(data, Param.PHONE_EXTRA);
                // The extra phone follows the main one in brackets, e.g. Phone: <b>123</b> (456).
                if (phone != null && !phone.isEmpty()) {
                    text += " (" + phone + ")";
                }
                text += "<br>National Id: <b>" + JSON.optString(data, Param.NATIONAL_ID, "") + "</b>";

                String field = JSON.optString(data, Param.EMAIL);
                if (field != null && !field.isEmpty() && !field.equalsIgnoreCase("null")) {
                    text += "<br>Email: <b>" + field + "</b>";
                }
                field = JSON.optString(data, Param.REGION);
                if (field != null && !field.isEmpty() && !field.equalsIgnoreCase("null")) {
                    text += "<br>Region: <b>" + field + "</b>";
                }
                field = JSON.optString(data, Param.ADDRESS);
                if (field != null && !field.isEmpty() && !field.equalsIgnoreCase("null")) {
                    text += "<br>Address: <b>" + field + "</b>";
                }
                field = JSON.optString(data, Param.BONUS_BALANCE);
                if (field != null && !field.isEmpty()) {
                    text += "<br>Bonus balance: <b>"
                            + "<font color=\"#00B53F\">" + field + "</font>" + "</b>";
                }
                field = JSON.optString(data, Param.REMAINING_BALANCE);
                if (field != null && !field.isEmpty()) {
                    text += "<br>Remaining balance: <b>"
                            + "<font color=\"#FFA010\">" + field + "</font>" + "</b>";
                }
            } catch (Exception e) {
                // Any failure keeps the text built up to that point.
                e.printStackTrace();
            }
        }
        return TextUtils.html(text);
    }

    public boolean hasBalanceInfo() {
        // True when either balance key exists, even if its value is JSON null.
        return data != null && (data.has(Param.REMAINING_BALANCE) || data.has(Param.BONUS_BALANCE));
    }

    public Date getDateTime() {
        // Requires setDateCreated to have been called first; neither constructor sets dateCreated.
        return dateCreated.getTime();
    }

    @Override
    public String toString() {
        if (data == null) {
            return "";
        }
        return data.toString();
    }

    public String name() {
        try {
            // Falls back to Company #<realId>, e.g. Company #-1 when there is no name and no
            // server id is known.
            return data.getString(Param.NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "Company #" + realId;
    }

    public boolean canActivateTrial() {
        // Needs a server id above 0 and at least one trial URL key that is present and not JSON
        // null. The Boost and Top variants below each check a single key.
        return (realId > 0 && data != null) && (
                !data.isNull(Param.URL_TRIAL_TOP) || !data.isNull(Param.URL_TRIAL_BOOST)
        );
    }

    public boolean canActivateTrialBoost() {
        return (realId > 0 && data != null) && !data.isNull(Param.URL_TRIAL_BOOST);
    }

    public boolean canActivateTrialTop() {
        return (realId > 0 && data != null) && !data.isNull(Param.URL_TRIAL_TOP);
    }

    public String trialsInfo() {
        if (data != null) {
            String text = JSON.optString(data, Param.TRIALS_LEFT, "");
            // Wraps each run of digits in bold tags, e.g. 2 top, 10 boost becomes <b>2</b> top,
            // <b>10</b> boost.
            return text.replaceAll("(\\d+)", "<b>$1</b>");
        }
        return "";
    }

    public String getActivateTrialTopUrl() {
        // Passes null as the fallback, and returns null when data is null.
        return data != null ? JSON.optString(data, Param.URL_TRIAL_TOP, null) : null;
    }

    public String getActivateTrialBoostUrl() {
        return data != null ? JSON.optString(data, Param.URL_TRIAL_BOOST, null) : null;
    }

    public boolean hasDiscount() {
        // Requires data to be non-null. True if has_discount is true or a discount entry exists
        // that is not JSON null.
        return data.optBoolean(Param.HAS_DISCOUNT, false) || !data.isNull(Param.DISCOUNT);
    }

    /**
     * Creates data and the image object when missing, then sets url in place, so an existing image
     * object keeps its other keys.
     */
    public void setNewImageUrl(String newUrl) {
        if (data == null) {
            data = new JSONObject();
        }
        try {
            JSONObject image = data.optJSONObject(Param.IMAGE);
            if (image == null) {
                data.put(Param.IMAGE, (image = new JSONObject()));
            }
            image.put("url", newUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges obj into data key by key. The image key is never copied, a JSON null removes the key,
     * and any other value replaces the old one. An id key also updates realId, keeping the old
     * value if id is not a number.
     */
    public void updateWithJSON(JSONObject obj) {
        if (data == null) {
            data = new JSONObject();
        }
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(Param.IMAGE)) {
                continue;
            }
            try {
                if (obj.isNull(key)) {
                    data.remove(key);
                } else {
                    data.put(key, obj.opt(key));
                }

                if (Param.ID.equals(key)) {
                    realId = obj.optLong(key, realId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean canSudoSu() {
        // Needs can_sudo true and a user_id above 0.
        return data != null && data.optBoolean(Param.CAN_SUDO_SU, false)
               && data.optLong(Param.USER_ID, 0) > 0;
    }

    public boolean canResendSMS() {
        return data != null && data.optBoolean(Param.CAN_RESEND_SMS, false);
    }

    public int getUserId() {
        return data.optInt(Param.USER_ID, 0);
    }

    public boolean isJoined() {
        return data.optBoolean("is_joined", false);
    }

    public String getDateCreated() {
        // When JSON.optString gives null, the local dateCreated is formatted with
        // DateUtils.yyyymmdd_hhmmss instead; if that is unset too, null is returned.
        String date_created = JSON.optString(data, "date_created");
        if (date_created == null) {
            if (null != dateCreated) {
                date_created = DateUtils.yyyymmdd_hhmmss(dateCreated);
            }
        }
        return date_created;
    }

    public boolean isActivated() {
        return data.optBoolean("is_activated", false);
    }

    public boolean hasSMSStatus() {
        // A missing key counts as null, so this is false both when sms_status is absent and when
        // it is JSON null.
        return !data.isNull("sms_status");
    }

    public String getSMSStatus() {
        return JSON.optString(data, "sms_status");
    }

    public String getLastError() {
        return JSON.optString(data, "last_error");
    }

    /**
     * This and the flag setters below write straight into data and assume it is not null.
     */
    public void setActivated(boolean isActivated) {
        try {
            data.put("is_activated", isActivated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setIsJoined(boolean isJoined) {
        try {
            data.put("is_joined", isJoined);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setCanResendSMS(boolean canResendSms) {
        try {
            data.put(Param.CAN_RESEND_SMS, canResendSms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setCanSudoSu(boolean canSudoSu) {
        try {
            data.put(Param.CAN_SUDO_SU, canSudoSu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setSMSStatus(String SMSStatus) {
        try {
            // putOpt does nothing for a null value, so passing null leaves any earlier status in
            // place.
            data.putOpt("sms_status", SMSStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLastError(String lastError) {
    }

    /**
     * Writes the id fields into data and returns that same object, so later changes to the result
     * also change this company.
     */
    public JSONObject toJSON() {
        if (data == null) {
            data = new JSONObject();
        }
        try {
            data.put(Param.REAL_ID, realId);
            data.put(Param.OFFLINE_ID, offlineId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void setHasDiscount(boolean hasDiscount) {
        try {
            data.put(Param.HAS_DISCOUNT, hasDiscount);
        } catch (Exception ignored) {
        }
    }

    public void setDiscount(JSONObject discount) {
        // As with putOpt elsewhere, null leaves an existing discount in place, so this cannot
        // clear it.
        try {
            data.putOpt(Param.DISCOUNT, discount);
        } catch (Exception ignored) {
        }
    }

    public String getDiscountPercentText() {
        // Without a discount object or a percent inside it, the plain word discount is returned.
        JSONObject d = data.optJSONObject(Param.DISCOUNT);
        if (d != null) {
            String s = JSON.optString(d, Param.DISCOUNT_PERCENT);
            if (s != null) {
                // Percent 15 gives -15%; the doubled percent sign prints a literal %.
                return String.format("-%s%%", s);
            }
        }
        return "discount";
    }

    @Deprecated
    public boolean hasDiscountInfo() {
        return !data.isNull(Param.DISCOUNT);
    }

    /**
     * This and getDiscountPackages require a discount object. optJSONObject returns null without
     * one, and the chained call then throws NullPointerException.
     */
    public String getDiscountTitle() {
        return data.optJSONObject(Param.DISCOUNT).optString(Param.DISCOUNT_TITLE);
    }

    public JSONArray getDiscountPackages() {
        return data.optJSONObject(Param.DISCOUNT).optJSONArray(Param.DISCOUNT_PACKAGES);
    }

    public String getGiveDiscountLeftText() {
        return JSON.optString(data, Param.GIVE_DISCOUNT_LEFT);
    }

    void setGiveDiscountLeftText(String leftText) {
        try {
            data.putOpt(Param.GIVE_DISCOUNT_LEFT, leftText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<GiveDiscountPackageInfo> getGiveDiscountOptions() {
        // Builds a new list on each call; an absent options array gives an empty list.
        List<GiveDiscountPackageInfo> list = new ArrayList<>();
        JSONArray options = data.optJSONArray(Param.GIVE_DISCOUNT_OPTIONS);
        if (options != null) {
            for (int i = 0; i < options.length(); i++) {
                list.add(new GiveDiscountPackageInfo(options.optJSONObject(i)));
            }
        }
        return list;
    }

    void setGiveDiscountOptions(JSONArray options) {
        try {
            data.putOpt(Param.GIVE_DISCOUNT_OPTIONS, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getData() {
        return data;
    }

    public int getOfflineId() {
        return offlineId;
    }

    public long getRealId() {
        return realId;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Replaces data without reading ids from it, unlike the JSON constructor.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

    public void setDateCreated(Calendar dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setOfflineId(int offlineId) {
        this.offlineId = offlineId;
    }

    public void setRealId(long realId) {
        this.realId = realId;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Key names used in data; only PHONE, REGION and ADDRESS are visible outside the package.
     */
    public static class Param {

        public static final String PHONE = "phone";
        public static final String REGION = "region";
        public static final String ADDRESS = "address";

        static final String ID = "id";
        static final String REAL_ID = "real_id";
        static final String OFFLINE_ID = "offline_id";
        static final String PHONE_EXTRA = "phone_additional";
        static final String NATIONAL_ID = "national_id";
        static final String NAME = "name";
        static final String IMAGE = "image";
        static final String EMAIL = "email";
        static final String BONUS_BALANCE = "cashback";
        static final String REMAINING_BALANCE = "remaining";
        static final String HAS_DISCOUNT = "has_discount";
        static final String DISCOUNT = "discount";
        static final String DISCOUNT_PERCENT = "percent";
        static final String DISCOUNT_PACKAGES = "packages";
        static final String DISCOUNT_TITLE = "title";
        static final String GIVE_DISCOUNT_LEFT = "give_discount_left";
        static final String GIVE_DISCOUNT_OPTIONS = "give_discount_options";
        static final String URL_TRIAL_TOP = "url_give_trial_top";
        static final String URL_TRIAL_BOOST = "url_give_trial_boost";
        static final String TRIALS_LEFT = "trials_left";
        static final String USER_ID = "user_id";
        static final String CAN_SUDO_SU = "can_sudo";
        static final String CAN_RESEND_SMS = "can_resend_sms";
    }

}
