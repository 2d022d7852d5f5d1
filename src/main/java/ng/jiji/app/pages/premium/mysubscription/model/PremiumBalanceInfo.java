/*
 * Parses the premium balance JSON into lists of boost and top subscriptions plus cashback and flag
 * values, and can serialize it back. The constructor hands each array to a parse helper that
 * builds one subscription object per element. toJSON reverses this by calling each subscription's
 * own toJSON. Missing arrays become empty lists and empty lists are left out on output, so a round
 * trip keeps the same shape.
 */
package ng.jiji.app.pages.premium.mysubscription.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@kotlin.Deprecated(message = "Replace with JijiApi.profileBalance() response")
public class PremiumBalanceInfo {

    private final List<BoostPremiumSubscription> boosts;
    private final List<TopPremiumSubscription> tops;
    private final String cashback;
    /**
     * remaining, isUserPaid and canWithdraw have no getter in this class; they are kept so toJSON
     * can write them back.
     */
    private final String remaining;
    private final boolean isBalanceHidden;
    private final boolean isUserPaid;
    private final boolean canWithdraw;
    private final boolean whatsapp;

    public PremiumBalanceInfo(JSONObject jsonObject) {
        this.boosts = parseBoosts(jsonObject.optJSONArray(Param.BOOSTS));
        this.tops = parseTops(jsonObject.optJSONArray(Param.TOPS));
        this.cashback = JSON.optString(jsonObject, Param.CASHBACK);
        this.remaining = JSON.optString(jsonObject, Param.REMAINING);
        this.isBalanceHidden = jsonObject.optBoolean(Param.IS_BALANCE_HIDDEN, false);
        this.isUserPaid = jsonObject.optBoolean(Param.IS_USER_PAID, false);
        this.canWithdraw = jsonObject.optBoolean(Param.CAN_WITHDRAW, false);
        this.whatsapp = jsonObject.optBoolean(Param.WHATSAPP, false);
    }

    /**
     * Returns an empty list, never null, when the array is absent; otherwise it builds one
     * BoostPremiumSubscription per index in array order, so an array of two objects gives a list
     * of size two.
     */
    private List<BoostPremiumSubscription> parseBoosts(JSONArray jsonArray) {
        List<BoostPremiumSubscription> boosts = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject boostJsonObject = jsonArray.optJSONObject(i);
                BoostPremiumSubscription boost = new BoostPremiumSubscription(boostJsonObject);
                boosts.add(boost);
            }
        }
        return boosts;
    }

    /**
     * Follows the same pattern as parseBoosts, building TopPremiumSubscription entries.
     */
    private List<TopPremiumSubscription> parseTops(JSONArray jsonArray) {
        List<TopPremiumSubscription> tops = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject topJsonObject = jsonArray.optJSONObject(i);
                TopPremiumSubscription top = new TopPremiumSubscription(topJsonObject);
                tops.add(top);
            }
        }
        return tops;
    }

    /**
     * Unlike the subscription classes, a failing put here is thrown to the caller instead of being
     * logged.
     */
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // An empty list writes no key at all, which the constructor reads back as an empty list
        // again.
        if (!this.boosts.isEmpty()) {
            JSONArray boostsArray = new JSONArray();
            for (BoostPremiumSubscription boost : this.boosts) {
                boostsArray.put(boost.toJSON());
            }
            jsonObject.put(Param.BOOSTS, boostsArray);
        }
        if (!this.tops.isEmpty()) {
            JSONArray topsArray = new JSONArray();
            for (TopPremiumSubscription top : this.tops) {
                topsArray.put(top.toJSON());
            }
            jsonObject.put(Param.TOPS, topsArray);
        }
        jsonObject.putOpt(Param.CASHBACK, this.cashback);
        jsonObject.putOpt(Param.REMAINING, this.remaining);
        jsonObject.put(Param.IS_BALANCE_HIDDEN, this.isBalanceHidden);
        jsonObject.put(Param.IS_USER_PAID, this.isUserPaid);
        jsonObject.put(Param.CAN_WITHDRAW, this.canWithdraw);
        jsonObject.put(Param.WHATSAPP, this.whatsapp);

        return jsonObject;
    }

    /**
     * Returns the internal list itself, so any change a caller makes to it also changes this
     * object.
     */
    public List<BoostPremiumSubscription> getBoosts() {
        return boosts;
    }

    public List<TopPremiumSubscription> getTops() {
        return tops;
    }

    public String getTotalCashback() {
        return cashback;
    }

    public boolean isBalanceHidden() {
        return isBalanceHidden;
    }

    public boolean isWhatsapp() {
        return whatsapp;
    }

    /**
     * Keys shared by the constructor and toJSON; note that hide_balance maps to isBalanceHidden.
     */
    private static class Param {
        private static final String BOOSTS = "boosts";
        private static final String TOPS = "tops";
        private static final String CASHBACK = "cashback";
        private static final String REMAINING = "remaining";
        private static final String IS_BALANCE_HIDDEN = "hide_balance";
        private static final String IS_USER_PAID = "is_user_paid";
        private static final String CAN_WITHDRAW = "can_withdraw";
        private static final String WHATSAPP = "whatsapp";
    }
}
