/*
 * Parses the premium balance payload into a list of boost subscriptions, a list of top
 * subscriptions, optional active top ads info, and the cashback and remaining balance texts.
 * toJSON serializes them back. The has- methods reduce this state to the flags that
 * CatPremiumSubscriptionPresenter uses to choose the empty state. The lists are never null after
 * construction, because each parser returns an empty list when its array is absent.
 */
package ng.jiji.app.pages.user.premium.mysubscription.model;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumBalanceInfo {

    private List<BoostPremiumSubscription> boosts;
    private List<TopPremiumSubscription> tops;
    private ActiveTopAdsInfo activeTopsInfo;
    private final String cashback, remaining;

    public PremiumBalanceInfo(JSONObject json) {
        this.boosts = parseBoosts(json.optJSONArray("boosts"));
        this.tops = parseTops(json.optJSONArray("tops"));
        // In org.json, isNull is true for both an absent key and an explicit null, so either case
        // leaves activeTopsInfo null and hasActiveTops false.
        this.activeTopsInfo = json.isNull("tops_active") ? null : new ActiveTopAdsInfo(json.optJSONObject("tops_active"));
        this.cashback = JSON.optString(json, "cashback");
        this.remaining = JSON.optString(json, "remaining");
    }

    private List<BoostPremiumSubscription> parseBoosts(JSONArray json) {
        List<BoostPremiumSubscription> list = new ArrayList<>();
        if (json != null) {
            // Each element is expected to be a JSON object, because the subscription constructor
            // reads its fields directly from the result of optJSONObject.
            for (int i = 0; i < json.length(); i++) {
                list.add(new BoostPremiumSubscription(json.optJSONObject(i)));
            }
        }
        return list;
    }

    private List<TopPremiumSubscription> parseTops(JSONArray json) {
        List<TopPremiumSubscription> list = new ArrayList<>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                list.add(new TopPremiumSubscription(json.optJSONObject(i)));
            }
        }
        return list;
    }

    public String getTotalCashback() {
        return cashback;
    }

    public String getTotalRemaining() {
        return remaining;
    }

    public List<BoostPremiumSubscription> getBoosts() {
        return boosts;
    }

    public List<TopPremiumSubscription> getTops() {
        return tops;
    }

    public ActiveTopAdsInfo getActiveTopsInfo() {
        return activeTopsInfo;
    }

    public boolean hasActiveBoosts() {
        return !boosts.isEmpty();
    }

    public boolean hasActiveTops() {
        return activeTopsInfo != null;
    }

    public boolean hasTopsToApply() {
        return !tops.isEmpty();
    }

    /**
     * Balances are not considered here, so a user with only cashback or remaining text is not
     * counted as paid.
     */
    public boolean isUserPaid() {
        return !boosts.isEmpty() || !tops.isEmpty() || activeTopsInfo != null;
    }

    public boolean hasPositiveRemainingBalance() {
        // Any non-null remaining text counts as positive, and the value itself is never compared
        // with zero.
        return remaining != null;
    }

    public boolean hasPositiveCashbackBalance() {
        return cashback != null;
    }

    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // Empty lists are left out of the output. The object still round-trips, because the
        // constructor turns an absent array back into an empty list.
        if (!boosts.isEmpty()) {
            JSONArray array = new JSONArray();
            for (BoostPremiumSubscription boost : boosts) {
                array.put(boost.toJSON());
            }
            json.put("boosts", array);
        }
        if (!tops.isEmpty()) {
            JSONArray array = new JSONArray();
            for (TopPremiumSubscription top : tops) {
                array.put(top.toJSON());
            }
            json.put("tops", array);
        }
        if (activeTopsInfo != null) {
            json.putOpt("tops_active", activeTopsInfo.toJSON());
        }
        json.putOpt("cashback", cashback);
        json.putOpt("remaining", remaining);
        return json;
    }
}
