package ng.jiji.app.pages.profile.invite_friends;

import org.json.JSONObject;

/**
 * The sums the referral programme pays: to the inviting user and to the friend who joins.
 * Read from {"my_earn_sum", "other_earn_sum"} (numbers or numeric strings); a missing object or
 * key gives 0.
 */
class ReferralProgramParams {

    long myEarnSum;
    long otherEarnSum;

    ReferralProgramParams(JSONObject json) {
        if (json != null) {
            myEarnSum = json.optLong("my_earn_sum");
            otherEarnSum = json.optLong("other_earn_sum");
        }
    }

    long getMyEarnSum() {
        return myEarnSum;
    }

    long getOtherEarnSum() {
        return otherEarnSum;
    }
}
